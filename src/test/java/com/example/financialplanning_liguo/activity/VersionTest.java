/*
 * Checks the update prompt that the main screen raises when the test server reports another
 * version, and the download that follows acceptance. offer waits until a dialog with the expected
 * title exists and then checks its message, since the version check answers asynchronously.
 * Downloads run against mounted external storage, where the file app.apk is either written or, in
 * the failure case, blocked.
 */
package com.example.financialplanning_liguo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Environment;

import com.example.financialplanning_liguo.AppTestBase;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

public class VersionTest extends AppTestBase {

	private static AlertDialog offer() {
		return offer("2.0");
	}

	private static AlertDialog offer(String version) {
		// The title joins a fixed prefix with the server version, so a dialog from any other
		// source does not match.
		waitFor(() -> dialog() != null && ("发现新版本：" + version).equals(shadowOf(dialog()).getTitle().toString()));
		AlertDialog offer = dialog();
		assertEquals("修复已知问题，提升稳定性", shadowOf(offer).getMessage().toString());
		return offer;
	}

	@Test
	public void newerServerVersionIsOfferedAndAnEqualOneIsNot() throws Exception {
		open(Manactivity2.class);
		// The sleep and the trivially true wait give the version check time to answer before the
		// test asserts that no prompt appeared.
		Thread.sleep(1000);
		waitFor(() -> true);
		assertNull(dialog());

		server.setVersionCode("2.0");
		open(Manactivity2.class);
		AlertDialog offer = offer();
		press(offer, NO);
		assertFalse(offer.isShowing());

		// versions compare part by part, not as decimal numbers
		server.setVersionCode("1.0.1");
		open(Manactivity2.class);
		press(offer("1.0.1"), NO);
	}

	@Test
	public void updateDownloadsTheFileWithProgressAndTheSignatureCheckRemovesIt() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server.setVersionCode("2.0");
		Manactivity2 main = open(Manactivity2.class);
		press(offer(), YES);
		final ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("正在下载，请稍后...", shadowOf(progress).getTitle().toString());
		waitFor(() -> !progress.isShowing());
		// Max and progress both at 65536 show that the full size was reported and reached before
		// the dialog closed.
		assertEquals(65536, progress.getMax());
		assertEquals(65536, progress.getProgress());
		// The downloaded file is gone afterwards, and the main screen stays open.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "app.apk").exists());
		assertTrue(!main.isFinishing());
	}

	@Test
	public void failedDownloadClosesTheProgressAndSaysSo() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// the download's target is taken by a folder, so the file can't be written
		assertTrue(new File(Environment.getExternalStorageDirectory(), "app.apk").mkdirs());
		server.setVersionCode("2.0");
		open(Manactivity2.class);
		press(offer(), YES);
		final ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		waitFor(() -> !progress.isShowing());
		assertEquals("下载失败，请稍后重试", toast());
	}
}
