// Stand-in for ShareSDK (cn.sharesdk), written for this project.
package cn.sharesdk.framework.utils;

import android.os.Handler;
import android.os.Looper;

/** 在主线程把消息交给 callback */
public class UIHandler {

	public static boolean sendEmptyMessage(int what, Handler.Callback callback) {
		return new Handler(Looper.getMainLooper(), callback).sendEmptyMessage(what);
	}
}
