/*
 * Shows the user's messages in a list fetched from the server, and opens one in
 * ProblemContentActivity when it is tapped. initData requests the list, and a successful reply
 * refills the shared messagelist and attaches a new MyMessageAdapter. A tap sends a request to
 * mark that message read, sets the item's state locally to "2", and starts the detail screen with
 * its title and content. On return, onResume refreshes the adapter so the changed state can be
 * redrawn.
 */
package com.lantetro.sxyykj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.lantetro.sxyykj.BaseActivity;
import com.lantetro.sxyykj.R;
import com.lantetro.sxyykj.adapter.MyMessageAdapter;
import com.lantetro.sxyykj.bean.MyMessageBean;
import com.lantetro.sxyykj.bean.ResBean;
import com.lantetro.sxyykj.http.AHttpClient;
import com.lantetro.sxyykj.utils.FastJsonUtils;

import java.util.ArrayList;
import java.util.List;

/** 我的消息 */
public class MyMessageActivity extends BaseActivity implements View.OnClickListener {

	private ListView lv_listview;
	private ImageView iv_back;
	private MyMessageAdapter adapter;
	/**
	 * Backing list handed to the adapter; each successful fetch clears and refills it rather than
	 * replacing it.
	 */
	private List<MyMessageBean> messagelist = new ArrayList<MyMessageBean>();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_message_Activityiv_back:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// adapter stays null until the first successful fetch, so a resume before the reply
		// arrives skips the refresh.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void initID() {
		iv_back = (ImageView) findViewById(R.id.my_message_Activityiv_back);
		iv_back.setOnClickListener(this);

		lv_listview = (ListView) findViewById(R.id.my_message_Activity_iv_listvew);
		lv_listview.setOnItemClickListener(listListener);
	}

	@Override
	protected void initData() {
		getMessageList();
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_message);
	}

	/**
	 * 获取消息列表
	 */
	private void getMessageList() {
		AHttpClient client = new AHttpClient(this, "appXMessage/selectMessage.ph") {

			@Override
			public void success(String result) {
				ResBean resBean = FastJsonUtils.getBean(result, ResBean.class);
				// Only codes "40004" and "40000" are handled; any other code leaves the list as it
				// was and shows nothing.
				if (resBean.getCode().equals("40004")) {
					showToast(TAG, "获取消息列表败");
				} else if (resBean.getCode().equals("40000")) {
					List<MyMessageBean> list = FastJsonUtils.getBeanList(resBean.getResobj(), MyMessageBean.class);
					messagelist.clear();
					messagelist.addAll(list);
					// A new adapter is built and set each time the list arrives, so the ListView
					// shows the latest contents of messagelist.
					adapter = new MyMessageAdapter(MyMessageActivity.this, messagelist);
					lv_listview.setAdapter(adapter);
				}
			}

			@Override
			public void failed() {
				showToast(TAG, "网络不给力");
			}
		};
		client.post();

	}

	/**
	 * ID 消息的主键id
	 */
	private void setMessageState(String ID) {
		AHttpClient client = new AHttpClient(this, "appXMessage/updateMessageState.ph") {

			@Override
			public void success(String result) {
				ResBean resBean = FastJsonUtils.getBean(result, ResBean.class);
				if (resBean.getCode().equals("40004")) {
					showToast(TAG, "");
				} else if (resBean.getCode().equals("40000")) {
				}
			}

			@Override
			public void failed() {
				showToast(TAG, "网络不给力");
			}
		};
		// zjid identifies the message on the server; the request is posted without waiting for its
		// reply.
		client.addParameter("zjid", ID);
		client.addParameter("state", "2");// 2：已读
		client.post();
	}

	private AdapterView.OnItemClickListener listListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			MyMessageBean bean = (MyMessageBean) parent.getAdapter().getItem(position);
			String zjid = bean.getZjid();

			setMessageState(zjid);
			// The local state changes at once, before the server replies, so the item appears read
			// after onResume refreshes the list even if the request fails.
			bean.setState("2");
			Intent intent = new Intent(MyMessageActivity.this, ProblemContentActivity.class);
			intent.putExtra("title", bean.getTitle());
			intent.putExtra("content", bean.getContent());
			startActivity(intent);
		}
	};
}
