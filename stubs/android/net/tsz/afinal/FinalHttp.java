// Stand-in for afinal's FinalHttp: downloads a URL to a file off the main thread and reports its
// progress and the finished file to the callback on the main looper.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FinalHttp {

	/**
	 * Unlike afinal's download, this returns no HttpHandler to stop the transfer, never calls
	 * onStart, and sends onLoading after every chunk.
	 */
	public void download(final String url, final String target, final AjaxCallBack<File> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				final File file = new File(target);
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					final long count = connection.getContentLengthLong();
					long current = 0;
					try (InputStream in = connection.getInputStream();
							OutputStream out = new FileOutputStream(file)) {
						byte[] buffer = new byte[8192];
						for (int n; (n = in.read(buffer)) > 0;) {
							out.write(buffer, 0, n);
							current += n;
							final long done = current;
							main.post(new Runnable() {
								public void run() {
									callBack.onLoading(count, done);
								}
							});
						}
					}
					main.post(new Runnable() {
						public void run() {
							callBack.onSuccess(file);
						}
					});
				} catch (final Exception e) {
					main.post(new Runnable() {
						public void run() {
							callBack.onFailure(e, 0, String.valueOf(e.getMessage()));
						}
					});
				}
			}
		}).start();
	}
}
