/*
 * Shows a paged, pull-to-refresh list of entries fetched for the current user and opens
 * ArticleContentActivity when one is tapped. initID injects the annotated views with xUtils and
 * sets up both pull gestures and the item click. initData loads page 1 through getEvaluateList,
 * which fills evaluateList and creates the adapter. Pull-down and pull-up both call
 * UpdateDataList, which replaces or appends rows in that same list. pageNum is shared by both
 * requests and decides which page each one asks for.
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
import com.lantetro.sxyykj.adapter.MyEvaluateListAdapter;
import com.lantetro.sxyykj.afinal.Constants;
import com.lantetro.sxyykj.bean.MyEvaluateBean;
import com.lantetro.sxyykj.bean.ResBean;
import com.lantetro.sxyykj.http.AHttpClient;
import com.lantetro.sxyykj.utils.FastJsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:我的评论
 */
public class MyEvaluateActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.my_evaluate_Activity_iv_back)
    private ImageView iv_back;
    @ViewInject(R.id.my_evaluate_Activity_lv_Listview)
    private PullToRefreshListView listView;
    /**
     * Null until a code-40000 reply creates it; UpdateDataList checks for that before calling
     * notifyDataSetChanged.
     */
    private MyEvaluateListAdapter listAdapter;
    /**
     * The next page to request. Here UpdateDataList increments it only when a page actually has
     * rows or after a refresh, so an empty "load more" can be retried for the same page.
     */
    private int pageNum = 1;
    /**
     * The adapter is given this list object, and the callbacks clear it or append to it in place
     * before notifying.
     */
    private List<MyEvaluateBean> evaluateList = new ArrayList<MyEvaluateBean>();

    /**
     * The annotation binds this method to the back image during ViewUtils.inject in initID.
     */
    @OnClick(R.id.my_evaluate_Activity_iv_back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_evaluate_Activity_iv_back:
                finish();
                break;
        }

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_evaluate);
    }

    @Override
    protected void initID() {
        // Fills listView and the other annotated fields; initPullToRefreshListView needs listView,
        // so this call must come first.
        ViewUtils.inject(this);
        initPullToRefreshListView();
    }

    @Override
    protected void initData() {
        getEvaluateList();

    }

    /*
     * 初始化下拉刷新
     */
    private void initPullToRefreshListView() {
        // BOTH enables both gestures; an empty pull-up page switches to PULL_FROM_START, and the
        // next successful refresh sets BOTH again.
        listView.setMode(Mode.BOTH);
        listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // 顶部下拉刷新
                pageNum = 1;
                // GET_DATA_DOWN replaces the list from page 1, GET_DATA_UP appends the next page; other values
                // do nothing on success.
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
                // Reads the tapped bean from the adapter the list reports, then passes its id, a
                // fixed title, and its saved state and comment count to the article screen.
                MyEvaluateBean bean = (MyEvaluateBean) parent.getAdapter().getItem(position);
                String zjid = bean.getZjid();
                Intent intent = new Intent(MyEvaluateActivity.this, ArticleContentActivity.class);
                intent.putExtra("zjid", zjid);
                intent.putExtra("title", "评论详情");
                intent.putExtra("scstate", bean.getScstate());
                intent.putExtra("Pinglunnum", bean.getPinglunnum());
                startActivity(intent);
            }
        });
    }

    /**
     * 获取评论列表
     */
    private void getEvaluateList() {
        // Fetches the first page for CollegeApplication's user id; it is called only from initData
        // and never ends a pull indicator.
        AHttpClient client = new AHttpClient(MyEvaluateActivity.this, "appXWenzzhang/selectXWenzzhangByuserid.ph") {
            @Override
            public void success(String result) {
                ResBean resBean = FastJsonUtils.getBean(result, ResBean.class);
                if (resBean.getCode().equals("40004")) {
                    showToast(TAG, "获取列表失败");
                } else if (resBean.getCode().equals("40000")) {
                    // Advanced before parsing, so a parse error still sets the next request to
                    // page 2, with the list empty and no adapter.
                    pageNum++;
                    try {
                        // org.json pulls resobj.rows out as a string, which FastJsonUtils then
                        // maps to beans.
                        JSONObject jsonObj = new JSONObject(result);
                        String rows = jsonObj.getJSONObject("resobj").getString("rows");
                        List<MyEvaluateBean> list = FastJsonUtils.getBeanList(rows, MyEvaluateBean.class);
                        evaluateList.clear();
                        evaluateList.addAll(list);
                        // The adapter is created here, or by UpdateDataList when this load
                        // failed.
                        listAdapter = new MyEvaluateListAdapter(MyEvaluateActivity.this, evaluateList);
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
        client.addParameter("userid", CollegeApplication.getInstance().getUid());
        // The page number becomes text when the request is built; later increments only affect the
        // requests that follow.
        client.addParameter("page", pageNum + "");
        client.post();

    }

    /*
     * 更新列表
     */
    private void UpdateDataList(final int type) {
        // type is final so the callback can read it: GET_DATA_UP appends and GET_DATA_DOWN
        // replaces.
        AHttpClient client = new AHttpClient(MyEvaluateActivity.this, "appXWenzzhang/selectXWenzzhangByuserid.ph") {
            @Override
            public void success(String result) {
                ResBean resBean = FastJsonUtils.getBean(result, ResBean.class);
                if (resBean.getCode().equals("40004")) {
                    showToast(TAG, "获取列表失败");
                    listView.onRefreshComplete();
                } else if (resBean.getCode().equals("40000")) {
                    // 首次加载失败时还没有适配器
                    if (listAdapter == null) {
                        listAdapter = new MyEvaluateListAdapter(MyEvaluateActivity.this, evaluateList);
                        listView.setAdapter(listAdapter);
                    }
                    try {
                        JSONObject jsonObj = new JSONObject(result);
                        String rows = jsonObj.getJSONObject("resobj").getString("rows");
                        List<MyEvaluateBean> list = FastJsonUtils.getBeanList(rows, MyEvaluateBean.class);
                        // Example: after the first load pageNum is 2. A pull-up sends page 2; if
                        // it has rows they are appended and pageNum becomes 3. If page 3 then
                        // comes back empty, pageNum stays 3 and pull-up is switched off. A
                        // pull-down resets pageNum to 1, sends page 1 and leaves it at 2.
                        if (type == Constants.GET_DATA_UP) {
                            //加载更多数据
                            if (list.size() == 0) {
                                // A 40004 code, a network failure and a parse error end the
                                // indicator too.
                                listView.onRefreshComplete();
                                showToast(TAG, "没有更多了");
                                // Pull-up stays off until a pull-down reply sets BOTH again.
                                listView.setMode(Mode.PULL_FROM_START);
                            } else {
                                pageNum++;
                                // New rows go after the existing ones, and notifyDataSetChanged
                                // redraws through the adapter that holds evaluateList.
                                evaluateList.addAll(list);
                                listAdapter.notifyDataSetChanged();
                                listView.onRefreshComplete();
                            }
                        } else if (type == Constants.GET_DATA_DOWN) {
                            // Re-enables pull-up, then replaces the rows with page 1.
                            listView.setMode(Mode.BOTH);
                            pageNum++;
                            evaluateList.clear();
                            evaluateList.addAll(list);
                            listAdapter.notifyDataSetChanged();
                            listView.onRefreshComplete();
                        }
                    } catch (JSONException e) {
                        // The exception is thrown before any branch runs, so evaluateList and
                        // pageNum keep their old values.
                        e.printStackTrace();
                        listView.onRefreshComplete();
                    }

                }
            }

            @Override
            public void failed() {
                // Only a toast and the end of the indicator; the list and the page stay as they
                // were.
                showToast(TAG, "网络不给力");
                listView.onRefreshComplete();
            }
        };
        // Same user id and page parameters as the first load, so a refresh reads the same endpoint
        // starting from page 1.
        client.addParameter("userid", CollegeApplication.getInstance().getUid());
        client.addParameter("page", pageNum + "");
        client.post();
    }
}
