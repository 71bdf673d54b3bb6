// Stand-in for xUtils 2 (com.lidroid.xutils), written for this project.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.client.utils.URLEncodedUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** HTTP请求：后台线程发送 UTF-8 表单，主线程回调 */
public class HttpUtils {

	private final int timeout;

	public HttpUtils(int connTimeout) {
		this.timeout = connTimeout;
	}

	/**
	 * Unlike xUtils, returns no handle for cancelling, never calls onLoading, and sends only body
	 * parameters, as a UTF-8 form on a new thread per call.
	 */
	public void send(final HttpRequest.HttpMethod method, final String url,
			final RequestParams params, final RequestCallBack<String> callBack) {
		final Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			public void run() {
				callBack.onStart();
			}
		});
		new Thread(new Runnable() {
			public void run() {
				String result = null;
				HttpException error = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(timeout);
					conn.setReadTimeout(timeout);
					conn.setRequestMethod(method.name());
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					OutputStream out = conn.getOutputStream();
					out.write(URLEncodedUtils.format(params.getBodyParams(), "UTF-8").getBytes("UTF-8"));
					out.close();
					int code = conn.getResponseCode();
					if (code < 200 || code >= 300) {
						error = new HttpException(code + " " + conn.getResponseMessage());
					} else {
						InputStream in = conn.getInputStream();
						ByteArrayOutputStream body = new ByteArrayOutputStream();
						byte[] buf = new byte[4096];
						for (int n; (n = in.read(buf)) != -1;) {
							body.write(buf, 0, n);
						}
						in.close();
						result = body.toString("UTF-8");
					}
					conn.disconnect();
				} catch (Exception e) {
					error = new HttpException(e);
				}
				final String res = result;
				final HttpException err = error;
				handler.post(new Runnable() {
					public void run() {
						if (err == null) {
							callBack.onSuccess(new ResponseInfo<String>(res));
						} else {
							callBack.onFailure(err, err.getMessage());
						}
					}
				});
			}
		}).start();
	}
}
