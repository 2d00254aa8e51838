/*
 * Fills RecyclerView rows with borrowed books. onCreateViewHolder inflates the book item layout
 * into a BorrowedBookViewHolder, and onBindViewHolder writes the title, author, both dates, a
 * remaining-days text that daysBetween computes from today, and an optional Glide cover. The book
 * list is held by reference, not copied, so the caller changes it and then notifies the adapter.
 */
package com.belsario.book.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.belsario.book.R;
import com.belsario.book.model.BorrowedBook;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class BorrowedBookAdapter extends RecyclerView.Adapter{

    private ArrayList<BorrowedBook> books;
    private Context context;
    private OnNextClickListener listener;

    public BorrowedBookAdapter(Context context, ArrayList<BorrowedBook> books) {
        this.context = context;
        this.books = books;
    }

    /**
     * 计算两个日期相差的天数, 结束日期早于开始日期时返回 null
     */
    public static String daysBetween(Date startDate, Date endDate) {

        // A null argument throws here. The result is null only when endDate is strictly before
        // startDate, so equal dates give "0".
        if (endDate.before(startDate)) {
            return null;
        } else {
            Calendar cal = Calendar.getInstance();
            cal.setTime(startDate);
            long startMillis = cal.getTimeInMillis();
            cal.setTime(endDate);
            long endMillis = cal.getTimeInMillis();
            // Integer division drops any partial day: a gap of 172,800,000 ms gives 2, while
            // 129,600,000 ms (one and a half days) gives 1.
            long days = (endMillis - startMillis) / (1000 * 3600 * 24);
            return String.valueOf(days);
        }

    }

    public BorrowedBookViewHolder createItemView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_bookslist, parent, false);
        // The listener is read here, when the holder is made, so setOnNextClickListener must run
        // before the list creates its rows; holders made earlier keep the old listener.
        return new BorrowedBookViewHolder(this, view, this.listener);
    }

    @SuppressLint("SimpleDateFormat")
    public void bindItem(BorrowedBookViewHolder holder, int position) {
        BorrowedBook book = this.books.get(position);
        holder.titleView.setText(book.title);

        holder.authorView.setText("作者: " + book.author);

        holder.borrowDateView.setText("借阅日期: " + book.lendDate);
        holder.returnDateView.setText("归还日期: "+book.dueDay);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Formatting and parsing today again drops the time of day, so today and the parsed
            // due date both fall at midnight and their difference is a whole number of days.
            Date today = sdf.parse(sdf.format(new Date()));
            // Example: a due date three days ahead gives 距离还书还剩3天 and a due date of today gives 0
            // days. A due date of yesterday makes daysBetween return null, which is shown as 已逾期.
            Date dueDate = sdf.parse(book.dueDay);
            // Counted from today. An empty or malformed date throws ParseException, and in that
            // case the remaining-days text keeps its previous recycled value.
            holder.remainingView.setText(daysBetween(today, dueDate)!=null ? "距离还书还剩"+daysBetween(today,dueDate)+"天":"已逾期");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A null or empty URL hides the cover. Visibility is set on both branches because recycled
        // rows keep their last value.
        if (book.imageUrl != null && !"".equals(book.imageUrl)) {
            holder.coverView.setVisibility(View.VISIBLE);
            Glide.with(this.context).load(book.imageUrl).crossFade().centerCrop().into(holder.coverView);
        } else {
            holder.coverView.setVisibility(View.GONE);
        }
    }

    public void setOnNextClickListener(OnNextClickListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.books.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindItem((BorrowedBookViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createItemView(parent, viewType);
    }
}
