/*
 * Shows reviews (CommentList.Result.ReviewVO) as rows of reviewer name and review text. The review
 * list is held by reference and extended with addReviews, after which the ListView must be told to
 * refresh. Recycled rows are found through the CommentViewHolder tag, and both fields are
 * rewritten each time.
 */
package com.telnezo.delivery.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnezo.deliver.R;
import com.telnezo.delivery.model.CommentList;

import java.util.List;

public class CommentAdapter extends BaseAdapter{
	private Context context;
	private List<CommentList.Result.ReviewVO> reviews;
	
	public CommentAdapter(Context context, List<CommentList.Result.ReviewVO> reviews) {
		this.context = context;
		this.reviews = reviews;
	}
	
	/**
	 * Adds to the caller's own list in place. The new rows appear only after a
	 * notifyDataSetChanged call.
	 */
	public void addReviews(List<CommentList.Result.ReviewVO> list){
		reviews.addAll(list);
	}

	@Override
	public int getCount() {
		return reviews.size();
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
		CommentViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.look_comment_item, null);
			holder = new CommentViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.commentName);
			holder.detailView = (TextView) convertView.findViewById(R.id.commentDetail);
			
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		holder.detailView.setText(reviews.get(position).getDetail());
		holder.nameView.setText(reviews.get(position).getName());
		return convertView;
	}

}
