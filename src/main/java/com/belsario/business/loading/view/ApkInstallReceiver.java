package com.belsario.business.loading.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

class ApkInstallReceiver extends BroadcastReceiver {
    final VersionCheckService service;

    ApkInstallReceiver(VersionCheckService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent i = new Intent("android.intent.action.VIEW");
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setDataAndType(
                Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/Download/" + service.fileName)),
                "application/vnd.android.package-archive");
        service.startActivity(i);
        service.stopSelf();
    }
}
