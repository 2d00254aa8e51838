package com.belsario.questionnaire.data;

/**
 * One answer: the question's id and the answer text, sent as {"key":…,"value":…}.
 */
public class KVPair {
	/**
	 * The field names are the JSON keys, so renaming one changes what is sent.
	 */
	public String key;
	public String value;

	public KVPair(String key, String value) {
		this.key = key;
		this.value = value;
	}
}
