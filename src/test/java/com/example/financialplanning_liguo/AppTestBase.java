/*
 * Gives the Robolectric tests shared setup and helpers. Before each test it resets the server from
 * Host and pins its version code. Its helpers open activities, read the intent an activity
 * started, type into fields, click views, read toasts and dialogs, post forms straight to the
 * server and list row texts. login chains these helpers into a full sign-in through LoginActivity,
 * ending on the Manactivity2 that it opened.
 */
package com.example.financialplanning_liguo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import apiserver.ApiServer;
import host.Host;

import com.example.financialplanning_liguo.activity.Manactivity2;
import com.example.financialplanning_liguo.login.LoginActivity;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Runs each test against a freshly seeded API stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected ApiServer server;

	@Before
	public void seedServer() {
		// A fresh reset before every test keeps accounts and data from one test out of the next.
		server = Host.server();
		server.reset();
		// no update on offer unless a test asks for one
		server.setVersionCode("1.0");
	}

	/**
	 * setup() drives the activity through create, start and resume, so its views and onCreate
	 * network calls already exist when this returns.
	 */
	protected static <T extends Activity> T open(Class<T> type) {
		return Robolectric.buildActivity(type).setup().get();
	}

	protected static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Opens the activity the app started last, with the intent it was given. */
	protected static Activity openNext(Class<? extends Activity> expected) {
		// Reading the next started intent removes it from Robolectric's queue, so each started
		// activity can be checked only once. If nothing was started, the getComponent call fails.
		Intent intent = nextStarted();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return open(expected, intent);
	}

	protected static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	protected static void startedNext(Class<? extends Activity> expected) {
		Intent intent = nextStarted();
		// A null intent is compared as a null class name, so "nothing started" shows up as an
		// assertion failure instead of an exception.
		assertEquals(expected.getName(), intent == null ? null : intent.getComponent().getClassName());
	}

	protected static void waitFor(BooleanSupplier condition) {
		Host.waitFor(condition);
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Waits for a toast with the text. */
	protected static void waitForToast(String text) {
		// The check compares against the latest toast only, so an earlier toast with the same text
		// that a newer one has replaced does not count.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	protected static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		Host.waitFor(() -> true);
	}

	/** Posts a form to the API stand-in, as another client of the server would. */
	protected static String post(String path, String form) throws java.io.IOException {
		// The base address comes from the api.url system property, and the path is appended
		// unchanged.
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
				System.getProperty("api.url") + path).openConnection();
		// Enabling output and writing a body makes HttpURLConnection send a POST. The form string
		// is sent as UTF-8 as given, so the caller must URL-encode its values.
		c.setDoOutput(true);
		c.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
		return new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
	}

	/** The texts of the list's rows. */
	protected static java.util.List<String> rowTexts(android.widget.ListView list, int id) {
		java.util.List<String> texts = new java.util.ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Passing null as convertView builds a fresh row for each position, so every text read
			// comes from the adapter's data and not from a reused view.
			texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
		}
		return texts;
	}

	/**
	 * These map the dialog button constants for use with press.
	 */
	protected static final int YES = DialogInterface.BUTTON_POSITIVE;
	protected static final int NO = DialogInterface.BUTTON_NEGATIVE;

	/** Logs the user in through the login screen and returns the main screen it opens. */
	protected static Manactivity2 login(String phone, String password) {
		LoginActivity login = open(LoginActivity.class);
		type(login, R.id.UserName, phone);
		type(login, R.id.Password, password);
		click(login, R.id.Btn);
		// LoginActivity finishes only after a successful login, so reaching this wait's end means
		// the user data has been saved and Manactivity2 has been started.
		waitFor(login::isFinishing);
		return (Manactivity2) openNext(Manactivity2.class);
	}
}
