/*
 * Callbacks for the top-level category request: the parsed categories on success, or a failure
 * message.
 */
package com.belsario.business.mh.appcenter.connect;

import com.belsario.business.mh.appcenter.model.AppSummary;

import java.util.List;

/**
 * 应用中心大类的加载结果：服务器的大类已存入缓存，或失败提示
 */
public interface TopTypeListener {

	public void onCachedTopTypesLoaded(List<AppSummary> topTypes);

	public void onTopTypeFailed(String message);
}
