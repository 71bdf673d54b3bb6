/*
 * Dialog built from the dialog_alert layout, with its three views looked up once in the
 * constructor. Callers set the message through setTextInfo and attach their own listeners through
 * the two button getters, because the dialog adds none itself.
 */
package com.lantetro.sxyykj.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.lantetro.sxyykj.R;

/**
 * 确认对话框：显示一条消息和确定、取消两个按钮，两个按钮的监听由调用方设置
 */
public class AlertDialog extends Dialog {

	private TextView tv_info;
	private Button btn_ok;
	private Button btn_cancel;

	public AlertDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.dialog_alert);
		tv_info = (TextView) findViewById(R.id.dialog_alert_tv_info);
		btn_ok = (Button) findViewById(R.id.dialog_alert_btn_ok);
		btn_cancel = (Button) findViewById(R.id.dialog_alert_btn_cancel);
	}

	public void setTextInfo(String text) {
		tv_info.setText(text);
	}

	public Button getButtonOk() {
		return btn_ok;
	}

	public Button getButtonCancel() {
		return btn_cancel;
	}
}
