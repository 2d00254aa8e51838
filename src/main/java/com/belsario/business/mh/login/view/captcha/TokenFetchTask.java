/*
 * Fetches a login page in the background, takes the login ticket out of its HTML and saves the
 * page's cookies, all into fields of the shared LoginManager, then calls the manager's callback
 * once finished. The manager's casBaseUrl, cookieManager and loginCallback must be set before
 * execute; results travel only through those fields, never through the task's return value.
 */
package com.belsario.business.mh.login.view.captcha;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

class TokenFetchTask extends AsyncTask{
    final LoginManager owner;

    TokenFetchTask(LoginManager manager) {
        owner = manager;
    }

    protected String fetchToken(Integer... i) {

        try {

            URL casUrl = new URL(owner.casBaseUrl);
            HttpURLConnection conn = (HttpURLConnection) casUrl
                    .openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.disconnect();
            InputStreamReader isr = new InputStreamReader(conn.getInputStream());
            BufferedReader br = new BufferedReader(isr);
            String line;
            // Set before reading so only the first matching line is used; if no line matches it
            // stays true and loginTicket keeps its old value.
            owner.awaitingToken = true;
            while ((line = br.readLine()) != null) {
                // the login ticket is taken from the first page line that carries it
                if (owner.awaitingToken && line.contains("LT_nwpuapp")) {
                    owner.awaitingToken = false;

                    owner.ticketLine = line;
                    // Cuts from the last marker up to the last quote, so a line ending
                    // value="LT_nwpuapp-1"/> yields LT_nwpuapp-1.
                    owner.loginTicket = owner.ticketLine.substring(owner.ticketLine.lastIndexOf("LT_nwpuapp"), owner.ticketLine.lastIndexOf("\""));
                }
            }

            isr.close();
            owner.responseHeaders = conn.getHeaderFields();
            owner.setCookies = owner.responseHeaders.get("Set-Cookie");
            if (owner.setCookies != null) {
                for (String cookie : owner.setCookies) {
                    List<HttpCookie> cookies = HttpCookie.parse(cookie);
                    // Only the first cookie parsed from each header is kept.
                    owner.cookieManager.getCookieStore().add(null, cookies.get(0));

                    System.out.println("**get**Cookie:"+ cookies.get(0).getName());
                }
            }

        } catch (Exception e) {
            // Failures are only logged; onPostExecute still runs, so the callback fires even
            // without a ticket.
            e.printStackTrace();
        }
        return null;
    }


    protected void onTokenFetched(String result) {
        owner.loginCallback.onTokenReady();

        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchToken((Integer[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onTokenFetched((String) result);
    }
}
