/*
 * Splits fragment setup into createView and initData. onCreateView only forwards to createView,
 * dropping the container and saved state. onActivityCreated then calls initData, so initData can
 * rely on the views that createView stored.
 */
package com.telnezo.delivery.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 订单标签页的基类: createView()建视图, 所在Activity建好后initData()加载数据
 */
public abstract class BaseFragmentOld extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createView(inflater);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}

	public abstract View createView(LayoutInflater inflater);

	public abstract void initData();
}
