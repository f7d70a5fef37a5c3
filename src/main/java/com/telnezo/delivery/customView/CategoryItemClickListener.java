/*
 * On a tap on a first-level category row, builds a fresh CategoryView listing that category's
 * second-level entries. It then marks the row as selected, refreshes the adapter and swaps the new
 * view into the popup's frame.
 */
package com.telnezo.delivery.customView;

import android.view.View;
import android.widget.AdapterView;

import com.telnezo.delivery.activity.adapter.CategoryPopupAdapter;
import com.telnezo.delivery.fragment.CategoryView;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	private final CategoryPopupWindow popup;

	CategoryItemClickListener(CategoryPopupWindow categoryPopupWindow) {
		popup = categoryPopupWindow;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CategoryView categoryView = new CategoryView(
				popup.activity);
		categoryView.listView.setAdapter(
					new CategoryPopupAdapter(popup, popup.activity, popup.categories
							.get(position).getCategoryTwos(),popup));
			popup.categoryAdapter.selectedPosition = position;
		popup.categoryAdapter.notifyDataSetChanged();
		popup.showView(categoryView.view);
		// From the fifth row on, scrolls so the row two above the tapped one is at the top:
		// tapping row 6 selects row 4.
		if (position >= 4) {
			popup.listView.setSelection(position - 2);
		}
	}
}
