/*
 * Activity whose onCreate binds a WeixinAdapter to the weixinItems list. When the inherited
 * callback delivers a list, updateList copies it into that same list and refreshes the adapter.
 */
package com.belsario.business.weixin.view;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.belsario.ColorRes;
import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.business.weixin.model.WeixinItem;
import com.belsario.business.weixin.controller.WeixinFun;

import java.util.ArrayList;

/**
 * Shows the WeChat account list and reloads it on every resume; a tap on an account shows its QR
 * code (WeixinItemClickListener).
 */
public class ListWeixin extends WeixinFun {
	ListView listView;
	ArrayList<WeixinItem> weixinItems;
	/**
	 * Image view of the most recently built QR dialog; each showQrCode call replaces it.
	 */
	ImageView qrImage;
	private WeixinAdapter adapter;

	/**
	 * Builds a new borderless, untitled dialog from the qrcode_dialog layout on every call and has
	 * Glide load the image at url into it; the dialog is not kept after show.
	 */
	void showQrCode(String url) {
		View mLayout = LayoutInflater.from(ListWeixin.this).inflate(
				LayoutResourceIds.qrcode_dialog, null);
		qrImage = (ImageView) mLayout.findViewById(IdRes.QR_code);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mLayout.setLayoutParams(params);
		Dialog dialog = new Dialog(ListWeixin.this);

		WindowManager.LayoutParams paramsLayout = dialog.getWindow().getAttributes();
		paramsLayout.width = WindowManager.LayoutParams.WRAP_CONTENT;
		paramsLayout.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(ColorRes.transparent)));
		// Android requires window features to be requested before setContentView, so this line
		// must stay above the next one.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(mLayout);
		Glide.with(ListWeixin.this).load(url).into(qrImage);
		dialog.show();
	}

	@Override
	protected void updateList(ArrayList<WeixinItem> list) {
		super.updateList(list);
		// The list is emptied and refilled in place rather than replaced because the adapter holds
		// this same list object; notifyDataSetChanged then redraws the rows.
		weixinItems.clear();
		weixinItems.addAll(list);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResourceIds.weixin_list);
		// The list must exist before the adapter is built, since the adapter keeps this exact
		// reference.
		weixinItems = new ArrayList<WeixinItem>();
		adapter = new WeixinAdapter(ListWeixin.this, weixinItems);
		listView = (ListView) findViewById(IdRes.weixin_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new WeixinItemClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		requestLogin();
	}

	public void wx_back(View v) {
		finish();
	}
}
