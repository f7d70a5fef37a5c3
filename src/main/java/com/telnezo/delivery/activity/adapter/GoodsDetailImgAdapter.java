/*
 * Shows a list of image URLs as pager pages, building a new ImageView for each page and loading it
 * through ImageLoader. A placeholder covers loading, failure and empty URLs, and images are cached
 * in memory and on disk. With looping on, it reports an almost unbounded page count and maps each
 * position back onto the list by remainder.
 */
package com.telnezo.delivery.activity.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telnezo.deliver.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GoodsDetailImgAdapter extends PagerAdapter {
	private Context context;
	private List<String> imageUrls;
	private int imageCount;
	private boolean loop;
	// 图片显示选项
	private DisplayImageOptions options;

	public GoodsDetailImgAdapter(Context context, List<String> imgs) {
		this.context = context;
		this.imageUrls = imgs;
		// The count is fixed here, so later changes to the list are not seen; a null list fails at
		// this line.
		imageCount = imgs.size();
		options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.image_zhanwei)
				.showImageOnLoading(R.drawable.image_zhanwei)
				.showImageForEmptyUri(R.drawable.image_zhanwei)
				.cacheInMemory(true).cacheOnDisk(true).build();
	}

	public int getRealPosition(int position) {
		// For example, with 3 images position 7 maps to 7 % 3 = 1; looping with no images would
		// divide by zero.
		return loop ? position % imageCount : position;
	}

	// 设置循环开关，将数量扩增到最大。
	public GoodsDetailImgAdapter setLoop(boolean loop) {
		// Returns this for chaining. getCount depends on this flag, and PagerAdapter expects
		// notifyDataSetChanged if it changes after the pager has the adapter.
		this.loop = loop;
		return this;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);

	}

	@Override
	public int getCount() {
		// 循环时数量扩增到最大，否则为图片张数
		return loop ? Integer.MAX_VALUE : imageCount;

	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		String imageUrl = imageUrls.get(getRealPosition(position));
		// Each page gets a new view, which destroyItem removes again.
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		ImageLoader.getInstance().displayImage(imageUrl, imageView, options);
		// 将视图添加到容器中
		container.addView(imageView);
		return imageView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
