package com.belsario.business.mh.homepage.view.image;

import android.content.Context;

import com.android.volley.s;
import com.android.volley.toolbox.x;

public class RequestQueueProvider
{
  private static s queue;
  private RequestQueueProvider(Context context)
  {
    queue = x.a(context);
  }
  /**
   * Synchronized so concurrent first calls build one queue; the application context keeps the
   * queue from holding an activity.
   */
  public static synchronized s getQueue(Context context)
  {
    // The constructor assigns the static field itself, so the new instance is discarded.
    if(queue == null)
      new RequestQueueProvider(context.getApplicationContext());
    return queue;
  }
}
