/*
 * Supplies rows for a bank-selection list. Each row shows a bank's name and logo from the list
 * given at construction, plus a check image that is shown only on the row whose position equals
 * selectedIndex. Rows are recycled through a BankViewHolder stored as the view's tag, so every
 * getView call must reset the check image's visibility as well as the name and logo. The caller
 * picks a row with setSelectedIndex, and the mark moves only when the list redraws.
 */
package com.telnezo.delivery.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnezo.deliver.R;
import com.telnezo.delivery.model.Bank;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class BankAdapter extends BaseAdapter {

	private Context context;

	private List<Bank> banks;
	private BitmapUtils imageLoader;
	private DisplayImageOptions displayOptions;
	/**
	 * Starts at -1, which matches no position, so no check image is visible until a selection is
	 * set.
	 */
	private int selectedIndex=-1;


	public BankAdapter(Context context, BitmapUtils imageLoader, List<Bank> banks) {
		this.context = context;
		this.banks = banks;
		this.imageLoader = imageLoader;
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).build();
	}
	
	/**
	 * Only stores the index. Rows already on screen keep their old mark until getView runs for
	 * them again, for example after notifyDataSetChanged.
	 */
	public void setSelectedIndex(int selectedIndex){
		this.selectedIndex=selectedIndex;
	}

	@Override
	public int getCount() {
		return banks.size();
	}

	@Override
	public Object getItem(int position) {
		return banks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BankViewHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.select_bank_listview_item, null);
			holder = new BankViewHolder();
			holder.selectedImageView = (ImageView) convertView.findViewById(R.id.isSelectImage);
			holder.logoView = (ImageView) convertView.findViewById(R.id.image);
			holder.bankNameView = (TextView) convertView.findViewById(R.id.bankName);
			convertView.setTag(holder);
		} else {

			holder = (BankViewHolder) convertView.getTag();
		}

		// Both branches are needed because a recycled row may still show the mark from the
		// position it held before.
		if((selectedIndex==position)){
			holder.selectedImageView.setVisibility(View.VISIBLE);
		}else{
			holder.selectedImageView.setVisibility(View.GONE);
		}

		if(holder!=null){
			holder.bankNameView.setText(banks.get(position).getBankName());
			// The xUtils BitmapUtils instance loads the logo referenced by getBankLogo into the
			// row's ImageView asynchronously.
			imageLoader.display(holder.logoView, banks.get(position).getBankLogo());
		}


		return convertView;
	}

}
