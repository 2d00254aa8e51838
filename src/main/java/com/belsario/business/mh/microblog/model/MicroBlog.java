package com.belsario.business.mh.microblog.model;

/**
 * 一条微博及其作者（时间轴 JSON 中 statuses 的一项）。
 */
public class MicroBlog {
	public String createdAt;
	public String text;
	public String source;
	/** 配图地址，没有配图为空串 */
	public String thumbnailPic;

	/**
	 * Author fields stay null, zero or false when the status has no user object.
	 */
	public String userName;
	public String userAvatar;
	/** m 男，f 女 */
	public String gender;
	public int followers;
	public int friends;
	public boolean verified;
	public String verifiedReason;
}
