/*
 * Shows one contact's details on an Android screen whose data and load flow come from
 * ContactDetailFun, which this class reads through getters such as getName and getPhones and
 * answers through the showProgress, fillFields, showDetail and hideProgress callbacks. onCreate
 * binds every view in initViews, hides all detail rows and then calls loadFromIntent. showDetail
 * reveals only the rows whose values are non-empty. One loading panel serves for progress, load
 * errors and the no-details message. Touching a number row or its call icon opens the dialer with
 * that number. Tapping the panel while its spinner is hidden calls start() again.
 */
package com.belsario.contact.business.contact.view;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsario.contact.R;
import com.belsario.contact.business.contact.controller.ContactDetailFun;

/**
 * 联系人详细信息界面
 * 
 */
public class ContactDetailPage extends ContactDetailFun implements
		View.OnClickListener, View.OnTouchListener {

	/**
	 * Passed to com.f.a.b_2 in onPause and onResume, together with this activity.
	 */
	private final String logTag = "ContactDetailPage";

	// 号码布局
	private RelativeLayout mobileNumLayout, shortNumLayout, phoneNumLayout,
			mobileNum2Layout;
	// 其他信息布局
	private RelativeLayout departmentLayout, workAddressLayout,
			otherTelLayout, houseTelLayout, mailboxLayout, unitTelLayout;
	// 呼叫图标
	private ImageView mobileCallIcon, shortNumCallIcon, phoneNumCallIcon,
			mobileNum2CallIcon, otherTelCallIcon, houseTelCallIcon,
			unitTelCallIcon;
	// 姓名，号码，其他信息文本框
	private TextView mobileNumText, shortNumText, phoneNumText,
			mobileNum2Text, departmentText, workAddressText, otherTelText,
			houseTelText, mailboxText, unitTelText, nameTitleText;
	// 返回，保存按钮
	private Button backButton;
	
	private TextView saveButton;

	private LinearLayout loadingLayout = null;
	private ImageView loadingIcon = null;
	private AnimationDrawable loadingAnimation = null;
	private TextView loadingText = null;
	private LinearLayout contentLayout = null;
	private RelativeLayout topLayout = null;

	/**
	 * ACTION_DIAL opens the dialer with the number filled in but does not place the call. A null
	 * number would be concatenated as the text "tel:null".
	 */
	private void dialNumber(String phoneNum) {
		String url = "tel:" + phoneNum;
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
		startActivity(intent);
	}

	/**
	 * Must run after setContentView, because every lookup here searches the inflated
	 * page_contact_detail layout.
	 */
	private void initViews() {
		// 标题布局
		topLayout = (RelativeLayout) findViewById(R.id.rl_contact_detail_top);
		topLayout.setOnClickListener(this);
		// 内容布局
		contentLayout = (LinearLayout) findViewById(R.id.ll_contact_detail);
		// 号码布局
		mobileNumLayout = (RelativeLayout) findViewById(R.id.rl_contact_mobilenum);
		// Each number row and each call icon is routed to onTouch, which picks the number to dial
		// by comparing the touched view against these fields.
		mobileNumLayout.setOnTouchListener(this);
		mobileNum2Layout = (RelativeLayout) findViewById(R.id.rl_contact_mobilenum2);
		mobileNum2Layout.setOnTouchListener(this);
		phoneNumLayout = (RelativeLayout) findViewById(R.id.rl_contact_phonenum);
		phoneNumLayout.setOnTouchListener(this);
		shortNumLayout = (RelativeLayout) findViewById(R.id.rl_contact_shortnum);
		shortNumLayout.setOnTouchListener(this);
		// 其他信息布局
		departmentLayout = (RelativeLayout) findViewById(R.id.rl_contact_department);
		workAddressLayout = (RelativeLayout) findViewById(R.id.rl_contact_workaddress);
		otherTelLayout = (RelativeLayout) findViewById(R.id.rl_contact_othertel);
		houseTelLayout = (RelativeLayout) findViewById(R.id.rl_contact_housetel);
		mailboxLayout = (RelativeLayout) findViewById(R.id.rl_contact_mailbox);
		unitTelLayout = (RelativeLayout) findViewById(R.id.rl_contact_unittel_fj);
		// 呼叫图标
		mobileCallIcon = (ImageView) findViewById(R.id.iv_call_mobilenum);
		mobileCallIcon.setOnTouchListener(this);
		mobileNum2CallIcon = (ImageView) findViewById(R.id.iv_call_mobilenum2);
		mobileNum2CallIcon.setOnTouchListener(this);
		phoneNumCallIcon = (ImageView) findViewById(R.id.iv_call_phonenum);
		phoneNumCallIcon.setOnTouchListener(this);
		shortNumCallIcon = (ImageView) findViewById(R.id.iv_call_shortnum);
		shortNumCallIcon.setOnTouchListener(this);
		otherTelCallIcon = (ImageView) findViewById(R.id.iv_call_othertel);
		otherTelCallIcon.setOnTouchListener(this);
		houseTelCallIcon = (ImageView) findViewById(R.id.iv_call_housetel);
		houseTelCallIcon.setOnTouchListener(this);
		unitTelCallIcon = (ImageView) findViewById(R.id.iv_call_unittel_fj);
		unitTelCallIcon.setOnTouchListener(this);
		// 姓名
		nameTitleText = (TextView) findViewById(R.id.tv_contact_name_title);
		nameTitleText.setText(getName());
		// 号码
		mobileNumText = (TextView) findViewById(R.id.tv_contactdetail_mobilenum);
		mobileNum2Text = (TextView) findViewById(R.id.tv_contactdetail_mobilenum2);
		phoneNumText = (TextView) findViewById(R.id.tv_contactdetail_phonenum);
		shortNumText = (TextView) findViewById(R.id.tv_contactdetail_shortnum);
		// 其他信息
		departmentText = (TextView) findViewById(R.id.tv_contactdetail_department);
		workAddressText = (TextView) findViewById(R.id.tv_contactdetail_workaddress);
		houseTelText = (TextView) findViewById(R.id.tv_contactdetail_housetel);
		otherTelText = (TextView) findViewById(R.id.tv_contactdetail_othertel);
		mailboxText = (TextView) findViewById(R.id.tv_contactdetail_mailbox);
		unitTelText = (TextView) findViewById(R.id.tv_contactdetail_unittel_fj);
		// 返回和保存按钮
		backButton = (Button) findViewById(R.id.btn_contact_detail_back);
		backButton.setOnClickListener(this);
		saveButton = (TextView) findViewById(R.id.btn_contact_detail_save);
		saveButton.setOnClickListener(this);

		loadingLayout = (LinearLayout) findViewById(R.id.ll_page_inner_loading);
		loadingLayout.setOnClickListener(this);
		loadingIcon = (ImageView) loadingLayout
				.findViewById(R.id.iv_page_inner_loading);
		// A zero spec means unspecified size, so the icon measures at its natural height before
		// layout; the loading text is then given that height so the two line up.
		loadingIcon.measure(0, 0);
		int height = loadingIcon.getMeasuredHeight();
		loadingText = (TextView) findViewById(R.id.tv_page_inner_loading_text);
		loadingText.setHeight(height);
		// The icon's background must be an AnimationDrawable, or this cast throws
		// ClassCastException.
		loadingAnimation = (AnimationDrawable) loadingIcon.getBackground();

		// Overwrites the title set from getName() above with the intent's "name" extra. The
		// activity must therefore be started with extras, or getExtras() returns null and this
		// line throws.
		nameTitleText.setText(getIntent().getExtras().getString("name"));
		// Every row starts hidden, so nothing shows until showDetail reveals the rows that have
		// data.
		hideDetailItems();
		loadFromIntent();
	}

	/**
	 * showDetail calls this first, so rows filled by an earlier call do not stay visible when the
	 * new value is empty.
	 */
	private void hideDetailItems() {
		mobileNumLayout.setVisibility(View.GONE);
		mobileNum2Layout.setVisibility(View.GONE);
		phoneNumLayout.setVisibility(View.GONE);
		shortNumLayout.setVisibility(View.GONE);

		departmentLayout.setVisibility(View.GONE);
		workAddressLayout.setVisibility(View.GONE);
		houseTelLayout.setVisibility(View.GONE);
		otherTelLayout.setVisibility(View.GONE);
		unitTelLayout.setVisibility(View.GONE);
		mailboxLayout.setVisibility(View.GONE);
	}

	/**
	 * The only method here that enables the save button. showProgress, fillFields and hideProgress
	 * all disable it.
	 */
	@Override
	public void showDetail() {
		hideDetailItems();
		saveButton.setEnabled(true);
		nameTitleText.setText(getName());
		// A phone entry counts as empty when it is blank after trimming. Each index is
		// length-checked, so an array of length 1 shows only the first mobile row.
		String[] phones = getPhones();
		if (phones != null && phones.length > 0
				&& !phones[0].trim().equals("")) {
			mobileNumLayout.setVisibility(View.VISIBLE);
			mobileNumText.setText(phones[0]);
			mobileNumLayout.setTag(0);
		}
		if (phones != null && phones.length > 1
				&& !phones[1].trim().equals("")) {
			mobileNum2Layout.setVisibility(View.VISIBLE);
			mobileNum2Text.setText(getPhones()[1]);
			mobileNum2Layout.setTag(1);
		}
		// The other getters are compared with "" without trimming, so a whitespace-only value
		// still shows its row, and each getter must return non-null.
		if (!getWorkPhone().equals("")) {
			shortNumLayout.setVisibility(View.VISIBLE);
			shortNumText.setText(getWorkPhone());
		}
		if (!getMobile().equals("")) {
			phoneNumLayout.setVisibility(View.VISIBLE);
			phoneNumText.setText(getMobile());
		}
		// Row names do not match the fields they show: department shows getPosition, workAddress
		// shows getEmail, houseTel shows getFax, otherTel shows getRemark, mailbox shows
		// getCompany and unitTel shows getNote.
		if (!getPosition().equals("")) {
			departmentLayout.setVisibility(View.VISIBLE);
			departmentText.setText(getPosition());
		}
		if (!getEmail().equals("")) {
			workAddressLayout.setVisibility(View.VISIBLE);
			workAddressText.setText(getEmail());
		}
		if (!getFax().equals("")) {
			houseTelLayout.setVisibility(View.VISIBLE);
			houseTelText.setText(getFax());
		}
		if (!getRemark().equals("")) {
			otherTelLayout.setVisibility(View.VISIBLE);
			otherTelText.setText(getRemark());
		}
		if (!getCompany().equals("")) {
			mailboxLayout.setVisibility(View.VISIBLE);
			mailboxText.setText(getCompany());
		}
		if (!getNote().equals("")) {
			unitTelLayout.setVisibility(View.VISIBLE);
			unitTelText.setText(getNote());
		}
		// When none of these rows became visible, the content and save button are hidden and the
		// loading panel shows a no-details message with its icon hidden. Because the icon is
		// hidden, a tap on the panel reaches start() in onClick.
		if (mobileNumLayout.getVisibility() == View.GONE
				&& shortNumLayout.getVisibility() == View.GONE
				&& phoneNumLayout.getVisibility() == View.GONE
				&& departmentLayout.getVisibility() == View.GONE
				&& workAddressLayout.getVisibility() == View.GONE
				&& houseTelLayout.getVisibility() == View.GONE
				&& otherTelLayout.getVisibility() == View.GONE
				&& mailboxLayout.getVisibility() == View.GONE
				&& unitTelLayout.getVisibility() == View.GONE) {
			saveButton.setVisibility(View.GONE);
			contentLayout.setVisibility(View.GONE);
			loadingText.setText("该联系人无任何详情");
			loadingIcon.setVisibility(View.GONE);
			// For an AnimationDrawable, becoming invisible unschedules its frames, so the hidden
			// spinner stops animating.
			loadingAnimation.setVisible(false, false);
			loadingLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * When content is already on screen it stays there and only save is disabled. Otherwise the
	 * panel switches to the error text with the icon hidden, which makes a tap on the panel retry
	 * through onClick.
	 */
	@Override
	public void hideProgress() {
		if (saveButton != null){
			saveButton.setEnabled(false);
		}			
		if (!contentLayout.isShown()) {
			loadingLayout.setVisibility(View.VISIBLE);
			loadingLayout.setOnClickListener(this);
			contentLayout.setVisibility(View.GONE);
			loadingIcon.setVisibility(ImageView.GONE);
			loadingText.setText(getResources().getString(
					R.string.str_tv_get_data_err_text));
		}
	}

	public void back() {
		finish();
	}
	
	/**
	 * Does nothing until initViews has bound the loading panel. While the icon is visible, taps on
	 * the panel are ignored by onClick.
	 */
	@Override
	public void showProgress() {
		if (loadingLayout != null) {
			saveButton.setEnabled(false);
			contentLayout.setVisibility(View.GONE);
			loadingLayout.setVisibility(LinearLayout.VISIBLE);
			loadingIcon.setVisibility(ImageView.VISIBLE);
			loadingText.setText(getResources().getString(
					R.string.str_tv_loading_text));
			loadingAnimation.start();
		}
	}

	/**
	 * Save stays disabled here; only showDetail turns it back on.
	 */
	@Override
	public void fillFields() {
		if (contentLayout != null && loadingLayout != null) {
			saveButton.setEnabled(false);
			contentLayout.setVisibility(LinearLayout.VISIBLE);
			loadingLayout.setVisibility(LinearLayout.GONE);
			loadingAnimation.stop();
		}
	}

	/**
	 * Views are matched by equals, which for View is identity, so only the exact bound instances
	 * match.
	 */
	@Override
	public void onClick(View v) {
		// 返回
		if (v.equals(backButton)) {
			back();
		}
		// 保存
		else if (v.equals(saveButton)) {
			saveContact();
		} else if (v.equals(loadingLayout)) {
			// The icon is hidden only in the error and no-details states, so retrying cannot start
			// while a load is in progress.
			if (!loadingIcon.isShown()) {
				start();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which is why it precedes it here.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.page_contact_detail);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		topLayout = null;
	}

	@Override
	public void onPause() {
		super.onPause();
		com.f.a.b_2.b(logTag);
		com.f.a.b_2.a(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.f.a.b_2.a(logTag);
		com.f.a.b_2.b(this);
	}

	/**
	 * Returning true on ACTION_DOWN is what keeps the later ACTION_UP coming to this view.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The touched view keeps the gesture (so the row around an icon gets none of it) and dials
		// once, when the finger lifts.
		if (event.getAction() != MotionEvent.ACTION_UP) {
			return true;
		}
		// 判断点击的是那个电话号码
			if (!(v.equals(mobileNumLayout) || v.equals(mobileCallIcon))){
				if (!(v.equals(phoneNumLayout) || v.equals(phoneNumCallIcon))) {
					if (!(v.equals(shortNumLayout) || v.equals(shortNumCallIcon))) {
						if (!(v.equals(mobileNum2Layout) || v.equals(mobileNum2CallIcon))) {
							if (!(v.equals(otherTelLayout) || v.equals(otherTelCallIcon))) {
								if (!(v.equals(houseTelLayout) || v.equals(houseTelCallIcon))) {
									if (v.equals(unitTelLayout) || v.equals(unitTelCallIcon)) {
										dialNumber(getNote());
									}
								} else {
									dialNumber(getFax());
								}
							} else {
								dialNumber(getRemark());
							}
						} else {
							dialNumber(getPhones()[1]);
						}
					} else {
						dialNumber(getWorkPhone());
					}
				} else {
					dialNumber(getMobile());
				}
			} else {
				dialNumber(getPhones()[0]);
			}
		return true;
	}

	/**
	 * Restarts the spinner whenever the window regains focus while the panel is shown. Stopping
	 * first is needed because start() on a running AnimationDrawable does not rewind it.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// 重启动画
		if (hasFocus && loadingLayout.isShown()) {
			if (loadingAnimation.isRunning()) {
				loadingAnimation.stop();
				loadingAnimation.start();
			} else {
				loadingAnimation.start();
			}
		}
	}
}
