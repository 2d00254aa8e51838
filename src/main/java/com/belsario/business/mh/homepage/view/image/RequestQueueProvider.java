/*
 * Hands out one shared Volley RequestQueue, created on the first call from the application context
 * so that the long-lived queue does not hold the caller's Activity.
 */
package com.belsario.business.mh.homepage.view.image;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class RequestQueueProvider
{
  private static RequestQueue queue;
  private RequestQueueProvider(Context context)
  {
    queue = Volley.newRequestQueue(context);
  }
  public static synchronized RequestQueue getRequestQueue(Context context)
  {
    if(queue == null)
      new RequestQueueProvider(context.getApplicationContext());
    return queue;
  }
}
