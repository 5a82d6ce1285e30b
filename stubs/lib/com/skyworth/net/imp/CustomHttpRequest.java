/*
 * Stand-in for the Skyworth network library (com.skyworth.net): a real HTTP client on
 * HttpURLConnection. Requests run on a small thread pool; their answers are posted to the main
 * thread, and a request cancelled before its answer arrives gets no callback.
 */
package com.skyworth.net.imp;

import android.os.Handler;
import android.os.Looper;

import com.skyworth.net.IHttpRequest;
import com.skyworth.net.imp.callback.HttpRequestCallBack;
import com.skyworth.net.imp.entity.BaseRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicLong;

public class CustomHttpRequest implements IHttpRequest {

	private static CustomHttpRequest instance;

	private final ExecutorService executor = Executors.newFixedThreadPool(4);
	private final Map<String, Future<?>> pending = new ConcurrentHashMap<String, Future<?>>();
	private final AtomicLong counter = new AtomicLong();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static synchronized IHttpRequest getInstance() {
		if (instance == null) {
			instance = new CustomHttpRequest();
		}
		return instance;
	}

	@Override
	public String send(final BaseRequest request, final HttpRequestCallBack callBack) {
		final String key = request.getCommand() + "#" + counter.incrementAndGet();
		FutureTask<Void> task = new FutureTask<Void>(new Runnable() {
			@Override
			public void run() {
				try {
					deliver(key, callBack, execute(request), null);
				} catch (Exception e) {
					deliver(key, callBack, null, e);
				}
			}
		}, null);
		pending.put(key, task);
		executor.execute(task);
		return key;
	}

	private void deliver(final String key, final HttpRequestCallBack callBack, final String result,
			final Exception error) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (pending.remove(key) == null) {
					return;
				}
				if (error == null) {
					callBack.onSuccess(result);
				} else {
					callBack.onFailure(error, error.toString());
				}
			}
		});
	}

	static String execute(BaseRequest request) throws IOException {
		StringBuilder params = new StringBuilder();
		if (request.getParamsMap() != null) {
			for (Map.Entry<String, String> entry : request.getParamsMap().entrySet()) {
				if (entry.getValue() == null) {
					continue;
				}
				params.append(params.length() == 0 ? "" : "&")
						.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		}
		boolean post = request.getMethod() == BaseRequest.METHOD_POST;
		String address = request.getUrl() + "/" + request.getCommand();
		if (!post && params.length() > 0) {
			address += "?" + params;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
		try {
			conn.setConnectTimeout(request.getConnTimeout());
			conn.setReadTimeout(request.getSoTimeOut());
			if (post) {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(params.toString().getBytes("UTF-8"));
				out.close();
			}
			int status = conn.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + status + " for " + address);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	@Override
	public boolean cancel(String key) {
		Future<?> future = key == null ? null : pending.remove(key);
		if (future == null) {
			return false;
		}
		future.cancel(true);
		return true;
	}

	@Override
	public void cancelAll() {
		for (String key : pending.keySet()) {
			cancel(key);
		}
	}
}
