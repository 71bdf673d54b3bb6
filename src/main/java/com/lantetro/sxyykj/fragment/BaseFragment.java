/*
 * Base for the tab fragments. onCreateView inflates the subclass's layout id into the view field
 * without attaching it to the container, then calls initID and initData in that order. Both hooks
 * can therefore find child views through view, and both rerun whenever a new view is created.
 */
package com.lantetro.sxyykj.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment基类：加载setContentView()返回的布局，再调用initID、initData
 */
public abstract class BaseFragment extends Fragment {

	protected String TAG = getClass().getSimpleName();
	protected View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(setContentView(), container, false);
		initID();
		initData();
		return view;
	}

	/** 布局ID */
	public abstract int setContentView();

	protected abstract void initID();

	protected abstract void initData();
}
