/*
 * Displays one message, with the title as plain text and the body as HTML in a WebView, both taken
 * from the Intent extras "title" and "content". initID binds the views through xUtils annotations
 * and configures the WebView, and initData then fills them. Links tapped inside the page load in
 * the same WebView. The back key steps back through that page history before it closes the screen.
 */
package com.lantetro.sxyykj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lantetro.sxyykj.BaseActivity;
import com.lantetro.sxyykj.R;

public class ProblemContentActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.ProblemContent_activity_iv_back)
	private ImageView iv_back;
	@ViewInject(R.id.ProblemContent_activity_tv_title)
	private TextView tv_title;
	@ViewInject(R.id.ProblemContent_activity_tv_content)
	private WebView webview;

	@OnClick({ R.id.ProblemContent_activity_iv_back })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ProblemContent_activity_iv_back:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_problem_content);
	}

	@Override
	protected void initID() {
		// ViewUtils.inject fills the @ViewInject fields, so infoWebview must run after it or
		// webview would still be null.
		ViewUtils.inject(this);
		infoWebview();
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		String content = intent.getStringExtra("content");
		tv_title.setText(title);
		// With a null base URL the content string itself is rendered as UTF-8 HTML rather than
		// fetched from anywhere.
		webview.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
	}

	private void infoWebview() {// 加载WEBVIEW
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		webSettings.setAllowFileAccess(true); // 设置可以访问文件
		webSettings.setBuiltInZoomControls(true); // 设置支持缩放
		// A WebView keeps only the last client set, so this replaces the anonymous client above
		// and link loads go through webViewClient.
		webview.setWebViewClient(new webViewClient());// 不调用第三方浏览器即可返回
		WebSettings settings = webview.getSettings();
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	}

	private class webViewClient extends WebViewClient {// 自定义方法实现让用户点击之后可以实现跳转功能
		/**
		 * Loading the URL in the same view and returning true keeps navigation inside this WebView
		 * instead of handing it to another app.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the WebView history and closes the activity only when none is left.
		// Every other key returns false, so it is reported as not handled here.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
			webview.goBack(); // goBack()表示返回webView的上一页面
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
}
