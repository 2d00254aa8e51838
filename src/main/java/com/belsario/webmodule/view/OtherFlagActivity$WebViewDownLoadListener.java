package com.belsario.webmodule.view;

import android.webkit.DownloadListener;

class OtherFlagActivity$WebViewDownLoadListener implements DownloadListener {
    OtherFlagActivity activity;

    OtherFlagActivity$WebViewDownLoadListener(OtherFlagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // downloads without a Content-Disposition header get an empty attachment name
        String[] attachs = contentDisposition == null ? new String[0] : contentDisposition.split("=");
        String attachName = "";
        // A header with no "=" leaves the name empty; with several "=" only the text between the
        // first and second is kept.
        if (attachs.length > 1) {
            attachName = attachs[1].replace("\"", "");
        }
        activity.startAttachFileDownloadPage(url, attachName);
    }
}
