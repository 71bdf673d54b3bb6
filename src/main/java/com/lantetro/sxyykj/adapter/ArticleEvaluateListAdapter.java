/*
 * List adapter for article comments. getView reuses recycled row views through a ViewHolder stored
 * in the view's tag, then fills the expandable comment text, time, name and avatar from the
 * ArticleEvaluateBean at that position. Avatars are loaded asynchronously by the shared image
 * loader, using options from InitImageLoader.initLoader.
 */
package com.lantetro.sxyykj.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantetro.sxyykj.R;
import com.lantetro.sxyykj.bean.ArticleEvaluateBean;
import com.lantetro.sxyykj.utils.InitImageLoader;
import com.lantetro.sxyykj.view.ExpandableTextView;
import com.lantetro.sxyykj.view.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ArticleEvaluateListAdapter extends BaseAdapter {
	private List<ArticleEvaluateBean> list;
	private int selectItem = -1;
	private Context context;
	private ImageLoader loader;
	private DisplayImageOptions options;
	/**
	 * Kept on the adapter rather than in a holder, so one map outlives view recycling; it is
	 * handed with the row position to setConvertText for every row.
	 */
	private SparseBooleanArray mConvertTextCollapsedStatus = new SparseBooleanArray();
	
	public ArticleEvaluateListAdapter(Context context, List<ArticleEvaluateBean> list) {
		this.context = context;
		this.list = list;
		loader = ImageLoader.getInstance();
		options = InitImageLoader.initLoader(context,loader);
	}

	@Override
	public int getCount() {
		// Null and empty lists both report zero rows, so getItem and getView are not reached for
		// them.
		if(list != null && list.size() != 0){
			return list.size();
		}else {
			return 0;
		}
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
		// Only a new row inflates the layout and looks up its four child views; a recycled row
		// gets them back from the tag. Every field below must therefore be set again for each
		// position, or the row would keep the previous row's data.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_evaluate_list, null);
			holder.tv_content = (ExpandableTextView) convertView.findViewById(R.id.item_evluate_list_tv_content);
			holder.tv_time = (TextView) convertView.findViewById(R.id.item_evluate_list_tv_time);
			holder.iv_touxiang = (RoundImageView) convertView.findViewById(R.id.item_evluate_list_iv_touxiang);
			holder.tv_name = (TextView) convertView.findViewById(R.id.item_evluate_list_tv_name);
			convertView.setTag(holder); // 将Holder存储到convertView中
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ArticleEvaluateBean bean = list.get(position);
		holder.tv_content.setConvertText(mConvertTextCollapsedStatus, position, bean.getInfo());
		holder.tv_time.setText(bean.getTime());
		holder.tv_name.setText(bean.getName());
		loader.displayImage(bean.getImgurl(), holder.iv_touxiang, options);
		return convertView;
	}

	public class ViewHolder {
		public ExpandableTextView tv_content;
		public TextView tv_time;
		public RoundImageView iv_touxiang;
		public TextView tv_name;
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}
}
