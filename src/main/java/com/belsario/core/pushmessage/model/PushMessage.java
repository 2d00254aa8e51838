package com.belsario.core.pushmessage.model;

import java.io.Serializable;

/**
 * One received push message as the message list shows it. Passed between screens as the
 * intent extra "message".
 */
public class PushMessage implements Serializable {
	private static final long serialVersionUID = 1L;

	/** Business type of the push; "2" means the message has a list to open. */
	private String type;
	private String content;
	/** Arrival time, "yyyy-MM-dd HH:mm:ss". */
	private String time;

	public PushMessage(String type, String content, String time) {
		this.type = type;
		this.content = content;
		this.time = time;
	}

	public String getType() {
		return type;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}
}
