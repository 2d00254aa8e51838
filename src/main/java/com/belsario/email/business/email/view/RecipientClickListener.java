/*
 * Removes a tapped recipient view from its group (To or Cc) through the page.
 */
package com.belsario.email.business.email.view;

import android.view.View;

import com.belsario.core.view.RecipientsViewGroup;

/**
 * 点一个收件人，把他从所在的一组（收件人或抄送）中去掉。
 */
class RecipientClickListener implements View.OnClickListener {
	final EmailEditPage page;
	final RecipientsViewGroup group;

	RecipientClickListener(EmailEditPage page, RecipientsViewGroup group) {
		this.page = page;
		this.group = group;
	}

	@Override
	public void onClick(View v) {
		page.removeRecipientView(group, v);
	}
}
