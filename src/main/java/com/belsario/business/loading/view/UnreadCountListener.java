package com.belsario.business.loading.view;

import com.belsario.core.util.DeviceInfo;

class UnreadCountListener implements com.belsario.core.connect.callback.ActivityCallback {
    final SplashActivity activity;

    UnreadCountListener(SplashActivity activity) {
        this.activity = activity;
    }

    public void getNewMail(String result) {
    }

    public void getNewMailResponse(com.belsario.core.net.data.MailResponse response) {
        DeviceInfo.savePreference(activity, "UnreadCount", "emailUnreadCount", response.getEmailUnreadCount());
        DeviceInfo.savePreference(activity, "UnreadCount", "affairsUnreadCount", response.getAffairsUnreadCount());
    }
}
