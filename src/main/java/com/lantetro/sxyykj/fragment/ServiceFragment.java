package com.lantetro.sxyykj.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.lantetro.sxyykj.BaseActivity;
import com.lantetro.sxyykj.R;
import com.lantetro.sxyykj.activity.ServiceContentActivity;
import com.lantetro.sxyykj.adapter.ServiceListAdapter;
import com.lantetro.sxyykj.afinal.Constants;
import com.lantetro.sxyykj.bean.ResBean;
import com.lantetro.sxyykj.bean.ServiceBean;
import com.lantetro.sxyykj.http.AHttpClient;
import com.lantetro.sxyykj.utils.FastJsonUtils;

import java.util.ArrayList;
import java.util.List;

//服务界面
public class ServiceFragment extends BaseFragment{
	private GridView gridView;
	private BaseActivity activity;
	private  List<ServiceBean> serviceList = new ArrayList<ServiceBean>() ;
	private ServiceListAdapter adapter;
	@Override
	protected void initData() {
		activity = (BaseActivity) getActivity();
		getServiceList();
	}

	@Override
	protected void initID() {
		gridView = (GridView) view.findViewById(R.id.serview_frament_gridview);
		gridView.setOnItemClickListener(gridViewListener);
	}

	 private OnItemClickListener gridViewListener = new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item comes from the adapter, so it reflects the list set by the latest
				// successful load.
				ServiceBean bean =(ServiceBean) parent.getAdapter().getItem(position);
				Intent intent = new Intent(getActivity(), ServiceContentActivity.class);
				
				// An empty link opens the service content as HTML text; otherwise the link is
				// opened as a URL. TextUtils.isEmpty already covers null and "", so the inner
				// "" test never matches.
				if(TextUtils.isEmpty(bean.getLink())){
					intent.putExtra("type", Constants.INTENT_REQUEST_CODE_TEXT);
					intent.putExtra("url", bean.getContent());
					intent.putExtra("title", "服务");
					startActivity(intent);
				}else{
					if("".equals(bean.getLink())){
						intent.putExtra("type", Constants.INTENT_REQUEST_CODE_TEXT);
						intent.putExtra("url", bean.getContent());
						intent.putExtra("title", "服务");
						startActivity(intent);
					}else{
						intent.putExtra("type", Constants.INTENT_REQUEST_CODE_URL);
						intent.putExtra("url",bean.getLink());
						intent.putExtra("title", "服务");
						startActivity(intent);
					}
						
				}
			}

		};

	private void getServiceList(){
		AHttpClient client = new AHttpClient(getActivity(),
				"appXService/selectService.ph"){
			@Override
			public void success(String result) {
				ResBean resBean = FastJsonUtils.getBean(result, ResBean.class);
				// Only codes "40004" (failure toast) and "40000" (success) are handled; any other
				// code changes nothing on screen.
				if (resBean.getCode().equals("40004")) {
					activity.showToast(TAG, "服务获取失败");
				}else if(resBean.getCode().equals("40000")) {
					List<ServiceBean> list = FastJsonUtils.getBeanList(resBean.getResobj(), ServiceBean.class);
					// Clears before adding so a repeated load replaces the grid contents instead
					// of appending duplicates.
					serviceList.clear();
					serviceList.addAll(list);
					// A new adapter is built on each success rather than notifying the old one.
					adapter = new ServiceListAdapter(getActivity(), serviceList);
					gridView.setAdapter(adapter);
					
				}
				
			}
			@Override
			public void failed() {
				activity.showToast(TAG, "网络不给力");
			}
		};
		client.post();
	}
	
	@Override
	public int setContentView() {
		return R.layout.ftament_serviceframent;
	}

}
