/*
 * Feeds a list of top-level categories (NewOps.CategoryOne). Each row shows the category name and
 * an icon picked from keywords in that name. The row at selectedPosition is highlighted with the
 * title color and a selected icon state, while every other row uses the gray text color. Recycled
 * rows are fully rebound on every getView call: text, icon, color and selected state are all set
 * again, so a row moved away from the highlighted position loses the highlight.
 */
package com.telnezo.delivery.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnezo.deliver.R;
import com.telnezo.delivery.model.NewOps;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {

	private Context context;
	List<NewOps.CategoryOne> categories;
	
	/**
	 * Public and read directly by getView. It starts at 0, so the first category is highlighted
	 * until the owner changes it and redraws the list.
	 */
	public int selectedPosition=0;
	
	private int[] categoryIcons={R.drawable.image_xihu,
	R.drawable.image_1,
	R.drawable.image_shengxian,
	R.drawable.image_2,
	R.drawable.image_jiaju,
	R.drawable.image_yiyao};
	
	public CategoryAdapter(Context context, List<NewOps.CategoryOne> categories) {
		this.context = context;
		this.categories = categories;
	}

	@Override
	public int getCount() {
		return categories.size();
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
		NewOps.CategoryOne categoryOne = categories.get(position);
		CategoryViewHolder holder;
		
		if(convertView == null){
			holder = new CategoryViewHolder(this);
			convertView = View.inflate(context, R.layout.adapter_category_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.right_name);
			holder.iconView = (ImageView) convertView.findViewById(R.id.right_name_img);
			convertView.setTag(holder);
		}else{
			holder = (CategoryViewHolder) convertView.getTag();
		}
		// The name is set first, and then the same name drives the icon chain below. Checks run in
		// order and the first matching keyword wins, so a name containing two keywords gets the
		// icon of the earlier check. A name matching none gets the placeholder icon.
		holder.nameView.setText(categoryOne.getCategoryname());
		// icon is chosen by a keyword in the category name
		if(categoryOne.getCategoryname().contains("粮油")){
			holder.iconView.setImageResource(R.drawable.select_category_1);
		}else if(categoryOne.getCategoryname().contains("护肤")){
			holder.iconView.setImageResource(R.drawable.select_category_3);
		}else if(categoryOne.getCategoryname().contains("厨卫")){
			holder.iconView.setImageResource(R.drawable.select_category_5);
		}else if(categoryOne.getCategoryname().contains("乳品")){
			holder.iconView.setImageResource(R.drawable.select_category_2);
		}else if(categoryOne.getCategoryname().contains("母婴")){
			holder.iconView.setImageResource(R.drawable.select_category_6);
		}else if(categoryOne.getCategoryname().contains("医药")){
			holder.iconView.setImageResource(R.drawable.select_category_4);
		}else if(categoryOne.getCategoryname().contains("零食")){
			holder.iconView.setImageResource(R.drawable.select_category_7);
		}else if(categoryOne.getCategoryname().contains("生鲜")){
			holder.iconView.setImageResource(R.drawable.select_category_8);
		}else{
			holder.iconView.setImageResource(R.drawable.image_zhanweitu);	
		}
		
		// Color and selected state are set in both branches because a recycled row may carry them
		// from another position. For example, with selectedPosition 2, the highlighted row reused
		// for position 5 is reset to gray and unselected here.
		if(position == selectedPosition){
			holder.nameView.setTextColor(context.getResources().getColor(R.color.color_title));
			holder.iconView.setSelected(true);
		}else{
			holder.nameView.setTextColor(context.getResources().getColor(R.color.gray_text));
			holder.iconView.setSelected(false);
		}

		return convertView;
	}

}
