/*
 * Sends the affairs list request for the owner fragment, reading user id, type, page and page size
 * when it runs, so a delayed run uses the latest page.
 */
package com.belsario.affairs.business.affairs.view.naf;

import com.belsario.affairs.business.affairs.service.request.EmailInfoRequest;
import com.belsario.core.data.UserSession;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.util.ServerConfig;

class LoadRunnable implements Runnable {
	final AffairsListFragment owner;

	LoadRunnable(AffairsListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Any exception is printed and swallowed, so it never reaches the handler's thread.
		try {
			new EmailInfoRequest(UserSession.getInstance(owner.getActivity())
					.getUserId(), owner.type,owner.page,
					owner.pageSize, owner, ServerConfig.getServerUrl(owner.getActivity())
							+ "/zftal-mobile/webservice/oa/EmailInformationXMLService", DeviceInfo.getAppToken(owner.context));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
