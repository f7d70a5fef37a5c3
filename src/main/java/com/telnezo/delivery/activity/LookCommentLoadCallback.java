/*
 * Handles one page of comment results for the comment screen. It parses the JSON into a
 * CommentList; page 1 sets the count label and either shows the empty view or puts in a new
 * adapter, while later pages add their reviews to the existing adapter. The activity's pageno goes
 * up only after a page with reviews is shown, so a failed or empty load leaves the next request on
 * the same page.
 */
package com.telnezo.delivery.activity;

import android.view.View;
import com.google.gson.Gson;
import com.telnezo.delivery.activity.adapter.CommentAdapter;
import com.telnezo.delivery.model.CommentList;
import com.telnezo.delivery.util.JsonUtils;
import com.telnezo.delivery.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class LookCommentLoadCallback extends RequestCallBack<String>
{
  private CommentList commentList;
  final LookCommentActivity activity;
  /**
   * Page this request asked for; 1 means a fresh load that replaces the whole list.
   */
  private final int pageNo;

  LookCommentLoadCallback(LookCommentActivity activity, int pageNo)
  {
    this.activity = activity;
    this.pageNo = pageNo;
  }

  @Override
  public void onFailure(HttpException error, String msg)
  {
    ToastUtil.show("获取数据失败，请检查网络连接或稍后再试");
    this.activity.listView1.onRefreshComplete();
  }

  @Override
  public void onSuccess(ResponseInfo<String> responseInfo)
  {
    String str = responseInfo.result;
    // Parsing happens before the success check so that the failure branch can still show the
    // server's msg.
    this.commentList = new Gson().fromJson(str, CommentList.class);
    if (JsonUtils.isSuccess(str))
    {
      if ((this.pageNo == 1) && (this.commentList.getResult() != null))
        this.activity.commentNum.setText("(" + this.commentList.getResult().getSize() + ")");
      // On page 1 a null result or an empty review list shows the "no comments" layout; an empty
      // later page is handled further down with a toast.
      if ((this.pageNo == 1) && ((this.commentList.getResult() == null) || (this.commentList.getResult().getReviewVO().size() == 0)))
      {
        this.activity.noCommentLinearLayout.setVisibility(View.VISIBLE);
        this.activity.listView1.setVisibility(View.GONE);
      }
      else
      {
        this.activity.noCommentLinearLayout.setVisibility(View.GONE);
        this.activity.listView1.setVisibility(View.VISIBLE);
        if (this.pageNo == 1)
        {
          // A new adapter on page 1 drops the reviews from any earlier load.
          this.activity.adapter = new CommentAdapter(this.activity, this.commentList.getResult().getReviewVO());
          this.activity.listView1.setAdapter(this.activity.adapter);
        }
        else
        {
          // 如果已加载所有数据
          if ((this.commentList.getResult() == null) || (this.commentList.getResult().getReviewVO().size() == 0))
          {
            ToastUtil.show("没有更多的数据");
            this.activity.listView1.onRefreshComplete();
            return;
          }
          this.activity.adapter.addReviews(this.commentList.getResult().getReviewVO());
          this.activity.adapter.notifyDataSetChanged();
        }
        // After the first page pageno goes from 1 to 2, so the next load-more asks for page 2.
        this.activity.pageno++;
        this.activity.listView1.onRefreshComplete();
      }
    }
    else
    {
      ToastUtil.show(this.commentList.msg);
      this.activity.listView1.onRefreshComplete();
    }
  }
}
