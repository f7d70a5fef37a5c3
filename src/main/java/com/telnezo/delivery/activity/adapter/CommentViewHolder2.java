/*
 * Holds the views of one store_comment_item row, so CommentListAdapter looks them up once at
 * inflation and reuses them on later binds.
 */
package com.telnezo.delivery.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CommentViewHolder2 {
  public View footView;
  public LinearLayout footLayout;
  public TextView detailView;
  public TextView nameView;
  public ImageView starView1;
  public ImageView starView2;
  public ImageView starView3;
  public ImageView starView4;
  public ImageView  starView5;
  public TextView dateView;
}
