/*
 * Hosts the four bottom tabs. initID collects the tab labels in the order home, topic, service,
 * my, and wires them and the search label to onClick. initData creates one fragment per tab in the
 * same order, so tabs[i] always pairs with fragments[i], and then shows tab 0.
 */
package com.lantetro.sxyykj;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.lantetro.sxyykj.activity.SearchActivity;
import com.lantetro.sxyykj.fragment.MainFrament;
import com.lantetro.sxyykj.fragment.MyFragment;
import com.lantetro.sxyykj.fragment.ServiceFragment;
import com.lantetro.sxyykj.fragment.TopicFargment;

/**
 * 主界面：底部四个标签切换首页、专题、服务、我的，顶部搜索
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

	private Fragment[] fragments;
	private TextView[] tabs;
	/** 当前标签，-1表示还没有显示 */
	private int index = -1;

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_main);
	}

	@Override
	protected void initID() {
		tabs = new TextView[] { (TextView) findViewById(R.id.main_tv_home), (TextView) findViewById(R.id.main_tv_topic),
				(TextView) findViewById(R.id.main_tv_service), (TextView) findViewById(R.id.main_tv_my) };
		for (TextView tab : tabs) {
			tab.setOnClickListener(this);
		}
		findViewById(R.id.main_tv_search).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		fragments = new Fragment[] { new MainFrament(), new TopicFargment(), new ServiceFragment(), new MyFragment() };
		showTab(0);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.main_tv_search) {
			goActivity(SearchActivity.class);
			return;
		}
		// A click is matched to its tab by identity, which gives the index passed to showTab. The
		// search label returns earlier and never reaches this loop.
		for (int i = 0; i < tabs.length; i++) {
			if (tabs[i] == v) {
				showTab(i);
			}
		}
	}

	/**
	 * A fragment is added the first time its tab is chosen and only shown or hidden after that, so
	 * each one loads its data once.
	 */
	private void showTab(int i) {
		if (i == index) {
			return;
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// This is skipped on the first call, when index is still -1 and nothing is shown yet.
		if (index >= 0) {
			ft.hide(fragments[index]);
			tabs[index].setTextColor(0xff666666);
		}
		if (fragments[i].isAdded()) {
			ft.show(fragments[i]);
		} else {
			ft.add(R.id.main_fl_content, fragments[i]);
		}
		ft.commit();
		// Running the commit at once means isAdded already reflects this transaction when the next
		// showTab checks it.
		getSupportFragmentManager().executePendingTransactions();
		tabs[i].setTextColor(0xff1e90ff);
		index = i;
	}
}
