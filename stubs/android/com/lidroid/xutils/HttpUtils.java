// Stand-in for xUtils 2's HttpUtils: real HTTP through httpclient's DefaultHttpClient, run off the
// main thread, with the callback posted back to the main looper. The cache expiry is kept as a
// setting only; no reply is cached.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

@SuppressWarnings("deprecation")
public class HttpUtils {

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	private final DefaultHttpClient httpClient = new DefaultHttpClient();
	private long currentHttpCacheExpiry;
	private long defaultHttpCacheExpiry;

	public HttpUtils() {
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 15000);
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), 15000);
	}

	public HttpClient getHttpClient() {
		return httpClient;
	}

	public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
		currentHttpCacheExpiry = expiry;
		return this;
	}

	public void configDefaultHttpCacheExpiry(long expiry) {
		defaultHttpCacheExpiry = expiry;
	}

	public HttpUtils configSoTimeout(int timeout) {
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), timeout);
		return this;
	}

	public <T> void send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
		send(method, url, new RequestParams(), callBack);
	}

	/**
	 * Returns nothing, while xUtils' send returns an HttpHandler through which the request can be
	 * cancelled; a request sent here can't be cancelled.
	 */
	public <T> void send(final HttpRequest.HttpMethod method, final String url,
			final RequestParams params, final RequestCallBack<T> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		EXECUTOR.execute(new Runnable() {
			@Override
			@SuppressWarnings("unchecked")
			public void run() {
				try {
					HttpRequestBase request = build(method, url, params);
					HttpResponse response = httpClient.execute(request);
					final int status = response.getStatusLine().getStatusCode();
					final String body = response.getEntity() == null ? ""
							: EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
					if (status >= 300) {
						throw new HttpException(status, body, null);
					}
					final ResponseInfo<T> info = new ResponseInfo<T>((T) body, status);
					main.post(new Runnable() {
						public void run() {
							callBack.onSuccess(info);
						}
					});
				} catch (final Exception e) {
					final HttpException error = e instanceof HttpException ? (HttpException) e
							: new HttpException(0, String.valueOf(e.getMessage()), e);
					main.post(new Runnable() {
						public void run() {
							callBack.onFailure(error, error.getMessage());
						}
					});
				}
			}
		});
	}

	private static HttpRequestBase build(HttpRequest.HttpMethod method, String url,
			RequestParams params) throws Exception {
		if (!params.getQueryParams().isEmpty()) {
			String query = URLEncodedUtils.format(params.getQueryParams(), StandardCharsets.UTF_8);
			url += (url.contains("?") ? (url.endsWith("?") || url.endsWith("&") ? "" : "&") : "?")
					+ query;
		}
		HttpRequestBase request;
		if (method == HttpRequest.HttpMethod.POST) {
			HttpPost post = new HttpPost(url);
			post.setEntity(new UrlEncodedFormEntity(params.getBodyParams(), StandardCharsets.UTF_8));
			request = post;
		} else {
			request = new HttpGet(url);
		}
		for (NameValuePair header : params.getHeaders()) {
			request.addHeader(header.getName(), header.getValue());
		}
		return request;
	}
}
