/*
 * Fills RecyclerView rows with reserved books, reusing the borrowed-book item layout through
 * ReservedBookViewHolder. Each bind writes the title, barcode, arrival date and hold end date with
 * Chinese labels, and loads the cover through Glide only when an image URL is present. The list is
 * held by reference, so the caller must notify the adapter after changing it.
 */
package com.belsario.book.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.belsario.book.R;
import com.belsario.book.model.PreArrivalBook;

import java.util.ArrayList;

public class ReservedBookAdapter extends RecyclerView.Adapter {
    private ArrayList<PreArrivalBook> books;
    private Context context;

    public ReservedBookAdapter(Context context, ArrayList<PreArrivalBook> books) {
        this.context = context;
        this.books = books;
    }

    public ReservedBookViewHolder createItemView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_bookslist, parent, false);
        return new ReservedBookViewHolder(this, view);
    }

    public void bindItem(ReservedBookViewHolder holder, int position) {
        PreArrivalBook book = this.books.get(position);
        holder.titleView.setText(book.title);
        holder.barcodeView.setText("图书条码号: " + book.barcode);
        holder.arrivalDateView.setText("到书日期: " + book.arrivalDate);
        holder.holdEndView.setText("保留截止日期: " + book.keepEndDate);
        // A null or empty URL hides the cover. Visibility is set on both branches because recycled
        // rows keep their last value.
        if (book.imageUrl != null && !"".equals(book.imageUrl)) {
            holder.coverView.setVisibility(View.VISIBLE);
            Glide.with(this.context).load(book.imageUrl).crossFade().centerCrop().into(holder.coverView);
        } else {
            holder.coverView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return this.books.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindItem((ReservedBookViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createItemView(parent, viewType);
    }
}
