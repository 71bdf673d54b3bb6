/*
 * Shows a swipeable ad pager before the main screen, or skips straight to it. initView sets the
 * layout, initID injects the pager and dot indicator, and initData posts one request for the ad
 * list. Every outcome of that request (failure, an unmatched code, an empty list, or swiping past
 * the last ad) opens MainActivity and finishes this activity.
 */
package com.lantetro.sxyykj.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lantetro.sxyykj.BaseActivity;
import com.lantetro.sxyykj.MainActivity;
import com.lantetro.sxyykj.R;
import com.lantetro.sxyykj.adapter.ADAdapter;
import com.lantetro.sxyykj.bean.ADBean;
import com.lantetro.sxyykj.bean.ResBean;
import com.lantetro.sxyykj.http.AHttpClient;
import com.lantetro.sxyykj.utils.FastJsonUtils;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ADActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.ad_activity_ll_dotLayout)
	private CirclePageIndicator ll_dotLayout;
	@ViewInject(R.id.ad_activity_viewpager)
	private ViewPager vp_guanggao;

	private ADAdapter adapter;
	
	private List<ADBean> adList = new ArrayList<ADBean>(); 
	
	@Override
	public void onClick(View v) {

	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_ad);
	}

	@Override
	protected void initID() {
		ViewUtils.inject(this);
	}

	@Override
	protected void initData() {
 		getADList();
	}

	
	/**
	 * Posts the ad request. Only code "40000" with a non-empty list keeps this screen open; any
	 * other code goes to MainActivity.
	 */
	private void getADList() {
		AHttpClient client = new AHttpClient(this,
				"appXGuanggao/selectGuanggao.ph") {
			@Override
			public void success(String result) {
				ResBean resBean = FastJsonUtils.getBean(result, ResBean.class);
 
				// If getCode() returns null, equals throws here before any branch runs.
				if (resBean.getCode().equals("40004")) {
 					goActivity(MainActivity.class);
					finish();
 				} else if (resBean.getCode().equals("40000")) {
 					
					List<ADBean> list = FastJsonUtils.getBeanList(resBean.getResobj(), ADBean.class);
					
					if (list.size() == 0) {
						goActivity(MainActivity.class);
						finish();
						
					} else {
						// The list is refilled in place rather than replaced, so the adapter built
						// below shares this same list instance.
						ADActivity.this.adList.clear();
						ADActivity.this.adList.addAll(list);
						
			 			adapter = new ADAdapter(ADActivity.this, adList);
						vp_guanggao.setAdapter(adapter);
						ll_dotLayout.setViewPager(vp_guanggao);
						// The listener is set on the indicator, because setViewPager makes the
						// indicator the pager's own listener, and it forwards page events on. With
						// 3 ads, lastIndex is 2.
						ll_dotLayout.setOnPageChangeListener(new LastPageJumpListener(adList.size() - 1, new Runnable() {
							@Override
							public void run() {
								goActivity(MainActivity.class);
								finish();
							}
						}));
					}
				} else {
					// 其他返回码同样进入主页
					goActivity(MainActivity.class);
					finish();
				}
 			}

			@Override
			public void failed() {
				showToast(TAG, "网络不给力");
				goActivity(MainActivity.class);
				finish();
			}
		};
		
		client.post();
	}
	 
	/**
	 * Runs the command when the user tries to swipe past the last page.
	 */
	public class LastPageJumpListener implements ViewPager.OnPageChangeListener {

		private boolean canJump;
		private int curPosition;
		private int lastIndex;

		private Runnable command;

		/**
		 * 
		 * @param lastIndex
		 *            最后一页的角标
		 * @param command
		 *            实现的功能的逻辑所对应的接口
		 */
		public LastPageJumpListener(int lastIndex, Runnable command) {
			this.lastIndex = lastIndex;
			this.command = command;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Past the last page there is no next page, so the offset stays 0. Clearing canJump
			// makes the command run once per drag.
			if (position == lastIndex && positionOffset == 0 && positionOffsetPixels == 0 && canJump) {
				command.run();
				canJump = false;
			}
		}

		@Override
		public void onPageSelected(int position) {
			curPosition = position;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// the user is dragging while on the last page
			if (state == ViewPager.SCROLL_STATE_DRAGGING && curPosition == lastIndex) {
				canJump = true;
			} else {
				canJump = false;
			}
		}
	}
}
