/*
 * Caches the views of one borrowed-book row and forwards taps on its next button to the
 * OnNextClickListener it was given, along with the row's position.
 */
package com.belsario.book.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.book.R;

class BorrowedBookViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView titleView;
    TextView authorView;
    TextView borrowDateView, returnDateView;
    TextView remainingView;
    ImageView coverView;
    TextView nextButton;
    OnNextClickListener listener;

    final BorrowedBookAdapter owner;

    public BorrowedBookViewHolder(BorrowedBookAdapter owner, View view, OnNextClickListener listener) {
        super(view);
        this.owner = owner;

        this.listener = listener;

        this.titleView = (TextView) view.findViewById(R.id.item_booklist_title);
        this.remainingView = (TextView) view.findViewById(R.id.item_booklist_ultime);
        this.authorView = (TextView) view.findViewById(R.id.item_booklist_author);
        this.borrowDateView = (TextView) view.findViewById(R.id.item_booklist_start);
        this.returnDateView = (TextView) view.findViewById(R.id.item_booklist_end);
        this.nextButton = (TextView) view.findViewById(R.id.item_booklist_next);
        this.coverView = (ImageView) view.findViewById(R.id.item_booklist_iv);

        // Only the next button is wired, so taps elsewhere on the row do nothing here.
        this.nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // If no listener was set when the holder was created, taps are ignored. The position is
        // read at click time rather than stored at bind time.
        if(this.listener != null){
            this.listener.OnNextClick(view, this.getPosition());
        }
    }
}
