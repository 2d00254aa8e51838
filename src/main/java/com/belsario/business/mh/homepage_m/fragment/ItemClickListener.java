/*
 * Callback that receives the URL of a tapped news item.
 */
package com.belsario.business.mh.homepage_m.fragment;

public interface ItemClickListener
{
  public void onItemClick(String url);
}
