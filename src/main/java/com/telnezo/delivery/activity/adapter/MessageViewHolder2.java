/*
 * Keeps the two text views of one message row, so a recycled row can be refilled without calling
 * findViewById again.
 */
package com.telnezo.delivery.activity.adapter;

import android.widget.TextView;

class MessageViewHolder2
{

    TextView timeView;
    TextView messageView ;
    final MessageListAdapter adapter;

    MessageViewHolder2(MessageListAdapter messagelistadapter)
    {
        super();
        adapter = messagelistadapter;
        timeView = null;
        messageView = null;
    }
}
