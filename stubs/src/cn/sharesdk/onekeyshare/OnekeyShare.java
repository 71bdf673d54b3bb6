// Stand-in for ShareSDK (cn.sharesdk), written for this project.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/** 一键分享：收集分享内容并作为已完成的分享报告给回调 */
public class OnekeyShare {

	/** 最近一次分享的内容（供测试查看） */
	public static Platform.ShareParams lastShared;

	private final Platform.ShareParams params = new Platform.ShareParams();
	private PlatformActionListener callback;
	private ShareContentCustomizeCallback customizeCallback;

	public void disableSSOWhenAuthorize() {
	}

	public void setNotification(int icon, String title) {
	}

	public void setTitle(String title) {
		params.setTitle(title);
	}

	public void setTitleUrl(String titleUrl) {
		params.setTitleUrl(titleUrl);
	}

	public void setText(String text) {
		params.setText(text);
	}

	public void setImageUrl(String imageUrl) {
		params.setImageUrl(imageUrl);
	}

	public void setUrl(String url) {
		params.setUrl(url);
	}

	public void setPlatform(String platform) {
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		this.customizeCallback = callback;
	}

	/**
	 * Unlike ShareSDK, shows no share panel: calls onComplete at once with ACTION_SHARE and a copy
	 * of the content, ignoring setPlatform.
	 */
	public void show(Context context) {
		Platform plat = new Platform();
		if (customizeCallback != null) {
			customizeCallback.onShare(plat, params);
		}
		lastShared = params;
		if (callback != null) {
			callback.onComplete(plat, Platform.ACTION_SHARE, params.toMap());
		}
	}
}
