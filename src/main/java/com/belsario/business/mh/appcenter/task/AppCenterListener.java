/*
 * Result callbacks for an app-list request: categories on success, otherwise an error text.
 */
package com.belsario.business.mh.appcenter.task;

import com.belsario.business.mh.appcenter.model.AppCategory;

import java.util.ArrayList;

/**
 * 应用列表请求的结果：分类列表，或失败提示
 */
public interface AppCenterListener {
	public void setServices(ArrayList<AppCategory> categories);

	public void onError(String errorInfo);
}
