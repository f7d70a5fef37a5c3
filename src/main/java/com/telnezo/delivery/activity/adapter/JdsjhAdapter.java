/*
 * Lists the phone numbers held in DeliveryApplication's shared tagList, one row each, with a
 * delete icon per row. Rows are recycled through a JdsjhViewHolder stored as the view tag. The row
 * whose number matches the saved phonenumber preference hides its delete icon, so that entry
 * cannot be removed here. Every other row asks for confirmation, then removes its entry from
 * tagList and redraws.
 */
package com.telnezo.delivery.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.content.DialogInterface;

import com.telnezo.deliver.R;
import com.telnezo.delivery.application.DeliveryApplication;
import com.telnezo.delivery.util.DialogUtils;
import com.telnezo.delivery.util.PrefsUtil;

/**
 * 接单手机号 adapter
 */
public class JdsjhAdapter extends BaseAdapter {
	Context context;
	
	public JdsjhAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// The count reads the application-wide tagList on every call, so changes made elsewhere
		// show up after notifyDataSetChanged.
		return DeliveryApplication.getInstance().tagList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final String num = DeliveryApplication.getInstance().tagList
				.get(position);

		JdsjhViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_jdsjh_item, null);
			holder = new JdsjhViewHolder(this);
			holder.psfTextView = (TextView) convertView.findViewById(R.id.psf_tv);
			holder.deleteIcon = (ImageView) convertView.findViewById(R.id.icon_delete);
			convertView.setTag(holder);
		} else {
			holder = (JdsjhViewHolder) convertView.getTag();
		}
		// Read on every bind; an empty preference means no row hides its icon.
		String phone = (String) PrefsUtil.getPref(context, "phonenumber", "");

		if (!TextUtils.isEmpty(phone) && phone.equals(num)) {
			holder.deleteIcon.setVisibility(View.GONE);
		} else {
			holder.deleteIcon.setVisibility(View.VISIBLE);
		}
		holder.psfTextView.setText(num);
		// A fresh listener is set on each bind, so a recycled icon deletes the entry for its
		// current position rather than an earlier one.
		holder.deleteIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogUtils.showDialogWithListener(context, "您确认删除吗？", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Removes from the shared list itself, so every other reader of tagList
						// sees the change.
						DeliveryApplication.getInstance().tagList.remove(position);
						notifyDataSetChanged();
					}
				}, "确认", "取消");
				
			}
		});
		return convertView;
	}

}
