/*
 * Opens the ShareSDK one-key share panel with fixed invitation content from string resources,
 * optionally narrowed to one platform. As the PlatformActionListener, it turns share-action
 * outcomes into SHARE_SUCCESS, SHARE_CANCEL or SHARE_ERROR codes. These are posted through
 * UIHandler with itself as the callback, and handleMessage then shows the matching toast. The one
 * context given to the constructor supplies the resources, hosts the panel and shows the toasts.
 */
package com.lantetro.sxyykj.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.lantetro.sxyykj.R;

import java.util.HashMap;

public class InviteUtils implements PlatformActionListener, Handler.Callback {

	/**
	 * Codes used as Message.what; handleMessage matches on these and ignores any other value.
	 */
	private final static int SHARE_SUCCESS = 1;
	private final static int SHARE_CANCEL = 2;
	private final static int SHARE_ERROR = 3;
	private String url = "http://www.college.example/";

	private Context context;

	public InviteUtils(Context context) {
		this.context = context;
	}

	public void showShare(boolean silent, String platform) {
		OnekeyShare oks = new OnekeyShare();

		oks.disableSSOWhenAuthorize();

		oks.setNotification(R.drawable.ic_launcher,
				context.getString(R.string.app_name));
		oks.setTitle(context.getString(R.string.Title));
		oks.setTitleUrl(context.getString(R.string.TitleUrl));
		oks.setImageUrl(context.getString(R.string.ImageUrl));
		oks.setUrl(context.getString(R.string.Url));
		oks.setText(context.getString(R.string.Text));
		// Registers this object, so the three listener methods below receive the outcome.
		oks.setCallback(this);
		// Only a non-null name narrows the share to that one platform.
		if (platform != null) {
			oks.setPlatform(platform);
		}
		// This customization callback leaves the parameters as set above.
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
			@Override
			public void onShare(Platform platform, Platform.ShareParams paramsToShare) {

			}
		});
		oks.show(context);
	}


	@Override
	public void onCancel(Platform platform, int action) {

		Log.i("", "onCancel");

		// Only share actions are reported back; other actions are only logged.
		if (action == Platform.ACTION_SHARE) {

			// The code is posted through UIHandler rather than toasted here, so the toast is shown
			// from handleMessage.
			UIHandler.sendEmptyMessage(SHARE_CANCEL, this);
		}

	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		Log.i("", "onComplete");

		if (action == Platform.ACTION_SHARE) {

			UIHandler.sendEmptyMessage(SHARE_SUCCESS, this);
			Log.i("", "响应分享事件");
		}

		if (action == 1) {
			Log.i("", "响应分享文本事件");
			UIHandler.sendEmptyMessage(SHARE_SUCCESS, this);
			Log.i("", "..");
		}

	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		Log.i("", "onError");

		if (action == Platform.ACTION_SHARE) {

			UIHandler.sendEmptyMessage(SHARE_ERROR, this);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {

		Log.i("", "what = " + msg.what);
		switch (msg.what) {
		case SHARE_SUCCESS: { // 分享成功
			Log.i("", "arg1 = " + "分享成功");
			Toast toast = Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT);
			toast.show();
			break;
		}
		case SHARE_CANCEL: { // 分享取消
			Log.i("", "arg1 = " + "取消分享");
			Toast toast = Toast.makeText(context, "取消分享", Toast.LENGTH_SHORT);
			toast.show();
			break;
		}
		case SHARE_ERROR: { // 分享错误
			Log.i("", "arg1 = " + "分享错误");
			Toast toast = Toast.makeText(context, "分享错误", Toast.LENGTH_SHORT);
			toast.show();
			Log.i("TAG", msg.toString());
			break;
		}
		}
		// Returning false reports the message as not handled to the dispatching Handler.
		return false;
	}
}
