/*
 * Receives the decoded captcha image once a download has produced a non-null bitmap.
 */
package com.belsario.business.mh.login.view.captcha;

import android.graphics.Bitmap;

public interface CaptchaCallback {

    void onCaptchaLoaded(Bitmap captcha);
}
