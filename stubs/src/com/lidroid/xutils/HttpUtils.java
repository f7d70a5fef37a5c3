// Working replacement of xUtils 2 HttpUtils: written from the app's calls (HttpURLConnection on a background thread, callbacks on the main looper).
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {
	private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "xutils-http");
		t.setDaemon(true);
		return t;
	});

	/**
	 * Returns nothing, whereas xUtils 2's send and download return an HttpHandler that can cancel
	 * the request.
	 */
	public <T> void send(HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
		request(method, url, params == null ? new RequestParams() : params, null, callBack);
	}

	public void download(String url, String target, RequestCallBack<File> callback) {
		request(HttpMethod.GET, url, new RequestParams(), new File(target), callback);
	}

	@SuppressWarnings("unchecked")
	private <T> void request(HttpMethod method, String url, RequestParams params, File target, RequestCallBack<T> callBack) {
		callBack.onStart();
		POOL.execute(() -> {
			Object result = null;
			HttpException error = null;
			try {
				HttpURLConnection conn = params.open(method, url);
				int code = conn.getResponseCode();
				if (code / 100 != 2) {
					throw new HttpException(code, conn.getResponseMessage());
				}
				if (target != null && target.getParentFile() != null) {
					target.getParentFile().mkdirs();
				}
				try (InputStream in = conn.getInputStream();
						OutputStream out = target != null ? new FileOutputStream(target) : new ByteArrayOutputStream()) {
					in.transferTo(out);
					result = target != null ? target : ((ByteArrayOutputStream) out).toString("UTF-8");
				}
			} catch (HttpException e) {
				error = e;
			} catch (Exception e) {
				error = new HttpException(0, e.toString());
			}
			final Object res = result;
			final HttpException err = error;
			new Handler(Looper.getMainLooper()).post(() -> {
				if (err == null) {
					callBack.onSuccess(new ResponseInfo<T>((T) res));
				} else {
					callBack.onFailure(err, err.getMessage());
				}
			});
		});
	}
}
