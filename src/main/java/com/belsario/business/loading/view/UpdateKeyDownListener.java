package com.belsario.business.loading.view;

import android.view.KeyEvent;

import com.belsario.core.view.UpdateDialog;

class UpdateKeyDownListener implements UpdateDialog.UpdateDialogOnKeyDownListener {
    final VersionCheckService service;

    UpdateKeyDownListener(VersionCheckService service) {
        this.service = service;
    }

    public boolean UpdateDialogOnKeyDownClick(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            service.dismissAndExit();
            return true;
        } else {
            return false;
        }
    }
}
