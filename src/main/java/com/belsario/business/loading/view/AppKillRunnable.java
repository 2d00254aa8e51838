package com.belsario.business.loading.view;

class AppKillRunnable implements Runnable {
    final VersionCheckService service;

    AppKillRunnable(VersionCheckService service) {
        this.service = service;
    }

    public void run() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
