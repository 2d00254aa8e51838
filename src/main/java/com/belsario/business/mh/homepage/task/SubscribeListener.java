/*
 * One listener serves both the list request and the save request, and both report failures through
 * onError.
 */
package com.belsario.business.mh.homepage.task;

import com.belsario.business.mh.appcenter.model.AppInfo;

import java.util.ArrayList;
import java.util.Set;

/**
 * 首页服务订阅的回调：取到全部服务及已订阅的服务编码、保存成功、出错。
 */
public interface SubscribeListener {

	void onSubscribeListLoaded(ArrayList<AppInfo> services, Set<Integer> subscribed);

	void onSubscribeSaved();

	void onError(String errorInfo);
}
