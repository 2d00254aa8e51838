/*
 * Modal loading dialog whose icon spins only while the dialog is shown. show starts the animation
 * once the window is up, dismiss clears it before closing, and a touch outside does not cancel the
 * dialog.
 */
package com.belsario.core.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.belsario.core.R;

/**
 * 加载中对话框: a spinning icon over "加载中...", shown while a request runs.
 */
public class ShowDialog extends Dialog {

	private View mLoadingIcon;

	public ShowDialog(Context context) {
		super(context, R.style.MyDialog);
		setContentView(R.layout.loaddialog);
		setCanceledOnTouchOutside(false);
		mLoadingIcon = findViewById(R.id.iv_loading);
	}

	@Override
	public void show() {
		super.show();
		mLoadingIcon.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.lan_loading));
	}

	@Override
	public void dismiss() {
		mLoadingIcon.clearAnimation();
		super.dismiss();
	}
}
