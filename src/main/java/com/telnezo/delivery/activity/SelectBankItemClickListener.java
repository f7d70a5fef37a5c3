/*
 * Handles a tap on a bank row in SelectBankActivity: it puts that bank's name and id into the
 * activity's intent as "bankName" and "bankid", returns the intent as an OK result, marks the row
 * selected and finishes the activity.
 */
package com.telnezo.delivery.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * listview item点击监听
 */
 class SelectBankItemClickListener implements AdapterView.OnItemClickListener {
	final SelectBankActivity selectBankActivity;

	 SelectBankItemClickListener(SelectBankActivity selectBankActivity) {
		this.selectBankActivity = selectBankActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// position indexes bankList.bankList directly, so that list must keep the same order as
		// the adapter's rows.
		bundle.putString("bankName", selectBankActivity.bankList.bankList
				.get(position).getBankName());
		bundle.putString("bankid", selectBankActivity.bankList.bankList.get(position)
				.getBankid());
		selectBankActivity.intent.putExtras(bundle);
		selectBankActivity.setResult(Activity.RESULT_OK, selectBankActivity.intent);
		selectBankActivity.adapter.setSelectedIndex(position);
		selectBankActivity.adapter.notifyDataSetInvalidated();
		selectBankActivity.finish();
	}
}
