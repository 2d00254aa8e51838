/*
 * Keeps a suggestion row's text and divider views, plus the adapter that made it, for reuse
 * through the row's tag.
 */
package com.belsario.affairs.business.affairs.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class SuggestionHolder {
	public TextView textView;
	public ImageView lineView;
	final SuggestionAdapter adapter;

	public SuggestionHolder(SuggestionAdapter adapter) {
		this.adapter = adapter;
	}
}
