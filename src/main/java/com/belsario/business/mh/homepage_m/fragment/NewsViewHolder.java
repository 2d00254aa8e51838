/*
 * Holds the views of one news row and attaches a click handler to the row. Views from both layouts
 * are looked up in every holder, and findViewById returns null for ids that the inflated layout
 * lacks. Only the fields matching the row's type are therefore usable, and footer holders have
 * none.
 */
package com.belsario.business.mh.homepage_m.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.IdRes;

class NewsViewHolder extends RecyclerView.ViewHolder
{
  // type01规格显示UI
  TextView titleView1;
  TextView sourceView1;
  ImageView coverImage1;

  // type23规格显示UI
  TextView titleView23;
  TextView sourceView23;
  ImageView coverImage2a;
  ImageView coverImage2b;
  ImageView coverImage2c;

  // 点击监听器
  ItemClickListener clickListener;
  final NewsListAdapter adapter;

  // 获取UI对象
  public NewsViewHolder(NewsListAdapter newsListAdapter, View view, ItemClickListener l)
  {
    super(view);
    this.adapter = newsListAdapter;
    this.clickListener = l;

    titleView1 = (TextView) view.findViewById(IdRes.type01_title);
    sourceView1 = (TextView) view.findViewById(IdRes.type01_from);
    coverImage1 = (ImageView) view.findViewById(IdRes.type01_iv);

    titleView23 = (TextView) view.findViewById(IdRes.type23_title);
    coverImage2a = (ImageView) view.findViewById(IdRes.type23_iv1);
    coverImage2b = (ImageView) view.findViewById(IdRes.type23_iv2);
    coverImage2c = (ImageView) view.findViewById(IdRes.type23_iv3);
    sourceView23 = (TextView) view.findViewById(IdRes.type23_from);

    // The listener reads this holder's position at click time, so a recycled holder reports its
    // current item.
    view.setOnClickListener(new ViewHolderClickListener(this));
  }

}
