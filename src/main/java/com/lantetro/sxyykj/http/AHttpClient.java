/*
 * Wraps one form-encoded POST to the app server. A subclass is built with an activity and a
 * relative path, adds body fields with addParameter, then calls post. post shows the activity's
 * progress indicator and sends the fields through xUtils HttpUtils. It forwards the library
 * callbacks to the hooks start, loading, failed and success: subclasses must implement failed and
 * success, while start and loading do nothing by default. The indicator is dismissed after failed
 * or success returns.
 */
package com.lantetro.sxyykj.http;

import android.content.Context;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lantetro.sxyykj.BaseActivity;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 描述 HTTP请求客户端
 */
public abstract class AHttpClient {

	/**
	 * Server base address, read from the system property sxyykj.server or else the built-in
	 * default. Request paths here and in the upload and share helpers are appended by plain
	 * concatenation, so the base must keep its trailing slash.
	 */
	public static final String HTTP_URL = System.getProperty("sxyykj.server", "http://203.0.113.10:8082/");

	private static final String TAG = "AHttpClient";
	
	/** 连接超时时间 */
	private static final int conTimeOut = 5000;
	/** HTTP调用工具类 */
	private HttpUtils httpUtils;
	/** 请求参数 */
	private RequestParams params;
	/** HTTP请求Url */
	private String url;
	/** HTTP请求上下文 */
	private Context context;

	private BaseActivity activity;

	public AHttpClient(Context context, String url) {
		this.url = HTTP_URL + url;
		this.context = context;
		// The context must be a BaseActivity, because post uses it to show and hide progress; any
		// other Context fails this cast with ClassCastException.
		this.activity = (BaseActivity) context;
		httpUtils = new HttpUtils(conTimeOut);
		params = new RequestParams();
	}

	/**
	 * 添加http请求参数
	 * 
	 * @param key
	 *            键
	 * @param param
	 *            值
	 */
	public void addParameter(String key, String param) {
		NameValuePair nameValuePair = new BasicNameValuePair(key, param);
		// Fields accumulate in the single RequestParams this instance holds, so they must be added
		// before post, and a second post resends the same set.
		params.addBodyParameter(nameValuePair);
		Log.i(TAG, "key ===" + key);
	}

	/**
	 * 执行HTTP请求
	 */
	public void post() {

		// The indicator is shown before sending so that each way out, failure or success, ends in
		// a matching dismissProgress.
		activity.showProgress();
		Log.i(TAG, "url=========" + url);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						AHttpClient.this.start();
					};

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						AHttpClient.this.loading(total, current, isUploading);
						Log.i(TAG, "total ===" + total + " current ===" + current
								+ " isUploading===" + isUploading);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.i(TAG, "result========" + msg + " HttpException=== "
								+ error.getMessage());
						// The subclass hook runs before the indicator is dismissed, so it stays
						// visible while failed or success does its work.
						AHttpClient.this.failed();
						activity.dismissProgress();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.i(TAG, "result========" + responseInfo.result);
						AHttpClient.this.success(responseInfo.result);
						activity.dismissProgress();
					}
				});
	}

	/**
	 * 描述 请求失败时调用
	 */
	public abstract void failed();

	/**
	 * 描述 请求成功时调用
	 */
	public abstract void success(String clientResult);

	/**
	 * 描述 请求开始时调用
	 */
	public void start() {
	}

	/**
	 * 描述 请求过程调用
	 */
	public void loading(long total, long current, boolean isUploading) {
	}
	
}
