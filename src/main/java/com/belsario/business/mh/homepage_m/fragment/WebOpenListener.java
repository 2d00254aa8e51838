/*
 * Opens a tapped news URL in WebModuleOaActivity, passing it under the "url" extra, with a
 * slide-in transition.
 */
package com.belsario.business.mh.homepage_m.fragment;

import android.content.Intent;

import com.belsario.AnimRes;
import com.belsario.webmodule.view.WebModuleOaActivity;

class WebOpenListener implements ItemClickListener
{
  final NewsListFragment fragment;

  WebOpenListener(NewsListFragment newsListFragment)
  {
    fragment = newsListFragment;
  }

  @Override
  public void onItemClick(String url)
  {
    Intent intent = new Intent(fragment.getActivity(), WebModuleOaActivity.class);
    intent.putExtra("url", url);
    fragment.startActivity(intent);
    // overridePendingTransition takes effect only when it is called right after startActivity.
    fragment.getActivity().overridePendingTransition(AnimRes.push_left_in, AnimRes.push_left_out);
  }

}
