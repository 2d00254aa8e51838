/*
 * Shows one contact's details from intent extras and offers calling, following or unfollowing,
 * saving locally and a QR code page. onCreate reads and formats the extras and fills each row.
 * bindPhone then queues a follow check on ContactDetailHandler, which sets followIcon and
 * followLabel after onCreate returns. Taps on the more view and the phone icon reach
 * onClick(View). Action sheet choices reach onClick(int), which turns them into handler messages.
 */
package com.belsario.business.mh.directories.view;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belsario.DrawableRes;
import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.ResourceIds;
import com.belsario.business.mh.directories.controller.ContactAvatarController;
import com.belsario.business.mh.directories.controller.DirectoriesFun;
import com.belsario.core.view.ActionSheetDialog;
import com.belsario.core.view.ActionSheetDialog.OnSheetItemClickListener;
import com.belsario.core.view.ActionSheetDialog.SheetItemColor;
import com.belsario.core.view.textdrawable.ColorGenerator;
import com.belsario.core.view.textdrawable.TextDrawable;

/**
 * 联系人详情
 * 
 */
public class ContactDetailActivity extends DirectoriesFun implements View.OnClickListener, OnSheetItemClickListener {

	private ColorGenerator colorGenerator;
	/**
	 * The package-private fields here are read and written directly by ContactDetailHandler and
	 * ContactDetailRunnable.
	 */
	String name;
	long photoId;
	private TextView moreView;
	ImageView followIcon;
	String phone;
	private String department;
	String email;
	int contactId;
	/**
	 * Starts as the add-follow string. MSG_CHECK_FOLLOW switches it between the add and cancel
	 * strings, and onClick(int) compares it with both to pick the action.
	 */
	String followLabel;
	
	private Runnable runnable = new ContactDetailRunnable(this);
	
	/** Message codes handled by ContactDetailHandler. */
	static final int MSG_CHECK_FOLLOW = 90;
	static final int MSG_ADD_FOLLOW = 91;
	static final int MSG_CANCEL_FOLLOW = 92;
	static final int MSG_SAVE_LOCAL = 93;
	static final int MSG_SHOW_ZXING = 94;
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new ContactDetailHandler(this);
	
	private final int TAG_MORE = 11;
	private final int TAG_DEPARTMENT = 15;
	private final int TAG_PHONE = 16;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResourceIds.mlayout_contactdetail);
		followLabel = getString(ResourceIds.contact_add_follows);
		Bundle extras = getIntent().getExtras();
		// Absent extras give contactId -1 and photoId 0, and either value makes loadAvatar draw a
		// text avatar.
		contactId = extras.getInt("contactId", -1);
		photoId = extras.getLong("photoID", 0);
		name = extras.getString("name");
		department = extras.getString("department");
		email = extras.getString("email");
		String phoneExtra = extras.getString("phone");
		// The phone extra must be present, since its length is read directly. 11 characters split
		// 3-4-4, so "13812345678" becomes "138 1234 5678"; 12 characters split 4-4-4, and any
		// other length is kept as is.
		if (phoneExtra.length() == 11) {
			phone = phoneExtra.substring(0, 3) + " " + phoneExtra.substring(3, 7) + " " + phoneExtra.substring(7, 11);
		} else if (phoneExtra.length() == 12) {
			phone = phoneExtra.substring(0, 4) + " " + phoneExtra.substring(4, 8) + " " + phoneExtra.substring(8, 12);
		} else {
			phone = phoneExtra;
		}
		
		followIcon = (ImageView) findViewById(IdRes.mdetail_follow);
		
		moreView = (TextView) findViewById(IdRes.contactslocal_more);
		moreView.setTag(TAG_MORE);
		moreView.setOnClickListener(this);
		
		bindName();
		loadAvatar();
		bindPhone();
		bindDepartment();
		bindEmail();
	}
	
	private void bindName(){
		((TextView) findViewById(IdRes.mdetail_name)).setText(name);
		View nameView = findViewById(IdRes.mc_name);
		TextView key = (TextView) nameView.findViewById(IdRes.mcdetail_tv_key);
		TextView value = (TextView) nameView.findViewById(IdRes.mcdetail_tv_value);
		nameView.findViewById(IdRes.mcdetail_iv).setVisibility(View.GONE);
		key.setText(ResourceIds.contact_key_name);
		value.setText(name);
	}
	
	private void loadAvatar(){
		colorGenerator = ColorGenerator.MATERIAL;
		ImageView mdetail_icon = (ImageView) findViewById(IdRes.mdetail_icon);
		// With no photo id or no contact id there is no stored avatar to load.
		if (0 == photoId || contactId == -1) {
			// Uses up to the last two characters of the name, so a null name fails here; the colour
			// is derived from the full name, so it stays the same for a given contact.
			TextDrawable drawable = TextDrawable.builder().beginConfig().fontSize(40).useFont(Typeface.DEFAULT).endConfig().buildRound(name.substring(Math.max(0, name.length() - 2)), colorGenerator.getColor(name));
			mdetail_icon.setImageDrawable(drawable);
		} else {
			// The avatar bytes are fetched on this thread, then Glide decodes them into the icon.
			byte[] buffer = ContactAvatarController.getInstance().getAvatar(ContactDetailActivity.this, contactId);
			Glide.with(ContactDetailActivity.this).load(buffer).crossFade().fitCenter().into(mdetail_icon);
		}
	}
	
	private void bindPhone(){
		View phoneView = findViewById(IdRes.mc_phone);
		TextView key = (TextView) phoneView.findViewById(IdRes.mcdetail_tv_key);
		TextView value = (TextView) phoneView.findViewById(IdRes.mcdetail_tv_value);
		key.setText(ResourceIds.contact_key_phone);
		value.setText(phone);
		ImageView mcdetail_iv = (ImageView) phoneView.findViewById(IdRes.mcdetail_iv);
		mcdetail_iv.setImageResource(DrawableRes.iconfont_dianhua);
		mcdetail_iv.setTag(TAG_PHONE);
		mcdetail_iv.setOnClickListener(this);
		// Queued rather than run here, so the lookup happens after onCreate finishes; it uses the
		// formatted phone, the same form MSG_ADD_FOLLOW stores.
		handler.sendEmptyMessage(MSG_CHECK_FOLLOW);
	}

	private void bindDepartment(){
		View department_view = findViewById(IdRes.mc_dep);
		// A null or empty department hides the whole row; otherwise the row itself becomes
		// clickable with TAG_DEPARTMENT.
		if (TextUtils.isEmpty(department)) {
			department_view.setVisibility(View.GONE);
		} else {
			TextView key = (TextView) department_view.findViewById(IdRes.mcdetail_tv_key);
			TextView value = (TextView) department_view.findViewById(IdRes.mcdetail_tv_value);
			key.setText(ResourceIds.contact_department);
			value.setText(department);
			View mcdetail_iv = department_view.findViewById(IdRes.mcdetail_iv);
			mcdetail_iv.setBackgroundResource(DrawableRes.contact4_03);
			department_view.setTag(TAG_DEPARTMENT);
			department_view.setOnClickListener(this);
		}
	}
	
	private void bindEmail(){
		View email_view = findViewById(IdRes.mc_email);
		if (TextUtils.isEmpty(email)) {
			email_view.setVisibility(View.GONE);
		} else {
			TextView key = (TextView) email_view.findViewById(IdRes.mcdetail_tv_key);
			TextView value = (TextView) email_view.findViewById(IdRes.mcdetail_tv_value);
			key.setText(ResourceIds.contact_youxiang);
			value.setText(email);
		}
	}
	
	/**
	 * Each item gets this activity as its listener, and the order the items are added fixes the
	 * index onClick(int) receives.
	 */
	public void showMoreSheet(String follow, String saveLocal, String zxing){
		new ActionSheetDialog(this).builder().setCanceledOnTouchOutside(true).setCancelable(true).
		addSheetItem(follow, SheetItemColor.Blue, this).
		addSheetItem(saveLocal, SheetItemColor.Blue, this).
		addSheetItem(zxing, SheetItemColor.Blue, this).show();
	}

	@Override
	public void onClick(int which) {
		// which is 1, 2 or 3 for the follow, save-local and QR items, in the order showMoreSheet
		// adds them.
		switch (which) {
			case 1:
				if (followLabel.equals(getString(ResourceIds.contact_add_follows))){
					handler.sendEmptyMessage(MSG_ADD_FOLLOW);
				}else if (followLabel.equals(getString(ResourceIds.contact_cancle_follows))){
					handler.sendEmptyMessage(MSG_CANCEL_FOLLOW);
				}
				// The recheck 500 ms later is queued after the add or cancel message, so it
				// refreshes the icon and label and the next sheet offers the opposite action. A
				// label matching neither string still gets the recheck.
				handler.sendEmptyMessageDelayed(MSG_CHECK_FOLLOW, 500);
				break;
			case 2: // 保存到本地
				handler.sendEmptyMessage(MSG_SAVE_LOCAL);
				break;
			case 3: // 个人二维码
				handler.sendEmptyMessageDelayed(MSG_SHOW_ZXING, 500);
				break;
		}
	}
	
	@Override
	public void onClick(View v) {
		// Each view routed here needs an Integer tag, or this unboxing cast fails.
		int tag = (int) v.getTag();
		switch (tag) {
		case TAG_MORE:
			showMoreSheet(followLabel, getString(ResourceIds.contact_addtolocal), getString(ResourceIds.contact_personalzxing));
			break;
		case TAG_PHONE:
			// post runs the frequent-contact update after this click handler returns. callPhone
			// gets the number with the display spaces removed, so "138 1234 5678" becomes
			// "13812345678".
			handler.post(runnable);
			callPhone(phone.replaceAll(" ", ""));
			break;
		}
	}
}
