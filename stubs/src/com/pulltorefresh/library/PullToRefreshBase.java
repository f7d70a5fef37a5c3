// Working replacement of the pull-to-refresh library's PullToRefreshBase: written from the app's calls (a drag gesture past the list's ends calls the listener).
package com.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout: header label, the refreshable view, footer label. A drag down while the refreshable view is at its
 * top (mode PULL_FROM_START or BOTH), or up while at its end (mode BOTH), released farther than 60dp, shows the header
 * (or footer) with the refreshing label and calls the listener; onRefreshComplete hides it again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	public enum Mode { PULL_FROM_START, BOTH }

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T refreshableView;
	private final TextView[] ends = new TextView[2];
	/** Per end (0 = header, 1 = footer): pull, refreshing, release, last updated. */
	private final CharSequence[][] labels = { { "下拉刷新...", "正在刷新...", "放开刷新...", "" }, { "上拉加载...", "正在加载...", "放开加载...", "" } };
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> listener;
	private OnRefreshListener2<T> listener2;
	private final int slop;
	private final float releaseDistance;
	private float downY;
	/** -1 none, 0 header, 1 footer: the end being pulled or refreshing. */
	private int pulling = -1;
	private int refreshing = -1;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		slop = ViewConfiguration.get(context).getScaledTouchSlop();
		releaseDistance = 60 * getResources().getDisplayMetrics().density;
		refreshableView = createRefreshableView(context);
		for (int i = 0; i < 2; i++) {
			ends[i] = new TextView(context);
			ends[i].setGravity(Gravity.CENTER);
			ends[i].setVisibility(GONE);
		}
		super.addView(ends[0], -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		super.addView(ends[1], -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	protected abstract T createRefreshableView(Context context);

	/** Children given in a layout go into the refreshable view. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		((ViewGroup) refreshableView).addView(child, index, params);
	}

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener2 = listener;
	}

	public ILoadingLayout getLoadingLayoutProxy() {
		return getLoadingLayoutProxy(true, true);
	}

	public ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
		return new ILoadingLayout() {
			public void setPullLabel(CharSequence label) {
				set(0, label);
			}

			public void setRefreshingLabel(CharSequence label) {
				set(1, label);
			}

			public void setReleaseLabel(CharSequence label) {
				set(2, label);
			}

			public void setLastUpdatedLabel(CharSequence label) {
				set(3, label);
			}

			private void set(int kind, CharSequence label) {
				if (includeStart) {
					labels[0][kind] = label;
				}
				if (includeEnd) {
					labels[1][kind] = label;
				}
			}
		};
	}

	public boolean isHeaderShown() {
		return refreshing == 0;
	}

	public boolean isFooterShown() {
		return refreshing == 1;
	}

	public void onRefreshComplete() {
		refreshing = -1;
		show(-1, 0);
	}

	/** The end a drag of dy would pull, or -1. */
	private int endFor(float dy) {
		if (refreshing >= 0 || Math.abs(dy) <= slop) {
			return -1;
		}
		int end = dy > 0 ? 0 : 1;
		boolean allowed = end == 0 || mode == Mode.BOTH;
		return allowed && !refreshableView.canScrollVertically(end == 0 ? -1 : 1) ? end : -1;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = e.getY();
			pulling = -1;
		} else if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
			pulling = endFor(e.getY() - downY);
		}
		return pulling >= 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		float dy = e.getY() - downY;
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = e.getY();
			pulling = -1;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (pulling < 0) {
				pulling = endFor(dy);
			}
			if (pulling >= 0) {
				show(pulling, Math.abs(dy) > releaseDistance ? 2 : 0);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (e.getActionMasked() == MotionEvent.ACTION_UP && pulling >= 0 && Math.abs(dy) > releaseDistance
					&& (dy > 0) == (pulling == 0)) {
				refresh(pulling);
			} else if (refreshing < 0) {
				show(-1, 0);
			}
			pulling = -1;
			return true;
		}
		return super.onTouchEvent(e);
	}

	private void refresh(int end) {
		refreshing = end;
		show(end, 1);
		if (listener2 != null) {
			if (end == 0) {
				listener2.onPullDownToRefresh(this);
			} else {
				listener2.onPullUpToRefresh(this);
			}
		} else if (listener != null) {
			listener.onRefresh(this);
		}
	}

	/** Shows label kind of one end (or none when end is -1). */
	private void show(int end, int kind) {
		for (int i = 0; i < 2; i++) {
			ends[i].setVisibility(i == end ? VISIBLE : GONE);
		}
		if (end >= 0) {
			CharSequence updated = labels[end][3];
			ends[end].setText(updated == null || updated.length() == 0 ? labels[end][kind] : labels[end][kind] + "\n" + updated);
		}
	}
}
