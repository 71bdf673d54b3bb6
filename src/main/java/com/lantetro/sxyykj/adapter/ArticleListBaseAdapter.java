/*
 * Holds the list and one shared image loader for the subclasses. Each subclass's getView picks the
 * bean at the position and passes its fields to getRow, which inflates or recycles the row and
 * fills it. The constructor initialises the loader if needed, so rows can display images straight
 * away.
 */
package com.lantetro.sxyykj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantetro.sxyykj.R;
import com.lantetro.sxyykj.utils.InitImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Shared base of the article lists (main, topic, search, collect, my comments): all show the same
 * row (item_article_list) with cover, title, summary, time and comment count; subclasses only
 * pass a bean's fields to getRow.
 */
public abstract class ArticleListBaseAdapter<T> extends BaseAdapter {

	protected Context context;
	protected List<T> list;
	private ImageLoader loader;
	private DisplayImageOptions options;

	public ArticleListBaseAdapter(Context context, List<T> list) {
		this.context = context;
		this.list = list;
		loader = ImageLoader.getInstance();
		options = InitImageLoader.initLoader(context, loader);
	}

	@Override
	public int getCount() {
		// A null list is reported as zero rows, so the list never asks getItem or getView for a
		// position.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	protected View getRow(View convertView, String coverurl, String title, String info, String time, String pinglunnum) {
		ViewHolder holder = null;
		// Only a new row is inflated and has its views looked up. The holder is stored as the tag,
		// so a recycled row skips findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_article_list, null);
			holder.iv_cover = (ImageView) convertView.findViewById(R.id.item_article_list_iv_cover);
			holder.tv_title = (TextView) convertView.findViewById(R.id.item_article_list_tv_title);
			holder.tv_info = (TextView) convertView.findViewById(R.id.item_article_list_tv_info);
			holder.tv_time = (TextView) convertView.findViewById(R.id.item_article_list_tv_time);
			holder.tv_pinglunnum = (TextView) convertView.findViewById(R.id.item_article_list_tv_pinglunnum);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every field is set again on each call, because a recycled row still shows the previous
		// position's cover and text. The options show the placeholder while loading, for an empty
		// URL and on failure.
		loader.displayImage(coverurl, holder.iv_cover, options);
		holder.tv_title.setText(title);
		holder.tv_info.setText(info);
		holder.tv_time.setText(time);
		holder.tv_pinglunnum.setText(pinglunnum);
		return convertView;
	}

	static class ViewHolder {
		public ImageView iv_cover;
		public TextView tv_title;
		public TextView tv_info;
		public TextView tv_time;
		public TextView tv_pinglunnum;
	}
}
