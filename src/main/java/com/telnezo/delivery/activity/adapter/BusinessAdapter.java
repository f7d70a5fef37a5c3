/*
 * Lists BusinessTemp entries as one text row each, showing their bcname in list order. A row view
 * is inflated only when the ListView offers none to reuse. Otherwise the BusinessViewHolder kept
 * in its tag gives the name view directly, which avoids another findViewById. getItem returns the
 * entry itself, and the item id is its position.
 */
package com.telnezo.delivery.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnezo.deliver.R;
import com.telnezo.delivery.model.Business.BusinessTemp;

import java.util.List;

public class BusinessAdapter extends BaseAdapter {

	private Context context;

	private List<BusinessTemp> businessTemps;
	
	public String[] boardNames = {"航天桥1", "航天桥2", "航天桥3", "航天桥4", "航天桥5", "航天桥6", "航天桥7", "航天桥8", "航天桥9", "航天桥10", "航天桥11", "航天桥12"};


	public BusinessAdapter(Context context, List<BusinessTemp> businessTemps) {
		this.context = context;
		this.businessTemps = businessTemps;
	}

	@Override
	public int getCount() {
		return businessTemps.size();
	}

	@Override
	public Object getItem(int position) {
		return businessTemps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Fetched before the recycling branch. The text is set after the branch so that a recycled
		// row gets the current entry's name rather than the one it last showed.
		BusinessTemp businessTemp=businessTemps.get(position);
		BusinessViewHolder holder;
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.adapter_shangquan_item, null);
			holder=new BusinessViewHolder(this);
			
			holder.nameView=(TextView)convertView.findViewById(R.id.sq_name_tv);
			
			convertView.setTag(holder);
		}else{
			holder=(BusinessViewHolder)convertView.getTag();
		}
		holder.nameView.setText(businessTemp.bcname);
		return convertView;
	}

}
