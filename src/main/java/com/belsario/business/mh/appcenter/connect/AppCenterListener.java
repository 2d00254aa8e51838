package com.belsario.business.mh.appcenter.connect;

import com.belsario.business.mh.appcenter.model.AppCategory;

import java.util.ArrayList;

/**
 * 应用中心的应用列表（按分类）加载结果
 */
public interface AppCenterListener {

	/** 服务器返回的应用列表；请求失败时为 null */
	public void onAppItemsLoaded(ArrayList<AppCategory> items);

	/** 缓存中的应用列表 */
	public void onCachedAppItemsLoaded(ArrayList<AppCategory> items);

	/** 门户的应用列表 */
	public void onPortalItemsLoaded(ArrayList<AppCategory> items);
}
