/*
 * Fills a popup list with one row per second-level category, each showing the category name, an
 * "all" row and a wrapping layout of its third-level categories. Clicking a third-level item opens
 * CategoryThreeGoodsActivity. Clicking the "all" row finishes the activities held in
 * CategoryTwoGoodsActivity.activityStack and opens a new CategoryTwoGoodsActivity. Both paths read
 * the shop id and name from the static CategoryPopupWindow.titleText and subtitleText, then
 * dismiss the popup passed to the constructor.
 */
package com.telnezo.delivery.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telnezo.deliver.R;
import com.telnezo.delivery.activity.CategoryThreeGoodsActivity;
import com.telnezo.delivery.activity.CategoryTwoGoodsActivity;
import com.telnezo.delivery.customView.CategoryPopupWindow;
import com.telnezo.delivery.customView.LineWrapLayout;
import com.telnezo.delivery.customView.OnViewClickListener;
import com.telnezo.delivery.model.NewOps;

import java.util.List;

/**
 * 分类内容adapter
 */
public class CategoryPopupAdapter extends BaseAdapter {
	List<NewOps.CategoryTwo> categoryTwos;
	Context context;
	CategoryPopupWindow shopFilterView;
	/**
	 * Reassigned on every getView call, so it only refers to the layout of the row built most
	 * recently.
	 */
	private LineWrapLayout lineWrapLayout;
	PopupWindow popupWindow;

	public CategoryPopupAdapter(PopupWindow popupWindow, Context context, List<NewOps.CategoryTwo> categoryTwos, CategoryPopupWindow shopFilterView) {
		this.popupWindow = popupWindow;
		this.context = context;
		this.categoryTwos = categoryTwos;
		this.shopFilterView = shopFilterView;
	}

	@Override
	public int getCount() {
		// One row per second-level category; a null list throws here.
		return categoryTwos.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final NewOps.CategoryTwo categoryTwo = categoryTwos.get(position);
		// convertView is ignored, so every call inflates a new row and attaches new listeners.
		final View view = View.inflate(context, R.layout.category_two_item, null);
		TextView bggd = (TextView) view.findViewById(R.id.bggd);
		LinearLayout bggd_ll = (LinearLayout) view.findViewById(R.id.bggd_ll);
		bggd.setText(categoryTwo.getCategoryname());
		lineWrapLayout = (LineWrapLayout) view.findViewById(R.id.linewarplayout);
		lineWrapLayout.setData(categoryTwo.categoryThrees);
		lineWrapLayout.setOnItemClickListener(new OnViewClickListener() {

			@Override
			public void onViewClick(View v) {

				Intent intent = new Intent(context, CategoryThreeGoodsActivity.class);
				// The clicked item's tag supplies the third-level category id and its text
				// supplies the name. Items therefore need a non-null tag and must be TextViews, or
				// these lines throw.
				intent.putExtra("categoryid", v.getTag().toString());
				intent.putExtra("categoryname", ((TextView) v).getText().toString().trim());
				intent.putExtra("shopid", CategoryPopupWindow.titleText);
				intent.putExtra("shopnamenew", CategoryPopupWindow.subtitleText);

				context.startActivity(intent);
				popupWindow.dismiss();
			}
		});
		bggd_ll.setOnClickListener(new OnClickListener() { //全部

					@Override
					public void onClick(View v) {

						// Each earlier instance in the stack is finished before the new page
						// starts; the null and size checks skip the loop when nothing is stacked.
						if (CategoryTwoGoodsActivity.activityStack != null && CategoryTwoGoodsActivity.activityStack.size() > 0) {

							for (Activity at : CategoryTwoGoodsActivity.activityStack) {

								at.finish();

							}

						}

						Intent intent = new Intent(context, CategoryTwoGoodsActivity.class);
						intent.putExtra("shopid", CategoryPopupWindow.titleText);
						intent.putExtra("shopnamenew", CategoryPopupWindow.subtitleText);

						intent.putExtra("categorytwoid", categoryTwo.getCategoryid());
						intent.putExtra("categorytwoname", categoryTwo.getCategoryname());
						context.startActivity(intent);
						popupWindow.dismiss();

					}
				});

		return view;
	}
}
