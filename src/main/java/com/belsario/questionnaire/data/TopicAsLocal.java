package com.belsario.questionnaire.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One question of a served questionnaire, read by Gson from an element of questionList (the
 * field names are the JSON keys) and handed to the answer page as a Parcelable.
 * type: "0" single choice, "1" multiple choice, "2" short answer, "3" rating; items: the options
 * joined by "\r\n"; maxItem: "" or the most options a multiple choice takes.
 */
public class TopicAsLocal implements Parcelable {

	private String questionid;
	private String title;
	private String type;
	private String items;
	private String maxItem;

	public TopicAsLocal(String questionid, String title, String type, String items, String maxItem) {
		this.questionid = questionid;
		this.title = title;
		this.type = type;
		this.items = items;
		this.maxItem = maxItem;
	}

	public String getQuestionid() {
		return questionid;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getItems() {
		// Gives "" for a missing value, so callers may split without a null check.
		return items == null ? "" : items;
	}

	public String getMaxItem() {
		return maxItem == null ? "" : maxItem;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Fields go out in this order and createFromParcel reads them back in the same order;
		// change both together.
		out.writeString(questionid);
		out.writeString(title);
		out.writeString(type);
		out.writeString(items);
		out.writeString(maxItem);
	}

	public static final Parcelable.Creator<TopicAsLocal> CREATOR = new Parcelable.Creator<TopicAsLocal>() {
		@Override
		public TopicAsLocal createFromParcel(Parcel in) {
			// Arguments evaluate left to right, so each readString matches the write in the same
			// position.
			return new TopicAsLocal(in.readString(), in.readString(), in.readString(), in.readString(),
					in.readString());
		}

		@Override
		public TopicAsLocal[] newArray(int size) {
			return new TopicAsLocal[size];
		}
	};
}
