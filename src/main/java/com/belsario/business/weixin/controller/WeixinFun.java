/*
 * Base activity for the WeChat account screens. requestLogin builds the login URL from the server
 * address and passes it, the device app token and this activity (as callback) to a new
 * WeixinLoginTask. Results come back through showMessage, which toasts text, and onListReceived,
 * which hands the list to the updateList hook.
 */
package com.belsario.business.weixin.controller;

import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.business.weixin.model.WeixinItem;
import com.belsario.business.weixin.task.WeixinLoginTask;
import com.belsario.business.weixin.task.callback.WeixinCallback;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.util.ServerConfig;

import java.util.ArrayList;

public abstract class WeixinFun extends AppBaseActivity implements
		WeixinCallback {

	/**
	 * Empty by default; subclasses override it to display the list delivered by onListReceived.
	 */
	protected void updateList(ArrayList<WeixinItem> list) {
	}

	public void requestLogin() {
		String loginUrl = ServerConfig.getServerUrl(this)
				+ "/zftal-mobile/webservice/newmobile/MobileLoginXMLService";

		new WeixinLoginTask(this, this, loginUrl,
				DeviceInfo.getAppToken(getApplicationContext()));
	}

	@Override
	public void showMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onListReceived(ArrayList<WeixinItem> list) {
		updateList(list);
	}

}
