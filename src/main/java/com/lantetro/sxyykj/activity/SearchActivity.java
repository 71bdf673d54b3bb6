/*
 * Runs a keyword article search. The search button posts the entered text to the article search
 * endpoint, and a successful reply replaces the shared searchList and binds a new
 * SearchListAdapter to the list. ViewUtils.inject fills the annotated view fields and routes the
 * two annotated clicks to onClick. Tapping a list item opens ArticleContentActivity for that
 * article, and an empty result turns the placeholder text view into the list's empty view.
 */
package com.lantetro.sxyykj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lantetro.sxyykj.BaseActivity;
import com.lantetro.sxyykj.R;
import com.lantetro.sxyykj.adapter.SearchListAdapter;
import com.lantetro.sxyykj.bean.ResBean;
import com.lantetro.sxyykj.bean.SearchBean;
import com.lantetro.sxyykj.http.AHttpClient;
import com.lantetro.sxyykj.utils.FastJsonUtils;
import com.lantetro.sxyykj.utils.KeyBoardUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener{

	@ViewInject(R.id.search_et_searchInfo)
	private EditText et_searchInfo;
	@ViewInject(R.id.search_iv_back)
	private ImageView iv_back;
	@ViewInject(R.id.search_tv_search)
	private TextView tv_search;
	@ViewInject(R.id.search_tv_EmptyView)
	private TextView tv;
	@ViewInject(R.id.search_listView)
	private ListView listView;

	private SearchListAdapter adapter;
	private String info;
	private List<SearchBean> searchList=new ArrayList<SearchBean>();

	/**
	 * Wired to these two ids by the annotation once ViewUtils.inject has run; empty search text
	 * sends no request.
	 */
	@OnClick({R.id.search_iv_back,R.id.search_tv_search})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_iv_back:
			finish();
			KeyBoardUtils.closeKeyboard(et_searchInfo, SearchActivity.this);
			break;
		case R.id.search_tv_search:
			info=et_searchInfo.getText().toString();
			if(!TextUtils.isEmpty(info)){
				SearchData(info);
			}

			break;
		}
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_search);
	}

	@Override
	protected void initID() {
		// Must run after the content view is set because it looks up the annotated ids; listView
		// stays null until then.
		ViewUtils.inject(this);
		listView.setOnItemClickListener(onItemClickListener);
	}

	@Override
	protected void initData() {

	}

	private AdapterView.OnItemClickListener onItemClickListener=new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Reads the bean from the adapter and passes its zjid and comment count on to the
			// detail screen.
			SearchBean bean=(SearchBean) parent.getAdapter().getItem(position);
			Intent intent=new Intent(context, ArticleContentActivity.class);
			intent.putExtra("zjid", bean.getZjid());
			intent.putExtra("Pinglunnum", bean.getPinglunnum());
			intent.putExtra("title", "文章详情");
			context.startActivity(intent);
		}
	};
	private void SearchData(String Info){
		AHttpClient client=new AHttpClient(this,"appXWenzzhang/selectSearchXWenzzhang.ph") {
			@Override
			public void success(String result) {
				ResBean resBean = FastJsonUtils.getBean(result, ResBean.class);
				if (resBean.getCode().equals("40004")) {
					showToast(TAG,"获取文章列表失败");
				}else if(resBean.getCode().equals("40000")){
					// The list is cleared and refilled in place, and each successful search
					// creates a new adapter.
					List<SearchBean> list=FastJsonUtils.getBeanList(resBean.getResobj(), SearchBean.class);
					searchList.clear();
					searchList.addAll(list);
					adapter=new SearchListAdapter(SearchActivity.this, searchList);
					listView.setAdapter(adapter);
					// Only the exact raw text [] counts as empty; the empty view is set up and
					// attached only in that case, and from then on it shows whenever the adapter
					// has no items.
					if(resBean.getResobj().equals("[]")){
						tv.setGravity(Gravity.CENTER);
						tv.setText("未找到相关文章");
						tv.setTextSize(20);
						tv.setTextColor(getResources().getColor(R.color.gray_dark_color));
						listView.setEmptyView(tv);
					}
				}
			}

			@Override
			public void failed() {
				showToast(TAG, "网络不给力");
			}
		};
		client.addParameter("info", Info);
		client.post();
	}
}
