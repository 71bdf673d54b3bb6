/*
 * Pager adapter showing a fixed array of drawable resource ids, one page per entry, with a null or
 * empty array giving no pages. Each page inflates the banner item layout, sets its drawable
 * directly with setImageResource, and is returned as its own key so isViewFromObject can compare
 * by identity.
 */
package com.lantetro.sxyykj.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lantetro.sxyykj.R;
import com.lantetro.sxyykj.utils.InitImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class GuangGaoAdapter extends PagerAdapter {

	private Context context;
	private int[] images;
	
	protected static final String TAG = "AdAdapter";
	
	private ImageLoader loader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public GuangGaoAdapter(Context context, int[] images) {
		this.context = context;
		this.images = images;
		loader = ImageLoader.getInstance();
		options = InitImageLoader.initLoader(context,loader);
	}

	@Override
	public int getCount() {
		if (images == null || images.length == 0) {
			return 0;
		} else {
			return images.length ;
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
		View view = LayoutInflater.from(context).inflate(R.layout.main_viewpager_item, null);
		ImageView img = (ImageView) view.findViewById(R.id.img_viewpager);
		// The position indexes the array directly, which stays in range because getCount returns
		// images.length: three ids give positions 0 to 2.
		img.setImageResource(images[position]);
		container.addView(view);
		return view;
	}
}
