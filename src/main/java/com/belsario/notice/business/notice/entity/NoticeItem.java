package com.belsario.notice.business.notice.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One notice as the detail reply gives it: title, sender, time, the HTML body (entities escaped)
 * and its attachments.
 */
public class NoticeItem {

	/** One attachment: its file name and download address. */
	public static class Attachment {
		public final String name;
		public final String url;

		public Attachment(String name, String url) {
			this.name = name;
			this.url = url;
		}

		/** The name without its extension ("plan" of "plan.pdf"). */
		public String getBaseName() {
			// dot > 0: a name that starts with its only dot, as ".env", is kept whole and has no
			// extension.
			int dot = name.lastIndexOf('.');
			return dot > 0 ? name.substring(0, dot) : name;
		}

		/** The extension with its dot (".pdf"), or "". */
		public String getExtension() {
			int dot = name.lastIndexOf('.');
			return dot > 0 ? name.substring(dot) : "";
		}
	}

	/**
	 * These start as "", and the parser sets "" for a missing element, so callers can use String
	 * methods on them.
	 */
	private String title = "";
	private String from = "";
	private String time = "";
	private String content = "";
	/**
	 * Filled by the parser through getAttachments(), which returns this same list.
	 */
	private final List<Attachment> attachments = new ArrayList<Attachment>();

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<Attachment> getAttachments() {
		return attachments;
	}
}
