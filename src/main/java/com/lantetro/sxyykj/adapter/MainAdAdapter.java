/*
 * Looping pager adapter for recommended articles. getCount reports Integer.MAX_VALUE whenever the
 * list has items, and each requested position is folded back into the list with a modulo. Each
 * page shows the article cover through the image loader. When tapped with a network connection, it
 * opens ArticleContentActivity with the bean's zjid, Pinglunnum and scstate values.
 */
package com.lantetro.sxyykj.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lantetro.sxyykj.BaseActivity;
import com.lantetro.sxyykj.R;
import com.lantetro.sxyykj.activity.ArticleContentActivity;
import com.lantetro.sxyykj.bean.RecommendArticleBean;
import com.lantetro.sxyykj.utils.NetUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class MainAdAdapter extends PagerAdapter {

	private Context context;
	private List<RecommendArticleBean> list;
	protected static final String TAG = "AdAdapter";
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	
	public MainAdAdapter(Context context,List<RecommendArticleBean> list) {
		this.context = context;
		this.list = list;
		imageLoader = ImageLoader.getInstance();
	    options = new DisplayImageOptions.Builder()
	    .showImageOnLoading(R.drawable.tuijianwenzhang)
		.showImageForEmptyUri(R.drawable.tuijianwenzhang)
		.showImageOnFail(R.drawable.tuijianwenzhang)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.considerExifParams(true)
		.displayer(new RoundedBitmapDisplayer(0))
		.build();
	}

	@Override
	public int getCount() {
		if(list != null && list.size() != 0){
			// The huge count lets the pager keep paging past the last article. For a null or empty
			// list the count is 0, so the modulo below never runs with a zero divisor.
			return Integer.MAX_VALUE;
		}else {
			return 0;
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final int p = position;
		View view = LayoutInflater.from(context).inflate(R.layout.main_viewpager_item, null);
		ImageView img = (ImageView) view.findViewById(R.id.img_viewpager);
		// For example, with 3 articles position 7 maps to 7 % 3 = 1, the second article, and
		// position 9 wraps back to the first.
		RecommendArticleBean bean = list.get(position % list.size());
		String url = bean.getCoverurl();
		imageLoader.displayImage(url, img, options);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The toast branch casts context to BaseActivity, so the adapter must be created
				// with one.
				if(!NetUtils.isNetworkConnected(context)){
					((BaseActivity)context).showToast(TAG,"您的网络不可用，请检查网络连接");
				}else{
					// The bean is looked up again at tap time from the captured position p, using
					// the list's size at that moment.
					final RecommendArticleBean bean = list.get(p % list.size());
					String zjid = bean.getZjid();
					Intent intent = new Intent(context,ArticleContentActivity.class);
					intent.putExtra("zjid", zjid);
					intent.putExtra("title", "推荐文章");
					intent.putExtra("Pinglunnum",bean.getPinglunnum());
					intent.putExtra("scstate",bean.getScstate());
					context.startActivity(intent);
				}
			 }
		});
		container.addView(view);
		return view;
	}
}
