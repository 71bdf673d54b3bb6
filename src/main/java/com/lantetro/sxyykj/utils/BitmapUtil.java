/*
 * Manages a user's image on disk and its upload. The constructor fixes a JPEG path under external
 * storage named after the user id, and only getImgBitmap reads it. saveBitmap writes a bitmap to
 * any given file as JPEG, and ImageCompressL shrinks large bitmaps. uploadImage sends a file
 * through the UploadUtil singleton and reports to the caller's Handler with a Message whose arg1
 * is SUCCESS or FAILED. what is 0 in both cases, so the receiver must test arg1.
 */
package com.lantetro.sxyykj.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lantetro.sxyykj.http.AHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BitmapUtil {

	private String img_url = "";
	private Context context;
	private Handler mHandler;
	/**
	 * These go in Message.arg1, not in what.
	 */
	public static final int SUCCESS = 1000;
	public static final int FAILED = 1001;
	

	/**
	 * 初始化构造函数
	 */
	public BitmapUtil(Context context, String user_id, Handler handler) {
		this.img_url = Environment.getExternalStorageDirectory() + "/" + user_id + ".jpg";
		this.context = context;
		this.mHandler = handler;
	}

	// ////////////////////////////////////////////////////////////
	// 图片操作///////////////
	// ////////////////////////////////////////////////////////////

	/**
	 * 获取本地图片
	 * 
	 * @return BitMap
	 */
	public Bitmap getImgBitmap() {
		// Gives null when the file is missing or cannot be decoded, as BitmapFactory.decodeFile
		// does.
		return BitmapFactory.decodeFile(img_url);
	}

	/**
	 * 保存bitmap的图片到本地
	 * 
	 * @param bm
	 */
	public void saveBitmap(Bitmap bm, File f) {

		OutputStream fOut = null;
		try {
			// Passing false truncates any existing file, so the new image replaces it.
			fOut = new FileOutputStream(f,false);
			// Quality 100 keeps the most detail. Any exception is only printed, so the caller
			// cannot tell from this method whether the file was written.
			bm.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// Closing in finally releases the stream even when compress throws.
				if (fOut != null)
					fOut.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 将图片上传到服务器
	 */
	public void uploadImage(File f) {

		UploadUtil uploadUtil = UploadUtil.getInstance();
		Map<String, String> params = new HashMap<String, String>();
		uploadUtil.setOnUploadProcessListener(new UploadUtil.OnUploadProcessListener() {
			@Override
			public void onUploadProcess(int uploadSize) {
			}
			@Override
			public void initUpload(int fileSize) {
			}
			@Override
			public void onUploadDone(int responseCode, String message) {

				Log.i("TAG555555", "message???" + message);

				// Each outcome sends one message. An empty reply, a non-success response code,
				// unparsable JSON or a code other than 40000 all send FAILED.
				if (StringUtils.isNotEmpty(message)) {
					if (responseCode == UploadUtil.UPLOAD_SUCCESS_CODE) {

						try {
							JSONObject json = new JSONObject(message);
							int code = 0;
							if (json.has("code")) {
								// The code is read as a string and converted. If the key is
								// absent, code stays 0 and the upload counts as failed.
								code = Integer.valueOf(json.getString("code"));
							}

							if (code == 40000) {
								Message msg = Message.obtain();
								msg.arg1 = SUCCESS;
								// On success the whole reply JSON, re-serialized, travels in obj
								// for the receiver to parse.
								msg.obj = json.toString();
								mHandler.sendMessage(msg);

							} else {
								mHandler.sendMessage(mHandler.obtainMessage(0, FAILED, 0));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							mHandler.sendMessage(mHandler.obtainMessage(0, FAILED, 0));
						}

					} else {
						mHandler.sendMessage(mHandler.obtainMessage(0, FAILED, 0));
					}
				} else {
					mHandler.sendMessage(mHandler.obtainMessage(0, FAILED, 0));
				}
			}
		});
		// Uploads under the form field name upload, to the appimg path on the same base address as
		// AHttpClient.
		uploadUtil.uploadFile(f, "upload", AHttpClient.HTTP_URL + "appimg/upload.ph", null);
	}

	/**
	 * 按比例缩放超过目标边长的图片
	 *
	 * @param img
	 * @return 缩放后的图片
	 */
	public static Bitmap ImageCompressL(Bitmap img) {
		// The target is an area in pixels, and its square root, about 632.46, is the longest side
		// allowed.
		double targetSize =400000;
		double targetwidth = Math.sqrt(targetSize);
		if (img.getWidth() > targetwidth || img.getHeight() > targetwidth) {
			Matrix matrix = new Matrix();
			// The smaller of the two ratios fits both sides within the limit and keeps the aspect
			// ratio: for 1264x632, x is about 0.5004, giving about 632x316. An image already
			// within the limit is returned as it came in.
			double x = Math.min(targetwidth / img.getWidth(), targetwidth / img.getHeight());
			matrix.postScale((float) x, (float) x);
			img = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
		}
		return img;
	}
}
