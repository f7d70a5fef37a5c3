/*
 * Shows the note text passed in the "comment" extra under a "备注" header. initData uses the view
 * and text that initView stores, so initView must run first.
 */
package com.telnezo.delivery.activity;

import android.widget.TextView;

import com.telnezo.deliver.R;

public class CommentActivity extends BaseActivity {
    private TextView comment;
    String commentText;

    @Override
    public void initView() {
        BaseSetContentView(R.layout.activity_comment);
        comment = (TextView)findViewById(R.id.comment);
        commentText = this.getIntent().getStringExtra("comment");
        tv_header_text.setText("备注");
    }

    @Override
    public void initData() {
        comment.setText(commentText);
    }

    @Override
    public void setListener() {

    }
}
