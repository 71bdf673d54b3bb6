/*
 * Binds favourite articles to the shared article row. getView reads the MyCollectBean at the
 * position and hands its cover, name, summary, time and comment count to getRow.
 */
package com.lantetro.sxyykj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lantetro.sxyykj.bean.MyCollectBean;

import java.util.List;

/**
 * 我的收藏列表.
 */
public class MyCollectListAdapter extends ArticleListBaseAdapter<MyCollectBean> {

	public MyCollectListAdapter(Context context, List<MyCollectBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyCollectBean bean = list.get(position);
		return getRow(convertView, bean.getCoverurl(), bean.getName(), bean.getInfo(), bean.getTime(), bean.getPinglunnum());
	}
}
