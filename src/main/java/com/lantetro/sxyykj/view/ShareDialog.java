/*
 * Abstract share dialog that only passes its context up to SlideUpDialog.
 */
package com.lantetro.sxyykj.view;

import android.content.Context;

/**
 * 分享对话框：和其他选择框一样显示在屏幕底部
 */
public abstract class ShareDialog extends SlideUpDialog {

	public ShareDialog(Context context) {
		super(context);
	}
}
