/*
 * Loads a list of entries from the server when initData runs and shows it in a plain ListView;
 * tapping a row opens ProblemContentActivity with that row's name and content. There is no paging
 * or refresh: getProblemList posts without parameters and, on success, replaces the contents of
 * the shared list and installs a new adapter.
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
import com.lantetro.sxyykj.adapter.ChangJianProblemAdapter;
import com.lantetro.sxyykj.bean.ChangJianProblemBean;
import com.lantetro.sxyykj.bean.ResBean;
import com.lantetro.sxyykj.http.AHttpClient;
import com.lantetro.sxyykj.utils.FastJsonUtils;

import java.util.ArrayList;
import java.util.List;

public class ChangJianProblemActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView iv_back;
	private ListView lv_listview;
	/**
	 * Shared backing list; the adapter is built over this instance.
	 */
	private List<ChangJianProblemBean> problemList = new ArrayList<ChangJianProblemBean>();
	private ChangJianProblemAdapter adapter;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ChangJian_Priblem_Activityiv_back:
			ChangJianProblemActivity.this.finish();
			break;
		}

	}

	@Override
	protected void initID() {
		// These lookups rely on initView having set the layout; findViewById returns null for ids
		// the current content view lacks.
		iv_back = (ImageView) findViewById(R.id.ChangJian_Priblem_Activityiv_back);
		iv_back.setOnClickListener(this);
		lv_listview = (ListView) findViewById(R.id.ChangJian_Priblem_Activityiv_listvew);
		// listListener is a field initialised when the activity object is constructed, so it is
		// already non-null here.
		lv_listview.setOnItemClickListener(listListener);

	}

	@Override
	protected void initData() {
		getProblemList();
	}

	@Override
	protected void initView(Bundle savedInstanceState) {

		setContentView(R.layout.activity_changjian_priblem);

	}

	private void getProblemList() {
		AHttpClient client = new AHttpClient(this,
				"appXChangjianwent/selectChangjianwent.ph") {

			@Override
			public void success(String result) {
				ResBean resBean = FastJsonUtils.getBean(result, ResBean.class);
				// 40004 shows a toast; codes other than 40004 and 40000 are ignored.
				if (resBean.getCode().equals("40004")) {
					showToast(TAG, "获取文章列表失败");
				} else if (resBean.getCode().equals("40000")) {

					// Here resobj itself is parsed as the bean list, not a rows member inside it
					// as in the evaluation screen.
					List<ChangJianProblemBean> list = FastJsonUtils
							.getBeanList(resBean.getResobj(),
									ChangJianProblemBean.class);
					problemList.clear();
					problemList.addAll(list);
					// Each successful call creates and sets a new adapter instead of notifying the
					// old one.
					adapter = new ChangJianProblemAdapter(
							ChangJianProblemActivity.this, problemList);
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

	private AdapterView.OnItemClickListener listListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// The bean is read back from the adapter at the tapped position, so it matches the row
			// shown.
			ChangJianProblemBean bean = (ChangJianProblemBean) parent
					.getAdapter().getItem(position);
			Intent intent = new Intent(ChangJianProblemActivity.this,
					ProblemContentActivity.class);
			// Only the name, passed as title, and the content are handed on; the detail screen
			// receives no id.
			intent.putExtra("title", bean.getName());
			intent.putExtra("content", bean.getContent());
			startActivity(intent);

		}
	};

}
