package com.lantetro.sxyykj.view;

import android.content.Context;

/**
 * 分享对话框: the share sheet, shown at the bottom of the screen like the other pickers.
 */
public abstract class ShareDialog extends SlideUpDialog {

	public ShareDialog(Context context) {
		super(context);
	}
}
