/*
 * Home screen fragment: fetches the main categories, turns them into a row of selectable tabs, and
 * for the selected category shows a paged article list under an auto-advancing banner of
 * recommended articles. initData starts the chain with getCategoryList, whose success builds the
 * tabs and fires the first article and banner requests. Tabs, pull-to-refresh callbacks and banner
 * requests share fenleiID, pageNum and indexColumn, so each request uses whatever category and
 * page the last action left there. Banner rendering goes through the handler, which also runs the
 * 2 s advance loop.
 */
package com.lantetro.sxyykj.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantetro.sxyykj.BaseActivity;
import com.lantetro.sxyykj.R;
import com.lantetro.sxyykj.activity.ArticleContentActivity;
import com.lantetro.sxyykj.adapter.MainAdAdapter;
import com.lantetro.sxyykj.adapter.MainArticleListAdapter;
import com.lantetro.sxyykj.afinal.Constants;
import com.lantetro.sxyykj.bean.ArticleBean;
import com.lantetro.sxyykj.bean.MainCategoryBean;
import com.lantetro.sxyykj.bean.RecommendArticleBean;
import com.lantetro.sxyykj.bean.ResBean;
import com.lantetro.sxyykj.http.AHttpClient;
import com.lantetro.sxyykj.utils.DensityUtils;
import com.lantetro.sxyykj.utils.FastJsonUtils;
import com.lantetro.sxyykj.utils.LogUtil;
import com.lantetro.sxyykj.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

public class MainFrament extends BaseFragment {

	/**
	 * Cast once in initData and used for toasts in the network callbacks.
	 */
	private BaseActivity activity;
	/**
	 * One tab per category, indexed like categoryList; filled by initTopText.
	 */
	private TextView[] txs;
	private LinearLayout mTopLin;
	private PullToRefreshListView listView;
	private MainArticleListAdapter articlelistAdapter;
	private View headView;
	private ViewPager pager;
	/**
	 * Handler message codes for building the banner adapter and for reusing it; both differ from
	 * 0, the auto-advance message.
	 */
	private final int IMAGE_SUCCESS = 1003;
	private final int IMAGE_UPDATE = 1004;
	private MainAdAdapter recommendAdapter;
	private TextView tv_indicator;

	/**
	 * Index of the selected tab; starts at 0 because the first tab is pre-selected.
	 */
	private int indexColumn = 0;
	/**
	 * Next page to request: a successful first load or refresh leaves it at 2, and each non-empty
	 * load-more adds one, e.g. 2 becomes 3 after page 2 arrives.
	 */
	private int pageNum = 1;
	/**
	 * Category shown now; read by pull-to-refresh and getRecommendArticleList.
	 */
	private String fenleiID;
	/**
	 * -1 until the handler first builds the banner adapter, then 1.
	 */
	private int isFirst=-1;

	private List<MainCategoryBean> categoryList = new ArrayList<MainCategoryBean>();
	private List<RecommendArticleBean> RecommendList = new ArrayList<RecommendArticleBean>();
	private List<ArticleBean> articleList = new ArrayList<ArticleBean>();

	@Override
	protected void initData() {
		activity = (BaseActivity) getActivity();
		getCategoryList();
	}


	@Override
	protected void initID() {
		mTopLin = (LinearLayout) view
				.findViewById(R.id.main_frgament_ll_topCategory);
		headView = getActivity().getLayoutInflater().inflate(
				R.layout.view_event_listview_header, listView, false);
		tv_indicator = (TextView) headView
				.findViewById(R.id.tv_viewpager_indicator);
		pager = (ViewPager) headView.findViewById(R.id.viewpager_event);
		// Must follow the header inflation, since it adds headView to the list.
		initPullToRefreshListView();

		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				// Maps the pager position onto the list: with 3 recommendations, position 4 shows
				// "2/3".
				tv_indicator.setText(new StringBuilder().append(
						arg0 % RecommendList.size() + 1).append("/")
						.append(RecommendList.size()).toString());

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				LogUtil.i("TAG", "page>>" + arg0);
			}
		});

	}

	/**
	 * Puts the banner header above the rows and enables pulls from both ends; pull-down reloads
	 * page 1 and pull-up loads the next page, both through UPArticleList.
	 */
	private void initPullToRefreshListView() {

		listView = (PullToRefreshListView) view
				.findViewById(R.id.main_frgament_lv_Listview);
		ListView refreshableView = listView.getRefreshableView();

		refreshableView.addHeaderView(headView);
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				pageNum = 1;
				if (!TextUtils.isEmpty(fenleiID)) {
					UPArticleList(fenleiID, Constants.GET_DATA_DOWN);
				}else {
					// No category loaded yet, so stop the spinner at once instead of leaving it
					// running.
					listView.onRefreshComplete();
				}
				
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				
				// pageNum already points past the last loaded page.
				UPArticleList(fenleiID, Constants.GET_DATA_UP);
			}
		});

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				

				// Asking the parent's adapter keeps positions aligned despite the header; a header
				// row gives a null item, which the check below skips.
				ArticleBean bean = (ArticleBean) parent.getAdapter().getItem(
						position);
				if (bean != null) {

					String zjid = bean.getZjid();
					String Pinglunnum = bean.getPinglunnum();

					Intent intent = new Intent(getActivity(),
							ArticleContentActivity.class);
					intent.putExtra("zjid", zjid);
					intent.putExtra("title", "文章详情");
					intent.putExtra("Pinglunnum", Pinglunnum);
					intent.putExtra("scstate", bean.getScstate());
					startActivity(intent);
				}
			}
		});

	}

	/**
	 * Ends the refresh spinner one second later, posted on the list's queue.
	 */
	private void stopComplete() {
		listView.postDelayed(new Runnable() {

			@Override
			public void run() {
				listView.onRefreshComplete();

			}
		}, 1000);

	}

	
	/**
	 * Uses each index as both view id and tag. The caller must supply a non-empty categoryList,
	 * since txs[0] is selected without a check.
	 */
	private void initTopText() {
		txs = new TextView[categoryList.size()];
		for (int i = 0; i < categoryList.size(); i++) {
			TextView txt = new TextView(getActivity());

			txt.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			txt.setPadding(DensityUtils.dp2px(getActivity(), 15), 0,
					DensityUtils.dp2px(getActivity(), 15), 0);
			txt.setTextSize(16);
			txt.setText(categoryList.get(i).getName());
			txt.setId(i);
			txt.setTag(i);
			txt.setTextColor(getActivity().getResources().getColorStateList(
					R.drawable.selector_main_category_font_color));

			txt.setGravity(Gravity.CENTER);
			txs[i] = txt;
			mTopLin.addView(txt);
		}
		// 设置索引文字为选中图标
		txs[0].setSelected(true);
		for (int i = 0; i < txs.length; i++) {
			final int k=i;
			
			txs[i].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					// Clicking the tab that is already selected does nothing.
					if (indexColumn != (Integer) v.getTag()) {
						pageNum = 1;
						txs[indexColumn].setSelected(false);
						// 字体颜色变换

						indexColumn = (Integer) v.getTag();
						txs[indexColumn].setSelected(true);
						// Offline: the new tab is highlighted, but the list and banner keep the
						// old category.
						if (!NetUtils.isNetworkConnected(getActivity())) {
							((BaseActivity) getActivity()).showToast("MainCategoryController",
									"您的网络不可用，请检查网络连接");
							
						} else {
							// Re-enables pull-up in case an empty load-more turned it off.
							listView.setMode(Mode.BOTH);
							getArticleList(categoryList.get(k).getZjid());
							// Must be set before getRecommendArticleList, which reads this field
							// instead of taking a parameter.
							fenleiID = categoryList.get(k).getZjid();
							getRecommendArticleList(IMAGE_UPDATE);	
						}

					}
				}
			});
		}

	}

	/**
	 * Only code 40000 goes on; 40004 shows a toast and any other code is ignored.
	 */
	private void getCategoryList() {

		AHttpClient client = new AHttpClient(getActivity(),
				"appXFeilei/selectFeileiByType.ph") {

			@Override
			public void success(String result) {
				ResBean resBean = FastJsonUtils.getBean(result, ResBean.class);
				if (resBean.getCode().equals("40004")) {
					activity.showToast(TAG, "获取分类失败");
				} else if (resBean.getCode().equals("40000")) {
					List<MainCategoryBean> list = FastJsonUtils.getBeanList(
							resBean.getResobj(), MainCategoryBean.class);
					categoryList.clear();
					categoryList.addAll(list);
					// An empty list leaves the screen without tabs, articles or banner.
					if (categoryList == null || categoryList.size() == 0) {
					} else {
						initTopText();
						getArticleList(categoryList.get(0).getZjid());
						fenleiID = categoryList.get(0).getZjid();
						// IMAGE_SUCCESS makes the handler build the banner adapter and start the
						// loop.
						getRecommendArticleList(IMAGE_SUCCESS);
					}

				}
			}

			@Override
			public void failed() {
				activity.showToast(TAG,"网络不给力");

			}

		};
		client.addParameter("type", Constants.CATEGORY_TYPE_MAIN);
		client.post();
	}


	@Override
	public int setContentView() {
		
		return R.layout.ftament_mainframent;
	}

	/**
	 * First load of a category: on success it replaces articleList and installs a fresh adapter; a
	 * failure only shows a toast.
	 */
	private void getArticleList(String flid) {

		AHttpClient client = new AHttpClient(getActivity(),
				"appXWenzzhang/selectXWenzzhangBytype.ph") {

			@Override
			public void success(String result) {
				ResBean resBean = FastJsonUtils.getBean(result, ResBean.class);
				if (resBean.getCode().equals("40004")) {
					activity.showToast(TAG, "获取文章列表失败");
				} else if (resBean.getCode().equals("40000")) {
					List<ArticleBean> list = FastJsonUtils.getBeanList(
							resBean.getResobj(), ArticleBean.class);
					// Replaces the list and builds a new adapter; UPArticleList builds it when
					// this load failed.
					articleList.clear();
					articleList.addAll(list);
					articlelistAdapter = new MainArticleListAdapter(
							getActivity(), articleList);
					listView.setAdapter(articlelistAdapter);
					// Page 1 loaded, so pull-up will ask for page 2.
					pageNum++;
				}

				}

			@Override
			public void failed() {
				activity.showToast(TAG,"网络不给力");

			}

		};
		client.addParameter("flid", flid);
		client.addParameter("page", pageNum + "");
		client.post();

	}
	/**
	 * Handles both pull directions; the request sends the fenleiID field and pageNum, and each
	 * handled outcome ends the spinner.
	 */
	private void UPArticleList(String flid, final int UP) {

		AHttpClient client = new AHttpClient(getActivity(),
				"appXWenzzhang/selectXWenzzhangBytype.ph") {

			@Override
			public void success(String result) {
				ResBean resBean = FastJsonUtils.getBean(result, ResBean.class);
				if (resBean.getCode().equals("40004")) {
					activity.showToast(TAG, "获取文章列表失败");
					listView.onRefreshComplete();
				} else if (resBean.getCode().equals("40000")) {
					List<ArticleBean> list = FastJsonUtils.getBeanList(resBean.getResobj(), ArticleBean.class);
					// 首次加载失败时还没有适配器
					if (articlelistAdapter == null) {
						articlelistAdapter = new MainArticleListAdapter(getActivity(), articleList);
						listView.setAdapter(articlelistAdapter);
					}
					if (Constants.GET_DATA_UP == UP) {
						// An empty page means the end: pull-up stays off until a refresh or tab
						// switch restores BOTH.
						if (list.size() == 0) {
							listView.onRefreshComplete();
							activity.showToast(TAG, "没有更多了");
							listView.setMode(Mode.PULL_FROM_START);
						} else {
							// Advances only when rows arrive.
							pageNum++;
							articleList.addAll(list);
							articlelistAdapter.notifyDataSetChanged();
							listView.onRefreshComplete();
						}
					} else {
						// Refresh path: restores pull-up, swaps in page 1's rows and leaves
						// pageNum at 2.
						listView.setMode(Mode.BOTH);
						articleList.clear();
						articleList.addAll(list);
						pageNum++;
						articlelistAdapter.notifyDataSetChanged();
						listView.onRefreshComplete();
					}
					

				}
				}

			@Override
			public void failed() {
				activity.showToast(TAG,"网络不给力");
				listView.onRefreshComplete();
			}

		};
		client.addParameter("flid", fenleiID);
		client.addParameter("page", pageNum + "");
		client.post();

	}
	/**
	 * Message 0 drives the banner auto-advance every 2 s; IMAGE_SUCCESS (re)starts that loop, and
	 * onDestroyView ends it.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Starts at item RecommendList.size(), e.g. 5 items gives item 5, shown as "1/5";
			// pending 0 messages are removed first so only one advance loop runs.
			case IMAGE_SUCCESS:
				recommendAdapter = new MainAdAdapter(getActivity(), RecommendList);
				pager.setAdapter(recommendAdapter);
				pager.setCurrentItem(RecommendList.size());
				handler.removeMessages(0);
				handler.sendEmptyMessageDelayed(0, 2000);
				isFirst=1;
				break;
			// Re-queues itself, so the loop lasts until its messages are removed.
			case 0:
				pager.setCurrentItem(pager.getCurrentItem() + 1);
				handler.sendEmptyMessageDelayed(0, 2000);
				break;
			// Re-sets the existing adapter so the pager shows the replaced RecommendList without
			// restarting the loop; needs IMAGE_SUCCESS to have built recommendAdapter first.
			case IMAGE_UPDATE:
				pager.setAdapter(recommendAdapter);
				pager.setCurrentItem(RecommendList.size());
				break;
			default:
				break;
			}

		}
	};

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops the auto-advance before the pager goes away.
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * type is IMAGE_SUCCESS for the first category and IMAGE_UPDATE after a tab switch.
	 */
	private void getRecommendArticleList( final int type) {

		AHttpClient client = new AHttpClient(getActivity(),
				"appXWenzzhang/selectXWenzzhangBytuijian.ph") {

			@Override
			public void success(String result) {
				ResBean resBean = FastJsonUtils.getBean(result, ResBean.class);
				if (resBean.getCode().equals("40004")) {
					activity.showToast(TAG, "获取文章列表失败");
				} else if (resBean.getCode().equals("40000")) {
					// Shown again before parsing, so an earlier empty result that hid the banner
					// does not keep it hidden.
					pager.setVisibility(View.VISIBLE);
					tv_indicator.setVisibility(View.VISIBLE);
					List<RecommendArticleBean> list = FastJsonUtils.getBeanList(
							resBean.getResobj(), RecommendArticleBean.class);
					// No recommendations: hide the banner and keep the old RecommendList.
					if (list.size() == 0) {
						pager.setVisibility(View.GONE);
						tv_indicator.setVisibility(View.GONE);
					}else {
						RecommendList.clear();
						RecommendList.addAll(list);
						if (type == IMAGE_SUCCESS) {
							handler.sendEmptyMessage(IMAGE_SUCCESS);
						}else if(type == IMAGE_UPDATE){
							
							// If the banner was never built, e.g. the first category had none,
							// build it now; otherwise reuse the adapter.
							if (isFirst!=1) {
								handler.sendEmptyMessage(IMAGE_SUCCESS);
							}else {
								handler.sendEmptyMessage(IMAGE_UPDATE);
							}
						}
					}
						
				}
					
			}

			@Override
			public void failed() {
				activity.showToast(TAG,"网络不给力");

			}

		};
		client.addParameter("flid", fenleiID);
		client.post();

	}

}
