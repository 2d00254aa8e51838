/*
 * Holds fixed Chinese title strings as public static final constants; being compile-time
 * constants, their text is copied into callers when they compile, so a changed value reaches only
 * code rebuilt afterwards.
 */
package com.belsario.core.constant;

/**
 * 网页模块（WebModuleOaActivity）页面的标题，作为 StrName 传给它。
 */
public class AppConstants {

	/**
	 * Named as a page name rather than a _TITLE constant, unlike every other entry below.
	 */
	public static final String COMMUNITY_PAGE_NAME = "社区";

	public static final String YELLOW_PAGES_TITLE = "校园黄页";
	public static final String ENROLLMENT_TITLE = "迎新";
	public static final String KY_TITLE = "科研";
	public static final String ONE_WEEK_MEETING_TITLE = "一周会议安排";
	public static final String ZXGW_TITLE = "最新公文";
	public static final String BGRC_TITLE = "办公日程";
	public static final String YJXT_TITLE = "邮件系统";
	public static final String XWGK_TITLE = "校务公开";
	public static final String XYJB_TITLE = "校园简报";
	public static final String ZYTS_TITLE = "重要提示";
	public static final String GWHD_TITLE = "公务活动";
	public static final String GZJB_TITLE = "工作简报";
	public static final String XYXZ_TITLE = "校园下载";
	public static final String YDXK_TITLE = "移动选课";
	public static final String LOST_AND_FOUND_TITLE = "失物招领";
	public static final String GW_TITLE = "发文";
	public static final String KNS_TITLE = "困难生认定";
	public static final String PJ_TITLE = "评奖评优";
	public static final String QJ_TITLE = "请假申请";
	public static final String ZZ_TITLE = "资助申请";
	/**
	 * Each "2" entry's text is the receiving or reviewing counterpart of its plain entry, e.g.
	 * GW_TITLE "发文" against GW2_TITLE "收文".
	 */
	public static final String GW2_TITLE = "收文";
	public static final String KNS2_TITLE = "困难生审核";
	public static final String PJ2_TITLE = "评奖审核";
	public static final String QJ2_TITLE = "请假审批";
	public static final String ZZ2_TITLE = "资助审核";
	public static final String TSG_TITLE = "图书馆";
	public static final String ZXXX_TITLE = "最新消息";
}
