/*
 * Shows the card holder's name, card number, account and balance, plus an optional department and
 * time. All values come from the record returned by getBalance in the OneCardInformationFun base.
 * initViews must run before initData because showInformation writes into the views it looks up.
 */
package com.belsario.onecard.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.onecard.R;
import com.belsario.onecard.controller.OneCardInformationFun;
import com.belsario.onecard.entity.OneCardBalance;

public class OneCardInformationActivity extends OneCardInformationFun implements View.OnClickListener {
	private TextView nameView;
	private TextView cardNoView;
	private TextView deptView;
	private TextView accountView;
	private TextView balanceView;
	private TextView timeView;
	private Button backButton;
	private TextView deptLabelView;
	private ImageView deptIconView;
	private TextView timeLabelView;
	private ImageView timeIconView;

	private void showInformation(OneCardBalance onecardBalance) {
		// With no record, every field keeps the text from the layout.
		if (onecardBalance != null) {
			nameView.setText(onecardBalance.getName());
			cardNoView.setText(onecardBalance.getCardNo());
			// An empty or null department hides the whole row (label, value and icon) instead of
			// leaving a blank line. The time row below follows the same rule.
			if ("".equals(onecardBalance.getDepartment()) || onecardBalance.getDepartment() == null || "".equals(onecardBalance.getDepartment())) {
				deptLabelView.setVisibility(View.GONE);
				deptView.setVisibility(View.GONE);
				deptIconView.setVisibility(View.GONE);
			} else {
				deptView.setText(onecardBalance.getDepartment());
			}

			accountView.setText(onecardBalance.getAccount());
			balanceView.setText(onecardBalance.getBalance());

			if ("".equals(onecardBalance.getTime()) || onecardBalance.getTime() == null || "".equals(onecardBalance.getTime())) {
				timeLabelView.setVisibility(View.GONE);
				timeView.setVisibility(View.GONE);
				timeIconView.setVisibility(View.GONE);
			} else {
				timeView.setText(onecardBalance.getTime());
			}
		}
	}

	private void initData() {
		OneCardBalance onecardBalance = getBalance();
		showInformation(onecardBalance);
		// Back is the only click handled, and it calls backView from the base.
		backButton.setOnClickListener(this);
	}

	private void initViews() {
		nameView = (TextView) findViewById(R.id.tv_val_str_tv_ckr);
		cardNoView = (TextView) findViewById(R.id.tv_val_str_tv_rybh);
		deptView = (TextView) findViewById(R.id.tv_val_str_tv_bm);
		accountView = (TextView) findViewById(R.id.tv_val_str_tv_kh);
		balanceView = (TextView) findViewById(R.id.tv_val_str_tv_ye);
		timeView = (TextView) findViewById(R.id.tv_val_str_tv_fksj);
		backButton = (Button) findViewById(R.id.onecardinformation_b_back);
		deptLabelView = (TextView) findViewById(R.id.tv_lab_str_tv_bm);
		deptIconView = (ImageView) findViewById(R.id.iv_str_tv_bm);
		timeLabelView = (TextView) findViewById(R.id.tv_lab_str_tv_fksj);
		timeIconView = (ImageView) findViewById(R.id.iv_str_tv_fksj);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.onecardinformation_b_back) {
			backView();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.onecardinformation_page);
		initViews();
		initData();
	}
}
