/*
 * Pages through a fixed list of views supplied by the caller, adding each view to the pager when
 * its page is created and removing it when its page is destroyed. ImageView pages also get their
 * picture loaded from the URL stored in the view's tag.
 */
package com.telnezo.delivery.activity.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class EdmAdapter extends PagerAdapter {
	private Context context;
	private List<View> views;

	// 图片显示选项
	private DisplayImageOptions options;

	public EdmAdapter(Context context, List<View> views) {
		this.context = context;
		this.views = views;
		// 默认图片显示选项
		options = new DisplayImageOptions.Builder().build();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);

	}

	@Override
	public int getCount() {
		// 没有元素时返回 0
		if (views != null && views.size() != 0) {
			return views.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View imageView = views.get(position);
		// 如果是imageview，按 Tag 中的地址加载图片
		if (imageView instanceof ImageView) {
			// The tag is turned into text by concatenation, so a view without a tag asks for the
			// URL "null".
			ImageLoader.getInstance().displayImage(imageView.getTag() + "", (ImageView) imageView,
					options);
		}
		// 将视图添加到容器中
		container.addView(imageView);
		return imageView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page object is the view itself, so identity decides the match.
		return view == object;
	}

}
