/*
 * Receives the tapped view and row position from a borrowed-book row's next button.
 */
package com.belsario.book.adapter;

import android.view.View;

public interface OnNextClickListener {
    void OnNextClick(View view, int position);
}
