/*
 * Pull-to-refresh handler for the comment list. Pulling the header resets pageno to 1 and reloads
 * from the start; pulling the footer asks for the page held in pageno, which the load callback
 * moves forward after each page that brings data.
 */
package com.telnezo.delivery.activity;

import android.widget.ListView;

import com.pulltorefresh.library.PullToRefreshBase;

class LookCommentRefreshListener
  implements PullToRefreshBase.OnRefreshListener<ListView>
{
  final LookCommentActivity activity;

  LookCommentRefreshListener(LookCommentActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onRefresh(PullToRefreshBase<ListView> refreshView)
  {
    if (refreshView.isHeaderShown())
    {
      // 下拉刷新
      this.activity.pageno = 1;
      this.activity.loadCommentData(this.activity.pageno);
    }
    else if (refreshView.isFooterShown())
    {
      // 上拉加载更多
      this.activity.loadCommentData(this.activity.pageno);
    }
  }
}
