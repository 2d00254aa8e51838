/*
 * Maps the shared book item layout onto reservation fields. The slot that BorrowedBookViewHolder
 * uses for the author shows the barcode here, and the two date slots show arrival and hold end.
 * The next button is hidden once, when the row is created.
 */
package com.belsario.book.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.book.R;

class ReservedBookViewHolder extends RecyclerView.ViewHolder {
    TextView titleView;
    TextView barcodeView;
    TextView arrivalDateView;
    TextView holdEndView;
    ImageView coverView;

    final ReservedBookAdapter owner;

    public ReservedBookViewHolder(ReservedBookAdapter owner, View view) {
        super(view);
        this.owner = owner;

        this.titleView = (TextView) view.findViewById(R.id.item_booklist_title);

        this.barcodeView = (TextView) view.findViewById(R.id.item_booklist_author);
        this.arrivalDateView = (TextView) view.findViewById(R.id.item_booklist_start);
        this.holdEndView = (TextView) view.findViewById(R.id.item_booklist_end);
        this.coverView = (ImageView) view.findViewById(R.id.item_booklist_iv);

        view.findViewById(R.id.item_booklist_next).setVisibility(View.GONE);
    }
}
