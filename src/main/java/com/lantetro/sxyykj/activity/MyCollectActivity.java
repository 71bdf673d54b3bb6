/*
 * Lists the current user's saved items page by page in a pull-to-refresh list and opens an item's
 * detail screen on tap. xUtils injection fills the annotated views in initID, and then the list is
 * set to allow pulling from both ends. initData loads page 1 through getCollectList, which fills
 * collectList and creates the adapter. Later pulls go through UpdateDataList, which either
 * replaces the list from page 1 or appends the next page. Both requests share pageNum, whose
 * current value is sent as the page parameter and which their success callbacks advance.
 */
package com.lantetro.sxyykj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lantetro.sxyykj.BaseActivity;
import com.lantetro.sxyykj.CollegeApplication;
import com.lantetro.sxyykj.R;
import com.lantetro.sxyykj.adapter.MyCollectListAdapter;
import com.lantetro.sxyykj.afinal.Constants;
import com.lantetro.sxyykj.bean.MyCollectBean;
import com.lantetro.sxyykj.bean.ResBean;
import com.lantetro.sxyykj.http.AHttpClient;
import com.lantetro.sxyykj.utils.FastJsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:我的收藏
 */
public class MyCollectActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.my_collect_Activity_iv_back)
    private ImageView iv_back;
    @ViewInject(R.id.my_collect_Activity_lv_Listview)
    private PullToRefreshListView listView;
    /**
     * Stays null until a code-40000 reply creates it; UpdateDataList checks for null before using
     * it.
     */
    private MyCollectListAdapter listAdapter;
    /**
     * The adapter is given this same list object, and the success callbacks change it in place
     * before notifying the adapter.
     */
    private List<MyCollectBean> collectList = new ArrayList<MyCollectBean>();
    /**
     * Next page to request: read when a request is built, then incremented on any code-40000
     * reply, even an empty one, so after the first load it is 2.
     */
    private int pageNum = 1;

    /**
     * xUtils binds this method to the back image through the annotation during ViewUtils.inject;
     * the switch acts only on that id.
     */
    @OnClick(R.id.my_collect_Activity_iv_back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_collect_Activity_iv_back:
                finish();
                break;
        }

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_collect);
    }

    @Override
    protected void initID() {
        // Must run after setContentView so the ids resolve, and before initPullToRefreshListView,
        // which dereferences listView.
        ViewUtils.inject(this);
        initPullToRefreshListView();
    }

    @Override
    protected void initData() {
        getCollectList();
    }

    /*
     * 初始化下拉刷新
     */
    private void initPullToRefreshListView() {
        // BOTH enables pull-down and pull-up; UpdateDataList drops to PULL_FROM_START when a
        // pull-up page is empty and restores BOTH on a refresh.
        listView.setMode(Mode.BOTH);
        listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // 顶部下拉刷新
                pageNum = 1;
                // GET_DATA_DOWN marks a refresh that replaces the list, GET_DATA_UP a load-more that appends; any
                // other value is ignored on success.
                UpdateDataList(Constants.GET_DATA_DOWN);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 底部上拉加载更多
                UpdateDataList(Constants.GET_DATA_UP);

            }

        });
        //listview的点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is taken from the adapter the view reports, not from collectList by
                // index.
                MyCollectBean bean = (MyCollectBean) parent.getAdapter().getItem(position);
                String zjid = bean.getZjid();
                // The article screen receives the id, a fixed title, and the saved state and
                // comment count read from the bean.
                Intent intent = new Intent(MyCollectActivity.this, ArticleContentActivity.class);
                intent.putExtra("zjid", zjid);
                intent.putExtra("title", "收藏详情");
                intent.putExtra("scstate", bean.getScstate());
                intent.putExtra("Pinglunnum", bean.getPinglunnum());
                startActivity(intent);
            }
        });
    }

    /**
     * 获取收藏列表
     */
    private void getCollectList() {
        // Loads the first page for the user id held by CollegeApplication. It is only started from
        // initData and, unlike UpdateDataList, never calls onRefreshComplete.
        AHttpClient client = new AHttpClient(MyCollectActivity.this, "appXShoucang/selectXShoucangByuserid.ph") {
            @Override
            public void success(String result) {
                ResBean resBean = FastJsonUtils.getBean(result, ResBean.class);
                if (resBean.getCode().equals("40004")) {
                    showToast(TAG, "获取列表失败");
                } else if (resBean.getCode().equals("40000")) {
                    // Advanced before parsing, so a JSONException below still moves the next
                    // request to page 2 while the list stays empty and no adapter is set.
                    pageNum++;
                    try {
                        // The body is parsed a second time with org.json to pull resobj.rows out
                        // as a raw string, which FastJsonUtils then maps to beans.
                        JSONObject jsonObj = new JSONObject(result);
                        String rows = jsonObj.getJSONObject("resobj").getString("rows");
                        List<MyCollectBean> list = FastJsonUtils.getBeanList(rows, MyCollectBean.class);
                        // The first load replaces the list and builds the adapter; UpdateDataList
                        // builds it when this load failed.
                        collectList.clear();
                        collectList.addAll(list);
                        listAdapter = new MyCollectListAdapter(MyCollectActivity.this, collectList);
                        listView.setAdapter(listAdapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void failed() {
                showToast(TAG, "网络不给力");
            }
        };
        // The page number is turned into text when the request is built, so the increment in the
        // callback only affects the next request.
        client.addParameter("userid", CollegeApplication.getInstance().getUid());
        client.addParameter("page", pageNum + "");
        client.post();
    }

    /*
     * 更新列表
     */
    private void UpdateDataList(final int type) {
        // Used by both pull directions; type is final so the callback can read it to choose
        // between replacing and appending.
        AHttpClient client = new AHttpClient(MyCollectActivity.this, "appXShoucang/selectXShoucangByuserid.ph") {
            @Override
            public void success(String result) {
                ResBean resBean = FastJsonUtils.getBean(result, ResBean.class);
                if (resBean.getCode().equals("40004")) {
                    showToast(TAG, "获取列表失败");
                    listView.onRefreshComplete();
                } else if (resBean.getCode().equals("40000")) {
                    // 首次加载失败时还没有适配器
                    if (listAdapter == null) {
                        listAdapter = new MyCollectListAdapter(MyCollectActivity.this, collectList);
                        listView.setAdapter(listAdapter);
                    }
                    // Incremented before the row count is known. Example: after the first load
                    // pageNum is 2; a pull-up sends page 2 and moves it to 3 even if page 2 is
                    // empty. A pull-down first resets it to 1, sends page 1 and leaves it at 2.
                    pageNum++;
                    try {
                        JSONObject jsonObj = new JSONObject(result);
                        String rows = jsonObj.getJSONObject("resobj").getString("rows");
                        List<MyCollectBean> list = FastJsonUtils.getBeanList(rows, MyCollectBean.class);
                        if (type == Constants.GET_DATA_UP) {
                            //加载更多数据
                            if (list.size() == 0) {
                                // Code 40004, a failed request and a JSONException end the
                                // refresh indicator too.
                                listView.onRefreshComplete();
                                showToast(TAG, "没有更多了");
                                // Pull-up stays off until a pull-down reply sets BOTH again.
                                listView.setMode(Mode.PULL_FROM_START);
                            } else {
                                // The new page goes after the existing rows, and the adapter
                                // holding collectList is told to redraw.
                                collectList.addAll(list);
                                listAdapter.notifyDataSetChanged();
                                listView.onRefreshComplete();
                            }
                        } else if (type == Constants.GET_DATA_DOWN) {
                            // Turns pull-up back on if an earlier empty page switched it off, then
                            // replaces the rows with page 1.
                            listView.setMode(Mode.BOTH);
                            collectList.clear();
                            collectList.addAll(list);
                            listAdapter.notifyDataSetChanged();
                            listView.onRefreshComplete();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listView.onRefreshComplete();
                    }

                }
            }

            @Override
            public void failed() {
                // A failed request leaves the list and pageNum unchanged; it only shows a toast
                // and stops the indicator.
                showToast(TAG, "网络不给力");
                listView.onRefreshComplete();
            }
        };
        client.addParameter("userid", CollegeApplication.getInstance().getUid());
        client.addParameter("page", pageNum + "");
        client.post();
    }

}
