/*
 * Binds ArticleBean rows. getView takes the bean at the position and passes its cover URL, name,
 * summary, time and comment count to getRow in the base adapter.
 */
package com.lantetro.sxyykj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lantetro.sxyykj.bean.ArticleBean;

import java.util.List;

/**
 * 首页和专题页的文章列表
 */
public class MainArticleListAdapter extends ArticleListBaseAdapter<ArticleBean> {

	public MainArticleListAdapter(Context context, List<ArticleBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ArticleBean bean = list.get(position);
		return getRow(convertView, bean.getCoverurl(), bean.getName(), bean.getInfo(), bean.getTime(), bean.getPinglunnum());
	}
}
