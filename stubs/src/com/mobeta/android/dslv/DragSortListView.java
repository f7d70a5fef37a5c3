// Working replacement of DragSortListView: written from the app's calls (long-press an item, release over another to drop, sideways to remove).
package com.mobeta.android.dslv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class DragSortListView extends ListView {
	public interface DropListener {
		void drop(int from, int to);
	}

	public interface RemoveListener {
		void remove(int which);
	}

	private DropListener dropListener;
	private RemoveListener removeListener;
	private int dragFrom = -1;
	private float downX;

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemLongClickListener((parent, view, position, id) -> {
			dragFrom = position - getHeaderViewsCount();
			return true;
		});
	}

	public void setDropListener(DropListener listener) {
		dropListener = listener;
	}

	public void setRemoveListener(RemoveListener listener) {
		removeListener = listener;
	}

	/** After a long press on an item: release over item "to" calls drop(from, to); release more than half the width sideways calls remove(from). */
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int action = e.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			downX = e.getX();
			dragFrom = -1;
		} else if (dragFrom >= 0 && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
			int from = dragFrom;
			dragFrom = -1;
			int to = pointToPosition((int) e.getX(), (int) e.getY()) - getHeaderViewsCount();
			if (action == MotionEvent.ACTION_CANCEL) {
				// no drop
			} else if (Math.abs(e.getX() - downX) > getWidth() / 2f) {
				if (removeListener != null) {
					removeListener.remove(from);
				}
			} else if (to >= 0 && dropListener != null) {
				dropListener.drop(from, to);
			}
		}
		return super.onTouchEvent(e);
	}
}
