/*
 * Shows the comments for one item, identified by the "zjid" extra, in a pull-to-refresh list with
 * paging, and lets the user post a new comment. A first load fetches a page and creates the
 * adapter; pulling down reloads from page 1 and replaces the list, and pulling up appends the next
 * page. All loads share pageNum, the page the next request asks for, and evaluateList, which the
 * adapter displays and which is changed in place. Posting sends the input text with the current
 * user id and, unless the server answers with one of three error codes, clears the input and
 * reloads from page 1.
 */
package com.lantetro.sxyykj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lantetro.sxyykj.BaseActivity;
import com.lantetro.sxyykj.CollegeApplication;
import com.lantetro.sxyykj.R;
import com.lantetro.sxyykj.adapter.ArticleEvaluateListAdapter;
import com.lantetro.sxyykj.afinal.Constants;
import com.lantetro.sxyykj.bean.ArticleEvaluateBean;
import com.lantetro.sxyykj.bean.ResBean;
import com.lantetro.sxyykj.http.AHttpClient;
import com.lantetro.sxyykj.utils.FastJsonUtils;
import com.lantetro.sxyykj.utils.KeyBoardUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleEvaluateListActivity extends BaseActivity implements
		View.OnClickListener {

	@ViewInject(R.id.evaluate_list_Activitylv_lv_Listview)
	private PullToRefreshListView listView;
	@ViewInject(R.id.evaluate_list_Activity_btn_ok)
	private Button btn_ok;
	@ViewInject(R.id.evaluate_list_Activity_iv_back)
	private ImageView iv_back;
	@ViewInject(R.id.evaluate_list_Activitylv_edt_intput)
	private EditText edt_input;
	/**
	 * Page number the next list request sends; it starts at 1 and each successful load increments
	 * it, so after the first load it is 2 and a pull-up asks for page 2.
	 */
	private int pageNum = 1;
	/**
	 * Backing list handed to the adapter; loads clear it or append to this same instance, so
	 * notifyDataSetChanged is enough to show new rows.
	 */
	private List<ArticleEvaluateBean> evaluateList = new ArrayList<ArticleEvaluateBean>();
	/**
	 * Null until a successful load creates it, which is why UpdateDataList checks for null before
	 * notifying.
	 */
	private ArticleEvaluateListAdapter listAdapter;
	private String articleID;
	private boolean isKeyboard;
	private String EvaluateToggle;
	/**
	 * Input text captured when the send button is pressed and read by inputEvaluate as the info
	 * parameter.
	 */
	private String content;

	@Override
	@OnClick({ R.id.evaluate_list_Activity_iv_back,
			R.id.evaluate_list_Activity_btn_ok })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.evaluate_list_Activity_iv_back:

			ArticleEvaluateListActivity.this.finish();
			KeyBoardUtils.closeKeyboard(edt_input,
					ArticleEvaluateListActivity.this);

			break;
		case R.id.evaluate_list_Activity_btn_ok:
			// The text must be stored in the field first, because inputEvaluate builds its request
			// from content rather than from the EditText.
			content = edt_input.getText().toString();
			// Only text of length 0 is rejected, with a toast and no request; whitespace-only text
			// is still sent.
			if (TextUtils.isEmpty(content)) {
				showToast(TAG, "请输入评论内容");
			} else {
				inputEvaluate();
			}

			break;
		}

	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_evaluate_list);

	}

	@Override
	protected void initID() {
		ViewUtils.inject(this);
		initPullToRefreshListView();
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		// This id is sent as pingjiaid by every request in this screen.
		articleID = intent.getStringExtra("zjid");
		isKeyboard = intent.getBooleanExtra("isKeyboard", false);
		// When the caller asks for the keyboard, it is opened 300 ms later on a one-shot timer
		// rather than immediately.
		if (isKeyboard) {
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					KeyBoardUtils.openKeyboard(edt_input,
							ArticleEvaluateListActivity.this);
					// 只执行一次，结束计时线程
					timer.cancel();

				}
			}, 300);
		}

		getEvaluateList();

	}

	private void initPullToRefreshListView() {
		// BOTH allows pull-down and pull-up; UpdateDataList narrows this to PULL_FROM_START when a
		// page comes back empty and restores BOTH on the next pull-down reload.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {

				// The reset must come before the request, because the page parameter is read when
				// UpdateDataList builds it.
				pageNum = 1;
				UpdateDataList(Constants.GET_DATA_DOWN);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {

				// pageNum is left as is because it already points past the last loaded page, e.g.
				// 3 after pages 1 and 2.
				UpdateDataList(Constants.GET_DATA_UP);

			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});
	}

	/**
	 * First load. This creates the adapter that UpdateDataList later notifies; if this load failed,
	 * UpdateDataList creates it.
	 */
	private void getEvaluateList() {
		AHttpClient client = new AHttpClient(this,
				"appXEvaluation/selectXEvaluationBypingjiaid.ph") {

			@Override
			public void success(String result) {
				ResBean resBean = FastJsonUtils.getBean(result, ResBean.class);
				// 40004 only shows a toast; any code other than 40004 and 40000 is ignored.
				if (resBean.getCode().equals("40004")) {
					showToast(TAG, "获取列表失败");
				} else if (resBean.getCode().equals("40000")) {
					// Incremented before parsing, so pageNum moves from 1 to 2 even if the rows
					// then fail to parse.
					pageNum++;
					try {
						JSONObject jsonObj = new JSONObject(result);
						String rows = jsonObj.getJSONObject("resobj").getString(
								"rows");
						List<ArticleEvaluateBean> list = FastJsonUtils
								.getBeanList(rows, ArticleEvaluateBean.class);
						evaluateList.clear();
						evaluateList.addAll(list);

						// The adapter wraps the shared list; later reloads reuse it and only
						// notify it.
						listAdapter = new ArticleEvaluateListAdapter(
								ArticleEvaluateListActivity.this, evaluateList);

						listView.setAdapter(listAdapter);

					} catch (JSONException e) {

					}
				}

			}

			@Override
			public void failed() {
				showToast(TAG, "网络不给力");
			}
		};

		client.addParameter("pingjiaid", articleID);
		client.addParameter("page", pageNum + "");

		client.post();
	}

	/**
	 * GET_DATA_UP appends the next page (pull-up). GET_DATA_DOWN replaces the list (pull-down or after
	 * posting). Any other value changes nothing and leaves the refresh spinner running on success;
	 * a failure always ends it.
	 */
	private void UpdateDataList(final int type) {
		AHttpClient client = new AHttpClient(this,
				"appXEvaluation/selectXEvaluationBypingjiaid.ph") {

			@Override
			public void success(String result) {
				ResBean resBean = FastJsonUtils.getBean(result, ResBean.class);
				if (resBean.getCode().equals("40004")) {
					showToast(TAG, "获取列表失败");
					listView.onRefreshComplete();
				} else if (resBean.getCode().equals("40000")) {
					// 首次加载失败时还没有适配器
					if (listAdapter == null) {
						listAdapter = new ArticleEvaluateListAdapter(
								ArticleEvaluateListActivity.this, evaluateList);
						listView.setAdapter(listAdapter);
					}
					try {
						JSONObject jsonObj = new JSONObject(result);
						String rows = jsonObj.getJSONObject("resobj").getString(
								"rows");
						List<ArticleEvaluateBean> list = FastJsonUtils
								.getBeanList(rows, ArticleEvaluateBean.class);
						// On pull-up an empty page means nothing more to load: the spinner stops
						// and pull-up is switched off, while pageNum stays unchanged.
						if (type == Constants.GET_DATA_UP) {

							if (list.size() == 0) {
								listView.onRefreshComplete();
								showToast(TAG, "没有更多了");
								listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							} else {
								pageNum++;
								evaluateList.addAll(list);
								listAdapter.notifyDataSetChanged();
								listView.onRefreshComplete();
							}

						} else if (type == Constants.GET_DATA_DOWN) {

							// A replace has just loaded page 1, so the counter becomes 2, ready
							// for the next pull-up.
							pageNum++;
							// Re-enables pull-up in case an earlier empty page switched it off.
							listView.setMode(PullToRefreshBase.Mode.BOTH);
							evaluateList.clear();
							evaluateList.addAll(list);
							listAdapter.notifyDataSetChanged();
							listView.onRefreshComplete();
						}

					} catch (JSONException e) {
						// A parse error still ends the refresh, so the spinner does not keep
						// running.
						listView.onRefreshComplete();
					}
				}

			}

			@Override
			public void failed() {
				showToast(TAG, "网络不给力");
				listView.onRefreshComplete();
			}
		};

		client.addParameter("pingjiaid", articleID);
		client.addParameter("page", pageNum + "");

		client.post();
	}

	/**
	 * 输入评论请求
	 * */
	private void inputEvaluate() {
		AHttpClient client = new AHttpClient(this,
				"appXEvaluation/insertXEvaluation.ph") {

			@Override
			public void success(String result) {
				ResBean resBean = FastJsonUtils.getBean(result, ResBean.class);
				// Codes 40004, 40012 and 40013 leave the input and the list unchanged; 40013 shows
				// the server's own info text.
				if (resBean.getCode().equals("40004")) {
					showToast(TAG, "评论失败");
				} else if (resBean.getCode().equals("40012")) {
					showToast(TAG, "该文章禁止评论");
				} else if (resBean.getCode().equals("40013")) {
					showToast(TAG, resBean.getInfo());
				} else {
					// Any other code, not only 40000, clears the input and reloads, but the
					// success toast appears only for 40000.
					if (resBean.getCode().equals("40000")) {
						showToast(TAG, "评论成功");
					}
					KeyBoardUtils.closeKeyboard(edt_input,
							ArticleEvaluateListActivity.this);
					edt_input.setText(null);
					// Reloading from page 1 replaces the whole list, so pages added by earlier
					// pull-ups are dropped.
					pageNum = 1;
					UpdateDataList(Constants.GET_DATA_DOWN);
				}

			}

			@Override
			public void failed() {
				showToast(TAG, "网络不给力");
			}
		};

		client.addParameter("pingjiaid", articleID);
		client.addParameter("info", content);
		// userid is the current uid held by the application singleton.
		client.addParameter("userid", CollegeApplication.getInstance().getUid());

		client.post();
	}

}
