/*
 * Lays out one TextView per third-level category from left to right, and starts a new row when the
 * next item would pass the width. setData rebuilds the children. onMeasure measures them at their
 * natural size and asks arrange for the total height, and onLayout runs arrange again with the
 * same width to place them. A click on any item goes to the single registered listener.
 */
package com.telnezo.delivery.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnezo.delivery.model.NewOps;

import java.util.List;

/**
 * 自动换行排列三级分类的布局
 */
public class LineWrapLayout extends ViewGroup implements View.OnClickListener {

	/**
	 * Pixels used for three things: the gap between items, the gap between rows, and the item
	 * padding (20 at the sides, 10 at top and bottom).
	 */
	private static final int SPACING = 20;
	private OnViewClickListener listener;

	public LineWrapLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 每个分类一个TextView: 文字为分类名, tag为分类id
	 */
	public void setData(List<NewOps.CategoryThree> categoryThrees) {
		// Removing the old views first means repeated calls replace the items; a null list leaves
		// the layout empty.
		removeAllViews();
		if (categoryThrees == null)
			return;
		for (NewOps.CategoryThree categoryThree : categoryThrees) {
			TextView textView = new TextView(getContext());
			textView.setText(categoryThree.getCategoryname());
			textView.setTag(categoryThree.getCategoryid());
			textView.setPadding(SPACING, SPACING / 2, SPACING, SPACING / 2);
			textView.setOnClickListener(this);
			addView(textView);
		}
	}

	public void setOnItemClickListener(OnViewClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (listener != null)
			listener.onViewClick(v);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// UNSPECIFIED lets each TextView take its full text width instead of being squeezed.
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		measureChildren(unspecified, unspecified);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width, resolveSize(arrange(width, false), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		arrange(r - l, true);
	}

	/**
	 * 依次排列子View, 一行放不下时换行; layout为true时摆放子View; 返回总高度
	 */
	private int arrange(int maxWidth, boolean layout) {
		int x = 0, y = 0, lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			// The first item of a row is always placed, even when it is wider than maxWidth. For
			// example, with maxWidth 300 and widths 100, 150, 80, x goes 0, then 120, then 290;
			// since 290 + 80 > 300, the third item wraps.
			if (x > 0 && x + w > maxWidth) {
				x = 0;
				y += lineHeight + SPACING;
				lineHeight = 0;
			}
			if (layout)
				child.layout(x, y, x + w, y + h);
			x += w + SPACING;
			lineHeight = Math.max(lineHeight, h);
		}
		return y + lineHeight;
	}
}
