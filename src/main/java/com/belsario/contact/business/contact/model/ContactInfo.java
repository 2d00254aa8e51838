package com.belsario.contact.business.contact.model;

/**
 * 联系人信息（通讯录表 contactTable 的一行）
 */
public class ContactInfo {

	/** 联系人编号 */
	private String contactId;
	/** 姓名 */
	private String contactName;
	/** 姓名拼音 */
	private String contactNamePy;
	/** 手机号码（可有多个） */
	private String[] contactMobileNums;
	/** 短号 */
	private String contactShortNum;
	/** 部门 */
	private String contactDepartment;

	public void setContactId(String contactId) {
		this.contactId = contactId;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public void setContactNamePy(String contactNamePy) {
		this.contactNamePy = contactNamePy;
	}

	public void setContactMobileNums(String[] contactMobileNums) {
		this.contactMobileNums = contactMobileNums;
	}

	public void setContactShortNum(String contactShortNum) {
		this.contactShortNum = contactShortNum;
	}

	public void setContactDepartment(String contactDepartment) {
		this.contactDepartment = contactDepartment;
	}
}
