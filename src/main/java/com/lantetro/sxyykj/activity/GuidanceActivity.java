/*
 * Shows a three-page swipeable guide with a dot indicator, then moves to ADActivity when the user
 * taps enter or skip. The enter button appears once the last page is selected. If
 * CollegeApplication reports isFirst() as true, initData goes straight to ADActivity, and
 * SetFirst(true) is called on every run.
 */
package com.lantetro.sxyykj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lantetro.sxyykj.BaseActivity;
import com.lantetro.sxyykj.CollegeApplication;
import com.lantetro.sxyykj.R;
import com.lantetro.sxyykj.adapter.GuangGaoAdapter;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * 新手指导
 *
 */
public class GuidanceActivity extends BaseActivity implements View.OnClickListener {

	private GuangGaoAdapter adapter;//广告滚动适配器
	@ViewInject(R.id.xinshou_activity_btn_jinru)
	private ImageView btn_jinru;
	@ViewInject(R.id.xinshou_activity_iv_tiaoguo)
	private ImageView iv_tiaoguo;
	@ViewInject(R.id.xinshou_activity_ll_dotLayout)
	private CirclePageIndicator ll_dotLayout;//小圆点
	@ViewInject(R.id.xinshou_activity_viewpager)
	private ViewPager vp_guanggao;//广告滚动
	private int [] images;
	
	@Override
	@OnClick({R.id.xinshou_activity_btn_jinru,R.id.xinshou_activity_iv_tiaoguo})  
	public void onClick(View v) {
		// Both buttons behave the same: they start ADActivity and finish, so pressing back does
		// not return to the guide.
		Intent intent = new Intent(this, ADActivity.class);
		switch (v.getId()) {
		case R.id.xinshou_activity_iv_tiaoguo:
			startActivity(intent);
			finish();
			break;
		case R.id.xinshou_activity_btn_jinru:
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_guidance);
	}

	@Override
	protected void initID() {
		// images is filled before the adapter is built; adding drawables here adds pages, and the
		// last-page check follows images.length.
		images = new int[] { R.drawable.yindao1, R.drawable.yindao2, R.drawable.yindao3 };
		ViewUtils.inject(this);
		adapter = new GuangGaoAdapter(this, images);
		vp_guanggao.setAdapter(adapter);
		// The indicator is bound to the pager, and page-change callbacks are registered on the
		// indicator rather than on the pager.
		ll_dotLayout.setViewPager(vp_guanggao);
		ll_dotLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// With three images the enter button shows at position 2, and it is never hidden
				// again, even if the user swipes back.
				if (position ==images.length - 1) {
					btn_jinru.setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	@Override
	protected void initData() {
		
		if(CollegeApplication.getInstance().isFirst()){
			Intent intent = new Intent(this, ADActivity.class);
			startActivity(intent);
			finish();
		}
		// finish() does not end this method, so the flag is set even when the guide is skipped.
		CollegeApplication.getInstance().SetFirst(true);
	}

}
