/*
 * Requests the common service list from the login web service and hands the parsed items, or an
 * error message, to an AppCenterListener.
 */
package com.belsario.business.mh.homepage_m.task;

import com.belsario.business.mh.appcenter.task.AppCenterListener;
import com.belsario.business.mh.appcenter.parser.AppItemParser;
import com.belsario.core.util.ResultParser;
import com.belsario.core.webservice.WebServiceBase;

import java.util.ArrayList;

public class CommonServiceTask extends WebServiceBase
{
  private AppCenterListener callback;
  public CommonServiceTask(AppCenterListener listener, String dataStr)
  {
    // Set before the request starts, so that it is already assigned whenever taskexecute runs.
    callback = listener;
    ArrayList objectlist = new ArrayList();
    super.asyncConnect("http://service.login.newmobile.com/", "getCommonService", dataStr, objectlist);
  }

  @Override
  public void taskexecute(String result, boolean fail)
  {
    // A null result counts as a failure.
    if((!fail) && result != null)
      callback.setServices(AppItemParser.parse(result));
    else
      callback.onError(ResultParser.getErrorMessage(result, fail));
  }
}
