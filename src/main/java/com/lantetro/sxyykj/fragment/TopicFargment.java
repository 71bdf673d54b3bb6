/*
 * Shows a topic screen made of a row of category tabs, a pull-to-refresh article list, and a list
 * header holding a carousel of recommended articles with an "n/total" indicator. initData calls
 * getCategoryList. When that succeeds, it builds the tabs with initTopText, loads the first
 * category's articles with getArticleList, and loads its recommended articles with
 * getRecommendArticleList. Clicking a tab resets pageNum and repeats the same calls for that
 * category. Pull gestures go through UPArticleList, which shares pageNum, fenleiID and articleList
 * with getArticleList. Carousel data reaches the pager through handler messages, and message 0
 * also drives a 2-second auto-advance until onDestroyView clears the queue.
 */
package com.lantetro.sxyykj.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantetro.sxyykj.BaseActivity;
import com.lantetro.sxyykj.R;
import com.lantetro.sxyykj.activity.ArticleContentActivity;
import com.lantetro.sxyykj.adapter.MainArticleListAdapter;
import com.lantetro.sxyykj.adapter.TopicAdAdapter;
import com.lantetro.sxyykj.afinal.Constants;
import com.lantetro.sxyykj.bean.ArticleBean;
import com.lantetro.sxyykj.bean.MainCategoryBean;
import com.lantetro.sxyykj.bean.RecommendArticleBean;
import com.lantetro.sxyykj.bean.ResBean;
import com.lantetro.sxyykj.http.AHttpClient;
import com.lantetro.sxyykj.utils.DensityUtils;
import com.lantetro.sxyykj.utils.FastJsonUtils;
import com.lantetro.sxyykj.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：专题
 */
public class TopicFargment extends BaseFragment {

    private BaseActivity activity;

    private LinearLayout mTopLin;

    /**
     * Serve both as the type argument of getRecommendArticleList and as handler message codes.
     * IMAGE_SUCCESS sets the adapter and (re)starts auto-advance, while IMAGE_UPDATE only swaps
     * the adapter.
     */
    private final int IMAGE_SUCCESS = 1003;
    private final int IMAGE_UPDATE = 1004;

    private TextView tv_indicator;
    private ViewPager pager;
    /**
     * Index of the selected tab, valid for both txs and categoryList, and read back from each
     * tab's tag.
     */
    private int indexColumn = 0;

    private PullToRefreshListView listView;
    private TextView[] txs;

    /**
     * Next page to request. It starts at 1, is incremented after each successful load, and is
     * reset to 1 on pull-down and on a tab switch.
     */
    private int pageNum = 1;

    private MainArticleListAdapter articlelistAdapter;
    private View headView;

    /**
     * Stays -1 until the handler first processes IMAGE_SUCCESS, then becomes 1. Until then an
     * IMAGE_UPDATE request is sent as IMAGE_SUCCESS, so the auto-advance loop always gets started
     * once.
     */
    private int isFirst = -1;

    private List<MainCategoryBean> categoryList = new ArrayList<MainCategoryBean>();
    private List<RecommendArticleBean> RecommendList = new ArrayList<RecommendArticleBean>();
    private List<ArticleBean> articleList = new ArrayList<ArticleBean>();

    /**
     * zjid of the selected category, set only after categories load. Pull-down treats an empty
     * value as "nothing to refresh", and both UPArticleList and getRecommendArticleList send this
     * field as flid.
     */
    private String fenleiID;

    @Override
    protected void initData() {
        activity = (BaseActivity) getActivity();
        getCategoryList();

    }

    @Override
    protected void initID() {
        mTopLin = (LinearLayout) view.findViewById(R.id.main_frgament_ll_topCategory);

        // listView is only assigned inside initPullToRefreshListView below, so the header is
        // inflated with no parent here.
        headView = getActivity().getLayoutInflater().inflate(
                R.layout.view_event_listview_header, listView, false);
        tv_indicator = (TextView) headView.findViewById(R.id.tv_viewpager_indicator);
        pager = (ViewPager) headView.findViewById(R.id.viewpager_event);
        // Must run after headView is inflated, because the header is attached to the list inside
        // this call.
        initPullToRefreshListView();

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {

                // Maps any pager position onto the recommendation count. With 3 items, position 3
                // gives 3 % 3 + 1 = 1, shown as "1/3", and position 5 gives "3/3".
                tv_indicator.setText((arg0 % RecommendList.size() + 1+"")+"/"+RecommendList.size());
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    private void initPullToRefreshListView() {
        listView = (PullToRefreshListView) view
                .findViewById(R.id.main_frgament_lv_Listview);
        listView.getRefreshableView().addHeaderView(headView);
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reset before the empty check so the request sent by UPArticleList asks for page
                // 1.
                pageNum = 1;
                if(TextUtils.isEmpty(fenleiID)){
                    listView.onRefreshComplete();
                    return;
                }
                UPArticleList(fenleiID, Constants.GET_DATA_DOWN);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Uses the current pageNum, which already points past the last loaded page.
                UPArticleList(fenleiID, Constants.GET_DATA_UP);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The position counts the header row, so the item is read through the parent's
                // adapter rather than from articleList by index. The header row yields null, and
                // the check below skips it.
                ArticleBean bean = (ArticleBean) parent.getAdapter().getItem(position);
                if(bean!=null){
                    String zjid = bean.getZjid();
                    String Pinglunnum = bean.getPinglunnum();
                    Intent intent = new Intent(getActivity(), ArticleContentActivity.class);
                    intent.putExtra("zjid", zjid);
                    intent.putExtra("title", "文章详情");
                    intent.putExtra("Pinglunnum", Pinglunnum);
                    intent.putExtra("scstate", bean.getScstate());
                    startActivity(intent);
                }
            }
        });
    }

    private void stopComplete() {
        // Ends the refreshing state after a 1000 ms delay instead of immediately.
        listView.postDelayed(new Runnable() {

            @Override
            public void run() {
                listView.onRefreshComplete();
            }
        }, 1000);
    }

    /**
     * 初始化textView
     */

    private void initTopText() {
        // Builds one tab per category. Each tab's id and tag hold its index, and the click handler
        // reads that tag back.
        txs = new TextView[categoryList.size()];
        for (int i = 0; i < categoryList.size(); i++) {
            TextView txt = new TextView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            txt.setLayoutParams(params);
            txt.setPadding(DensityUtils.dp2px(getActivity(), 15),
                    0, DensityUtils.dp2px(getActivity(), 15), 0);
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
        // Assumes at least one category, which holds because getCategoryList returns before
        // calling this when the list is empty.
        txs[0].setSelected(true);
        for (int i = 0; i < txs.length; i++) {
            final int k = i;
            txs[i].setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Clicking the tab that is already selected does nothing.
                    if (indexColumn != (Integer) v.getTag()) {
                        pageNum = 1;
                        txs[indexColumn].setSelected(false);
                        indexColumn = (Integer) v.getTag();
                        txs[indexColumn].setSelected(true);
                        if (NetUtils.isNetworkConnected(getActivity())) {
                            // Restores pull-up in case the previous category had reached its last
                            // page and been switched to PULL_FROM_START.
                            listView.setMode(PullToRefreshBase.Mode.BOTH);
                            // getArticleList receives the id directly, but getRecommendArticleList
                            // reads fenleiID, so fenleiID must be assigned before that call.
                            getArticleList(categoryList.get(k).getZjid());
                            fenleiID = categoryList.get(k).getZjid();
                            getRecommendArticleList(IMAGE_UPDATE);
                        } else {
                            ((BaseActivity) getActivity()).showToast("MainCategoryController", "您的网络不可用，请检查网络连接");
                        }
                    }
                }
            });
        }
    }


    /**
     * 获取分类
     */
    private void getCategoryList() {
        // A response code of "40004" is treated as failure and "40000" as success; any other code
        // is ignored without feedback.
        AHttpClient client = new AHttpClient(getActivity(), "appXFeilei/selectFeileiByType.ph") {
            @Override
            public void success(String result) {
                ResBean resBean = FastJsonUtils.getBean(result, ResBean.class);
                if (resBean.getCode().equals("40004")) {
                    activity.showToast(TAG, "获取分类失败");
                    return;
                } else if (resBean.getCode().equals("40000")) {

                    List<MainCategoryBean> list = FastJsonUtils.getBeanList(
                            resBean.getResobj(), MainCategoryBean.class);
                    categoryList.clear();
                    categoryList.addAll(list);
                    // An empty result returns here, so no tabs are built and fenleiID stays unset.
                    if (categoryList == null || categoryList.size() == 0) {
                        return;
                    }
                    initTopText();
                    // Follows the same order as a tab click: articles first, then fenleiID, then
                    // recommendations, which depend on fenleiID.
                    getArticleList(categoryList.get(0).getZjid());
                    fenleiID = categoryList.get(0).getZjid();
                    getRecommendArticleList(IMAGE_SUCCESS);
                }
            }

            @Override
            public void failed() {
                activity.showToast(TAG, "网络不给力");
            }
        };
        client.addParameter("type", Constants.CATEGORY_TYPE_TOPIC);
        client.post();

    }

    @Override
    public int setContentView() {
        return R.layout.ftament_special_topicframent;
    }


    private void getArticleList(String flid) {
        AHttpClient client = new AHttpClient(getActivity(), "appXWenzzhang/selectXWenzzhangBytype.ph") {
            @Override
            public void success(String result) {
                ResBean resBean = FastJsonUtils.getBean(result, ResBean.class);
                if (resBean.getCode().equals("40004")) {
                    activity.showToast(TAG, "获取文章列表失败");
                    return;
                } else if (resBean.getCode().equals("40000")) {
                    List<ArticleBean> list = FastJsonUtils.getBeanList(
                            resBean.getResobj(), ArticleBean.class);
                    articleList.clear();
                    articleList.addAll(list);

                    // A fresh adapter is created on every load, replacing the list contents rather
                    // than appending to them.
                    articlelistAdapter = new MainArticleListAdapter(getActivity(), articleList);
                    listView.setAdapter(articlelistAdapter);
                    // After page 1 loads, pageNum becomes 2, so the next pull-up requests page 2.
                    pageNum++;

                }
            }

            @Override
            public void failed() {
                activity.showToast(TAG, "网络不给力");
            }
        };
        client.addParameter("flid", flid);
        // The page number is captured when the request is built, not when the response arrives.
        client.addParameter("page", pageNum + "");
        client.post();

    }

    /**
     * UP selects between appending a page (GET_DATA_UP) and replacing the list with the returned
     * page.
     */
    private void UPArticleList(final String flid, final int UP) {

        AHttpClient client = new AHttpClient(getActivity(), "appXWenzzhang/selectXWenzzhangBytype.ph") {
            @Override
            public void success(String result) {
                ResBean resBean = FastJsonUtils.getBean(result, ResBean.class);
                if (resBean.getCode().equals("40004")) {
                    activity.showToast(TAG, "获取文章列表失败");
                    // Every exit path ends the refreshing state, so the pull indicator never stays
                    // spinning.
                    listView.onRefreshComplete();
                    return;
                } else if (resBean.getCode().equals("40000")) {
                    List<ArticleBean> list = FastJsonUtils.getBeanList(
                            resBean.getResobj(), ArticleBean.class);
                    // 首次加载失败时还没有适配器
                    if (articlelistAdapter == null) {
                        articlelistAdapter = new MainArticleListAdapter(getActivity(), articleList);
                        listView.setAdapter(articlelistAdapter);
                    }
                    if (Constants.GET_DATA_UP == UP) {
                        // An empty page means the end of the list. Turning off pull-up leaves only
                        // pull-down, and pull-down restores BOTH in the other branch.
                        if (list.size() == 0) {
                            listView.onRefreshComplete();
                            activity.showToast(TAG, "没有更多了");
                            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            return;
                        } else {
                            // get data success！
                            pageNum++;
                            articleList.addAll(list);
                            // articlelistAdapter is set by getArticleList, or above when that
                            // load failed.
                            articlelistAdapter.notifyDataSetChanged();
                            listView.onRefreshComplete();
                        }
                    } else {
                        // Any value of UP other than GET_DATA_UP replaces the list with the returned page.
                        // Pull-down passes GET_DATA_DOWN, with pageNum already reset to 1.
                        listView.setMode(PullToRefreshBase.Mode.BOTH);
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
                activity.showToast(TAG, "网络不给力");
                listView.onRefreshComplete();
            }

        };
        // Sends the fenleiID field rather than the flid argument. Both callers pass fenleiID, so
        // the two values are the same.
        client.addParameter("flid", fenleiID);
        client.addParameter("page", pageNum + "");
        client.post();

    }
    //type 1003首次加载  1004点击分类加载
    private void getRecommendArticleList(final int type) {
        // Fills RecommendList and hands the result to the handler. IMAGE_SUCCESS is passed on
        // first load and IMAGE_UPDATE on a tab switch.
        AHttpClient client = new AHttpClient(getActivity(),
                "appXWenzzhang/selectXWenzzhangBytuijian.ph") {
            @Override
            public void success(String result) {
                ResBean resBean = FastJsonUtils.getBean(result,
                        ResBean.class);
                if (resBean.getCode().equals("40004")) {
                    activity.showToast(TAG, "获取文章列表失败");
                    return;
                } else if (resBean.getCode().equals("40000")) {
                    // The carousel is shown first and then hidden again if the list is empty. In
                    // that case RecommendList keeps its previous content.
                    pager.setVisibility(View.VISIBLE);
                    tv_indicator.setVisibility(View.VISIBLE);
                    List<RecommendArticleBean> list = FastJsonUtils
                            .getBeanList(resBean.getResobj(),
                                    RecommendArticleBean.class);
                    if(list.size() == 0){
                        pager.setVisibility(View.GONE);
                        tv_indicator.setVisibility(View.GONE);
                    }else{
                        RecommendList.clear();
                        RecommendList.addAll(list);
                        if(type==IMAGE_SUCCESS){
                            handler.sendEmptyMessage(IMAGE_SUCCESS);
                        }else if(type==IMAGE_UPDATE){
                            // If the auto-advance loop has never started, the update is upgraded
                            // to IMAGE_SUCCESS so that the loop starts.
                            if(isFirst != 1){
                                handler.sendEmptyMessage(IMAGE_SUCCESS);
                            }else{
                                handler.sendEmptyMessage(IMAGE_UPDATE);
                            }
                        }
                    }
                }

            }

            @Override
            public void failed() {
                activity.showToast(TAG, "网络不给力");
            }


        };
        client.addParameter("flid", fenleiID);
        client.post();

    }

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // A new adapter over the shared RecommendList is built for every message.
            TopicAdAdapter adapter = new TopicAdAdapter(
                    getActivity(), RecommendList);
            switch (msg.what) {

                case 0:
                    // Advances one page and schedules the next step, forming a loop that continues
                    // until its messages are removed.
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                    handler.sendEmptyMessageDelayed(0, 2000);
                    break;
                case IMAGE_SUCCESS:// 推荐数据加载成功
                    pager.setAdapter(adapter);
                    // Starting at position RecommendList.size() maps to the first item in the
                    // indicator. With 4 items, position 4 shows "1/4".
                    pager.setCurrentItem(RecommendList.size());
                    // Message 0 advances the pager by one page every 2000 ms and re-posts itself;
                    // a pending one is dropped first, so a second IMAGE_SUCCESS starts no second
                    // loop. onDestroyView ends the loop.
                    handler.removeMessages(0);
                    handler.sendEmptyMessageDelayed(0, 2000);
                    // Marks the loop as running, so later tab switches send IMAGE_UPDATE.
                    isFirst = 1;

                    break;
                case IMAGE_UPDATE:
                    // Only replaces the data and resets the position, leaving the already-running
                    // loop in place.
                    pager.setAdapter(adapter);
                    pager.setCurrentItem(RecommendList.size());
                    break;
            }
        }

    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every pending message, including the self-reposting message 0, so the loop does
        // not touch the pager after its views are gone.
        handler.removeCallbacksAndMessages(null);
    }

}
