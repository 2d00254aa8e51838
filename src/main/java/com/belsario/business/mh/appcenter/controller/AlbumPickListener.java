/*
 * Opens the image gallery through startActivityForResult on the AppCenterFun it holds, with
 * request code 1, which tags the picked image when the result returns.
 */
package com.belsario.business.mh.appcenter.controller;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * 设置头像：从相册选图（选中后再 cropImage 剪切）
 */
class AlbumPickListener implements View.OnClickListener {
	final AppCenterFun fun;

	AlbumPickListener(AppCenterFun fun) {
		this.fun = fun;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		fun.startActivityForResult(intent, 1);
	}
}
