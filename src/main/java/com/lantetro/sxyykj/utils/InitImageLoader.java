package com.lantetro.sxyykj.utils;

import android.content.Context;

import com.lantetro.sxyykj.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class InitImageLoader {

	/**
	 * Initialises the loader on first use and returns options with the moren_touxiang placeholder
	 * (not default_touxiang, which ChangeInfoActivity takes as "no avatar chosen").
	 */
	public static DisplayImageOptions initLoader(Context context, ImageLoader loader) {
		// ImageLoader is a singleton shared by every adapter; init runs once and later calls only
		// build options.
		if (!loader.isInited()) {
			// Uses the application context so the loader does not hold on to an activity.
			loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		// A new options object on each call; one placeholder covers loading, empty URI and
		// failure.
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.moren_touxiang)
				.showImageForEmptyUri(R.drawable.moren_touxiang)
				.showImageOnFail(R.drawable.moren_touxiang)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.build();
	}
}
