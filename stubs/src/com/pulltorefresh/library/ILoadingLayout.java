// Working replacement of the pull-to-refresh library's ILoadingLayout: written from the app's calls (the labels of one or both ends).
package com.pulltorefresh.library;

public interface ILoadingLayout {
	void setPullLabel(CharSequence label);

	void setRefreshingLabel(CharSequence label);

	void setReleaseLabel(CharSequence label);

	void setLastUpdatedLabel(CharSequence label);
}
