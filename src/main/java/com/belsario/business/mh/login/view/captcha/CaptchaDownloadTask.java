/*
 * Downloads the captcha image on a background thread and hands it to the owning manager's captcha
 * callback on the UI thread. doInBackground takes the URL as the first parameter, sends the
 * manager's stored cookies with the request, and decodes the response into a bitmap. onPostExecute
 * passes only a non-null result on.
 */
package com.belsario.business.mh.login.view.captcha;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class CaptchaDownloadTask extends AsyncTask {
    final LoginManager owner;
    private Bitmap bitmap;

    CaptchaDownloadTask(LoginManager manager) {
        owner = manager;
    }

    protected Bitmap downloadBitmap(String... params) {
        try {
            String imageUrl = params[0];
            URL imgurl = new URL(imageUrl);
            System.out.println("imageurl-----------------"+imgurl);
            HttpURLConnection conn = (HttpURLConnection) imgurl.openConnection();
            // The connection attempt gives up after 5 s and a stalled read after 15 s; either
            // timeout is caught below and leaves the result null.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(15000);
            conn.setDoInput(true);
            // send the session cookies obtained by the ticket request along with the captcha request
            if (owner.cookieManager.getCookieStore().getCookies().size() > 0) {
                // All stored cookies are joined with ';' into one Cookie header, so the captcha
                // belongs to the same server session.
                conn.setRequestProperty("Cookie",
                        TextUtils.join(";", owner.cookieManager.getCookieStore().getCookies()));
                System.out.println("**Image*use*Cookie:"+ owner.cookieManager.getCookieStore().getCookies().size());
            }
            conn.connect();
            bitmap = BitmapFactory.decodeStream(conn.getInputStream());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when any step throws or the stream cannot be decoded, because the field is only
        // assigned on success.
        return bitmap;
    }


    protected void deliverBitmap(Bitmap result) {
        // A null bitmap is dropped silently, so the callback never fires after a failed download.
        if (result != null) {
            try {
                System.out.println("图片下载完成");
                owner.captchaCallback.onCaptchaLoaded(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
           }
        super.onPostExecute(result);
    }



    @Override
    protected Object doInBackground(Object[] params) {
        // The cast needs the caller to pass a String[], as loadCaptcha does; its first element is
        // the URL.
        return downloadBitmap((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.deliverBitmap((Bitmap) result);
    }
}
