/*
 * Binds search results to the shared article row. getView reads the SearchBean at the position and
 * hands its cover, name, summary, time and comment count to getRow.
 */
package com.lantetro.sxyykj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lantetro.sxyykj.bean.SearchBean;

import java.util.List;

/**
 * 搜索结果列表.
 */
public class SearchListAdapter extends ArticleListBaseAdapter<SearchBean> {

	public SearchListAdapter(Context context, List<SearchBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchBean bean = list.get(position);
		return getRow(convertView, bean.getCoverurl(), bean.getName(), bean.getInfo(), bean.getTime(), bean.getPinglunnum());
	}
}
