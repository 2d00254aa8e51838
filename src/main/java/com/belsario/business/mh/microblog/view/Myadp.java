/*
 * List adapter for the account screen: it reads straight from the list BolgListActivity passes in,
 * so appended items show after notifyDataSetChanged. Each row shows the author text, a description
 * with a placeholder when empty, and a rounded image loaded by Glide, reusing row views through a
 * View_Holder kept as the view's tag.
 */
package com.belsario.business.mh.microblog.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belsario.business.mh.microblog.model.MicroblogPayload;
import com.belsario.business.mh.microblog.view.custom.GlideRoundTransform;
import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;

import java.util.ArrayList;

class Myadp extends BaseAdapter {
    private ArrayList<MicroblogPayload> mDataList;

    /**
     * Keeps the caller's list reference, not a copy; the raw ArrayList parameter goes into the
     * typed field unchecked.
     */
    public Myadp(BolgListActivity bolgListActivity, ArrayList mDataList) {
        super();
        this.mDataList = mDataList;
		this.activity = bolgListActivity;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public MicroblogPayload getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable ids, so the position serves as one.
        return position;
    }

    final BolgListActivity activity;
    public View getView(int position, View convertView, ViewGroup parent) {
        MicroblogPayload data = mDataList.get(position);
        View_Holder vh;
        // A recycled row already carries its holder as its tag, so the view lookups below run only
        // when a row is first inflated.
        if (convertView != null) {
            vh = (View_Holder) convertView
                    .getTag();
        } else {
            vh = new View_Holder(this);
            convertView = LayoutInflater.from(activity).inflate(
                    LayoutResourceIds.item_bolglist, null);

            vh.textView = (TextView) convertView
                    .findViewById(IdRes.item_bolglist);
            vh.des = (TextView) convertView
                    .findViewById(IdRes.item_tvdes);

            vh.sdv=(ImageView)convertView.findViewById(IdRes.item_ivi);
            convertView.setTag(vh);
        }

        // getAuthor is null when an entity has no wbmc element; that row shows an empty author.
        vh.textView.setText(data.getAuthor() == null ? "" : data.getAuthor().trim());
        // Only an exactly empty string gets the placeholder text.
        vh.des.setText(("".equals(data.getLink())?"暂无简介":data.getLink()));
        // Glide is bound to the activity, so loads follow its lifecycle, and loading into a reused
        // image view cancels that view's earlier load.
        Glide.with(activity).load(data.getSummary()) .transform(new GlideRoundTransform(activity,45)).into( vh.sdv);

        return convertView;
    }

}
