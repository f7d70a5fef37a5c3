/*
 * Shows map POI search results as rows of title and snippet. When the host is
 * DpdpAddressAddActivity, the first row is inflated fresh on every call from a separate layout,
 * with no holder. Every other row uses adapter_address_item and is recycled through
 * ShopGroupHolder.
 */
package com.telnezo.delivery.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.telnezo.deliver.R;
import com.telnezo.delivery.activity.DpdpAddressAddActivity;

import java.util.List;

/**
 * 地图poi搜索结果
 */
public class PoiAddressAdapter extends BaseAdapter {
	private Context context;
	private List<PoiItem> poiItems;

	public PoiAddressAdapter(Context context, List<PoiItem> poiItems) {
		this.context = context;
		this.poiItems = poiItems;
	}

	@Override
	public int getCount() {
		// A null result list shows no rows.
		return poiItems == null ? 0 : poiItems.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// 添加地址页面的第一项使用单独的布局
		if (position == 0 && context instanceof DpdpAddressAddActivity) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_address_item_1, null);
			TextView shopName=(TextView) convertView.findViewById(R.id.address_name);
			TextView subTotal=(TextView) convertView.findViewById(R.id.address_name_datil);
			shopName.setText(poiItems.get(position).getTitle());
			subTotal.setText(poiItems.get(position).getSnippet());
		}else {
			ShopGroupHolder holder;
			// A null view, or any view holding a dangqian child, is inflated again instead of
			// reused. Only views that pass this check have their tag read back as a
			// ShopGroupHolder.
			if (convertView == null || convertView.findViewById(R.id.dangqian) != null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.adapter_address_item, null);
				holder = new ShopGroupHolder(this);
				holder.shopNameView = (TextView) convertView.findViewById(R.id.address_name);
				holder.subtotalView = (TextView) convertView
						.findViewById(R.id.address_name_datil);
				convertView.setTag(holder);
			} else {
				holder = (ShopGroupHolder) convertView.getTag();
			}
			// Both layouts take the title and snippet from the PoiItem at the same position.
			holder.shopNameView.setText(poiItems.get(position).getTitle());
			holder.subtotalView.setText(poiItems.get(position).getSnippet());
		}
		
		return convertView;
	}

}
