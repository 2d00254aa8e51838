/*
 * Forwards a row click to the item listener, passing that row's URL.
 */
package com.belsario.business.mh.homepage_m.fragment;

import android.view.View;

class ViewHolderClickListener implements View.OnClickListener
{
  final NewsViewHolder holder;

  ViewHolderClickListener(NewsViewHolder newsViewHolder)
  {
    holder = newsViewHolder;
  }

  @Override
  public void onClick(View view)
  {
    if(holder.clickListener == null || holder.adapter.items.size() == 0)
      return;

    try
    {
      // A click on the footer row, whose position equals items.size(), throws here and is only
      // logged.
      holder.clickListener.onItemClick(holder.adapter.items.get(holder.getPosition()).getUrl());
    }
    catch(IndexOutOfBoundsException e)
    {
      e.printStackTrace();
    }
  }
}
