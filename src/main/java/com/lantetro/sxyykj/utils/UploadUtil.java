/*
 * Uploads one file as a multipart POST, on a new thread for each call. uploadFile captures the
 * current listener, and toUploadFile writes the part header, streams the file in 4096-byte chunks
 * with progress callbacks, and closes the boundary. It returns the response body on HTTP 200. Any
 * IOException, including a status other than 200, ends in onUploadDone with the failure code. The
 * one shared instance holds a single listener, so it must be set before each call.
 */
package com.lantetro.sxyykj.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * 文件上传：multipart POST，在后台线程执行，结果由监听器在该线程回调（code 1 成功，message 为响应体）
 */
public class UploadUtil {

	public static final int UPLOAD_SUCCESS_CODE = 1;
	public static final int UPLOAD_FAILED_CODE = 3;

	private static UploadUtil uploadUtil;
	private OnUploadProcessListener onUploadProcessListener;

	public static synchronized UploadUtil getInstance() {
		if (uploadUtil == null) {
			uploadUtil = new UploadUtil();
		}
		return uploadUtil;
	}

	public void setOnUploadProcessListener(OnUploadProcessListener onUploadProcessListener) {
		this.onUploadProcessListener = onUploadProcessListener;
	}

	/**
	 * 上传文件
	 * 
	 * @param fileKey 文件的表单字段名
	 * @param params 其他表单字段，调用方传null，不发送
	 */
	public void uploadFile(final File file, final String fileKey, final String requestURL, final Map<String, String> params) {
		// The listener is read once, before the thread starts, so setting a new one later does not
		// redirect callbacks from an upload already running.
		final OnUploadProcessListener listener = onUploadProcessListener;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String result = toUploadFile(file, fileKey, requestURL, listener);
					listener.onUploadDone(UPLOAD_SUCCESS_CODE, result);
				} catch (IOException e) {
					listener.onUploadDone(UPLOAD_FAILED_CODE, "上传失败：" + e);
				}
			}
		}).start();
	}

	private String toUploadFile(File file, String fileKey, String requestURL, OnUploadProcessListener listener) throws IOException {
		// 先打开文件：文件不存在时不建立连接
		InputStream in = new FileInputStream(file);
		// Using a random UUID as the boundary makes it unlikely that the file bytes contain the
		// delimiter line.
		String boundary = UUID.randomUUID().toString();
		HttpURLConnection conn = (HttpURLConnection) new URL(requestURL).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		OutputStream out = conn.getOutputStream();
		StringBuilder sb = new StringBuilder();
		sb.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(fileKey)
				.append("\"; filename=\"").append(file.getName()).append("\"\r\nContent-Type: application/octet-stream\r\n\r\n");
		out.write(sb.toString().getBytes("UTF-8"));
		// The total is announced before any data is sent, so progress can be measured against it.
		// For example, a 10000-byte file then reports 4096, 8192 and 10000.
		listener.initUpload((int) file.length());
		byte[] buf = new byte[4096];
		int len, sent = 0;
		while ((len = in.read(buf)) != -1) {
			out.write(buf, 0, len);
			sent += len;
			listener.onUploadProcess(sent);
		}
		in.close();
		// The closing delimiter starts with CRLF to end the file part and ends with two dashes to
		// mark it as the last part.
		out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
		out.close();
		int code = conn.getResponseCode();
		// Any status other than 200 becomes an IOException, so uploadFile reports it with the
		// failure code and the status in the message.
		if (code != HttpURLConnection.HTTP_OK) {
			throw new IOException("HTTP " + code);
		}
		InputStream is = conn.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		while ((len = is.read(buf)) != -1) {
			body.write(buf, 0, len);
		}
		is.close();
		conn.disconnect();
		return body.toString("UTF-8");
	}

	/**
	 * 上传进度与结果的监听
	 */
	public interface OnUploadProcessListener {
		/** 上传结束，responseCode为1时成功 */
		void onUploadDone(int responseCode, String message);

		/** 已上传的字节数 */
		void onUploadProcess(int uploadSize);

		/** 开始上传，文件字节数 */
		void initUpload(int fileSize);
	}
}
