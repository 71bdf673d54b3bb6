/*
 * Base for the app's screens. onCreate stores the activity as context and then runs the three
 * hooks in a fixed order. initID can therefore find views only after initView has set the layout,
 * and initData can then use those views.
 */
package com.lantetro.sxyykj;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

/**
 * 所有界面的基类：onCreate中依次调用initView、initID、initData
 */
public abstract class BaseActivity extends FragmentActivity {

	protected String TAG = getClass().getSimpleName();
	protected Context context;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		initView(savedInstanceState);
		initID();
		initData();
	}

	/** 设置布局 */
	protected abstract void initView(Bundle savedInstanceState);

	/** 初始化控件 */
	protected abstract void initID();

	/** 初始化数据 */
	protected abstract void initData();

	public void showToast(String tag, String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/** 显示加载框 */
	public void showProgress() {
		// The dialog is created on the first call and reused afterwards. The isShowing check makes
		// a second call while it is visible do nothing, so dialogs never stack.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("加载中...");
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	/** 关闭加载框 */
	public void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void goActivity(Class cls) {
		startActivity(new Intent(this, cls));
	}
}
