/*
 * Binds commented articles to the shared article row. getView reads the MyEvaluateBean at the
 * position and hands its cover, name, summary, time and comment count to getRow.
 */
package com.lantetro.sxyykj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lantetro.sxyykj.bean.MyEvaluateBean;

import java.util.List;

/**
 * 我的评论列表：用户评论过的文章
 */
public class MyEvaluateListAdapter extends ArticleListBaseAdapter<MyEvaluateBean> {

	public MyEvaluateListAdapter(Context context, List<MyEvaluateBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyEvaluateBean bean = list.get(position);
		return getRow(convertView, bean.getCoverurl(), bean.getName(), bean.getInfo(), bean.getTime(), bean.getPinglunnum());
	}
}
