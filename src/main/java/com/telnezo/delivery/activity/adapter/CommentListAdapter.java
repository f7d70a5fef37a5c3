/*
 * Binds store comments to store_comment_item rows and recycles each row's views through a
 * CommentViewHolder2 kept in the row's tag. For each position, getView fills in the name, the date
 * and the comment text. It then resets the five star images to the backgrounds saved when the row
 * was inflated, and lights as many stars as the comment's star count. The list passed in is held,
 * not copied, and addComments appends to that same list. hideFooterWhenEmpty decides whether rows
 * with no comment text also hide their footer.
 */
package com.telnezo.delivery.activity.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnezo.deliver.R;
import com.telnezo.delivery.model.StoreCommentList.Result;

import java.util.List;

public class CommentListAdapter extends BaseAdapter {
	/**
	 * This is the same list object the caller passed in, and getCount reads its size on every
	 * call.
	 */
	private List<Result.StoreComment> comments;
	private Context context;
	private boolean hideFooterWhenEmpty = true;

	public CommentListAdapter(Context context,
			List<Result.StoreComment> comments) {
		this.context = context;
		this.comments = comments;

	}

	/**
	 * Appends to the held list, which the caller also holds. The list view shows the new rows only
	 * after notifyDataSetChanged is called on this adapter.
	 */
	public void addComments(List<Result.StoreComment> comments2) {
		this.comments.addAll(comments2);

	}

	/**
	 * When true (the default), a row with empty comment text hides footView and footLayout along
	 * with the text. When false, the footer stays visible.
	 */
	public void setHideFooterWhenEmpty(boolean b) {
		hideFooterWhenEmpty = b;

	}

	@Override
	public int getCount() {

		return comments.size();
	}

	@Override
	public Object getItem(int position) {

		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder2 holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.store_comment_item, null);
			holder = new CommentViewHolder2();
			holder.footView = convertView.findViewById(R.id.footView);
			holder.footLayout = (LinearLayout) convertView
					.findViewById(R.id.footLinearLayout1);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.commentName);
			holder.detailView = (TextView) convertView
					.findViewById(R.id.commentDetail);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.commentDate);
			holder.starView1 = (ImageView) convertView
					.findViewById(R.id.commentImageView1);
			holder.starView2 = (ImageView) convertView
					.findViewById(R.id.commentImageView2);
			holder.starView3 = (ImageView) convertView
					.findViewById(R.id.commentImageView3);
			holder.starView4 = (ImageView) convertView
					.findViewById(R.id.commentImageView4);
			holder.starView5 = (ImageView) convertView
					.findViewById(R.id.commentImageView5);
			// Each star's layout background is kept in its own tag so that every later bind can
			// restore it before lighting stars.
			holder.starView1.setTag(holder.starView1.getBackground());
			holder.starView2.setTag(holder.starView2.getBackground());
			holder.starView3.setTag(holder.starView3.getBackground());
			holder.starView4.setTag(holder.starView4.getBackground());
			holder.starView5.setTag(holder.starView5.getBackground());
			convertView.setTag(holder);

		} else {
			holder = (CommentViewHolder2) convertView.getTag();
		}

		// 显示区域
		holder.detailView.setText(comments.get(position).getDiscuss());
		if (TextUtils.isEmpty(comments.get(position).getDiscuss())) {
			holder.detailView.setVisibility(View.GONE);
		} else {
			holder.detailView.setVisibility(View.VISIBLE);
		}

		holder.nameView.setText(comments.get(position).getName());
		holder.dateView.setText(comments.get(position).getTime());
		// All five saved backgrounds are restored first because rows are recycled. Without this, a
		// row reused from a 5-star comment would keep its lit stars when it shows a 2-star
		// comment.
		holder.starView1.setBackgroundDrawable((Drawable) holder.starView1.getTag());
		holder.starView2.setBackgroundDrawable((Drawable) holder.starView2.getTag());
		holder.starView3.setBackgroundDrawable((Drawable) holder.starView3.getTag());
		holder.starView4.setBackgroundDrawable((Drawable) holder.starView4.getTag());
		holder.starView5.setBackgroundDrawable((Drawable) holder.starView5.getTag());
		// The star count arrives as a string, and a non-numeric value makes parseInt throw
		// NumberFormatException.
		int Num = Integer.parseInt(comments.get(position).getStars());
		// For each i from 1 to Num, only the image whose id name ends in the digit i gets the
		// selected drawable. So stars "3" lights images 1, 2 and 3, values above 5 light all five
		// and no more, and 0 or less lights none.
		for (int i = 1; i <= Num; i++) {
			String tag = i + "";
			if ("commentImageView1".endsWith(tag)) {
				holder.starView1.setBackgroundResource(R.drawable.icon_xingxing_selected);
			}
			if ("commentImageView2".endsWith(tag)) {
				holder.starView2.setBackgroundResource(R.drawable.icon_xingxing_selected);
			}
			if ("commentImageView3".endsWith(tag)) {
				holder.starView3.setBackgroundResource(R.drawable.icon_xingxing_selected);
			}
			if ("commentImageView4".endsWith(tag)) {
				holder.starView4.setBackgroundResource(R.drawable.icon_xingxing_selected);
			}
			if ("commentImageView5".endsWith(tag)) {
				holder.starView5.setBackgroundResource(R.drawable.icon_xingxing_selected);
			}
		}
		// TextUtils.isEmpty treats null like an empty string, so a comment with no text at all
		// also hides the footer while the flag is set.
		if (hideFooterWhenEmpty && (TextUtils.isEmpty(comments.get(position).getDiscuss()))) {
			holder.footView.setVisibility(View.GONE);
			holder.footLayout.setVisibility(View.GONE);
		} else {
			holder.footView.setVisibility(View.VISIBLE);
			holder.footLayout.setVisibility(View.VISIBLE);
		}

		return convertView;
	}
}
