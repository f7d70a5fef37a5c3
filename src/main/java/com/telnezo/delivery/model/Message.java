/*
 * A plain mutable holder of a message's content and its date-time, the latter kept as an unparsed
 * string.
 */
package com.telnezo.delivery.model;

/**
 * 
 * 类说明：消息中心的一条消息
 */
public class Message {
	private String content;
	private String dateTime;

	public String getContent() {
		return content;
	}

	public String getDateTime() {
		return dateTime;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}
}
