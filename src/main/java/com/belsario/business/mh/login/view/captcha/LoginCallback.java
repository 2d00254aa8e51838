/*
 * Receives notice, requested through LoginManager.fetchLoginTicket, that the login token is ready.
 */
package com.belsario.business.mh.login.view.captcha;

public interface LoginCallback {
    void onTokenReady();
}
