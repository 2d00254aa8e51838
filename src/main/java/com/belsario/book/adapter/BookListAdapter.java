/*
 * Backs a ListView of loan records. Callers fill it with addBook or empty it with clearBooks, then
 * call notifyDataSetChanged so the list asks getView again. getView reuses row views through a
 * BookListViewHolder kept in each view's tag. It asks each LoanInfo to calculate its loan state,
 * picks the status icon from that state, and writes the appId and the loan period into the row.
 */
package com.belsario.book.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.book.R;
import com.belsario.book.model.LoanInfo;
import com.belsario.book.model.LoanState;

import java.util.ArrayList;
import java.util.List;

/**
 * 图书App的图书借阅列表适配器
 */
public class BookListAdapter extends BaseAdapter {

    /**
     * 图书借阅列表数据
     */
    private List<LoanInfo> books = null;

    /**
     * 当前环境的上下文
     */
    private Context context = null;

    /**
     * 资源
     */
    private Resources resources = null;

    /**
     * @param context 当前环境的上下文
     */
    public BookListAdapter(Context context) {
        // The resources are fetched once here so getView can load the status drawables without
        // going back to the context.
        this.context = context;
        this.resources = this.context.getResources();
        books = new ArrayList<LoanInfo>();
        books.clear();
    }

    /**
     * 清除数据
     */
    public void clearBooks() {
        // Like addBook, this does not notify the list, so the caller must call
        // notifyDataSetChanged afterwards.
        if (books != null) {
            books.clear();
        }
    }

    /**
     * 增加一条信息
     *
     * @param book 图书借阅信息
     */
    public void addBook(LoanInfo book) {
        // Nothing is refreshed here; until notifyDataSetChanged is called, the list keeps showing
        // the old count.
        books.add(book);
    }

    /**
     * @return 条目数
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return books.size();
    }

    /**
     * @param position 索引位置
     * @return 该位置对应的数据
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    /**
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * @param position    索引位置
     * @param convertView 缓存
     * @param parent      父View
     * @return 当前View
     * @see android.widget.Adapter#getView(int, View,
     * ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BookListViewHolder viewHolder = null;
        // A null convertView means no row is being recycled, so the layout is inflated and its
        // three views are looked up once and kept in the tag; a recycled row takes them back from
        // the tag.
        if (convertView == null) {
            viewHolder = new BookListViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.book_adapter_booklist, null);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_bookcard_list_item_bookname);
            viewHolder.dateView = (TextView) convertView.findViewById(R.id.btn_busschedule_subscribe_date);
            viewHolder.stateIcon = (ImageView) convertView.findViewById(R.id.iv_bookcard_list_item_state_ico);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BookListViewHolder) convertView.getTag();
        }
        LoanInfo item = books.get(position);

        // calcLoanState runs before loanState is read on every bind, so the branch below tests the
        // value that call leaves.
        item.calcLoanState();
        // An overdue loan always shows its icon, and a due-soon loan shows its own icon only when
        // dueDate is non-null and non-empty. Every other case hides the icon, which also clears
        // one left on a recycled row.
        if (item.loanState == LoanState.OVERDUE) {
            viewHolder.stateIcon.setVisibility(View.VISIBLE);
            viewHolder.stateIcon.setBackgroundDrawable(this.resources.getDrawable(R.drawable.book_prompt_cqwh));
        } else if (item.loanState == LoanState.DUE_SOON
                && item.dueDate != null
                && !item.dueDate.equals("")) {
            viewHolder.stateIcon.setVisibility(View.VISIBLE);
            viewHolder.stateIcon.setBackgroundDrawable(this.resources.getDrawable(R.drawable.book_prompt_jjdq));
        } else {
            viewHolder.stateIcon.setVisibility(View.GONE);
        }
        viewHolder.titleView.setText(item.appId);
        // String concatenation turns a null lendDate or dueDate into the text null, so a missing
        // date shows up literally.
        viewHolder.dateView.setText(item.lendDate + " 至 " + item.dueDate);

        return convertView;
    }

    /**
     * @see android.widget.BaseAdapter#notifyDataSetChanged()
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
