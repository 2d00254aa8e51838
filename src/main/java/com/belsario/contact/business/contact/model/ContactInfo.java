/*
 * Carries one contact record through getters and setters. It also serves, through getInstance, as
 * one shared object whose updateTime records the last sync. All fields except updateTime start as
 * null; updateTime starts as an empty string, meaning no sync has happened yet. Several accessor
 * pairs with different names read and write the same underlying field.
 */
package com.belsario.contact.business.contact.model;

/**
 * 联系人信息（通讯录表 contactTable 的一行）
 */
public class ContactInfo {

	/** 记录上次同步时间的共享实例 */
	private static ContactInfo instance;
	/** 上次同步时间（yyyy-MM-dd HH:mm:ss），空为从未同步 */
	private String updateTime = "";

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
	/** 部门拼音 */
	private String contactDepartmentPy;
	/** 其他电话 */
	private String contactOtherTel;
	/** 住宅电话 */
	private String contactHouseTel;
	/** 邮箱 */
	private String contactMailbox;
	/** 详情字段（ContactDetailPage 各行显示的内容） */
	private String mobile, company, fax, position, remark, note;

	/**
	 * Because the method is synchronized, the shared object is created only once even if several
	 * threads call it first at the same time, and every later call returns that same object.
	 */
	public static synchronized ContactInfo getInstance() {
		if (instance == null) {
			instance = new ContactInfo();
		}
		return instance;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * Returns the contactId field, which setContactId writes.
	 */
	public String getUserId() {
		return contactId;
	}

	public String getName() {
		return contactName;
	}

	public String getNamePy() {
		return contactNamePy;
	}

	public String getDepartment() {
		return contactDepartment;
	}

	/**
	 * Returns the stored array itself, so changes the caller makes to it show up in this object.
	 */
	public String[] getPhones() {
		return contactMobileNums;
	}

	/**
	 * setPhones and setContactMobileNums write the same array field.
	 */
	public void setPhones(String[] phones) {
		this.contactMobileNums = phones;
	}

	/**
	 * The work phone is read from and written to the short-number field, the same one
	 * setContactShortNum sets.
	 */
	public String getWorkPhone() {
		return contactShortNum;
	}

	public void setWorkPhone(String workPhone) {
		this.contactShortNum = workPhone;
	}

	/**
	 * The email and contactMailbox share one field, so setEmail and setContactMailbox overwrite
	 * each other.
	 */
	public String getEmail() {
		return contactMailbox;
	}

	public void setEmail(String email) {
		this.contactMailbox = email;
	}

	public void setContactDepartmentPy(String contactDepartmentPy) {
		this.contactDepartmentPy = contactDepartmentPy;
	}

	public void setContactOtherTel(String contactOtherTel) {
		this.contactOtherTel = contactOtherTel;
	}

	public void setContactHouseTel(String contactHouseTel) {
		this.contactHouseTel = contactHouseTel;
	}

	public void setContactMailbox(String contactMailbox) {
		this.contactMailbox = contactMailbox;
	}

	/**
	 * mobile is a single string separate from the phones array, and setting one does not change
	 * the other.
	 */
	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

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
