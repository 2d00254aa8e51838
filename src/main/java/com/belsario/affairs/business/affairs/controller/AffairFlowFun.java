/*
 * Abstract activity base that reads an affair id from the launching intent, requests that affair's
 * flow steps and hands a non-empty result to the subclass to display. loadFlow issues the request,
 * and onFlowLoaded and onFailed receive the answer; a failure leaves the page through back().
 */
package com.belsario.affairs.business.affairs.controller;

import android.os.Bundle;

import com.belsario.AppBaseActivity;
import com.belsario.affairs.business.affairs.data.AffairFlowItem;
import com.belsario.affairs.business.affairs.protocol.AffairFlowLoadCallback;
import com.belsario.affairs.business.affairs.protocol.request.AffairFlowRequest;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ServerConfig;

import java.util.List;

/**
 * 
 * 名称：AffairFlowFun <br>
 * 描述：处理事务流程业务的功能函数
 */
public abstract class AffairFlowFun extends AppBaseActivity implements
		AffairFlowLoadCallback {

	/**
	 * Starts as the empty string so that the first loadFlow call reads the bundle.
	 */
	private String affairId = "";

	/**
	 * Becomes true only after a non-empty list has been shown without an exception.
	 */
	public boolean loaded = false;// 标识是否完成数据的检索
	private List<AffairFlowItem> flowItems = null;// 任务流程列表

	/*
	 * 构造函数
	 */
	public AffairFlowFun() {
		setContext(this);
	}

	/**
	 * 初始化数据包
	 */
	public void initBundle() {
		Bundle extrasBundle = this.getIntent().getExtras();
		if (extrasBundle != null) {
			affairId = extrasBundle.getString("AffairsID");
			Logger.log("AffairDetailFun initBundle", " id = " + affairId);
		}
	}

	/**
	 * 请求数据
	 */
	protected void loadFlow() {
		// The bundle is read only while the id is still empty, so a refresh reuses it.
		if (affairId.equals("")) {
			initBundle();
		}
		showProgress();

			// The request object is not kept; this activity receives its answer as listener.
			new AffairFlowRequest(this,
					affairId, this, ServerConfig.getServerUrl(this)
							+ "/zftal-mobile/webservice/oa/EmailInformationXMLService", DeviceInfo
							.getAppToken(this.getApplicationContext()));
	}

	protected void refreshFlow() {
		loadFlow();
	}


	public abstract void showContent();

	public abstract void hideProgress();

	public abstract void showFlowItems(List<AffairFlowItem> flowItems);

	public void back() {
		affairId = null;
		backView();
	}

	public abstract void showProgress();

	@Override
	public void onFlowLoaded(List<AffairFlowItem> flowItems) {
		try {
			// An empty list changes nothing: no content is shown and loaded stays false.
			// Exceptions from the subclass hooks are caught and printed.
			if (flowItems.size() != 0) {
				this.flowItems = flowItems;
				showContent();
				showFlowItems(flowItems);
				loaded = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailed(String message) {
		// Shows the message, hides progress, then leaves the page.
		showToast(this, message);
		hideProgress();
		this.back();
	}

}
