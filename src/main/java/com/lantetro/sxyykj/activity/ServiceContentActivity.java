/*
 * Shows either an HTML string or a web page inside a WebView, chosen by the type extra, with a
 * title taken from the intent. createWebView must run before loading so that JavaScript, zoom, the
 * single-column layout and in-view link handling apply. The back key walks the WebView history
 * first and closes the screen only when no history is left.
 */
package com.lantetro.sxyykj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantetro.sxyykj.BaseActivity;
import com.lantetro.sxyykj.R;
import com.lantetro.sxyykj.afinal.Constants;

public class ServiceContentActivity extends BaseActivity implements View.OnClickListener{
	private WebView webview; // 网页控件
	private TextView tv_title;
	private ImageView iv_back;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.service_content_btn_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_sevice_content);
	}

	@Override
	protected void initID() {
		webview = (WebView) findViewById(R.id.service_content_wbebvice);
		tv_title = (TextView) findViewById(R.id.service_content_tv_title);
		iv_back= (ImageView) findViewById(R.id.service_content_btn_back);
		iv_back.setOnClickListener(this);
	}


	@Override
	protected void initData() {
		createWebView();
		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		int type = intent.getIntExtra("type", -1);
		tv_title.setText(intent.getStringExtra("title"));
		// For the text type the url extra holds the HTML markup itself, loaded with no base URL;
		// any other type value, including the default -1, loads nothing.
		if (type == Constants.INTENT_REQUEST_CODE_TEXT) {
			webview.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);
		} else if (type == Constants.INTENT_REQUEST_CODE_URL) {
			webview.loadUrl(url);
		}
	}

	/**
	 * 创建浏览器
	 */
	private void createWebView() {
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true); // 设置支持javascript脚本
		// 代码捕捉用户点击连接事件，并加载该地址
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		// 不允许访问本地文件
		webSettings.setAllowFileAccess(false);
		webSettings.setAllowFileAccessFromFileURLs(false);
		webSettings.setAllowUniversalAccessFromFileURLs(false);
		webSettings.setBuiltInZoomControls(true);

		webview.setWebViewClient(new webViewClient());
		//设置图片资源与网页的适应内容大小
		WebSettings settings = webview.getSettings();
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	}	

	/**
	 * 点击后退按钮,让WebView后退
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with history goes back one page and consumes the key, back with no history finishes
		// and returns false, and every other key goes to the superclass.
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
			webview.goBack(); // goBack()表示返回html页面的上一次浏览记录
			result = true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish(); // 关闭页面
			result = false;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * Loads every navigated URL in the same view and returns true, so the link is not handed to
	 * another app.
	 */
	private class webViewClient extends WebViewClient {
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
}
