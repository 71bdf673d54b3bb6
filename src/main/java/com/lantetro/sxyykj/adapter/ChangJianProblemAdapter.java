/*
 * Feeds common questions to a list, with one text row per bean showing its name. Rows are recycled
 * through a ViewHolder kept in the view's tag.
 */
package com.lantetro.sxyykj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantetro.sxyykj.R;
import com.lantetro.sxyykj.bean.ChangJianProblemBean;

import java.util.List;

/**
 * 常见问题列表：每行显示一个问题的名称
 */
public class ChangJianProblemAdapter extends BaseAdapter {

	private Context context;
	private List<ChangJianProblemBean> list;

	public ChangJianProblemAdapter(Context context, List<ChangJianProblemBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list shows as an empty list.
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
		// Only a new row is inflated and has its text view looked up, while a recycled row reuses
		// the holder from its tag. The name is set either way, so it always matches the current
		// position.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_changjian_problem, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.item_changjian_problem_tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_name.setText(list.get(position).getName());
		return convertView;
	}

	public class ViewHolder {
		public TextView tv_name;
	}
}
