/*
 * Shows a full-width, wrap-height dialog holding the view from initView, animated, low on the
 * screen and closed by a touch outside. showDialog makes a new Dialog on each call; dismissDialog
 * and cancelDialog act on the latest one, so they need showDialog first.
 */
package com.lantetro.sxyykj.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.lantetro.sxyykj.R;

/**
 * 底部弹出对话框：在屏幕底部全宽显示initView返回的视图。
 * 对话框在showDialog中才创建，调用方可以先查找并设置视图里的控件。
 */
public abstract class SlideUpDialog {

	private Context context;
	private Dialog dialog;

	public SlideUpDialog(Context context) {
		this.context = context;
	}

	public abstract View initView();

	public void showDialog() {
		dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
		dialog.setContentView(initView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		// 設置显示位置
		wl.x = 0;
		// Offsets the window by the whole display height so it sits as low as the screen allows;
		// the context must be an Activity or this cast fails.
		wl.y = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
		// 设置显示宽度
		wl.width = LinearLayout.LayoutParams.MATCH_PARENT;
		wl.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		// 设置点击外围解散
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	public void dismissDialog() {
		dialog.dismiss();
	}

	public void cancelDialog() {
		dialog.cancel();
	}
}
