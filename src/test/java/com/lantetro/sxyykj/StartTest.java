package com.lantetro.sxyykj;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.lantetro.sxyykj.activity.ADActivity;
import com.lantetro.sxyykj.activity.GuidanceActivity;

import org.junit.Test;

public class StartTest extends AppTestBase {

	@Test
	public void guideSkipOpensAdsThenMain() throws Exception {
		GuidanceActivity guide = start(GuidanceActivity.class);
		assertEquals(3, ((ViewPager) guide.findViewById(R.id.xinshou_activity_viewpager)).getAdapter().getCount());
		click(guide, R.id.xinshou_activity_iv_tiaoguo);
		Intent ad = next(guide);
		assertEquals(ADActivity.class.getName(), ad.getComponent().getClassName());
		final ADActivity ads = start(ADActivity.class, ad);
		final ViewPager pager = (ViewPager) ads.findViewById(R.id.ad_activity_viewpager);
		waitFor(() -> pager.getAdapter() != null);
		assertEquals(2, pager.getAdapter().getCount());
	}
}
