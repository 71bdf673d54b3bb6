/*
 * List adapter for the user's messages. getView recycles row views through a ViewHolder kept in
 * the view tag and fills each row with the message title, the creation time and a marker driven by
 * the bean's state.
 */
package com.lantetro.sxyykj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantetro.sxyykj.R;
import com.lantetro.sxyykj.bean.MyMessageBean;
import com.lantetro.sxyykj.utils.DensityUtils;

import java.util.List;

public class MyMessageAdapter extends BaseAdapter {

	private Context context;
	
	private List<MyMessageBean> list;
	
	private int selectItem = -1;
	
	public MyMessageAdapter(Context context,List<MyMessageBean> list) {
		this.context = context;
		this.list = list;
	}
	
	@Override
	public int getCount() {
		// Null and empty lists both give zero rows, so list.get is not reached for them.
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_my_message,null);
			// New rows get full width and a fixed height of 50 converted by DensityUtils.dp2px;
			// recycled rows keep the params they were given then.
			convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DensityUtils.dp2px(context, 50)));
			holder.tv_message = (TextView)convertView.findViewById(R.id.item_my_message_tv_message);
			holder.tv_time = (TextView)convertView.findViewById(R.id.item_my_message_tv_time);
			holder.iv_hongDian = (ImageView)convertView.findViewById(R.id.item_my_message_iv_hongDian);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MyMessageBean bean = list.get(position);
		holder.tv_message.setText(bean.getTitle());
		holder.tv_time.setText(bean.getCreatetime());
		/*
		1未读2已读*/
		if("1".equals(bean.getState())){
			holder.iv_hongDian.setVisibility(View.VISIBLE);
		} else if("2".equals(bean.getState())){
			holder.iv_hongDian.setVisibility(View.GONE);
		}
		return convertView;
	}

	public class ViewHolder{
		public TextView tv_message;
		public TextView tv_time;
		public ImageView iv_hongDian;
	}

	public void setSelectItem(int selectItem){
		this.selectItem = selectItem;
	}

}
