/*
 * Renders one row per second-level category, each with a title, a grid of its products and a
 * "more" link. getView binds a new or recycled row through CategoryGoodsViewHolder and gives the
 * embedded grid a fresh ProductAdapter. It then wires two click paths: the "more" link opens
 * CategoryThreeGoodsActivity for the whole category, and a grid item opens GooddetailActivity for
 * one product. Both listeners are set on every bind, so each one captures the category the row
 * currently shows.
 */
package com.telnezo.delivery.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnezo.deliver.R;
import com.telnezo.delivery.activity.CategoryThreeGoodsActivity;
import com.telnezo.delivery.activity.GooddetailActivity;
import com.telnezo.delivery.customView.MyGridView;
import com.telnezo.delivery.model.Categorytwoproducts.Twoproduct;
import com.telnezo.delivery.model.NewOps;

import java.util.List;

public class CategoryGoodsAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * Public, and read directly by getCount and getItem; changes to it appear only after the
	 * adapter is told that its data changed.
	 */
	public List<Twoproduct> categoryList;
	private String categoryTag;
	Context context;

	public CategoryGoodsAdapter(Context context,
			List<Twoproduct> categoryList, String categoryTag) {
		this.context = context;
		this.categoryList = categoryList;
		this.categoryTag = categoryTag;
	}
	@Override
	public int getCount() {
		return categoryList.size();
	}

	@Override
	public Object getItem(int position) {
		return categoryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryGoodsViewHolder holder = null;
			final Twoproduct twoproduct = (Twoproduct) getItem(position);
			// Inflation and findViewById run only for a new row; a recycled row reuses the holder
			// stored in its view tag.
			if (convertView == null) {
				holder = new CategoryGoodsViewHolder(this);
				convertView = View.inflate(context, R.layout.adapter_one_goods_item, null);
				holder.titleView = (TextView) convertView.findViewById(R.id.tagname_tv);
				holder.gridView = (MyGridView) convertView.findViewById(R.id.product_gv);
				holder.codeView = (TextView) convertView.findViewById(R.id.codetext);
				holder.headRow = (RelativeLayout) convertView.findViewById(R.id.rl_head_title);
				convertView.setTag(holder);
			} else {
				holder = (CategoryGoodsViewHolder) convertView.getTag();
			}

			// The "more" link shows only for categories with six or more products: five products
			// hide it, six show it.
			if (twoproduct.getProductlist().size() < 6) {
				holder.codeView.setVisibility(View.GONE);
			} else {
				holder.codeView.setVisibility(View.VISIBLE);
			}
		// Shop id and name come from the first product, so this handler needs a non-empty product
		// list; the visibility check above keeps the link hidden when there are fewer than six
		// products.
		holder.codeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, CategoryThreeGoodsActivity.class);
				intent.putExtra("categoryid",twoproduct.getCategoryid());
				intent.putExtra("categoryname",twoproduct.getCategoryname());
				intent.putExtra("shopid", ((NewOps.Product)twoproduct.getProductlist().get(0)).getShopid());
				intent.putExtra("shopnamenew",((NewOps.Product)twoproduct.getProductlist().get(0)).getShopname());
				context.startActivity(intent);
			}
		});
			holder.titleView.setText(twoproduct.getCategoryname());
			// A new ProductAdapter is built on each bind because a recycled grid may still hold
			// the previous category's products.
			ProductAdapter adapter = new ProductAdapter(context, twoproduct.getProductlist());
			holder.gridView.setAdapter(adapter);
			holder.gridView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// 越界的位置不处理
					if(position > twoproduct.getProductlist().size() -1) {
						return;
					}

					NewOps.Product product = twoproduct.getProductlist().get(position);
					Intent intent = new Intent(context, GooddetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("product", product);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}

			});
		return convertView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			default:
				break;
		}
	}
}
