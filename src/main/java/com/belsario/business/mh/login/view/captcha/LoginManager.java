/*
 * Holds the shared state of a CAS login: server URLs built from one base address, the cookie store
 * that carries the session between requests, and the callbacks the background tasks report to.
 * setServerUrl must run before loadCaptcha, or the captcha task gets a null URL. Each load or
 * fetch call replaces the stored callback and starts a new task.
 */
package com.belsario.business.mh.login.view.captcha;

import java.net.CookieManager;
import java.util.List;
import java.util.Map;

public class LoginManager {
    String casBaseUrl;
    private String captchaUrl;
    private static LoginManager instance;
    private String loginUrl;
    private final String setCookieHeader = "Set-Cookie";

    CaptchaCallback captchaCallback;
    LoginCallback loginCallback;
    CookieManager cookieManager = new CookieManager();
    String ticketLine;
    public String loginTicket;
    boolean awaitingToken = true;

    public LoginManager() {
        ready = true;
    }

    private boolean ready;

    private String serviceParams = "encodedService=http%3a%2f%2fwww.university.example%2f&service=http://www.university.example&serviceName=null&loginErrCnt=0&";

    Map<String, List<String>> responseHeaders;
    List<String> setCookies;

    public static LoginManager getInstance() {
        if (instance == null)
            instance = new LoginManager();
        return instance;
    }

    /** 统一身份认证（CAS）在应用的服务器上：serverUrl 为服务器地址设置（ServerConfig） */
    public void setServerUrl(String serverUrl) {
        // For a base of "srv" this yields "srv/cas/Captcha.jpg" and "srv/cas/login?".
        casBaseUrl = serverUrl + "/cas/";
        captchaUrl = casBaseUrl + "Captcha.jpg";
        loginUrl = casBaseUrl + "login?";
    }

    public void loadCaptcha(CaptchaCallback cb) {
        captchaCallback = cb;
        new CaptchaDownloadTask(this).execute(new String[]{captchaUrl});
    }

    public void fetchLoginTicket(LoginCallback cb) {
        loginCallback = cb;
        new TokenFetchTask(this).execute(new Integer[0]);
    }
}
