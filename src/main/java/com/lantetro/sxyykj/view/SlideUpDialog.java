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
 * 底部弹出对话框: shows the view returned by initView at the bottom of the screen, full width.
 * The dialog is built in showDialog, so the caller may look up and wire the view's children first.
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
