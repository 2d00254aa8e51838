/*
 * A per-category page view whose default showMessage sends every failure text to onItemTypeFailed,
 * so loaders that call showMessage reach it.
 */
package com.belsario.business.mh.appcenter.connect;

/**
 * 按大类加载应用列表的页面：失败提示交给 onItemTypeFailed
 */
public interface AppCenterView extends com.belsario.business.mh.appcenter.service.AppCenterView {

	public void onItemTypeLoaded(String message);

	public void onItemTypeFailed(String message);

	@Override
	default void showMessage(String message) {
		onItemTypeFailed(message);
	}
}
