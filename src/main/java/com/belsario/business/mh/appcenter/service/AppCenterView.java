/*
 * Callbacks for one category's app list: the parsed categories, or a message to show.
 */
package com.belsario.business.mh.appcenter.service;

import com.belsario.business.mh.appcenter.model.AppCategory;

import java.util.ArrayList;

/**
 * 按大类加载应用列表的结果：应用列表，或失败提示
 */
public interface AppCenterView {

	public void onAppItemsLoaded(ArrayList<AppCategory> items);

	public void showMessage(String message);
}
