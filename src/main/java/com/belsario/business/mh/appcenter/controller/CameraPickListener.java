/*
 * Launches the camera with request code 2, which keeps its result apart from the gallery pick's
 * code 1.
 */
package com.belsario.business.mh.appcenter.controller;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * 设置头像：拍照（拍好后再 cropImage 剪切）
 */
class CameraPickListener implements View.OnClickListener {
	final AppCenterFun fun;

	CameraPickListener(AppCenterFun fun) {
		this.fun = fun;
	}

	@Override
	public void onClick(View v) {
		fun.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 2);
	}
}
