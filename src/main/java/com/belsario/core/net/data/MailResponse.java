package com.belsario.core.net.data;

/**
 * 新邮件查询的结果：邮箱帐号、密码，以及邮件和待办的未读数。
 */
public class MailResponse {

	private String email = "";
	private String password = "";
	private int emailUnreadCount;
	private int affairsUnreadCount;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getEmailUnreadCount() {
		return emailUnreadCount;
	}

	public void setEmailUnreadCount(int emailUnreadCount) {
		this.emailUnreadCount = emailUnreadCount;
	}

	public int getAffairsUnreadCount() {
		return affairsUnreadCount;
	}

	public void setAffairsUnreadCount(int affairsUnreadCount) {
		this.affairsUnreadCount = affairsUnreadCount;
	}
}
