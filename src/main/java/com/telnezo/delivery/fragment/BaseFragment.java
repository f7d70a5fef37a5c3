/*
 * Calls initData after super.onActivityCreated, by which time the subclass's onCreateView view
 * already exists. onClickEvent has no caller here.
 */
package com.telnezo.delivery.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * 子类自己实现onCreateView; 所在Activity建好后调用initData()
 */
public abstract class BaseFragment extends Fragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}

	public abstract void initData();

	public abstract void onClickEvent(View v);
}
