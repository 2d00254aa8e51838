/*
 * Parses a JSON answer into one label/value list per debt record. The "key" object supplies labels
 * by field name, and each object in the "value" array supplies the values under the same names.
 */
package com.belsario.book.model;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DebtListParser {
	public static ArrayList<ArrayList<KeyValue>> parseListOfLists(JSONObject jo) throws JSONException {
		ArrayList<ArrayList<KeyValue>> result = null;
		if (jo != null) {
			result = new ArrayList<ArrayList<KeyValue>>();

			JSONObject keyOfResult = jo.optJSONObject("key");
			JSONArray valueOfResult = jo.optJSONArray("value");
			// Returns null for a null argument, a missing "key" or "value", or an empty array.
			if (valueOfResult == null || keyOfResult == null || valueOfResult.length() == 0) {
				result = null;
			}
			else if (valueOfResult.length() > 0 && valueOfResult != null) {
				for (int i = 0; i < valueOfResult.length(); i++) {
					JSONObject oneDebt = valueOfResult.getJSONObject(i);
					// A fresh key iterator is taken for every record, so each inner list has its
					// pairs in the order keys() yields them.
					Iterator<String> it = keyOfResult.keys();
					ArrayList<KeyValue> oneItemList = new ArrayList<KeyValue>();
					while(it.hasNext()) {
						String key = it.next();
						String label = keyOfResult.optString(key);
						// A field absent from this record gives an empty value through optString;
						// it is not skipped.
						String value = oneDebt.optString(key);
						oneItemList.add(new KeyValue(value, label));
					}
					result.add(oneItemList);
				}
			}
		}

		return result;
	}
}
