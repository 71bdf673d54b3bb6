/*
 * Pager adapter for banner pages built from a list of ADBean. Each page is a freshly inflated view
 * whose image is loaded through the shared Universal Image Loader, and tapping it can open
 * ServiceContentActivity with the bean's content as the link. The page view is also the pager's
 * key object, which is why isViewFromObject compares by identity and destroyItem removes that same
 * view.
 */
package com.lantetro.sxyykj.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lantetro.sxyykj.BaseActivity;
import com.lantetro.sxyykj.R;
import com.lantetro.sxyykj.activity.ServiceContentActivity;
import com.lantetro.sxyykj.afinal.Constants;
import com.lantetro.sxyykj.bean.ADBean;
import com.lantetro.sxyykj.utils.InitImageLoader;
import com.lantetro.sxyykj.utils.NetUtils;
import com.lantetro.sxyykj.utils.RegexUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class ADAdapter extends PagerAdapter {

	private Context context;
	private List<ADBean> list;
	protected static final String TAG = "AdAdapter";
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	
	public ADAdapter(Context context,List<ADBean> list) {
		this.context = context;
		this.list = list;
		imageLoader = ImageLoader.getInstance();
		options = InitImageLoader.initLoader(context,imageLoader);
	    imageLoader = ImageLoader.getInstance();
	    // This builder result overwrites the options from InitImageLoader.initLoader, so
	    // displayImage uses these: the ad drawable for loading, empty URI and failure, with memory
	    // and disc caching.
	    options = new DisplayImageOptions.Builder()
	    .showImageOnLoading(R.drawable.ad)
		.showImageForEmptyUri(R.drawable.ad)
		.showImageOnFail(R.drawable.ad)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.considerExifParams(true)
		.displayer(new RoundedBitmapDisplayer(0))
		.build();
	}

	@Override
	public int getCount() {
		// A null or empty list yields zero pages, so instantiateItem is not asked for an index and
		// list.get is not reached.
		if(list != null && list.size() != 0){
			return list.size();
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
		final View view = LayoutInflater.from(context).inflate(R.layout.main_viewpager_item, null);
		ImageView img = (ImageView) view.findViewById(R.id.img_viewpager);
		final ADBean bean = list.get(position);
				// The image URL comes from getTitle(), while getContent() supplies the link used
				// on click.
				imageLoader.displayImage(bean.getTitle(), img, options);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String linkUrl = bean.getContent();
						// A missing link, no network, or a link failing RegexUtils.checkURL all
						// leave the tap without navigation. Only the no-network case shows a
						// toast, and that toast casts context to BaseActivity, so the adapter must
						// be built with a BaseActivity.
						if(!TextUtils.isEmpty(linkUrl) && !"".equals(linkUrl)){
							if(!NetUtils.isNetworkConnected(context)){
								((BaseActivity)context).showToast(TAG,"您的网络不可用，请检查网络连接");
							}else{
								if(RegexUtils.checkURL(linkUrl)){
									Intent intent = new Intent(context,ServiceContentActivity.class);
									// ServiceContentActivity receives the URL type together with the url
									// and title extras.
									intent.putExtra("type", Constants.INTENT_REQUEST_CODE_URL);
									intent.putExtra("url", linkUrl);
									intent.putExtra("title", "示例校园");
									context.startActivity(intent);
								}
							}
						}
					}
				});
		container.addView(view);
		return view;
	}
}
