/*
 * Shows Message items as rows of a formatted date-time and the message content. Each getView call
 * reuses a MessageViewHolder from the recycled row's tag when one is offered. Otherwise it
 * inflates item_message and looks up both views once. The dateTime value is converted with
 * Long.valueOf and then formatted by DateUtil.formatDateTime for display.
 */
package com.telnezo.delivery.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnezo.deliver.R;
import com.telnezo.delivery.model.Message;
import com.telnezo.delivery.util.DateUtil;

import java.util.List;

public class MessageAdapter extends BaseAdapter {

	private Context context;

	private List<Message> messages;
	
	public MessageAdapter(Context context, List<Message> messages) {
		this.context = context;
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_message, null);

			holder = new MessageViewHolder(this);
			holder.dateTimeView = (TextView) convertView.findViewById(R.id.messageDateTime);
			holder.contentView = (TextView) convertView.findViewById(R.id.tv);
			
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}

		// Both views are rewritten for every position so that recycled rows show the current
		// message.
		long time=Long.valueOf(messages.get(position).getDateTime());
		holder.dateTimeView.setText(DateUtil.formatDateTime(time));
		holder.contentView.setText(messages.get(position).getContent());
		
		return convertView;
	}
	
}
