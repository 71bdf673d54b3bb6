/*
 * Adapts a list of service beans for a grid, where each cell shows the bean's name and loads its
 * image URL into the icon. The constructor initialises the shared image loader if it is not
 * initialised yet. The options it gets show a placeholder while loading, for an empty URL or on
 * failure. Cells are recycled through a ViewHolder kept in the view's tag.
 */
package com.lantetro.sxyykj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantetro.sxyykj.R;
import com.lantetro.sxyykj.bean.ServiceBean;
import com.lantetro.sxyykj.utils.InitImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 服务网格：每格显示一项服务的图标和名称
 */
public class ServiceListAdapter extends BaseAdapter {

	private Context context;
	private List<ServiceBean> list;
	private ImageLoader loader;
	private DisplayImageOptions options;

	public ServiceListAdapter(Context context, List<ServiceBean> list) {
		this.context = context;
		this.list = list;
		loader = ImageLoader.getInstance();
		options = InitImageLoader.initLoader(context, loader);
	}

	@Override
	public int getCount() {
		// A null list gives an empty grid.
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// New cells are inflated and have their two views looked up once, while recycled cells
		// take the holder from their tag. Both name and icon are bound again, so no stale image
		// from the cell's previous position remains.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_service, null);
			holder.iv_icon = (ImageView) convertView.findViewById(R.id.item_service_iv_icon);
			holder.tv_name = (TextView) convertView.findViewById(R.id.item_service_tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ServiceBean bean = list.get(position);
		holder.tv_name.setText(bean.getName());
		loader.displayImage(bean.getImgurl(), holder.iv_icon, options);
		return convertView;
	}

	public class ViewHolder {
		public ImageView iv_icon;
		public TextView tv_name;
	}
}
