/*
 * Shows one row per message, with its title and creation date. Tapping a row opens the in-app web
 * page activity with that message's URL. Rows are recycled through a view holder that is stored in
 * the row's tag. The list is kept by reference, so changes the caller makes to it show up after
 * the list is refreshed.
 */
package com.telnezo.delivery.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnezo.deliver.R;
import com.telnezo.delivery.activity.H5Activity;
import com.telnezo.delivery.model.XiaoXI.XiaoXiTemp;

import java.util.List;

/**
 * 消息适配器
 */
public class MessageListAdapter extends BaseAdapter {
    List<XiaoXiTemp> messages;
    Context context;

    public MessageListAdapter(Context context, List<XiaoXiTemp> list){
        this.context = context;
        this.messages = list;
    }
    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        // This returns null instead of the message, so callers cannot fetch a row's data through
        // the adapter and must read the list directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MessageViewHolder2 holder = null;
        if (convertView == null) {
            // The row is inflated with no parent, so the list view applies its own layout params
            // when it attaches the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_xiaoxi, null);
            holder = new MessageViewHolder2(this);
            holder.messageView = (TextView) convertView.findViewById(R.id.messgae_xiaoxi);
            holder.timeView = (TextView) convertView.findViewById(R.id.messgae_time);
            convertView.setTag(holder);
        } else
            holder = (MessageViewHolder2) convertView.getTag();
        holder.messageView.setText(messages.get(position).title);
        holder.timeView.setText(messages.get(position).creationdate);
        // A new listener is attached on every bind, so a recycled row always opens the URL of the
        // message it currently shows and not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转至H5活动页面
                Intent intent = new Intent(context, H5Activity.class);
                intent.putExtra("h5", messages.get(position).url);
                context.startActivity(intent);

            }
        });
        return convertView;
    }
}
