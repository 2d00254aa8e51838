/*
 * Connection callback for the new-mail query: one method takes the raw result text, the other a
 * parsed MailResponse.
 */
package com.belsario.core.connect.callback;

import com.belsario.core.net.callback.ConnCallback;
import com.belsario.core.net.data.MailResponse;

/**
 * 新邮件查询的回调：邮箱帐号与未读数（邮件、待办）。
 */
public interface ActivityCallback extends ConnCallback {

	void getNewMail(String result);

	void getNewMailResponse(MailResponse response);
}
