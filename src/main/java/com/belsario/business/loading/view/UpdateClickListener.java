package com.belsario.business.loading.view;

import android.widget.Toast;

import com.belsario.core.view.UpdateDialog;

class UpdateClickListener implements UpdateDialog.OnUpdateteClickListener {
    final VersionCheckService service;

    UpdateClickListener(VersionCheckService service) {
        this.service = service;
    }

    public void onCancelUpdateClick() {
        service.dismissAndExit();
    }

    public void onUpdateClick() {
        Toast.makeText(service.getApplicationContext(), "开始下载", Toast.LENGTH_SHORT).show();
        service.downloadApk(service.updateUrl);
        service.updateDialog.dismiss();
    }
}
