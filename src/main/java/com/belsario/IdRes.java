/*
 * Collects Android view ids as int constants. Each field takes the value of the R.id entry spelled
 * the same way, and since the file imports nothing, R here is the generated resource class of
 * com.belsario itself. Nothing runs in the class except these field initializers, so callers read
 * IdRes.name where they could write R.id.name, and both give the same number within one build. The
 * file compiles only while every R.id name it mentions still exists, so an id removed from the
 * resources must also lose its line here. No constructor is declared, so Java gives the final
 * class a public no-argument one, even though no field needs an instance.
 */
package com.belsario;

/**
 * ID资源类
 *
 */
public final class IdRes {

	/**
	 * Resource ids are assigned by the Android resource build and can change when resources are
	 * added, removed or renamed. This value and all those below therefore fit only in-process use,
	 * such as view lookups. They do not belong in saved preferences, databases or anything sent
	 * off the device. If R.id fields are compile-time constants, other classes inline these
	 * numbers when they are compiled, so a class built against an older R keeps the old values
	 * until it is recompiled.
	 */
	public static final int a11111 = R.id.a11111;

	/** ------------------------------------------------------- 登录登录页面 start ---------------------------------------------------------- **/
	public static final int abase_login_user_name = R.id.abase_login_user_name;
	/**
	 * The start and end markers only group names for readers. Field order has no effect on any
	 * value, since every initializer looks up R.id by name, not by position. The password input
	 * here has an et_, an imbtn_..._delete and a tv_..._text id. The user name uses
	 * abase_login_user_name_text in place of a tv_ name. The jw, oa, mh and unprefixed login
	 * groups further down use the full et_/imbtn_/tv_ set for both inputs.
	 */
	public static final int abase_login_user_name_text = R.id.abase_login_user_name_text;
	public static final int abase_btn_login = R.id.abase_btn_login;
	/**
	 * et_abase_user_name and imbtn_abase_user_name_delete differ only in prefix and suffix, but
	 * their values are unrelated ints. No arithmetic on one id yields the other, so code that
	 * needs both must name both.
	 */
	public static final int et_abase_user_name = R.id.et_abase_user_name;
	public static final int imbtn_abase_user_name_delete = R.id.imbtn_abase_user_name_delete;
	public static final int rl_abase_user_password = R.id.rl_abase_user_password;
	public static final int et_abase_user_password = R.id.et_abase_user_password;
	public static final int tv_abase_user_password_text = R.id.tv_abase_user_password_text;
	public static final int imbtn_abase_user_password_delete = R.id.imbtn_abase_user_password_delete;
	public static final int tv_pw_findback = R.id.tv_pw_findback;

	/** ------------------------------------------------------- 登录登录页面 end ---------------------------------------------------------- **/

	//自定义布局
	public static final int etnlogin_username=R.id.etnlogin_username;
	/**
	 * By name, ibnlogin_del sits beside etnlogin_username above, and ibnl_del beside
	 * etnl_password. etnlogin_password and ibnlogin_del2 in the sorted run near the end are yet
	 * another two ids. Renaming one of these fields changes no value, but it breaks compilation
	 * unless the R.id name changes with it.
	 */
	public static final int ibnlogin_del=R.id.ibnlogin_del;
	public static final int etnl_password=R.id.etnl_password;
	public static final int ibnl_del=R.id.ibnl_del;
	/**
	 * This name also appears with an e_ prefix below. The two fields are separate R.id entries
	 * with different values, so a view declared as e_xbgydx in a layout is not found by
	 * findViewById(IdRes.xbgydx).
	 */
	public static final int xbgydx=R.id.xbgydx;
	public static final int etnlogin_yzm=R.id.etnlogin_yzm;
	public static final int yzmline=R.id.yzmline;
	public static final int cb_exit_after_receive_msg = R.id.cb_exit_after_receive_msg;
	public static final int iv_yzm = R.id.iv_yzm;
	public static final int textView1 = R.id.textView1;
	public static final int tvnl_pro = R.id.tvnl_pro;
	public static final int tvnl_ch = R.id.tvnl_ch;
	public static final int tvnl_user = R.id.tvnl_user;
	public static final int ivnl_ic = R.id.ivnl_ic;
	public static final int nl_topbar_back = R.id.nl_topbar_back;
	public static final int nl_topbar_title = R.id.nl_topbar_title;
	public static final int fb_email_ll = R.id.fb_email_ll;
	public static final int fb_phone_ll = R.id.fb_phone_ll;
	public static final int e_cancle = R.id.e_cancle;
	/**
	 * From e_cancle to e_login, several names repeat ones from the group above with an e_ prefix,
	 * such as e_etnlogin_username, e_ibnlogin_del, e_etnlogin_yzm, e_yzmline and e_iv_yzm. R gives
	 * every prefixed name its own value, so code must pick the set that matches the layout it
	 * inflated; mixing the two sets yields null lookups.
	 */
	public static final int e_etnlogin_username = R.id.e_etnlogin_username;
	public static final int e_ibnlogin_del = R.id.e_ibnlogin_del;
	public static final int e_etnlogin_password = R.id.e_etnlogin_password;
	public static final int e_ibnlogin_del2 = R.id.e_ibnlogin_del2;
	public static final int e_xbgydx = R.id.e_xbgydx;
	public static final int e_etnlogin_yzm = R.id.e_etnlogin_yzm;
	public static final int e_yzmline = R.id.e_yzmline;
	public static final int e_iv_yzm = R.id.e_iv_yzm;
	public static final int e_login = R.id.e_login;

	/**
	 * The name has three m's in a row, while btn_common_back and tv_common_back_title below have
	 * two. R.id field names come straight from the ids written in layout XML, so both spellings
	 * must stay exactly as they are. Correcting only this line, or only the XML, stops the file
	 * from compiling.
	 */
	public static final int tv_commmon_top_bar_title = R.id.tv_commmon_top_bar_title;
	public static final int btn_commmon_top_bar_login = R.id.btn_commmon_top_bar_login;
	public static final int btn_common_back = R.id.btn_common_back;
	public static final int tv_common_back_title = R.id.tv_common_back_title;
	/**
	 * btn_mh_top_bar_login and btn_mh_login_top_bar_login, three lines apart, are two distinct
	 * ids. Swapping one for the other still compiles but targets a different view. findViewById
	 * returns null when the searched view tree holds no view with the requested id.
	 */
	public static final int btn_mh_top_bar_login = R.id.btn_mh_top_bar_login;

	public static final int btn_commmon_top_bar_back = R.id.btn_commmon_top_bar_back;
	public static final int btn_mh_login_top_bar_login = R.id.btn_mh_login_top_bar_login;

	public static final int gv_appcenter = R.id.gv_appcenter;
	/**
	 * The jw login ids follow the et_/imbtn_..._delete/tv_..._text set for both user name and
	 * password. rl_jw_login_user_name and rl_jw_login_user_password in the sorted run complete the
	 * set by name. Nothing in the values ties these together; they relate only through the layouts
	 * that declare them.
	 */
	public static final int et_jw_login_user_name = R.id.et_jw_login_user_name;
	public static final int imbtn_jw_login_user_name_delete = R.id.imbtn_jw_login_user_name_delete;
	public static final int tv_jw_login_user_name_text = R.id.tv_jw_login_user_name_text;
	public static final int et_jw_login_user_password = R.id.et_jw_login_user_password;
	public static final int imbtn_jw_login_user_password_delete = R.id.imbtn_jw_login_user_password_delete;
	public static final int tv_jw_login_user_password_text = R.id.tv_jw_login_user_password_text;
	/**
	 * btn_login, abase_btn_login, btn_more_login and btn_mh_top_bar_login are four separate ids. A
	 * click handler that switches on a view's getId() must list each one it wants to handle;
	 * matching one does not match the others.
	 */
	public static final int btn_login = R.id.btn_login;
	public static final int btn_build_back = R.id.btn_build_back;
	public static final int iv_about_logo = R.id.iv_about_logo;
	public static final int tv_about_version = R.id.tv_about_version;
	public static final int ctb_jw_about_top_bar = R.id.ctb_jw_about_top_bar;
	/**
	 * R.id names keep the exact casing of the XML id, so this field and others such as
	 * progressPercent and scrollView1 use camelCase while most neighbours use underscores. Both
	 * styles are legal Java, and the casing must match R.id letter for letter.
	 */
	public static final int pageDetailProgressBar = R.id.pageDetailProgressBar;
	public static final int iv_loadingLogo = R.id.iv_loadingLogo;
	public static final int bt_unregister = R.id.bt_unregister;
	public static final int bt_jw_setting = R.id.bt_jw_setting;
	public static final int cb_setting_allow_push = R.id.cb_setting_allow_push;
	public static final int cb_setting_news_push = R.id.cb_setting_news_push;
	public static final int progressPercent = R.id.progressPercent;
	public static final int tv_about_belsario_web_text = R.id.tv_about_belsario_web_text;
	public static final int ctb_jw_more_top_bar = R.id.ctb_jw_more_top_bar;
	public static final int tv_about_software_version_text = R.id.tv_about_software_version_text;
	public static final int btn_more_login = R.id.btn_more_login;
	/**
	 * These oa login ids mirror the jw ones name for name, with oa in place of jw. Shared
	 * structure in names gives no shared value, so a helper serving both screens has to receive
	 * the correct set of ids from its caller.
	 */
	public static final int et_oa_login_user_name = R.id.et_oa_login_user_name;
	public static final int imbtn_oa_login_user_name_delete = R.id.imbtn_oa_login_user_name_delete;
	public static final int tv_oa_login_user_name_text = R.id.tv_oa_login_user_name_text;
	public static final int et_oa_login_user_password = R.id.et_oa_login_user_password;
	public static final int imbtn_oa_login_user_password_delete = R.id.imbtn_oa_login_user_password_delete;
	public static final int tv_oa_login_user_password_text = R.id.tv_oa_login_user_password_text;
	public static final int bt_oa_setting = R.id.bt_oa_setting;
	public static final int imgv_weixin_header = R.id.imgv_weixin_header;
	public static final int gv_appcenter_app_item_grid = R.id.gv_appcenter_app_item_grid;
	public static final int btn_next = R.id.btn_next;
	public static final int phonenumber = R.id.phonenumber;

	public static final int rl_about_belsario_web = R.id.rl_about_belsario_web;

	/**
	 * The three names differ only in the trailing digit, but their values do not run in sequence,
	 * so a loop cannot reach the next one by adding 1. View.setTag(int, Object) accepts only
	 * application resource ids as keys and throws IllegalArgumentException for other ints. Ids
	 * like these are therefore valid keys there.
	 */
	public static final int tag_notice_list_itemclick_0 = R.id.tag_notice_list_itemclick_0;
	public static final int tag_notice_list_itemclick_1 = R.id.tag_notice_list_itemclick_1;
	public static final int tag_notice_list_itemclick_2 = R.id.tag_notice_list_itemclick_2;

	/**
	 * center, center_crop and fit_xy share names with ImageView scale types, but they hold R.id
	 * values. They are not ImageView.ScaleType entries and cannot stand in for them; a scale type
	 * must come from the ScaleType enum.
	 */
	public static final int center = R.id.center;
	public static final int center_crop = R.id.center_crop;
	public static final int fit_xy = R.id.fit_xy;
	/**
	 * left and right are ids from R.id, not Gravity.LEFT or Gravity.RIGHT. Passing either to
	 * setGravity or to layout params compiles, because all are ints, but it sets unrelated bits
	 * instead of a side.
	 */
	public static final int left = R.id.left;
	public static final int right = R.id.right;

	//zxing ID
	public static final int quit = R.id.quit;
	/**
	 * Although grouped under the zxing heading, these are resource ids of this application like
	 * every other field. As ids from one R class they are distinct from one another and from every
	 * other R.id entry. Code that uses them as message codes or switch labels can rely on that
	 * distinctness, but not on any particular number.
	 */
	public static final int restart_preview = R.id.restart_preview;
	public static final int return_scan_result = R.id.return_scan_result;
	public static final int search_book_contents_failed = R.id.search_book_contents_failed;
	public static final int search_book_contents_succeeded = R.id.search_book_contents_succeeded;
	public static final int launch_product_query = R.id.launch_product_query;
	/**
	 * decode, decode_failed and decode_succeeded carry no order: decode_failed is not decode plus
	 * one. They can serve as switch case labels only when R.id fields are constant expressions.
	 * That holds in an Android application module but not in a library module, where generated R
	 * fields are not final.
	 */
	public static final int decode = R.id.decode;
	public static final int decode_failed = R.id.decode_failed;
	public static final int decode_succeeded = R.id.decode_succeeded;
	public static final int encode_failed = R.id.encode_failed;
	public static final int encode_succeeded = R.id.encode_succeeded;

	/**
	 * gridview is one id. dragGridView, dragGridViewAll, homepage_dragGridView, mDragGridView_mine
	 * and mGridView_all in the sorted run are five more, each with its own value.
	 */
	public static final int gridview = R.id.gridview;
	public static final int split = R.id.split;
	public static final int none = R.id.none;
	/**
	 * none, invisible, visible and gone are resource ids, not View.VISIBLE, View.INVISIBLE or
	 * View.GONE. Passing IdRes.gone to setVisibility compiles, since all are ints, but it does not
	 * hide the view; visibility must use the View constants.
	 */
	public static final int invisible = R.id.invisible;
	public static final int visible = R.id.visible;
	public static final int gone = R.id.gone;

	public static final int scrollView1 = R.id.scrollView1;
	public static final int vote_fab = R.id.vote_fab;
	public static final int et_emailtitle = R.id.et_emailtitle;
	public static final int tv_emailedittitle = R.id.tv_emailedittitle;
	public static final int b_emaileditcancel = R.id.b_emaileditcancel;
	public static final int b_emaileditsend = R.id.b_emaileditsend;
	public static final int rl_emailedithead = R.id.rl_emailedithead;
	public static final int ll_data = R.id.ll_data;
	public static final int im_receiverandcc_line = R.id.im_receiverandcc_line;
	public static final int ll_reveicer = R.id.ll_reveicer;
	public static final int ll_cc = R.id.ll_cc;
	public static final int b_emailcopytoadd = R.id.b_emailcopytoadd;
	public static final int b_emailrecipientsadd = R.id.b_emailrecipientsadd;
	public static final int tv_emailrecipients = R.id.tv_emailrecipients;
	public static final int tv_detail_cc = R.id.tv_detail_cc;
	public static final int textView21 = R.id.textView21;
	public static final int ll_emailedit_copyto = R.id.ll_emailedit_copyto;
	public static final int et_emailcontent = R.id.et_emailcontent;
	public static final int ll_emaileditbody = R.id.ll_emaileditbody;
	public static final int iv_email_content_line = R.id.iv_email_content_line;
	public static final int tv_email_theme = R.id.tv_email_theme;
	public static final int ll_atts = R.id.ll_atts;
	public static final int wv_edit_content = R.id.wv_edit_content;

	public static final int pageloading = R.id.pageloading;

	//邮件界面
	public static final int rl_maillistItem = R.id.rl_maillistItem;
	public static final int iv_isRead = R.id.iv_isRead;
	public static final int tv_sender = R.id.tv_sender;
	public static final int tv_dateAndTime = R.id.tv_dateAndTime;
	public static final int iv_email_list_item_arrow = R.id.iv_email_list_item_arrow;
	public static final int refreshablelist = R.id.refreshablelist;

	public static final int phone = R.id.phone;

	/**
	 * A generic name such as btn_delete or btn_reply is one id for the whole app. Every layout
	 * that declares @+id/btn_delete receives this same int. If two such layouts sit under one
	 * parent, findViewById on that parent returns whichever match its search reaches first, so a
	 * lookup on the narrowest container avoids picking the wrong one.
	 */
	public static final int sv_email_detail = R.id.sv_email_detail;
	public static final int inc_top = R.id.inc_top;
	public static final int btn_forward = R.id.btn_forward;
	public static final int btn_delete = R.id.btn_delete;
	public static final int btn_reply = R.id.btn_reply;
	public static final int btn_replyAll = R.id.btn_replyAll;
	public static final int btn_newEmail = R.id.btn_newEmail;
	public static final int ll_email_detail_bottom = R.id.ll_email_detail_bottom;
	public static final int rl_email_list_more = R.id.rl_email_list_more;
	public static final int ll_email_receiverlist = R.id.ll_email_receiverlist;

	/**
	 * The digits are part of the names, so there is no array or range here. Code that walks iv1
	 * through iv6 in order must list all six fields itself; for example, iv3 cannot be reached
	 * from iv1 by adding 2.
	 */
	public static final int iv1 = R.id.iv1;
	public static final int iv2 = R.id.iv2;
	public static final int iv3 = R.id.iv3;
	public static final int iv4 = R.id.iv4;
	public static final int iv5 = R.id.iv5;
	public static final int iv6 = R.id.iv6;

	public static final int iv_show = R.id.iv_show;
	public static final int tv_detail_theme = R.id.tv_detail_theme;
	public static final int tv_detail_content = R.id.tv_detail_content;
	public static final int b_cancel = R.id.b_cancel;
	public static final int b_edit = R.id.b_edit;
	public static final int rl_mailfunc = R.id.rl_mailfunc;
	public static final int iv_sendMail = R.id.iv_sendMail;
	public static final int iv_postfixIcon = R.id.iv_postfixIcon;
	public static final int ll_email_flashandsend = R.id.ll_email_flashandsend;
	public static final int ll_selectallanddelete = R.id.ll_selectallanddelete;

	public static final int item_tv_yam = R.id.item_tv_yam;
	public static final int item_tv_day = R.id.item_tv_day;
	public static final int item_tv_weekday = R.id.item_tv_weekday;
	public static final int item_tv_event = R.id.item_tv_event;
	public static final int item_tv_time = R.id.item_tv_time;

	//账单
	public static final int bill_place = R.id.bill_place;
	public static final int bill_time = R.id.bill_time;
	public static final int bill_balance = R.id.bill_balance;
	public static final int bill_value = R.id.bill_value;

	//更多模块switch
	public static final int mTogBtn = R.id.mTogBtn;
	/**
	 * The suffixes 302 and 306 match those of n_rl_allow302 and n_rl_allow306 below, but only in
	 * the names. R.id.mTogBtn302 holds a generated resource id that has nothing to do with the
	 * number 302.
	 */
	public static final int mTogBtn302 = R.id.mTogBtn302;
	public static final int mTogBtn306 = R.id.mTogBtn306;

	public static final int n_rl_emailaddress = R.id.n_rl_emailaddress;
	public static final int n_tv_emailaddress = R.id.n_tv_emailaddress;
	public static final int n_rl_phonenumber = R.id.n_rl_phonenumber;
	public static final int n_tv_phonenumber = R.id.n_tv_phonenumber;
	public static final int n_rl_useraccount = R.id.n_rl_useraccount;
	public static final int n_tv_account = R.id.n_tv_account;
	public static final int n_rl_allowmsg = R.id.n_rl_allowmsg;
	/**
	 * This row id and mTogBtn302 share the 302 suffix, yet R links them in no way. Any code that
	 * pairs a row with its switch keeps that pairing itself; renaming one without the other breaks
	 * no compile, only the pairing.
	 */
	public static final int n_rl_allow302 = R.id.n_rl_allow302;

	public static final int n_rl_allow306 = R.id.n_rl_allow306;
	public static final int n_onecard_topbar = R.id.n_onecard_topbar;
	public static final int n_onecard_back = R.id.n_onecard_back;
	public static final int n_onecard_title = R.id.n_onecard_title;
	public static final int n_userandsafe_contain=R.id.n_userandsafe_contain;
	public static final int scan=R.id.scan;
	public static final int gv_scenery=R.id.gv_scenery;
	
	public static final int n_onecard_frame = R.id.n_onecard_frame;

	public static final int b_add = R.id.b_add;

	//离线设置
	public static final int rl_setting_news_push=R.id.rl_setting_news_push;
	/**
	 * If rg_setting_remind_group is a RadioGroup holding the two rb_ views, then
	 * RadioGroup.getCheckedRadioButtonId() returns the checked child's id. That id equals
	 * IdRes.rb_setting_remind_sound or IdRes.rb_setting_remind_shake directly. The call returns -1
	 * when nothing is checked, and no R.id value is -1.
	 */
	public static final int rg_setting_remind_group=R.id.rg_setting_remind_group;
	public static final int rb_setting_remind_sound=R.id.rb_setting_remind_sound;
	public static final int rb_setting_remind_shake=R.id.rb_setting_remind_shake;
	public static final int rl_setting_exit_after_receive_msg=R.id.rl_setting_exit_after_receive_msg;
	public static final int rl_setting_alert_way=R.id.rl_setting_alert_way;
	public static final int rl_email_push=R.id.rl_email_push;



	/**
	 * datePicker and timepicker differ only in letter case from datepicker and timePicker
	 * elsewhere in this class. Java names are case-sensitive and R keeps the XML spelling, so
	 * these are four distinct ids; IdRes.timePicker does not find a view declared as timepicker.
	 */
	public static final int datePicker = R.id.datePicker;
	public static final int timepicker = R.id.timepicker;

	public static final int titleView = R.id.titleView;
	public static final int imageButton1 = R.id.imageButton1;
	public static final int calendarLeft = R.id.calendarLeft;
	public static final int calendarCenter = R.id.calendarCenter;
	public static final int calendarRight = R.id.calendarRight;
	public static final int calendar = R.id.calendar;
	public static final int viewpager = R.id.viewpager;

	/**
	 * lv_list, list, listView1, lv and mb_list are each separate ids. A list lookup must use the
	 * exact id declared in the layout it searches, or it gets null back.
	 */
	public static final int lv_list = R.id.lv_list;
	public static final int viewGroup = R.id.viewGroup;
	public static final int n_hopg_title = R.id.n_hopg_title;

	/**
	 * This copies the application's R.id.content, not android.R.id.content. The framework id names
	 * the window's content frame, while this one names whatever view in the app's own layouts
	 * declares @+id/content. findViewById(IdRes.content) therefore does not return the frame that
	 * setContentView fills.
	 */
	public static final int content = R.id.content;
	public static final int ratingbar = R.id.ratingbar;
	public static final int search = R.id.search;

	public static final int ll_contact_list = R.id.ll_contact_list;
	public static final int rl_contact_list_search = R.id.rl_contact_list_search;
	public static final int ib_contact_list_search_delete = R.id.ib_contact_list_search_delete;
	public static final int et_contact_list_search = R.id.et_contact_list_search;
	public static final int lv_contact = R.id.lv_contact;

	/**
	 * yes and no are ordinary view ids, not booleans and not DialogInterface.BUTTON_POSITIVE or
	 * BUTTON_NEGATIVE. Comparing a clicked view's getId() with them compares resource ids;
	 * comparing a dialog's which argument with them does not.
	 */
	public static final int yes = R.id.yes;
	public static final int no = R.id.no;
	public static final int item_tvdes = R.id.item_tvdes;
	/**
	 * webview, webView1, webViewContent, qnweb_webView and the wv_ ids each have their own value.
	 * Code that shares one WebView setup routine across screens has to be passed the id of the
	 * screen it runs on.
	 */
	public static final int webview = R.id.webview;
	public static final int item_ivi = R.id.item_ivi;
	public static final int item_bolglist = R.id.item_bolglist;

	public static final int add_local = R.id.add_local;
	public static final int QR_code = R.id.QR_code;
	public static final int add_follows = R.id.add_follows;
	public static final int ll_contact = R.id.ll_contact;
	public static final int iv_line = R.id.iv_line;
	public static final int adv_pager = R.id.adv_pager;
	public static final int viewGroup2 = R.id.viewGroup2;
	public static final int ll_sceneryList = R.id.ll_sceneryList;
	public static final int tv_sceneryTitle = R.id.tv_sceneryTitle;
	public static final int iv_sceneryImage = R.id.iv_sceneryImage;
	public static final int tv_root_item = R.id.tv_root_item;
	public static final int ll_root_item = R.id.ll_root_item;
	public static final int tiv_scenerydetail = R.id.tiv_scenerydetail;
	public static final int tv_mailfunc = R.id.tv_mailfunc;
	public static final int tv_subscriptionname = R.id.tv_subscriptionname;
	public static final int linearLayout1 = R.id.linearLayout1;
	/**
	 * portal_iv1, portal_iv2 and portal_iv3 are interleaved with other portal ids. As with iv1 to
	 * iv6, the trailing digit does not make them consecutive values, so each must be named
	 * explicitly.
	 */
	public static final int portal_iv1 = R.id.portal_iv1;
	public static final int portal_ll_star = R.id.portal_ll_star;
	public static final int portal_iv2 = R.id.portal_iv2;
	public static final int portal_line_second = R.id.portal_line_second;
	public static final int portal_ll_aechive = R.id.portal_ll_aechive;
	public static final int myportal_setting_tv = R.id.myportal_setting_tv;
	public static final int portal_iv3 = R.id.portal_iv3;
	public static final int item_name = R.id.item_name;
	public static final int item_value = R.id.item_value;
	public static final int ll_appcenter_app_list = R.id.ll_appcenter_app_list;
	public static final int sv_appcenter_app_list_scrollview = R.id.sv_appcenter_app_list_scrollview;
	public static final int rl_appcenter_02 = R.id.rl_appcenter_02;
	public static final int ll_head_view_toast = R.id.ll_head_view_toast;
	public static final int recyclerview = R.id.recyclerview;

	public static final int mslayout = R.id.mslayout;
	public static final int indicatorGroup_lib = R.id.indicatorGroup_lib;
	public static final int rl_func = R.id.rl_func;
	public static final int ll_selections = R.id.ll_selections;

	public static final int lv_schedulelist = R.id.lv_schedulelist;


	public static final int iv_loading = R.id.iv_loading;

	//call
	public static final int rl_contact_phonenum = R.id.rl_contact_phonenum;
	/**
	 * The call rows use a triple of rl_contact_X, iv_call_X and tv_X names. For example, phonenum
	 * has rl_contact_phonenum, iv_call_phonenum and tv_phonenum, three distinct ids. housetel
	 * follows the same pattern. The later blocks for shortnum, mobilenum2, othertel and unittel_fj
	 * extend it.
	 */
	public static final int iv_call_phonenum = R.id.iv_call_phonenum;
	public static final int rl_contact_housetel = R.id.rl_contact_housetel;
	public static final int iv_call_housetel = R.id.iv_call_housetel;
	public static final int nnn=R.id.nnn;
	public static final int uuu=R.id.uuu;
	public static final int ll_myportal_item_list=R.id.ll_myportal_item_list;
	public static final int tv_my_portal_my_syllabus=R.id.tv_my_portal_my_syllabus;
	public static final int iv_my_portal_my_syllabus_bottom_div_line=R.id.iv_my_portal_my_syllabus_bottom_div_line;
	public static final int rl_my_portal_top_bar=R.id.rl_my_portal_top_bar;
	/**
	 * myportal_department and myportal_name are separate from tv_my_portal_user_department and
	 * tv_my_portal_user_nickname in the sorted run. Setting text through one id leaves any view
	 * declared with the other unchanged.
	 */
	public static final int myportal_department=R.id.myportal_department;
	public static final int myportal_name=R.id.myportal_name;
	public static final int myportal_unread_value=R.id.myportal_unread_value;

	public static final int myportal_unread_unit=R.id.myportal_unread_unit;

	/**
	 * portal_unread_value and myportal_unread_value differ only by the my prefix, as do
	 * portal_unread_unit and myportal_unread_unit, and portal_unread_name and
	 * myportal_unread_name. Each is its own id, so a view declared with one is not found through
	 * the other.
	 */
	public static final int portal_unread_value=R.id.portal_unread_value;

	//我的菜单一
	public static final int item_ll = R.id.item_ll;
	public static final int myportal_net_iv = R.id.myportal_net_iv;
	public static final int portal_topbar_title = R.id.portal_topbar_title;
	public static final int mvt_iv = R.id.mvt_iv;
	public static final int mvt_tv = R.id.mvt_tv;
	//一卡通相关
	public static final int onecardinformation_b_back = R.id.onecardinformation_b_back;
	public static final int n_ocd_recycler = R.id.n_ocd_recycler;
	public static final int ll_page_inner_loading = R.id.ll_page_inner_loading;

	//网费
	public static final int netfee_tv_name = R.id.netfee_tv_name;
	public static final int netfee_tv_value = R.id.netfee_tv_value;
	public static final int netfee_btn_entersystem=R.id.netfee_btn_entersystem;
	public static final int ll_children_layout=R.id.ll_children_layout;
	public static final int item_votelist_niv=R.id.item_votelist_niv;
	public static final int item_votelist_tv_votename=R.id.item_votelist_tv_votename;
	public static final int item_votelist_tv_title=R.id.item_votelist_tv_title;
	public static final int item_votelist_tv_department=R.id.item_votelist_tv_department;
	public static final int item_votelist_tv_partner=R.id.item_votelist_tv_partner;
	public static final int item_votelist_iv=R.id.item_votelist_iv;

	public static final int lll = R.id.lll;

	/**
	 * sticky is distinct from contactlocal_sticky, cover_sticky, item_pf_sticky,
	 * performance_sticky and mcl_sticky_overlay. R assigns every one its own value even though the
	 * names share a word.
	 */
	public static final int sticky = R.id.sticky;
	public static final int item_text = R.id.item_text;
	public static final int item_delete = R.id.item_delete;
	public static final int item_image = R.id.item_image;
	/**
	 * qn_add, qn_issue and qn_unrelease share the qn_ prefix with qnframe, qnweb_*, qnadd_* and
	 * qnlist_*. The prefix is only part of each name and implies no grouping in the values.
	 */
	public static final int qn_add = R.id.qn_add;
	public static final int qn_issue = R.id.qn_issue;
	public static final int qn_unrelease = R.id.qn_unrelease;
	public static final int qnframe = R.id.qnframe;
	public static final int rl_backtop = R.id.rl_backtop;

	public static final int tv_index = R.id.tv_index;
	public static final int tv_contact_title = R.id.tv_contact_title;

	public static final int tv_content =  R.id.tv_content;
	public static final int mhp_iv_cal =  R.id.mhp_iv_cal;

	/**
	 * ll_02 and ll_01 are declared far apart, and layout01 and layout02 are two more ids. None of
	 * the four is related to another by value.
	 */
	public static final int  ll_02 = R.id.ll_02;
	public static final int tv_page_inner_loading_text = R.id.tv_page_inner_loading_text;
	public static final int  et_event_name = R.id.et_event_name;
	public static final int  iv_delete=R.id.iv_delete;

	/**
	 * The suggestionOperator, suggestionChoose and lx blocks each have an rl_, iv_ and tv_ id.
	 * rl_suggestion has tv_ and et_ ids instead of an iv_ one. A shared handler for these rows
	 * needs one triple per block, since no arithmetic links them.
	 */
	public static final int rl_suggestionOperator = R.id.rl_suggestionOperator;
	public static final int iv_suggestionOperator = R.id.iv_suggestionOperator;
	public static final int tv_suggestionOperator = R.id.tv_suggestionOperator;

	public static final int rl_suggestionChoose = R.id.rl_suggestionChoose;
	public static final int iv_suggestionChoose = R.id.iv_suggestionChoose;
	public static final int tv_suggestionChoose = R.id.tv_suggestionChoose;

	public static final int rl_lx = R.id.rl_lx;
	public static final int iv_lx = R.id.iv_lx;
	public static final int tv_lx = R.id.tv_lx;

	public static final int rl_suggestion = R.id.rl_suggestion;
	public static final int tv_suggestion =R.id.tv_suggestion;
	public static final int et_suggestion =R.id.et_suggestion;

	/**
	 * tv_lxChoose stands beside tv_suggestionChoose by name, but neither appears in the other's
	 * block. Both are plain R.id values with no link between them.
	 */
	public static final int tv_lxChoose = R.id.tv_lxChoose;
	public static final int iv_home_notice_add_ico = R.id.iv_home_notice_add_ico;

	public static final int cardbill =R.id.cardbill;
	public static final int fl =R.id.fl;
	public static final int iv_call_shortnum = R.id.iv_call_shortnum;
	public static final int rl_contact_shortnum = R.id.rl_contact_shortnum;  //短号
	/**
	 * The contact rows below also have tv_contactdetail_ ids in the sorted run. shortnum, for
	 * example, has rl_contact_shortnum, iv_call_shortnum, tv_shortnum and
	 * tv_contactdetail_shortnum, four distinct ids. Filling a row correctly means choosing the
	 * matching tv_ or tv_contactdetail_ one.
	 */
	public static final int tv_shortnum = R.id.tv_shortnum;
	public static final int iv_call_mobilenum2 = R.id.iv_call_mobilenum2;//第二个手机号
	public static final int rl_contact_mobilenum2 = R.id.rl_contact_mobilenum2;
	public static final int tv_mobilenum2 = R.id.tv_mobilenum2;
	public static final int iv_call_othertel = R.id.iv_call_othertel; //其他号码
	public static final int rl_contact_othertel = R.id.rl_contact_othertel;
	public static final int tv_othertel = R.id.tv_othertel;
	public static final int iv_call_unittel_fj = R.id.iv_call_unittel_fj;//单位电话分机
	public static final int tv_unittel_fj = R.id.tv_unittel_fj;
	public static final int rl_contact_unittel_fj = R.id.rl_contact_unittel_fj;
	/**
	 * workaddress, department and mailbox have rl_contact_ and tv_ ids, and department and mailbox
	 * also have tv_contactdetail_ ones. None of the three has an iv_call_ id in this class, so a
	 * loop that expects every contact row to have a call icon id does not fit these three.
	 */
	public static final int rl_contact_workaddress = R.id.rl_contact_workaddress; //工作地址
	public static final int tv_workaddress = R.id.tv_workaddress;
	public static final int rl_contact_department = R.id.rl_contact_department;
	public static final int rl_contact_mailbox = R.id.rl_contact_mailbox;
	public static final int tv_contactdetail_mailbox = R.id.tv_contactdetail_mailbox ;
	public static final int tv_mailbox=R.id.tv_mailbox  ;
	public static final int tv_contactdetail_department=R.id.tv_contactdetail_department ;
	public static final int tv_department=R.id.tv_department  ;
	public static final int per_more_iv=R.id.per_more_iv  ;
	public static final int per_more_tv=R.id.per_more_tv  ;


	public static final int pilinearLayout1 = R.id.pilinearLayout1;
	public static final int per_item_name = R.id.per_item_name;
	public static final int per_item_niv = R.id.per_item_niv;
	public static final int per_item_avator = R.id.per_item_avator;
	public static final int per_item_call = R.id.per_item_call;
	public static final int item_microbolg_tvname = R.id.item_microbolg_tvname;
	public static final int portal_item_text = R.id.portal_item_text;
	public static final int portal_unread_name = R.id.portal_unread_name;
	public static final int textView2 = R.id.textView2;


	/**
	 * vp_calender and the calender_ ids are spelled with an e, while calendar, layout_calendar,
	 * calendar_viewpager and calendar_viewpager_week use an a. The two spellings give different
	 * R.id entries, and both must stay as written to match the XML.
	 */
	public static final int vp_calender = R.id.vp_calender;
	public static final int calender_myevent = R.id.calender_myevent;
	public static final int calender_return = R.id.calender_return;
	public static final int calender_gotoaddevent = R.id.calender_gotoaddevent;
	public static final int addevent_title = R.id.addevent_title;
	public static final int et_addcontact_search = R.id.et_addcontact_search;
	public static final int ib_search_contact = R.id.ib_search_contact;

	public static final int tv_name = R.id.tv_name;
	public static final int tv_value = R.id.tv_value;
	public static final int tv_lgoin_user_name = R.id.tv_lgoin_user_name;

	public static final int vote_mgv = R.id.vote_mgv;
	public static final int mbswipe = R.id.mbswipe;
	public static final int mbrecycler = R.id.mbrecycler;
	public static final int et_yzm = R.id.et_yzm;
	/**
	 * qnlist_tab2 to qnlist_tab4 sit here, while qnlist_tab1 sits in the sorted run near the end.
	 * A switch over all four tabs must name all four fields; finding three together here does not
	 * mean the set ends at three.
	 */
	public static final int qnlist_tab2 = R.id.qnlist_tab2;
	public static final int qnlist_tab3 = R.id.qnlist_tab3;
	public static final int qnlist_tab4 = R.id.qnlist_tab4;
	public static final int pb_tv_file_download_progress = R.id.pb_tv_file_download_progress;
	public static final int search_lv = R.id.search_lv;



	public static final int tv_notice = R.id.tv_notice;

	public static final int search_sv = R.id.search_sv;


	/**
	 * The q_ prefix here is distinct from qt_, qn_ and qts_ elsewhere. Each prefixed name is a
	 * separate R.id entry, so q_title and qt_title are two ids.
	 */
	public static final int q_title = R.id.q_title;
	public static final int q_sqc = R.id.q_sqc;
	public static final int q_dqc = R.id.q_dqc;
	public static final int q_qclinear = R.id.q_qclinear;
	public static final int q_addqs = R.id.q_addqs;

	public static final int q_btn_makesure = R.id.q_btn_makesure;

	public static final int tv_qtname  = R.id.tv_qtname;
	public static final int tv_comp_answer  = R.id.tv_comp_answer;

	public static final int cal_container = R.id.cal_container;

	/**
	 * tv_date and tv_time are separate from tx_date, event_time, noc_tv_time and bill_time. A
	 * formatted date string must be set on the view whose id matches its layout.
	 */
	public static final int tv_date = R.id.tv_date;
	public static final int tv_time = R.id.tv_time;
	public static final int gongli = R.id.gongli;
	public static final int nongli = R.id.nongli;


	public static final int lazyscrollview = R.id.lazyscrollview;
	public static final int layout01 = R.id.layout01;
	public static final int layout02 = R.id.layout02;
	public static final int sLayout_content = R.id.sLayout_content;
	public static final int tv_loadword = R.id.tv_loadword;

	public static final int webRelativeLayout = R.id.webRelativeLayout;

	//证件挂失

	public static final int num1= R.id.num1;
	/**
	 * num1 and num2 are separate from cardmiss_num and cardmiss_num_value. None of these numbered
	 * names carries its number as a value.
	 */
	public static final int num2= R.id.num2;

	public static final int cardmiss_num_value= R.id.cardmiss_num_value;
	public static final int cardmiss_cardnumber= R.id.cardmiss_cardnumber;

	public static final int cardmiss_name= R.id.cardmiss_name;
	public static final int ll_01=R.id.ll_01;

	public static final int et_bookquery=R.id.et_bookquery;
	public static final int ib=R.id.ib;

	public static final int tvTitle=R.id.tvTitle;

	/**
	 * rtl, ltr, anyRtl, firstStrong, locale, inherit, gravity, textStart, textEnd, viewStart and
	 * viewEnd share names with values of the layoutDirection, textDirection and textAlignment XML
	 * attributes. Each field here still holds an R.id value. Code that needs
	 * View.LAYOUT_DIRECTION_RTL, View.TEXT_DIRECTION_LOCALE or View.TEXT_ALIGNMENT_VIEW_START must
	 * use those View constants.
	 */
	public static final int rtl = R.id.rtl;
	/**
	 * hardware and software are ids, not View.LAYER_TYPE_HARDWARE or View.LAYER_TYPE_SOFTWARE.
	 * setLayerType given one of these ints would receive a value outside the layer types it
	 * accepts.
	 */
	public static final int hardware = R.id.hardware;
	public static final int software = R.id.software;
	public static final int gravity = R.id.gravity;
	public static final int locale = R.id.locale;
	/**
	 * defaultPosition, together with left and right above, matches the names of
	 * verticalScrollbarPosition values. Code setting that position needs
	 * View.SCROLLBAR_POSITION_DEFAULT, SCROLLBAR_POSITION_LEFT or SCROLLBAR_POSITION_RIGHT, not
	 * these ids.
	 */
	public static final int defaultPosition = R.id.defaultPosition;
	/**
	 * never, ifContentScrolls and always (in the sorted run) match the overScrollMode value names.
	 * setOverScrollMode expects View.OVER_SCROLL_NEVER, OVER_SCROLL_IF_CONTENT_SCROLLS or
	 * OVER_SCROLL_ALWAYS, not these resource ids.
	 */
	public static final int never = R.id.never;
	public static final int ifContentScrolls= R.id.ifContentScrolls;
	/**
	 * high and low, with auto below, match the drawingCacheQuality value names. The View constants
	 * for those are DRAWING_CACHE_QUALITY_HIGH, DRAWING_CACHE_QUALITY_LOW and
	 * DRAWING_CACHE_QUALITY_AUTO; these fields are ids and not interchangeable with them.
	 */
	public static final int high= R.id.high;
	public static final int low= R.id.low;
	/**
	 * These four match the scrollbarStyle value names, but they are not
	 * View.SCROLLBARS_INSIDE_INSET, SCROLLBARS_INSIDE_OVERLAY, SCROLLBARS_OUTSIDE_INSET or
	 * SCROLLBARS_OUTSIDE_OVERLAY. setScrollBarStyle needs those View constants.
	 */
	public static final int insideInset= R.id.insideInset;
	public static final int insideOverlay= R.id.insideOverlay;
	public static final int outsideInset= R.id.outsideInset;
	public static final int outsideOverlay= R.id.outsideOverlay;
	public static final int auto= R.id.auto;
	public static final int textEnd= R.id.textEnd;
	public static final int textStart= R.id.textStart;
	public static final int viewEnd= R.id.viewEnd;
	public static final int viewStart= R.id.viewStart;
	/**
	 * afterDescendants, beforeDescendants and blocksDescendants match descendantFocusability value
	 * names. ViewGroup.setDescendantFocusability needs ViewGroup.FOCUS_AFTER_DESCENDANTS,
	 * FOCUS_BEFORE_DESCENDANTS or FOCUS_BLOCK_DESCENDANTS instead.
	 */
	public static final int afterDescendants= R.id.afterDescendants;
	public static final int beforeDescendants= R.id.beforeDescendants;
	public static final int blocksDescendants= R.id.blocksDescendants;
	public static final int disabled= R.id.disabled;
	/**
	 * animation, together with scrolling, all and none elsewhere in this class, matches the
	 * persistentDrawingCache value names. The ViewGroup constants PERSISTENT_ANIMATION_CACHE,
	 * PERSISTENT_SCROLLING_CACHE, PERSISTENT_ALL_CACHES and PERSISTENT_NO_CACHE are what that
	 * setter takes.
	 */
	public static final int animation= R.id.animation;
	/**
	 * singleChoice, multipleChoice and multipleChoiceModal match choiceMode value names.
	 * AbsListView.setChoiceMode needs CHOICE_MODE_SINGLE, CHOICE_MODE_MULTIPLE or
	 * CHOICE_MODE_MULTIPLE_MODAL, so passing one of these ids compiles but does not select a mode.
	 */
	public static final int singleChoice= R.id.singleChoice;
	public static final int multipleChoice= R.id.multipleChoice;
	public static final int multipleChoiceModal= R.id.multipleChoiceModal;
	/**
	 * alwaysScroll, with disabled above and normal in the sorted run, matches transcriptMode value
	 * names. AbsListView.setTranscriptMode needs TRANSCRIPT_MODE_ALWAYS_SCROLL,
	 * TRANSCRIPT_MODE_DISABLED or TRANSCRIPT_MODE_NORMAL, not these.
	 */
	public static final int alwaysScroll= R.id.alwaysScroll;
	public static final int checkBox1= R.id.checkBox1;

	public static final int topictitlehome = R.id.topictitlehome;
	public static final int lLayout_content = R.id.lLayout_content;
	public static final int pb = R.id.pb;
	public static final int imageshow_text = R.id.imageshow_text;
	public static final int imageshow = R.id.imageshow;
	public static final int msvp = R.id.msvp;
	public static final int handmovelayout = R.id.handmovelayout;
	public static final int handmove = R.id.handmove;

	public static final int pb1 = R.id.pb1;
	public static final int txt_msg = R.id.txt_msg;
	public static final int txt_cancel = R.id.txt_cancel;
	public static final int webviewRelativeLayout = R.id.webviewRelativeLayout;
	public static final int web_b_back = R.id.web_b_back;
	public static final int web_oa_title = R.id.web_oa_title;

	public static final int personal_file=R.id.personal_file;
	/**
	 * protal_line_first and portal_line_second differ in spelling of the shared word. Both
	 * spellings come from the layout XML, and changing either here without changing the XML stops
	 * the file from compiling.
	 */
	public static final int protal_line_first=R.id.protal_line_first;

	public static final int rl_affairs_list_more = R.id.rl_affairs_list_more;

	public static final int pw_app_center_top_bar=R.id.pw_app_center_top_bar;
	public static final int pw_next_top_bar=R.id.pw_next_top_bar;

	/**
	 * The email send dialog uses bt_..._cancel and bt_..._send, plus tv_..._title, iv_..._ico and,
	 * in the sorted run, iv_email_send_dialog_line. The exit, base and alert_base dialogs repeat
	 * the cancel, title, ico and line ids with _ok in place of _send. Each dialog has its own set,
	 * so a shared dialog helper must be handed the set for the layout it inflates.
	 */
	public static final int bt_email_send_dialog_cancel=R.id.bt_email_send_dialog_cancel;
	public static final int cb_email_send_dialog_terracsms=R.id.cb_email_send_dialog_terracsms;
	public static final int cb_email_send_dialog_phonesms=R.id.cb_email_send_dialog_phonesms;
	public static final int bt_email_send_dialog_send=R.id.bt_email_send_dialog_send;
	public static final int ll_email_send_dialog_terracsms=R.id.ll_email_send_dialog_terracsms;
	public static final int tv_email_send_dialog_title=R.id.tv_email_send_dialog_title ;
	public static final int iv_email_send_dialog_ico=R.id.iv_email_send_dialog_ico;
	/**
	 * timePicker differs from timepicker above only in the case of the P, so it is a separate id
	 * with its own value. The datepicker and datePicker pair differs the same way.
	 */
	public static final int timePicker=R.id.timePicker;

	public static final int bt_exit_dialog_cancel=R.id.bt_exit_dialog_cancel;
	public static final int bt_exit_dialog_ok=R.id.bt_exit_dialog_ok;
	public static final int tv_exit_dialog_title=R.id.tv_exit_dialog_title;
	public static final int iv_exit_dialog_ico=R.id.iv_exit_dialog_ico;
	public static final int tv_exit_dialog_content=R.id.tv_exit_dialog_content;




	/**
	 * These affairs list ids are distinct from the _detail variants in the sorted run, such as
	 * tv_affairs_item_draft_time_detail and tv_affairs_item_type_detail. Code that fills a list
	 * row and a detail page must use the matching set for each.
	 */
	public static final int iv_affairs_item_arrows = R.id.iv_affairs_item_arrows;
	public static final int tv_affairs_item_draft_time = R.id.tv_affairs_item_draft_time;
	public static final int tv_affairs_item_title = R.id.tv_affairs_item_title;
	public static final int tv_affairs_item_type = R.id.tv_affairs_item_type;
	public static final int tv_affairs_item_wirter = R.id.tv_affairs_item_wirter;


	/**
	 * The column ids come in name and value pairs for person, opinion, state and time. Lines
	 * further down add one iv_affairs_detail_info_line_person_ id per pair. A routine that shows
	 * or hides a whole column must name all three ids, since none is derived from another.
	 */
	public static final int tv_affairs_column_name_person = R.id.tv_affairs_column_name_person;
	public static final int tv_affairs_column_value_person = R.id.tv_affairs_column_value_person;
	public static final int tv_affairs_column_name_opinion = R.id.tv_affairs_column_name_opinion;
	public static final int tv_affairs_column_value_person_opinion = R.id.tv_affairs_column_value_person_opinion;
	public static final int wv_affairs_column_value = R.id.wv_affairs_column_value;

	public static final int tv_affair_detail_title = R.id.tv_affair_detail_title;


	public static final int item_microblog_nsgv = R.id.item_microblog_nsgv;


	public static final int tv_affairs_column_name_state = R.id.tv_affairs_column_name_state;
	public static final int tv_affairs_column_value_person_state = R.id.tv_affairs_column_value_person_state;
	public static final int tv_affairs_column_name_time = R.id.tv_affairs_column_name_time;
	public static final int tv_affairs_column_value_person_time = R.id.tv_affairs_column_value_person_time;



	//待办流程
	public static final int bt_affairs_flow_back = R.id.bt_affairs_flow_back;
	/**
	 * bt_affairs_flow_back, bt_affairs_back and bt_affairs_detail_back are three ids for three
	 * back controls. bt_affairs_suggestion_back in the sorted run is a fourth. A shared back
	 * handler that checks getId() must list each one it covers.
	 */
	public static final int tv_affairs_flow_title = R.id.tv_affairs_flow_title;
	public static final int bt_affairs_back = R.id.bt_affairs_back;
	public static final int bt_affairs_detail_back = R.id.bt_affairs_detail_back;
	public static final int bt_affairs_flow = R.id.bt_affairs_flow;
	public static final int bt_affairs_submit = R.id.bt_affairs_submit;
	public static final int iv_affairs_detail_info_line_person=R.id.iv_affairs_detail_info_line_person;
	public static final int iv_affairs_detail_info_line_person_opinion=R.id.iv_affairs_detail_info_line_person_opinion;
	public static final int iv_affairs_detail_info_line_person_state=R.id.iv_affairs_detail_info_line_person_state;
	public static final int iv_affairs_detail_info_line_person_time=R.id.iv_affairs_detail_info_line_person_time;
	public static final int tv_affairs_column_name=R.id.tv_affairs_column_name;




	/**
	 * ctb_about_top_bar and ctb_jw_about_top_bar are separate ids. So are
	 * iv_about_belsario_web_arrow and rl_about_belsario_web, which share only part of their names.
	 */
	public static final int ctb_about_top_bar = R.id.ctb_about_top_bar;
	public static final int iv_about_belsario_web_arrow = R.id.iv_about_belsario_web_arrow;


	/**
	 * Most ids in this block form a triple by suffix: tv_lab_X, tv_val_X and, in the sorted run,
	 * iv_X. For example, gw has tv_lab_gw, tv_val_gw and iv_gw. tv_key has no partner of either
	 * kind, and tv_lab and tv_val alone form a pair without an iv_ id.
	 */
	public static final int tv_lab = R.id.tv_lab;
	public static final int tv_val = R.id.tv_val;
	public static final int tv_key = R.id.tv_key;
	public static final int tv_lab_gw = R.id.tv_lab_gw;
	public static final int tv_val_gw= R.id.tv_val_gw;
	public static final int tv_lab_xj = R.id.tv_lab_xj;
	public static final int tv_val_xj= R.id.tv_val_xj;
	public static final int tv_lab_zb = R.id.tv_lab_zb;
	public static final int tv_val_zb= R.id.tv_val_zb;
	public static final int tv_lab_bl = R.id.tv_lab_bl;
	public static final int tv_val_bl= R.id.tv_val_bl;
	public static final int tv_lab_tz = R.id.tv_lab_tz;
	public static final int tv_val_tz= R.id.tv_val_tz;
	public static final int tv_lab_shb = R.id.tv_lab_shb;
	public static final int tv_val_shb= R.id.tv_val_shb;
	public static final int tv_lab_fubu = R.id.tv_lab_fubu;
	public static final int tv_val_fubu= R.id.tv_val_fubu;
	public static final int tv_lab_fb = R.id.tv_lab_fb;
	public static final int tv_val_fb= R.id.tv_val_fb;
	public static final int tv_lab_gt = R.id.tv_lab_gt;
	public static final int tv_val_gt= R.id.tv_val_gt;
	public static final int tv_lab_wj = R.id.tv_lab_wj;
	public static final int tv_val_wj= R.id.tv_val_wj;
	public static final int tv_lab_yfhj = R.id.tv_lab_yfhj;
	public static final int tv_val_yfhj= R.id.tv_val_yfhj;
	//工资总额
	public static final int tv_salarytotal_addamount = R.id.tv_salarytotal_addamount;
	/**
	 * The salary total ids pair a base name with the same name plus _val, the reverse of the
	 * tv_lab_/tv_val_ form above. None of them has an iv_ id in this class.
	 */
	public static final int tv_salarytotal_addamount_val= R.id.tv_salarytotal_addamount_val;
	public static final int tv_salarytotal_deductamount = R.id.tv_salarytotal_deductamount;
	public static final int tv_salarytotal_deductamount_val= R.id.tv_salarytotal_deductamount_val;
	public static final int tv_salarytotal_tax = R.id.tv_salarytotal_tax;
	public static final int tv_salarytotal_tax_val= R.id.tv_salarytotal_tax_val;
	public static final int tv_salarytotal_realamount = R.id.tv_salarytotal_realamount;
	public static final int tv_salarytotal_realamount_val= R.id.tv_salarytotal_realamount_val;
	/**
	 * tv_lab_sfje to tv_val_qtkk resume the tv_lab_/tv_val_ form, and each suffix here also has an
	 * iv_ id in the sorted run, such as iv_sfje and iv_qtkk. The str_tv_ names keep that infix in
	 * all three ids, for example tv_lab_str_tv_kh, tv_val_str_tv_kh and iv_str_tv_kh.
	 */
	public static final int tv_lab_sfje = R.id.tv_lab_sfje;
	public static final int tv_val_sfje= R.id.tv_val_sfje;
	public static final int tv_lab_str_tv_rybh = R.id.tv_lab_str_tv_rybh;
	public static final int tv_val_str_tv_rybh= R.id.tv_val_str_tv_rybh;
	public static final int tv_lab_str_tv_ckr = R.id.tv_lab_str_tv_ckr;
	public static final int tv_val_str_tv_ckr= R.id.tv_val_str_tv_ckr;
	public static final int tv_lab_str_tv_bm = R.id.tv_lab_str_tv_bm;
	public static final int tv_val_str_tv_bm= R.id.tv_val_str_tv_bm;
	public static final int tv_lab_str_tv_kh = R.id.tv_lab_str_tv_kh;
	public static final int tv_val_str_tv_kh= R.id.tv_val_str_tv_kh;
	public static final int tv_lab_str_tv_ye = R.id.tv_lab_str_tv_ye;
	public static final int tv_val_str_tv_ye= R.id.tv_val_str_tv_ye;
	public static final int tv_lab_str_tv_fksj = R.id.tv_lab_str_tv_fksj;
	public static final int tv_val_str_tv_fksj= R.id.tv_val_str_tv_fksj;
	public static final int tv_lab_sk = R.id.tv_lab_sk;
	public static final int tv_val_sk= R.id.tv_val_sk;
	public static final int tv_lab_sf = R.id.tv_lab_sf;
	public static final int tv_val_sf= R.id.tv_val_sf;
	public static final int tv_lab_gjj = R.id.tv_lab_gjj;
	public static final int tv_val_gjj= R.id.tv_val_gjj;
	public static final int tv_lab_sybx = R.id.tv_lab_sybx;
	public static final int tv_val_sybx= R.id.tv_val_sybx;
	public static final int tv_lab_df = R.id.tv_lab_df;
	public static final int tv_val_df= R.id.tv_val_df;
	public static final int tv_lab_kkhj = R.id.tv_lab_kkhj;
	public static final int tv_val_kkhj= R.id.tv_val_kkhj;
	public static final int tv_lab_syys = R.id.tv_lab_syys;
	public static final int tv_val_syys= R.id.tv_val_syys;
	public static final int tv_lab_jgh = R.id.tv_lab_jgh;
	public static final int tv_val_jgh= R.id.tv_val_jgh;
	public static final int tv_lab_fgf = R.id.tv_lab_fgf;
	public static final int tv_val_fgf= R.id.tv_val_fgf;
	public static final int tv_lab_qtkk = R.id.tv_lab_qtkk;
	public static final int tv_val_qtkk= R.id.tv_val_qtkk;
	/**
	 * These two put _lab and _val at the end, unlike the tv_lab_ prefix form above. lv_OtherAmount
	 * in the sorted run is yet another id with different casing. All three must be written exactly
	 * as they stand.
	 */
	public static final int tv_otherAmount_lab=R.id.tv_otherAmount_lab;
	public static final int tv_otherAmount_val=R.id.tv_otherAmount_val;



	/**
	 * ll_total and inc_total are two distinct ids, and lLayout_bg differs from lLayout_content
	 * only after the underscore.
	 */
	public static final int ll_total = R.id.ll_total;
	public static final int lLayout_bg = R.id.lLayout_bg;

	//附件列表
	public static final int ll_affairs_att_zw_list = R.id.ll_affairs_att_zw_list;
	/**
	 * The two attachment lists each have an ll_ container id and a tv_..._tip id, and only the zw
	 * infix tells the sets apart. Swapping ll_affairs_att_zw_list and ll_affairs_att_list compiles
	 * but fills the other container.
	 */
	public static final int tv_affair_att_zw_tip = R.id.tv_affair_att_zw_tip;
	public static final int ll_affairs_att_list = R.id.ll_affairs_att_list;
	public static final int tv_affair_att_tip = R.id.tv_affair_att_tip;

	/**
	 * viewfinder_view and preview_view are app resource ids like the zxing group above. A layout
	 * must declare them under exactly these names for R.id to contain them and for this file to
	 * compile.
	 */
	public static final int viewfinder_view = R.id.viewfinder_view;
	public static final int preview_view = R.id.preview_view;
	public static final int show_zxing = R.id.show_zxing;
	public static final int inc_bottom1 = R.id.inc_bottom1;
	public static final int re_cotent = R.id.re_cotent;
	public static final int btn_cancle = R.id.btn_cancle;
	public static final int btn_submit = R.id.btn_submit;
	public static final int ll_common_nav_item_select = R.id.ll_common_nav_item_select;
	/**
	 * btn_neg and btn_pos are view ids, not DialogInterface.BUTTON_NEGATIVE or BUTTON_POSITIVE. A
	 * click listener receiving a View compares getId() with these; a DialogInterface listener's
	 * which argument uses the framework constants instead.
	 */
	public static final int  btn_neg  = R.id.btn_neg;
	public static final int btn_pos = R.id.btn_pos;
	public static final int img_line = R.id.img_line;
	public static final int edit_msg = R.id.edit_msg;
	public static final int rl = R.id.rl;
	public static final int btn_sure = R.id.btn_sure;



	/**
	 * school_name and recharge_school_name are separate ids with their own values, as are
	 * dialog_tv and the many dialog-named ids elsewhere.
	 */
	public static final int school_name = R.id.school_name;
	public static final int n_tv_afun = R.id.n_tv_afun;
	public static final int n_tv_afal = R.id.n_tv_afal;
	public static final int dialog_tv = R.id.dialog_tv;
	public static final int n_fmg_cs_nsgv = R.id.n_fmg_cs_nsgv;
	public static final int fmgm_loading = R.id.fmgm_loading;
	public static final int fmgm_cs_nsgv = R.id.fmgm_cs_nsgv;

	public static final int qnweb_topbar = R.id.qnweb_topbar;
	public static final int qnweb_title = R.id.qnweb_title;
	public static final int qnadd_next = R.id.qnadd_next;


	public static final int qnadd_title = R.id.qnadd_title;
	public static final int qnadd_frame = R.id.qnadd_frame;

	/**
	 * From here to the end, fields are listed in ASCII order of their names: capital letters sort
	 * before lowercase ones, and an underscore falls between them. Placing a new id at its sorted
	 * spot puts near-duplicate names side by side. A second field with an identical name fails to
	 * compile anywhere in the class.
	 */
	public static final int LoadingBar = R.id.LoadingBar;
	public static final int about_version_code = R.id.about_version_code;
	public static final int actv_show = R.id.actv_show;
	public static final int ad_niv = R.id.ad_niv;
	public static final int ad_rl = R.id.ad_rl;
	public static final int ad_title = R.id.ad_title;
	/**
	 * The af_ ids form a block by name only. af_pageloading, af_refreshablelist and af_tv_name are
	 * distinct from pageloading, refreshablelist and tv_name declared above.
	 */
	public static final int af_horizontal_navibar = R.id.af_horizontal_navibar;
	public static final int af_horizontal_navibar_items_loading = R.id.af_horizontal_navibar_items_loading;
	public static final int af_hsv_navi = R.id.af_hsv_navi;
	public static final int af_hsv_navi_ll = R.id.af_hsv_navi_ll;
	public static final int af_iv_h_hnavibar_bg = R.id.af_iv_h_hnavibar_bg;
	public static final int af_iv_status_icon_arrow = R.id.af_iv_status_icon_arrow;
	public static final int af_iv_status_icon_delete = R.id.af_iv_status_icon_delete;
	public static final int af_iv_status_icon_error = R.id.af_iv_status_icon_error;
	public static final int af_iv_status_icon_loading = R.id.af_iv_status_icon_loading;
	public static final int af_ll_status_icon = R.id.af_ll_status_icon;
	public static final int af_notice_btn_back = R.id.af_notice_btn_back;
	public static final int af_notice_item_source_detail = R.id.af_notice_item_source_detail;
	public static final int af_notice_list_item_isNew = R.id.af_notice_list_item_isNew;
	public static final int af_notice_list_item_sendDate = R.id.af_notice_list_item_sendDate;
	public static final int af_notice_list_item_source = R.id.af_notice_list_item_source;
	public static final int af_notice_list_item_title = R.id.af_notice_list_item_title;
	public static final int af_notice_loadingview = R.id.af_notice_loadingview;
	public static final int af_notice_nbvp = R.id.af_notice_nbvp;
	public static final int af_notice_test_vc_title = R.id.af_notice_test_vc_title;
	public static final int af_notice_top = R.id.af_notice_top;
	public static final int af_notice_toptype = R.id.af_notice_toptype;
	public static final int af_notice_toptype_arrow = R.id.af_notice_toptype_arrow;
	public static final int af_notice_toptype_name = R.id.af_notice_toptype_name;
	public static final int af_notice_vp_child = R.id.af_notice_vp_child;
	public static final int af_pageloading = R.id.af_pageloading;
	public static final int af_refreshablelist = R.id.af_refreshablelist;
	public static final int af_test_nbvp = R.id.af_test_nbvp;
	public static final int af_tv_h_navibar_item = R.id.af_tv_h_navibar_item;
	public static final int af_tv_name = R.id.af_tv_name;
	public static final int af_tv_value = R.id.af_tv_value;
	public static final int af_vp_items = R.id.af_vp_items;
	public static final int afn_b_back = R.id.afn_b_back;
	public static final int afn_rl_backtop = R.id.afn_rl_backtop;
	public static final int alarm_tv_content = R.id.alarm_tv_content;
	public static final int album = R.id.album;
	/**
	 * all and always are resource ids here, like anyRtl next to them. They are not
	 * View.OVER_SCROLL_ALWAYS or ViewGroup.PERSISTENT_ALL_CACHES, though their names match XML
	 * values for those settings.
	 */
	public static final int all = R.id.all;
	public static final int always = R.id.always;
	public static final int anyRtl = R.id.anyRtl;
	public static final int appList_all_contain = R.id.appList_all_contain;
	public static final int archives_back = R.id.archives_back;
	public static final int archives_inner_loading = R.id.archives_inner_loading;
	public static final int archives_title = R.id.archives_title;
	public static final int archives_topbar = R.id.archives_topbar;
	/**
	 * auto_focus is separate from auto, and both are plain R.id values. Neither carries any camera
	 * or focus setting by itself.
	 */
	public static final int auto_focus = R.id.auto_focus;
	public static final int avloading = R.id.avloading;
	public static final int b_back = R.id.b_back;
	public static final int b_next = R.id.b_next;
	public static final int b_prev = R.id.b_prev;
	public static final int bannerTitle = R.id.bannerTitle;
	public static final int bill_month_index = R.id.bill_month_index;
	public static final int bill_month_this = R.id.bill_month_this;
	public static final int bill_recycler = R.id.bill_recycler;
	public static final int bill_refresher = R.id.bill_refresher;
	public static final int book_query = R.id.book_query;
	public static final int book_web_title = R.id.book_web_title;
	public static final int bookquery_title = R.id.bookquery_title;
	public static final int books_recycler = R.id.books_recycler;
	public static final int books_title = R.id.books_title;
	public static final int booksloading = R.id.booksloading;
	/**
	 * The bt_*_back ids in this stretch are one per back control. A single back handler keyed on
	 * getId() covers only the ids it names; adding a screen with a new back id means adding that
	 * id to the handler too.
	 */
	public static final int bt_affairs_suggestion_back = R.id.bt_affairs_suggestion_back;
	public static final int bt_alert_base_dialog_cancel = R.id.bt_alert_base_dialog_cancel;
	public static final int bt_alert_base_dialog_ok = R.id.bt_alert_base_dialog_ok;
	public static final int bt_base_dialog_cancel = R.id.bt_base_dialog_cancel;
	public static final int bt_base_dialog_ok = R.id.bt_base_dialog_ok;
	public static final int bt_email_detail_next = R.id.bt_email_detail_next;
	public static final int bt_email_detail_upward = R.id.bt_email_detail_upward;
	public static final int bt_file_download_back = R.id.bt_file_download_back;
	public static final int bt_meeting_date_back = R.id.bt_meeting_date_back;
	public static final int bt_meeting_detail_next = R.id.bt_meeting_detail_next;
	public static final int bt_meeting_detail_upward = R.id.bt_meeting_detail_upward;
	public static final int bt_messageinfo_back = R.id.bt_messageinfo_back;
	public static final int bt_messagelist_back = R.id.bt_messagelist_back;
	public static final int bt_messagelist_search = R.id.bt_messagelist_search;
	public static final int bt_metting_list_back = R.id.bt_metting_list_back;
	public static final int bt_more_login_out = R.id.bt_more_login_out;
	public static final int bt_notice_back = R.id.bt_notice_back;
	public static final int bt_notice_detail_next = R.id.bt_notice_detail_next;
	public static final int bt_notice_detail_upward = R.id.bt_notice_detail_upward;
	public static final int bt_schedule_add_back = R.id.bt_schedule_add_back;
	public static final int bt_schedule_add_save = R.id.bt_schedule_add_save;
	public static final int bt_schedule_detail_back = R.id.bt_schedule_detail_back;
	public static final int bt_schedule_detail_next = R.id.bt_schedule_detail_next;
	public static final int bt_schedule_detail_upward = R.id.bt_schedule_detail_upward;
	public static final int bt_syllabus_more_back = R.id.bt_syllabus_more_back;
	/**
	 * btnCancel, btn_cancle, b_cancel, e_cancle, txt_cancel and the dialog cancel ids are all
	 * different fields with different values. The differing spellings must be kept as they are to
	 * match the XML.
	 */
	public static final int btnCancel = R.id.btnCancel;
	public static final int btnSubmit = R.id.btnSubmit;
	public static final int btn_busschedule_subscribe_date = R.id.btn_busschedule_subscribe_date;
	public static final int btn_classroom_query = R.id.btn_classroom_query;
	public static final int btn_commit = R.id.btn_commit;
	public static final int btn_comp_mas = R.id.btn_comp_mas;
	public static final int btn_contact_detail_back = R.id.btn_contact_detail_back;
	public static final int btn_contact_detail_save = R.id.btn_contact_detail_save;
	public static final int btn_feedback_submit = R.id.btn_feedback_submit;
	public static final int btn_goto_relate = R.id.btn_goto_relate;
	public static final int btn_goto_unbunding = R.id.btn_goto_unbunding;
	public static final int btn_marking_mas = R.id.btn_marking_mas;
	public static final int btn_message_list_see = R.id.btn_message_list_see;
	public static final int btn_newadd = R.id.btn_newadd;
	public static final int btn_onecard_query = R.id.btn_onecard_query;
	public static final int btn_onecard_query_begin_date = R.id.btn_onecard_query_begin_date;
	public static final int btn_onecard_query_end_date = R.id.btn_onecard_query_end_date;
	public static final int btn_post_yzm = R.id.btn_post_yzm;
	public static final int btn_query = R.id.btn_query;
	public static final int btn_sec = R.id.btn_sec;
	public static final int button_back = R.id.button_back;
	/**
	 * calendar_viewpager and calendar_viewpager_week are adjacent by sort order only.
	 * ll_calendar_viewpager and vp_calender are two further ids, so a lookup needs the exact one
	 * its layout declares.
	 */
	public static final int calendar_viewpager = R.id.calendar_viewpager;
	public static final int calendar_viewpager_week = R.id.calendar_viewpager_week;
	public static final int calender_date1 = R.id.calender_date1;
	public static final int calender_date2 = R.id.calender_date2;
	public static final int calender_topbar = R.id.calender_topbar;
	public static final int calender_tv_imonth = R.id.calender_tv_imonth;
	public static final int calender_tv_iyear = R.id.calender_tv_iyear;
	public static final int cardmiss_num = R.id.cardmiss_num;
	public static final int cardmiss_publish_lost = R.id.cardmiss_publish_lost;
	public static final int category_recyclerview = R.id.category_recyclerview;
	public static final int classroom_info_loading = R.id.classroom_info_loading;
	public static final int classroom_info_query_input = R.id.classroom_info_query_input;
	public static final int classroom_position = R.id.classroom_position;
	public static final int classroom_query_date = R.id.classroom_query_date;
	public static final int classroom_query_time = R.id.classroom_query_time;
	public static final int classroom_query_tv_date = R.id.classroom_query_tv_date;
	public static final int classroom_query_tv_position = R.id.classroom_query_tv_position;
	public static final int classroom_query_tv_time = R.id.classroom_query_tv_time;
	public static final int classroom_query_tv_type = R.id.classroom_query_tv_type;
	public static final int classroom_type = R.id.classroom_type;
	public static final int cmppl_tv = R.id.cmppl_tv;
	public static final int common_back_topbar = R.id.common_back_topbar;
	public static final int conning = R.id.conning;
	public static final int contact_zxing_iv = R.id.contact_zxing_iv;
	public static final int contactlocal_sticky = R.id.contactlocal_sticky;
	public static final int contactslocal_back = R.id.contactslocal_back;
	public static final int contactslocal_more = R.id.contactslocal_more;
	public static final int contactslocal_recycler = R.id.contactslocal_recycler;
	/**
	 * container, content_container, content_frame and outmost_container are distinct ids.
	 * container is also unrelated to any framework id, so fragment transactions that target it act
	 * on whichever view in this app declares @+id/container.
	 */
	public static final int container = R.id.container;
	public static final int content_container = R.id.content_container;
	public static final int content_frame = R.id.content_frame;
	/**
	 * context is only an id name. It holds a resource id int and is not an
	 * android.content.Context.
	 */
	public static final int context = R.id.context;
	public static final int copynotice_back = R.id.copynotice_back;
	public static final int copynotice_list = R.id.copynotice_list;
	public static final int copynotice_loadingview = R.id.copynotice_loadingview;
	public static final int copynotice_top = R.id.copynotice_top;
	public static final int cover_sticky = R.id.cover_sticky;
	public static final int ctb_feedback_top_bar = R.id.ctb_feedback_top_bar;
	public static final int ctb_home_news_list_top_bar = R.id.ctb_home_news_list_top_bar;
	public static final int ctb_introduce_detail_top_bar = R.id.ctb_introduce_detail_top_bar;
	public static final int ctb_introduce_list_top_bar = R.id.ctb_introduce_list_top_bar;
	public static final int ctb_more_top_bar = R.id.ctb_more_top_bar;
	public static final int ctb_news_list_top_bar = R.id.ctb_news_list_top_bar;
	public static final int ctb_qrcode = R.id.ctb_qrcode;
	public static final int ctb_school_scenery_list_top_bar = R.id.ctb_school_scenery_list_top_bar;
	public static final int ctb_userinfo_page_top_bar = R.id.ctb_userinfo_page_top_bar;
	public static final int cycleviewpage = R.id.cycleviewpage;
	/**
	 * datepicker is the all-lowercase counterpart of datePicker above, and a separate field with a
	 * separate value.
	 */
	public static final int datepicker = R.id.datepicker;
	/**
	 * day, hour, min, month and year are resource ids, not java.util.Calendar fields such as
	 * Calendar.DAY_OF_MONTH or Calendar.YEAR. Passing one to Calendar.get would read an unrelated
	 * field or throw.
	 */
	public static final int day = R.id.day;
	public static final int debt_lv = R.id.debt_lv;
	public static final int department_recyclerview = R.id.department_recyclerview;
	public static final int detail_loading = R.id.detail_loading;
	public static final int dialog_Image = R.id.dialog_Image;
	public static final int dire_item_right_ic = R.id.dire_item_right_ic;
	public static final int dire_recycler = R.id.dire_recycler;
	public static final int dire_space = R.id.dire_space;
	public static final int do_button = R.id.do_button;
	public static final int download_url_loading = R.id.download_url_loading;
	/**
	 * dragGridView and dragGridViewAll differ only by the All suffix. homepage_dragGridView,
	 * mDragGridView_mine and mGridView_all are three more ids, and none of them can be derived
	 * from another.
	 */
	public static final int dragGridView = R.id.dragGridView;
	public static final int dragGridViewAll = R.id.dragGridViewAll;
	public static final int ed_feedback_content = R.id.ed_feedback_content;
	public static final int ed_feedback_phone_email = R.id.ed_feedback_phone_email;
	public static final int ed_schedule_add_content = R.id.ed_schedule_add_content;
	public static final int ed_schedule_add_theme = R.id.ed_schedule_add_theme;
	public static final int emailText = R.id.emailText;
	public static final int endtime = R.id.endtime;
	public static final int et_comp_answer = R.id.et_comp_answer;
	public static final int et_comp_timu = R.id.et_comp_timu;
	public static final int et_login_user_name = R.id.et_login_user_name;
	public static final int et_login_user_password = R.id.et_login_user_password;
	public static final int et_messagelist_keyword = R.id.et_messagelist_keyword;
	public static final int et_mh_login_user_name = R.id.et_mh_login_user_name;
	public static final int et_mh_login_user_password = R.id.et_mh_login_user_password;
	public static final int et_personel_search = R.id.et_personel_search;
	public static final int etnlogin_password = R.id.etnlogin_password;
	public static final int event_content = R.id.event_content;
	public static final int event_context = R.id.event_context;
	public static final int event_retype = R.id.event_retype;
	public static final int event_reuptime = R.id.event_reuptime;
	public static final int event_reuptype = R.id.event_reuptype;
	public static final int event_time = R.id.event_time;
	public static final int ewm = R.id.ewm;
	public static final int firstStrong = R.id.firstStrong;
	public static final int fl_bottom = R.id.fl_bottom;
	public static final int fl_logicview = R.id.fl_logicview;
	public static final int fl_notice_type_bar = R.id.fl_notice_type_bar;
	public static final int fl_refresh = R.id.fl_refresh;
	public static final int fmg_et_email = R.id.fmg_et_email;
	public static final int fmg_et_phone = R.id.fmg_et_phone;
	public static final int fmg_et_yzm = R.id.fmg_et_yzm;
	public static final int fmg_phone_iv = R.id.fmg_phone_iv;
	public static final int fmg_tv_email = R.id.fmg_tv_email;
	public static final int frame = R.id.frame;
	public static final int frame_service = R.id.frame_service;
	public static final int globleLayout = R.id.globleLayout;
	public static final int gv_category = R.id.gv_category;
	/**
	 * The head_ ids from head_arrowImageView to head_verified share a prefix only. Each has its
	 * own value, and head_ll is distinct from m_ll, lfd_ll and item_ll.
	 */
	public static final int head_arrowImageView = R.id.head_arrowImageView;
	public static final int head_contentLayout = R.id.head_contentLayout;
	public static final int head_followers = R.id.head_followers;
	public static final int head_friends = R.id.head_friends;
	public static final int head_gender = R.id.head_gender;
	public static final int head_icv = R.id.head_icv;
	public static final int head_lastUpdatedTextView = R.id.head_lastUpdatedTextView;
	public static final int head_ll = R.id.head_ll;
	public static final int head_name = R.id.head_name;
	public static final int head_progressBar = R.id.head_progressBar;
	public static final int head_progressImageView = R.id.head_progressImageView;
	public static final int head_reason = R.id.head_reason;
	public static final int head_tipsTextView = R.id.head_tipsTextView;
	public static final int head_verified = R.id.head_verified;
	/**
	 * hfrecycler and joinqn_hfrecycler are two ids, and recycler, myrecycler and recyclerview are
	 * three more. A RecyclerView lookup must match the id declared in the inflated layout.
	 */
	public static final int hfrecycler = R.id.hfrecycler;
	public static final int homepage_dragGridView = R.id.homepage_dragGridView;
	public static final int homepage_hsv_common_horizontal_slide_nav = R.id.homepage_hsv_common_horizontal_slide_nav;
	public static final int homepage_ll_common_horizontal_slide_nav_container = R.id.homepage_ll_common_horizontal_slide_nav_container;
	public static final int homepage_ll_page_inner_loading = R.id.homepage_ll_page_inner_loading;
	public static final int homepage_lv_affairsList = R.id.homepage_lv_affairsList;
	public static final int homepage_rl_top_bar = R.id.homepage_rl_top_bar;
	public static final int homepage_top_bar_btn_select = R.id.homepage_top_bar_btn_select;
	/**
	 * horizontal and vertical are ids, not LinearLayout.HORIZONTAL or LinearLayout.VERTICAL.
	 * setOrientation given one of these would receive a value outside the two orientations it
	 * accepts.
	 */
	public static final int horizontal = R.id.horizontal;
	public static final int hour = R.id.hour;
	public static final int hp_news_timecreat = R.id.hp_news_timecreat;
	public static final int hp_news_title = R.id.hp_news_title;
	public static final int hsv_common_horizontal_slide_nav = R.id.hsv_common_horizontal_slide_nav;
	public static final int hsv_noticeTypeList = R.id.hsv_noticeTypeList;
	public static final int ib_close = R.id.ib_close;
	public static final int ibnlogin_del2 = R.id.ibnlogin_del2;
	public static final int ic = R.id.ic;
	public static final int id_menu = R.id.id_menu;
	public static final int imageView1 = R.id.imageView1;
	public static final int imageView2 = R.id.imageView2;
	public static final int imageView3 = R.id.imageView3;
	public static final int imagebackButton = R.id.imagebackButton;
	public static final int imbtn_login_user_name_delete = R.id.imbtn_login_user_name_delete;
	public static final int imbtn_login_user_password_delete = R.id.imbtn_login_user_password_delete;
	public static final int imbtn_messagelist_datatime_delete = R.id.imbtn_messagelist_datatime_delete;
	public static final int imbtn_messagelist_keyword_delete = R.id.imbtn_messagelist_keyword_delete;
	public static final int imbtn_mh_login_user_name_delete = R.id.imbtn_mh_login_user_name_delete;
	public static final int imbtn_mh_login_user_password_delete = R.id.imbtn_mh_login_user_password_delete;
	public static final int imbtn_phone_delete = R.id.imbtn_phone_delete;
	public static final int imgbtn_file_download_ico = R.id.imgbtn_file_download_ico;
	public static final int imv_point = R.id.imv_point;
	public static final int in_item_imageview = R.id.in_item_imageview;
	public static final int in_item_tv = R.id.in_item_tv;
	public static final int inc_bottom2 = R.id.inc_bottom2;
	public static final int inc_horizontal_slide_nav_bar = R.id.inc_horizontal_slide_nav_bar;
	public static final int inc_info = R.id.inc_info;
	public static final int inc_search = R.id.inc_search;
	public static final int inc_topItem = R.id.inc_topItem;
	public static final int inc_total = R.id.inc_total;
	public static final int include1 = R.id.include1;
	public static final int indication = R.id.indication;
	/**
	 * indicator, indicatorInside, numIndicator, numIndicatorInside and indicatorGroup_lib are five
	 * distinct ids. The Inside suffix yields a new R.id entry, not a variant of the first.
	 */
	public static final int indicator = R.id.indicator;
	public static final int indicatorInside = R.id.indicatorInside;
	public static final int infodata_toast_text = R.id.infodata_toast_text;
	/**
	 * inherit matches the name of the layoutDirection, textDirection and textAlignment value, but
	 * it holds an R.id value. The View constants LAYOUT_DIRECTION_INHERIT, TEXT_DIRECTION_INHERIT
	 * and TEXT_ALIGNMENT_INHERIT are separate.
	 */
	public static final int inherit = R.id.inherit;
	public static final int intro_iv_login = R.id.intro_iv_login;
	public static final int item_booklist_author = R.id.item_booklist_author;
	public static final int item_booklist_end = R.id.item_booklist_end;
	public static final int item_booklist_iv = R.id.item_booklist_iv;
	public static final int item_booklist_next = R.id.item_booklist_next;
	public static final int item_booklist_start = R.id.item_booklist_start;
	public static final int item_booklist_title = R.id.item_booklist_title;
	public static final int item_booklist_ultime = R.id.item_booklist_ultime;
	public static final int item_dire_iv = R.id.item_dire_iv;
	public static final int item_dire_tv = R.id.item_dire_tv;
	public static final int item_lostfound_content = R.id.item_lostfound_content;
	public static final int item_lostfound_flag = R.id.item_lostfound_flag;
	public static final int item_lostfound_time = R.id.item_lostfound_time;
	public static final int item_lostfound_title = R.id.item_lostfound_title;
	public static final int item_microblog_contextimage = R.id.item_microblog_contextimage;
	public static final int item_microblog_llfromother = R.id.item_microblog_llfromother;
	public static final int item_microblog_otheriv = R.id.item_microblog_otheriv;
	public static final int item_microblog_othertv = R.id.item_microblog_othertv;
	public static final int item_microblog_tvcontext = R.id.item_microblog_tvcontext;
	public static final int item_microblog_tvplace = R.id.item_microblog_tvplace;
	public static final int item_microblog_tvtime = R.id.item_microblog_tvtime;
	public static final int item_pf_sticky = R.id.item_pf_sticky;
	public static final int item_portal_tv = R.id.item_portal_tv;
	public static final int item_search_tv = R.id.item_search_tv;
	public static final int item_votelist_crl = R.id.item_votelist_crl;
	public static final int itemib = R.id.itemib;
	public static final int itemtv = R.id.itemtv;
	public static final int iv = R.id.iv;
	public static final int iv_about_tel = R.id.iv_about_tel;
	public static final int iv_about_version_arrow = R.id.iv_about_version_arrow;
	public static final int iv_affairs_detail_info_line = R.id.iv_affairs_detail_info_line;
	public static final int iv_affairs_list_more_loading = R.id.iv_affairs_list_more_loading;
	public static final int iv_alert_base_dialog_ico = R.id.iv_alert_base_dialog_ico;
	public static final int iv_alert_base_dialog_line = R.id.iv_alert_base_dialog_line;
	public static final int iv_att_detail_arrows = R.id.iv_att_detail_arrows;
	public static final int iv_atta = R.id.iv_atta;
	public static final int iv_base_dialog_ico = R.id.iv_base_dialog_ico;
	public static final int iv_base_dialog_line = R.id.iv_base_dialog_line;
	public static final int iv_bl = R.id.iv_bl;
	public static final int iv_bookcard_list_item_state_ico = R.id.iv_bookcard_list_item_state_ico;
	public static final int iv_call_mobilenum = R.id.iv_call_mobilenum;
	public static final int iv_classroom_count = R.id.iv_classroom_count;
	public static final int iv_construction = R.id.iv_construction;
	public static final int iv_contact_line = R.id.iv_contact_line;
	public static final int iv_copyrightinfo = R.id.iv_copyrightinfo;
	public static final int iv_d_1 = R.id.iv_d_1;
	public static final int iv_d_2 = R.id.iv_d_2;
	public static final int iv_d_3 = R.id.iv_d_3;
	public static final int iv_d_4 = R.id.iv_d_4;
	public static final int iv_d_5 = R.id.iv_d_5;
	public static final int iv_df = R.id.iv_df;
	public static final int iv_email_list_more_loading = R.id.iv_email_list_more_loading;
	public static final int iv_email_send_dialog_line = R.id.iv_email_send_dialog_line;
	public static final int iv_exit_dialog_line = R.id.iv_exit_dialog_line;
	public static final int iv_fb = R.id.iv_fb;
	public static final int iv_feedback_content_line = R.id.iv_feedback_content_line;
	public static final int iv_feedback_top_line = R.id.iv_feedback_top_line;
	public static final int iv_fgf = R.id.iv_fgf;
	public static final int iv_file_download_ico = R.id.iv_file_download_ico;
	public static final int iv_flash = R.id.iv_flash;
	public static final int iv_fubu = R.id.iv_fubu;
	public static final int iv_func_line = R.id.iv_func_line;
	public static final int iv_gjj = R.id.iv_gjj;
	public static final int iv_gt = R.id.iv_gt;
	public static final int iv_gw = R.id.iv_gw;
	public static final int iv_home_list_more_loading = R.id.iv_home_list_more_loading;
	public static final int iv_home_news_line = R.id.iv_home_news_line;
	public static final int iv_home_notice_item_isNew = R.id.iv_home_notice_item_isNew;
	public static final int iv_introduce_content_line = R.id.iv_introduce_content_line;
	public static final int iv_introduce_go = R.id.iv_introduce_go;
	public static final int iv_introduce_list_item_div_line = R.id.iv_introduce_list_item_div_line;
	public static final int iv_introduce_list_more_LoadingBar = R.id.iv_introduce_list_more_LoadingBar;
	public static final int iv_isSelect = R.id.iv_isSelect;
	public static final int iv_jgh = R.id.iv_jgh;
	public static final int iv_jw_login_ico = R.id.iv_jw_login_ico;
	public static final int iv_kkhj = R.id.iv_kkhj;
	public static final int iv_logo = R.id.iv_logo;
	public static final int iv_meetingType_line = R.id.iv_meetingType_line;
	public static final int iv_meeting_list_more_loading = R.id.iv_meeting_list_more_loading;
	public static final int iv_meeting_top_line = R.id.iv_meeting_top_line;
	public static final int iv_messageInfo_line = R.id.iv_messageInfo_line;
	public static final int iv_mh_line = R.id.iv_mh_line;
	public static final int iv_mh_show = R.id.iv_mh_show;
	public static final int iv_more_account_arrow = R.id.iv_more_account_arrow;
	public static final int iv_more_newVersion_ico = R.id.iv_more_newVersion_ico;
	public static final int iv_more_user_ico = R.id.iv_more_user_ico;
	public static final int iv_my_portal_my_email_bottom_div_line = R.id.iv_my_portal_my_email_bottom_div_line;
	public static final int iv_my_portal_my_one_card_bottom_div_line = R.id.iv_my_portal_my_one_card_bottom_div_line;
	public static final int iv_my_portal_my_one_card_top_div_line = R.id.iv_my_portal_my_one_card_top_div_line;
	public static final int iv_my_portal_user_avatar = R.id.iv_my_portal_user_avatar;
	public static final int iv_newsImage = R.id.iv_newsImage;
	public static final int iv_news_list_more_loading = R.id.iv_news_list_more_loading;
	public static final int iv_notice_head_top_line = R.id.iv_notice_head_top_line;
	public static final int iv_notice_head_top_line1 = R.id.iv_notice_head_top_line1;
	public static final int iv_notice_item_isNew = R.id.iv_notice_item_isNew;
	public static final int iv_notice_item_line = R.id.iv_notice_item_line;
	public static final int iv_notice_type_left_indicate = R.id.iv_notice_type_left_indicate;
	public static final int iv_notice_type_right_indicate = R.id.iv_notice_type_right_indicate;
	public static final int iv_oa_login_ico = R.id.iv_oa_login_ico;
	public static final int iv_page_inner_loading = R.id.iv_page_inner_loading;
	public static final int iv_page_inner_loading_bg = R.id.iv_page_inner_loading_bg;
	public static final int iv_qtkk = R.id.iv_qtkk;
	public static final int iv_scenerysPic = R.id.iv_scenerysPic;
	public static final int iv_schedule_detail_start_time_line = R.id.iv_schedule_detail_start_time_line;
	public static final int iv_schedule_detail_theme_line = R.id.iv_schedule_detail_theme_line;
	public static final int iv_schedule_time_ico = R.id.iv_schedule_time_ico;
	public static final int iv_selectAll = R.id.iv_selectAll;
	public static final int iv_sf = R.id.iv_sf;
	public static final int iv_sfje = R.id.iv_sfje;
	public static final int iv_shb = R.id.iv_shb;
	public static final int iv_showorhide = R.id.iv_showorhide;
	public static final int iv_sk = R.id.iv_sk;
	public static final int iv_str_tv_bm = R.id.iv_str_tv_bm;
	public static final int iv_str_tv_ckr = R.id.iv_str_tv_ckr;
	public static final int iv_str_tv_fksj = R.id.iv_str_tv_fksj;
	/**
	 * iv_str_tv_hx has no tv_lab_str_tv_hx or tv_val_str_tv_hx in this class, unlike the other
	 * iv_str_tv_ ids. Code that builds all three ids for a suffix finds no text pair here.
	 */
	public static final int iv_str_tv_hx = R.id.iv_str_tv_hx;
	public static final int iv_str_tv_kh = R.id.iv_str_tv_kh;
	public static final int iv_str_tv_rybh = R.id.iv_str_tv_rybh;
	public static final int iv_str_tv_ye = R.id.iv_str_tv_ye;
	public static final int iv_sybx = R.id.iv_sybx;
	/**
	 * The six iv_syllabus_ suffixes, classroomsyllabus, classsyllabus, datesyllabus,
	 * lessonsyllabus, mysyllabus and teachersyllabus, match the six rl_type_ ids further down.
	 * Matching names do not link the values, so code pairing them must keep both lists in the same
	 * order itself.
	 */
	public static final int iv_syllabus_classroomsyllabus = R.id.iv_syllabus_classroomsyllabus;
	public static final int iv_syllabus_classsyllabus = R.id.iv_syllabus_classsyllabus;
	public static final int iv_syllabus_datesyllabus = R.id.iv_syllabus_datesyllabus;
	public static final int iv_syllabus_lessonsyllabus = R.id.iv_syllabus_lessonsyllabus;
	public static final int iv_syllabus_mysyllabus = R.id.iv_syllabus_mysyllabus;
	public static final int iv_syllabus_teachersyllabus = R.id.iv_syllabus_teachersyllabus;
	public static final int iv_syys = R.id.iv_syys;
	public static final int iv_toRead = R.id.iv_toRead;
	public static final int iv_tz = R.id.iv_tz;
	public static final int iv_userinfo_user_ico = R.id.iv_userinfo_user_ico;
	public static final int iv_wj = R.id.iv_wj;
	public static final int iv_xj = R.id.iv_xj;
	public static final int iv_yfhj = R.id.iv_yfhj;
	public static final int iv_zb = R.id.iv_zb;
	public static final int joinqn_hfrecycler = R.id.joinqn_hfrecycler;
	public static final int layout_calendar = R.id.layout_calendar;
	public static final int layout_rl_top = R.id.layout_rl_top;
	public static final int lf_back = R.id.lf_back;
	public static final int lf_frame = R.id.lf_frame;
	public static final int lf_received = R.id.lf_received;
	public static final int lf_recycler = R.id.lf_recycler;
	public static final int lf_refresher = R.id.lf_refresher;
	public static final int lf_topbar = R.id.lf_topbar;
	public static final int lf_unreceive = R.id.lf_unreceive;
	public static final int lfd_again = R.id.lfd_again;
	public static final int lfd_content = R.id.lfd_content;
	public static final int lfd_ib_back = R.id.lfd_ib_back;
	public static final int lfd_ll = R.id.lfd_ll;
	public static final int lfd_place = R.id.lfd_place;
	public static final int lfd_reason = R.id.lfd_reason;
	public static final int lfd_time = R.id.lfd_time;
	public static final int lfd_title = R.id.lfd_title;
	public static final int lfd_type = R.id.lfd_type;
	public static final int lfe_content = R.id.lfe_content;
	public static final int lfe_find = R.id.lfe_find;
	public static final int lfe_focus = R.id.lfe_focus;
	public static final int lfe_get = R.id.lfe_get;
	public static final int lfe_ib_back = R.id.lfe_ib_back;
	public static final int lfe_place = R.id.lfe_place;
	public static final int lfe_submit = R.id.lfe_submit;
	public static final int lfe_title = R.id.lfe_title;
	public static final int lfm_frame = R.id.lfm_frame;
	public static final int lfm_ib_back = R.id.lfm_ib_back;
	public static final int lfs_et_target = R.id.lfs_et_target;
	public static final int lfs_frame = R.id.lfs_frame;
	public static final int lfs_ib_back = R.id.lfs_ib_back;
	public static final int lfs_title = R.id.lfs_title;
	public static final int lfs_tv_search = R.id.lfs_tv_search;
	public static final int line = R.id.line;
	public static final int linearLayout2 = R.id.linearLayout2;
	public static final int linearLayout3 = R.id.linearLayout3;
	/**
	 * list is this app's R.id.list, not android.R.id.list. ListActivity and ListFragment look for
	 * the framework id, so a ListView declared with @+id/list is not the one they pick up.
	 */
	public static final int list = R.id.list;
	public static final int listView1 = R.id.listView1;
	public static final int ll_affair_operatorlist = R.id.ll_affair_operatorlist;
	public static final int ll_affairs_column_item = R.id.ll_affairs_column_item;
	public static final int ll_affairs_detail_list = R.id.ll_affairs_detail_list;
	public static final int ll_affairs_flow = R.id.ll_affairs_flow;
	public static final int ll_base_dialog_foot = R.id.ll_base_dialog_foot;
	public static final int ll_base_dialog_head = R.id.ll_base_dialog_head;
	public static final int ll_calendar_viewpager = R.id.ll_calendar_viewpager;
	public static final int ll_common_horizontal_slide_nav_container = R.id.ll_common_horizontal_slide_nav_container;
	public static final int ll_configurable_app_modules = R.id.ll_configurable_app_modules;
	public static final int ll_contact_detail = R.id.ll_contact_detail;
	public static final int ll_contact_index = R.id.ll_contact_index;
	public static final int ll_email_content = R.id.ll_email_content;
	public static final int ll_email_selectallanddelete = R.id.ll_email_selectallanddelete;
	public static final int ll_email_send_dialog_top = R.id.ll_email_send_dialog_top;
	public static final int ll_emailedit_inner_recipients = R.id.ll_emailedit_inner_recipients;
	public static final int ll_exit_top = R.id.ll_exit_top;
	public static final int ll_file_download_progress = R.id.ll_file_download_progress;
	public static final int ll_flashandsend = R.id.ll_flashandsend;
	public static final int ll_home_news_page_inner_loading = R.id.ll_home_news_page_inner_loading;
	public static final int ll_introduce_list = R.id.ll_introduce_list;
	public static final int ll_list_page_inner_loading = R.id.ll_list_page_inner_loading;
	public static final int ll_meeting_head_bottom = R.id.ll_meeting_head_bottom;
	public static final int ll_meeting_head_middle = R.id.ll_meeting_head_middle;
	public static final int ll_meeting_head_top = R.id.ll_meeting_head_top;
	public static final int ll_meeting_title = R.id.ll_meeting_title;
	public static final int ll_meetingfunc = R.id.ll_meetingfunc;
	public static final int ll_meetinglist_page_inner_loading = R.id.ll_meetinglist_page_inner_loading;
	public static final int ll_message_info_time = R.id.ll_message_info_time;
	public static final int ll_message_list_title = R.id.ll_message_list_title;
	public static final int ll_messageinfo_func = R.id.ll_messageinfo_func;
	public static final int ll_messagelist_hide_layout = R.id.ll_messagelist_hide_layout;
	public static final int ll_messagelistfunc = R.id.ll_messagelistfunc;
	public static final int ll_newslist_page_inner_loading = R.id.ll_newslist_page_inner_loading;
	public static final int ll_newstype_page_inner_loading = R.id.ll_newstype_page_inner_loading;
	public static final int ll_notice_atts = R.id.ll_notice_atts;
	public static final int ll_notice_atts1 = R.id.ll_notice_atts1;
	public static final int ll_notice_list_page = R.id.ll_notice_list_page;
	public static final int ll_notice_type_bar = R.id.ll_notice_type_bar;
	public static final int ll_page_homepage_logic_inner_loading = R.id.ll_page_homepage_logic_inner_loading;
	/**
	 * ll_page_inner_loading1 is not derived from ll_page_inner_loading above, and
	 * ll_page_inner_loading_detail and n_page_inner_loading are two further ids. Each loading
	 * container must be looked up by the id its layout declares.
	 */
	public static final int ll_page_inner_loading1 = R.id.ll_page_inner_loading1;
	public static final int ll_page_inner_loading_detail = R.id.ll_page_inner_loading_detail;
	public static final int ll_scenerylist_newpage_inner_loading = R.id.ll_scenerylist_newpage_inner_loading;
	public static final int ll_scenerylist_page_inner_loading = R.id.ll_scenerylist_page_inner_loading;
	public static final int ll_scenerytype_page_inner_loading = R.id.ll_scenerytype_page_inner_loading;
	public static final int ll_schedule_detail_start_time = R.id.ll_schedule_detail_start_time;
	public static final int ll_schedule_detail_time = R.id.ll_schedule_detail_time;
	public static final int ll_showdetailorhide = R.id.ll_showdetailorhide;
	public static final int ll_suggest = R.id.ll_suggest;
	public static final int ll_top = R.id.ll_top;
	public static final int ll_type_page_inner_loading = R.id.ll_type_page_inner_loading;
	public static final int ll_wv_notice = R.id.ll_wv_notice;
	/**
	 * loading is one of many loading ids, among them iv_loading, LoadingBar, avloading,
	 * booksloading, rank_loading and salary_loading. Showing or hiding one does not affect views
	 * declared with the others.
	 */
	public static final int loading = R.id.loading;
	public static final int ltr = R.id.ltr;
	public static final int lv = R.id.lv;
	public static final int lv_OtherAmount = R.id.lv_OtherAmount;
	public static final int lv_affair_operatorlist = R.id.lv_affair_operatorlist;
	public static final int lv_affairsList = R.id.lv_affairsList;
	public static final int lv_bookcard_list = R.id.lv_bookcard_list;
	public static final int lv_classroom_detail_list = R.id.lv_classroom_detail_list;
	public static final int lv_contact_index = R.id.lv_contact_index;
	public static final int lv_func = R.id.lv_func;
	public static final int lv_inBoxList = R.id.lv_inBoxList;
	public static final int lv_indexItem111 = R.id.lv_indexItem111;
	public static final int lv_introduce_list = R.id.lv_introduce_list;
	public static final int lv_meeting_type = R.id.lv_meeting_type;
	public static final int lv_messagelist = R.id.lv_messagelist;
	public static final int lv_mettingPersonnelInv = R.id.lv_mettingPersonnelInv;
	public static final int lv_news = R.id.lv_news;
	public static final int lv_newslist = R.id.lv_newslist;
	public static final int lv_onecard_info = R.id.lv_onecard_info;
	public static final int lv_refreshablemeetinglist = R.id.lv_refreshablemeetinglist;
	/**
	 * mDragGridView_mine and mGridView_all begin with m followed by a capital letter, so ASCII
	 * order puts them before m_header. Names beginning with a capital, such as LoadingBar and
	 * QR_code, sort before all lowercase ones in the same way.
	 */
	public static final int mDragGridView_mine = R.id.mDragGridView_mine;
	public static final int mGridView_all = R.id.mGridView_all;
	public static final int m_header = R.id.m_header;
	public static final int m_ll = R.id.m_ll;
	public static final int marking_et = R.id.marking_et;
	public static final int mb_list = R.id.mb_list;
	public static final int mc_dep = R.id.mc_dep;
	public static final int mc_email = R.id.mc_email;
	public static final int mc_name = R.id.mc_name;
	public static final int mc_phone = R.id.mc_phone;
	public static final int mcdetail_iv = R.id.mcdetail_iv;
	public static final int mcdetail_tv_key = R.id.mcdetail_tv_key;
	public static final int mcdetail_tv_value = R.id.mcdetail_tv_value;
	public static final int mcl_person_data = R.id.mcl_person_data;
	public static final int mcl_sticky_overlay = R.id.mcl_sticky_overlay;
	public static final int mdetail_follow = R.id.mdetail_follow;
	public static final int mdetail_icon = R.id.mdetail_icon;
	public static final int mdetail_name = R.id.mdetail_name;
	public static final int mel_recycler = R.id.mel_recycler;
	/**
	 * If menu_settings is set as the id of a menu item, then MenuItem.getItemId() returns this
	 * same int. Comparing against IdRes.menu_settings in an options-item handler then matches that
	 * item.
	 */
	public static final int menu_settings = R.id.menu_settings;
	/**
	 * message is the app's own R.id.message, separate from android.R.id.message. A lookup into a
	 * framework-built dialog with this id finds nothing unless the app's layout supplied that
	 * view.
	 */
	public static final int message = R.id.message;
	public static final int mh_lv_list = R.id.mh_lv_list;
	public static final int mhp_cycleviewpage = R.id.mhp_cycleviewpage;
	public static final int mhp_frame = R.id.mhp_frame;
	public static final int mhp_news_recycler = R.id.mhp_news_recycler;
	public static final int mhp_title = R.id.mhp_title;
	public static final int mhp_topbar = R.id.mhp_topbar;
	public static final int mhp_viewpager = R.id.mhp_viewpager;
	public static final int min = R.id.min;
	public static final int mitem_person_iv = R.id.mitem_person_iv;
	public static final int mitem_person_tv = R.id.mitem_person_tv;
	public static final int mmm = R.id.mmm;
	public static final int month = R.id.month;
	public static final int more_pay_way = R.id.more_pay_way;
	public static final int mscrollview = R.id.mscrollview;
	public static final int msticky_index = R.id.msticky_index;
	public static final int mtv_news_title = R.id.mtv_news_title;
	public static final int my_schedule_back = R.id.my_schedule_back;
	public static final int my_schedule_select = R.id.my_schedule_select;
	public static final int my_schedule_title = R.id.my_schedule_title;
	public static final int my_title = R.id.my_title;
	public static final int myportal_avatar = R.id.myportal_avatar;
	public static final int myportal_collection = R.id.myportal_collection;
	public static final int myportal_item_layout = R.id.myportal_item_layout;
	public static final int myportal_more_iv = R.id.myportal_more_iv;
	public static final int myportal_unread_name = R.id.myportal_unread_name;
	public static final int myrecycler = R.id.myrecycler;
	public static final int n_affairsList = R.id.n_affairsList;
	public static final int n_homepage_topbar = R.id.n_homepage_topbar;
	public static final int n_iv_newversion = R.id.n_iv_newversion;
	public static final int n_iviv_pro = R.id.n_iviv_pro;
	public static final int n_ocb_iv = R.id.n_ocb_iv;
	public static final int n_ocb_listview = R.id.n_ocb_listview;
	public static final int n_ocb_more = R.id.n_ocb_more;
	public static final int n_ocb_tv = R.id.n_ocb_tv;
	public static final int n_ocb_tv1 = R.id.n_ocb_tv1;
	public static final int n_ocb_tv2 = R.id.n_ocb_tv2;
	public static final int n_page_inner_loading = R.id.n_page_inner_loading;
	public static final int n_rl_aboutus = R.id.n_rl_aboutus;
	public static final int n_rl_checkversion = R.id.n_rl_checkversion;
	public static final int n_rl_clearcache = R.id.n_rl_clearcache;
	public static final int n_rl_loginout = R.id.n_rl_loginout;
	public static final int n_rl_notification = R.id.n_rl_notification;
	public static final int n_rl_postsuggest = R.id.n_rl_postsuggest;
	public static final int n_rl_userandsafe = R.id.n_rl_userandsafe;
	public static final int n_topbar = R.id.n_topbar;
	public static final int n_topbar_back = R.id.n_topbar_back;
	public static final int n_topbar_more = R.id.n_topbar_more;
	public static final int n_topbar_next = R.id.n_topbar_next;
	public static final int n_topbar_title = R.id.n_topbar_title;
	public static final int n_tv_pro = R.id.n_tv_pro;
	public static final int n_tvmsg1 = R.id.n_tvmsg1;
	public static final int n_tvmsg2 = R.id.n_tvmsg2;
	public static final int nac_contain = R.id.nac_contain;
	public static final int nac_item_endview = R.id.nac_item_endview;
	public static final int nac_item_iv = R.id.nac_item_iv;
	public static final int nac_item_title = R.id.nac_item_title;
	public static final int nac_loading = R.id.nac_loading;
	public static final int nac_nsgv = R.id.nac_nsgv;
	public static final int nac_topbar = R.id.nac_topbar;
	public static final int nac_tv_title = R.id.nac_tv_title;
	public static final int nacsv = R.id.nacsv;
	public static final int naf_frame_contain = R.id.naf_frame_contain;
	public static final int net_iv = R.id.net_iv;
	public static final int netfee_info_loading = R.id.netfee_info_loading;
	public static final int netiv = R.id.netiv;
	public static final int netlv = R.id.netlv;
	public static final int nettv = R.id.nettv;
	public static final int new_sub_edit = R.id.new_sub_edit;
	public static final int newqn_content = R.id.newqn_content;
	public static final int newqn_title = R.id.newqn_title;
	public static final int news_list = R.id.news_list;
	public static final int news_nodata = R.id.news_nodata;
	public static final int news_pic = R.id.news_pic;
	public static final int news_title = R.id.news_title;
	public static final int news_title_contain = R.id.news_title_contain;
	public static final int newslis_tavloading = R.id.newslis_tavloading;
	public static final int nhp_iv_cl = R.id.nhp_iv_cl;
	public static final int nhp_news_iv = R.id.nhp_news_iv;
	public static final int nhp_sv = R.id.nhp_sv;
	public static final int nlp_ctv = R.id.nlp_ctv;
	public static final int no_service_tv = R.id.no_service_tv;
	public static final int noc_calendar_c = R.id.noc_calendar_c;
	public static final int noc_iv_datefrom = R.id.noc_iv_datefrom;
	public static final int noc_iv_dateto = R.id.noc_iv_dateto;
	public static final int noc_re_tv = R.id.noc_re_tv;
	public static final int noc_tv_aspect = R.id.noc_tv_aspect;
	public static final int noc_tv_balance = R.id.noc_tv_balance;
	public static final int noc_tv_outlay = R.id.noc_tv_outlay;
	public static final int noc_tv_time = R.id.noc_tv_time;
	public static final int normal = R.id.normal;
	public static final int npt_loading = R.id.npt_loading;
	public static final int nslv = R.id.nslv;
	public static final int nslv_qt = R.id.nslv_qt;
	public static final int numIndicator = R.id.numIndicator;
	public static final int numIndicatorInside = R.id.numIndicatorInside;
	public static final int oa_morepage_back = R.id.oa_morepage_back;
	public static final int oa_newinfo_back = R.id.oa_newinfo_back;
	public static final int oa_pageabout_back = R.id.oa_pageabout_back;
	public static final int ocd_bill_recycler = R.id.ocd_bill_recycler;
	public static final int onecard_info_loading = R.id.onecard_info_loading;
	public static final int onecard_info_query_input = R.id.onecard_info_query_input;
	/**
	 * options1, options2 and options3 have their own values, and optionspicker is a fourth id. The
	 * trailing digits do not make the values consecutive.
	 */
	public static final int options1 = R.id.options1;
	public static final int options2 = R.id.options2;
	public static final int options3 = R.id.options3;
	public static final int optionspicker = R.id.optionspicker;
	public static final int out_tv = R.id.out_tv;
	public static final int outmost_container = R.id.outmost_container;
	public static final int pay_way_container = R.id.pay_way_container;
	public static final int pay_way_icon = R.id.pay_way_icon;
	public static final int pay_way_name = R.id.pay_way_name;
	public static final int perform_recycler = R.id.perform_recycler;
	public static final int performance_back = R.id.performance_back;
	public static final int performance_frame = R.id.performance_frame;
	public static final int performance_search = R.id.performance_search;
	public static final int performance_sticky = R.id.performance_sticky;
	public static final int performance_sticky_tv = R.id.performance_sticky_tv;
	public static final int performance_title = R.id.performance_title;
	public static final int performance_topbar = R.id.performance_topbar;
	public static final int personel_btn = R.id.personel_btn;
	public static final int personel_lv = R.id.personel_lv;
	public static final int personel_search_delete = R.id.personel_search_delete;
	public static final int personel_search_ico = R.id.personel_search_ico;
	public static final int pfsticky_bkcj = R.id.pfsticky_bkcj;
	public static final int pfsticky_ic = R.id.pfsticky_ic;
	public static final int pfsticky_tv = R.id.pfsticky_tv;
	public static final int pfsticky_tv_achievement = R.id.pfsticky_tv_achievement;
	public static final int pfsticky_xf = R.id.pfsticky_xf;
	public static final int portal_ll_setting = R.id.portal_ll_setting;
	public static final int portal_unread_unit = R.id.portal_unread_unit;
	public static final int promptTV = R.id.promptTV;
	public static final int ptrefresh = R.id.ptrefresh;
	public static final int qnlist_context = R.id.qnlist_context;
	public static final int qnlist_linear_botton = R.id.qnlist_linear_botton;
	public static final int qnlist_linear_top = R.id.qnlist_linear_top;
	public static final int qnlist_name = R.id.qnlist_name;
	public static final int qnlist_state = R.id.qnlist_state;
	/**
	 * qnlist_tab1 is the first of the tab ids whose other three sit much earlier in the class.
	 * Keeping all four in mind matters when a switch on getId() should handle every tab.
	 */
	public static final int qnlist_tab1 = R.id.qnlist_tab1;
	public static final int qnlist_time = R.id.qnlist_time;
	public static final int qnprogressbar = R.id.qnprogressbar;
	public static final int qnweb_webView = R.id.qnweb_webView;
	public static final int qt_title = R.id.qt_title;
	public static final int qt_type = R.id.qt_type;
	public static final int qtadd = R.id.qtadd;
	public static final int qtlist_cll = R.id.qtlist_cll;
	public static final int qtlist_linear = R.id.qtlist_linear;
	public static final int qtlist_tab1 = R.id.qtlist_tab1;
	public static final int qtlist_tab2 = R.id.qtlist_tab2;
	public static final int qts_tv_df = R.id.qts_tv_df;
	public static final int qts_tv_dx = R.id.qts_tv_dx;
	public static final int qts_tv_dxt = R.id.qts_tv_dxt;
	public static final int qts_tv_tk = R.id.qts_tv_tk;
	public static final int rank_loading = R.id.rank_loading;
	public static final int rank_num = R.id.rank_num;
	public static final int rank_recyclerview = R.id.rank_recyclerview;
	public static final int rank_rl = R.id.rank_rl;
	public static final int rank_votecount = R.id.rank_votecount;
	public static final int rank_votename = R.id.rank_votename;
	public static final int rating_tv = R.id.rating_tv;
	public static final int recharge_btn = R.id.recharge_btn;
	public static final int recharge_card_number = R.id.recharge_card_number;
	public static final int recharge_school_name = R.id.recharge_school_name;
	public static final int recharge_user_name = R.id.recharge_user_name;
	public static final int recharge_value = R.id.recharge_value;
	public static final int recycler = R.id.recycler;
	public static final int refresher = R.id.refresher;
	public static final int relativeLayout1 = R.id.relativeLayout1;
	public static final int reuptime = R.id.reuptime;
	public static final int reuptype = R.id.reuptype;
	/**
	 * If rg_notice_type is a RadioGroup, its getCheckedRadioButtonId() returns the checked child's
	 * R.id value, or -1 when none is checked. The result can be compared directly with the ids in
	 * this class.
	 */
	public static final int rg_notice_type = R.id.rg_notice_type;
	public static final int rl_about_software_version = R.id.rl_about_software_version;
	public static final int rl_accountmanager = R.id.rl_accountmanager;
	public static final int rl_affairs_detail = R.id.rl_affairs_detail;
	public static final int rl_affairs_detail_top = R.id.rl_affairs_detail_top;
	public static final int rl_affairs_flow_top = R.id.rl_affairs_flow_top;
	public static final int rl_affairs_suggestion_top = R.id.rl_affairs_suggestion_top;
	public static final int rl_app_center_top_bar = R.id.rl_app_center_top_bar;
	public static final int rl_contact_detail_top = R.id.rl_contact_detail_top;
	public static final int rl_contact_mobilenum = R.id.rl_contact_mobilenum;
	public static final int rl_contact_title_bar = R.id.rl_contact_title_bar;
	public static final int rl_et_parent = R.id.rl_et_parent;
	public static final int rl_feedback_back_info = R.id.rl_feedback_back_info;
	public static final int rl_file_download_top = R.id.rl_file_download_top;
	/**
	 * rl_monday to rl_sunday and tv_monday to tv_sunday give seven ids each. Alphabetical
	 * placement scatters them as friday, monday, saturday, sunday, thursday, tuesday, wednesday.
	 * Code that walks a week in order must list the fields in that order itself.
	 */
	public static final int rl_friday = R.id.rl_friday;
	public static final int rl_home_list_more = R.id.rl_home_list_more;
	public static final int rl_home_news_newsTopInfo = R.id.rl_home_news_newsTopInfo;
	public static final int rl_introduce_list_more = R.id.rl_introduce_list_more;
	public static final int rl_jw_login_user_name = R.id.rl_jw_login_user_name;
	public static final int rl_jw_login_user_password = R.id.rl_jw_login_user_password;
	public static final int rl_left_notice_item = R.id.rl_left_notice_item;
	public static final int rl_listItem = R.id.rl_listItem;
	public static final int rl_login_page_top_bar = R.id.rl_login_page_top_bar;
	public static final int rl_login_user_name = R.id.rl_login_user_name;
	public static final int rl_login_user_password = R.id.rl_login_user_password;
	public static final int rl_meetingType = R.id.rl_meetingType;
	public static final int rl_meeting_backtop = R.id.rl_meeting_backtop;
	public static final int rl_meeting_detail = R.id.rl_meeting_detail;
	public static final int rl_meeting_list_more = R.id.rl_meeting_list_more;
	public static final int rl_meetinglist_top = R.id.rl_meetinglist_top;
	public static final int rl_messageinfo_top = R.id.rl_messageinfo_top;
	public static final int rl_messagelist_hidelayout_data = R.id.rl_messagelist_hidelayout_data;
	public static final int rl_messagelist_hidelayout_keyword = R.id.rl_messagelist_hidelayout_keyword;
	public static final int rl_messagelist_top = R.id.rl_messagelist_top;
	public static final int rl_mh_login_user_name = R.id.rl_mh_login_user_name;
	public static final int rl_mh_login_user_password = R.id.rl_mh_login_user_password;
	public static final int rl_mhfunc = R.id.rl_mhfunc;
	public static final int rl_monday = R.id.rl_monday;
	public static final int rl_more_about = R.id.rl_more_about;
	public static final int rl_more_deleteCache = R.id.rl_more_deleteCache;
	public static final int rl_more_help = R.id.rl_more_help;
	public static final int rl_more_qrcode = R.id.rl_more_qrcode;
	public static final int rl_more_setting = R.id.rl_more_setting;
	public static final int rl_more_suggest = R.id.rl_more_suggest;
	public static final int rl_my_portal_user_base_info = R.id.rl_my_portal_user_base_info;
	public static final int rl_newsTopInfo = R.id.rl_newsTopInfo;
	public static final int rl_news_list_more = R.id.rl_news_list_more;
	public static final int rl_newversionscheck = R.id.rl_newversionscheck;
	public static final int rl_notice_adapter_home_list = R.id.rl_notice_adapter_home_list;
	public static final int rl_notice_backtop = R.id.rl_notice_backtop;
	public static final int rl_notice_content = R.id.rl_notice_content;
	public static final int rl_notice_head_relativeLayout = R.id.rl_notice_head_relativeLayout;
	public static final int rl_notice_item_more = R.id.rl_notice_item_more;
	public static final int rl_notice_list_top = R.id.rl_notice_list_top;
	public static final int rl_oa_app_center_top_bar = R.id.rl_oa_app_center_top_bar;
	public static final int rl_oa_login_user_name = R.id.rl_oa_login_user_name;
	public static final int rl_oa_login_user_password = R.id.rl_oa_login_user_password;
	public static final int rl_opinionfeedback = R.id.rl_opinionfeedback;
	public static final int rl_personel_search = R.id.rl_personel_search;
	public static final int rl_qrcode = R.id.rl_qrcode;
	public static final int rl_right_more_notice_item = R.id.rl_right_more_notice_item;
	public static final int rl_right_notice_item = R.id.rl_right_notice_item;
	public static final int rl_saturday = R.id.rl_saturday;
	public static final int rl_schedule_backtop = R.id.rl_schedule_backtop;
	public static final int rl_splash = R.id.rl_splash;
	public static final int rl_suggest = R.id.rl_suggest;
	public static final int rl_sunday = R.id.rl_sunday;
	public static final int rl_syllabus_more_backtop = R.id.rl_syllabus_more_backtop;
	public static final int rl_thursday = R.id.rl_thursday;
	public static final int rl_tuesday = R.id.rl_tuesday;
	public static final int rl_type_classroomsyllabus = R.id.rl_type_classroomsyllabus;
	public static final int rl_type_classsyllabus = R.id.rl_type_classsyllabus;
	public static final int rl_type_datesyllabus = R.id.rl_type_datesyllabus;
	public static final int rl_type_lessonsyllabus = R.id.rl_type_lessonsyllabus;
	public static final int rl_type_mysyllabus = R.id.rl_type_mysyllabus;
	public static final int rl_type_teachersyllabus = R.id.rl_type_teachersyllabus;
	public static final int rl_userinfo_username = R.id.rl_userinfo_username;
	public static final int rl_webfunc = R.id.rl_webfunc;
	public static final int rl_wednesday = R.id.rl_wednesday;
	public static final int rrr = R.id.rrr;
	public static final int salary_loading = R.id.salary_loading;
	public static final int scanresult = R.id.scanresult;
	public static final int schedule_list_top = R.id.schedule_list_top;
	public static final int school_show_title = R.id.school_show_title;
	public static final int school_yw = R.id.school_yw;
	/**
	 * scrolling matches the persistentDrawingCache value name, but the ViewGroup constant needed
	 * there is PERSISTENT_SCROLLING_CACHE, not this R.id value.
	 */
	public static final int scrolling = R.id.scrolling;
	public static final int search_ll = R.id.search_ll;
	public static final int search_pfet = R.id.search_pfet;
	public static final int seleitem_iv = R.id.seleitem_iv;
	public static final int seleitem_tv = R.id.seleitem_tv;
	public static final int setp2_group = R.id.setp2_group;
	/**
	 * shapeLoadingView and spinnerImageView are view ids like the rest. Their names tell nothing
	 * about the view's class, so a cast after findViewById must match what the layout actually
	 * declares.
	 */
	public static final int shapeLoadingView = R.id.shapeLoadingView;
	public static final int spinnerImageView = R.id.spinnerImageView;
	public static final int starttime = R.id.starttime;
	public static final int sun = R.id.sun;
	public static final int sv = R.id.sv;
	public static final int sv_affairs_detail = R.id.sv_affairs_detail;
	public static final int sv_affairs_flow = R.id.sv_affairs_flow;
	public static final int sv_affairs_suggestion = R.id.sv_affairs_suggestion;
	public static final int sv_children_layout = R.id.sv_children_layout;
	public static final int sv_home_news_detail = R.id.sv_home_news_detail;
	public static final int sv_meeting_detail = R.id.sv_meeting_detail;
	public static final int sv_netfee = R.id.sv_netfee;
	public static final int sv_news_detail = R.id.sv_news_detail;
	public static final int sv_schedule_detail = R.id.sv_schedule_detail;
	public static final int swiper = R.id.swiper;
	public static final int t1 = R.id.t1;
	public static final int t2 = R.id.t2;
	public static final int tb_schedule_detail_isRemind = R.id.tb_schedule_detail_isRemind;
	public static final int textVeiw1 = R.id.textVeiw1;
	public static final int textView = R.id.textView;
	public static final int textView3 = R.id.textView3;
	public static final int textView4 = R.id.textView4;
	public static final int textView5 = R.id.textView5;
	public static final int textView6 = R.id.textView6;
	public static final int textView_tip = R.id.textView_tip;
	/**
	 * toast_text and infodata_toast_text are separate ids, and ll_head_view_toast is a third. A
	 * Toast with a custom view finds its text only through the id its own layout declares.
	 */
	public static final int toast_text = R.id.toast_text;
	public static final int top_logo = R.id.top_logo;
	public static final int tv_about = R.id.tv_about;
	public static final int tv_accountmanager = R.id.tv_accountmanager;
	public static final int tv_affair_suggest_friendlyreminder = R.id.tv_affair_suggest_friendlyreminder;
	public static final int tv_affair_suggest_title = R.id.tv_affair_suggest_title;
	public static final int tv_affairs_detail_title = R.id.tv_affairs_detail_title;
	public static final int tv_affairs_item_draft_time_detail = R.id.tv_affairs_item_draft_time_detail;
	public static final int tv_affairs_item_type_detail = R.id.tv_affairs_item_type_detail;
	public static final int tv_affairs_item_wirter_text = R.id.tv_affairs_item_wirter_text;
	public static final int tv_affairs_list_more_text = R.id.tv_affairs_list_more_text;
	public static final int tv_affairs_submit_title = R.id.tv_affairs_submit_title;
	public static final int tv_alert_base_content = R.id.tv_alert_base_content;
	public static final int tv_alert_base_dialog_title = R.id.tv_alert_base_dialog_title;
	public static final int tv_appname = R.id.tv_appname;
	public static final int tv_base_dialog_title = R.id.tv_base_dialog_title;
	public static final int tv_bookcard_list_item_bookname = R.id.tv_bookcard_list_item_bookname;
	public static final int tv_card_ye = R.id.tv_card_ye;
	public static final int tv_categrory_title = R.id.tv_categrory_title;
	public static final int tv_classroom_name = R.id.tv_classroom_name;
	public static final int tv_classrrom_time = R.id.tv_classrrom_time;
	public static final int tv_common_nav_item_title = R.id.tv_common_nav_item_title;
	public static final int tv_construction = R.id.tv_construction;
	public static final int tv_contact_name_title = R.id.tv_contact_name_title;
	public static final int tv_contactdetail_housetel = R.id.tv_contactdetail_housetel;
	public static final int tv_contactdetail_mobilenum = R.id.tv_contactdetail_mobilenum;
	public static final int tv_contactdetail_mobilenum2 = R.id.tv_contactdetail_mobilenum2;
	public static final int tv_contactdetail_othertel = R.id.tv_contactdetail_othertel;
	public static final int tv_contactdetail_phonenum = R.id.tv_contactdetail_phonenum;
	public static final int tv_contactdetail_shortnum = R.id.tv_contactdetail_shortnum;
	public static final int tv_contactdetail_unittel_fj = R.id.tv_contactdetail_unittel_fj;
	public static final int tv_contactdetail_workaddress = R.id.tv_contactdetail_workaddress;
	public static final int tv_contect_index = R.id.tv_contect_index;
	public static final int tv_copyRightInfo = R.id.tv_copyRightInfo;
	public static final int tv_cover_index = R.id.tv_cover_index;
	public static final int tv_dateFrom = R.id.tv_dateFrom;
	public static final int tv_dateTo = R.id.tv_dateTo;
	public static final int tv_delate = R.id.tv_delate;
	public static final int tv_delete_cache = R.id.tv_delete_cache;
	public static final int tv_detail_fujian = R.id.tv_detail_fujian;
	public static final int tv_detail_receiver = R.id.tv_detail_receiver;
	public static final int tv_detail_receiver_date = R.id.tv_detail_receiver_date;
	public static final int tv_detail_sender = R.id.tv_detail_sender;
	public static final int tv_detail_title = R.id.tv_detail_title;
	public static final int tv_eda = R.id.tv_eda;
	public static final int tv_edit_detail_content = R.id.tv_edit_detail_content;
	public static final int tv_email_list_more_text = R.id.tv_email_list_more_text;
	public static final int tv_event = R.id.tv_event;
	public static final int tv_feedback_phone_or_email = R.id.tv_feedback_phone_or_email;
	public static final int tv_feedback_top_toast = R.id.tv_feedback_top_toast;
	public static final int tv_file_download_filename = R.id.tv_file_download_filename;
	public static final int tv_file_download_size_text = R.id.tv_file_download_size_text;
	public static final int tv_file_download_title = R.id.tv_file_download_title;
	public static final int tv_friday = R.id.tv_friday;
	public static final int tv_from = R.id.tv_from;
	public static final int tv_func = R.id.tv_func;
	public static final int tv_header_title = R.id.tv_header_title;
	public static final int tv_help = R.id.tv_help;
	public static final int tv_home_list_more_text = R.id.tv_home_list_more_text;
	public static final int tv_home_news_newsFrom = R.id.tv_home_news_newsFrom;
	public static final int tv_home_news_newsTime = R.id.tv_home_news_newsTime;
	public static final int tv_home_news_newsTitle = R.id.tv_home_news_newsTitle;
	public static final int tv_home_notice_item_source = R.id.tv_home_notice_item_source;
	public static final int tv_home_notice_item_source_detail = R.id.tv_home_notice_item_source_detail;
	public static final int tv_home_notice_item_title = R.id.tv_home_notice_item_title;
	public static final int tv_home_notice_more_text = R.id.tv_home_notice_more_text;
	public static final int tv_host_unit = R.id.tv_host_unit;
	public static final int tv_housetel = R.id.tv_housetel;
	public static final int tv_introduce_content_title = R.id.tv_introduce_content_title;
	public static final int tv_introduce_list_more_text = R.id.tv_introduce_list_more_text;
	public static final int tv_introduce_title = R.id.tv_introduce_title;
	public static final int tv_listItem = R.id.tv_listItem;
	public static final int tv_loadingword = R.id.tv_loadingword;
	public static final int tv_login_user_name_text = R.id.tv_login_user_name_text;
	public static final int tv_login_user_password_text = R.id.tv_login_user_password_text;
	public static final int tv_meetingPersonnelInv1 = R.id.tv_meetingPersonnelInv1;
	public static final int tv_meetingType = R.id.tv_meetingType;
	public static final int tv_meeting_count_text = R.id.tv_meeting_count_text;
	public static final int tv_meeting_date = R.id.tv_meeting_date;
	public static final int tv_meeting_date_detail = R.id.tv_meeting_date_detail;
	public static final int tv_meeting_detail_content = R.id.tv_meeting_detail_content;
	public static final int tv_meeting_detail_date = R.id.tv_meeting_detail_date;
	public static final int tv_meeting_detail_place = R.id.tv_meeting_detail_place;
	public static final int tv_meeting_detail_place_text = R.id.tv_meeting_detail_place_text;
	public static final int tv_meeting_detail_text = R.id.tv_meeting_detail_text;
	public static final int tv_meeting_detial_title = R.id.tv_meeting_detial_title;
	public static final int tv_meeting_list_more_text = R.id.tv_meeting_list_more_text;
	public static final int tv_meeting_sendDate = R.id.tv_meeting_sendDate;
	public static final int tv_meeting_title = R.id.tv_meeting_title;
	public static final int tv_meetingfunc = R.id.tv_meetingfunc;
	public static final int tv_messageInfo_content = R.id.tv_messageInfo_content;
	public static final int tv_message_list_date = R.id.tv_message_list_date;
	public static final int tv_message_list_date_detail = R.id.tv_message_list_date_detail;
	public static final int tv_message_list_title = R.id.tv_message_list_title;
	public static final int tv_messageinfo_func = R.id.tv_messageinfo_func;
	public static final int tv_messageinfo_time_value = R.id.tv_messageinfo_time_value;
	public static final int tv_messagelist_datetime = R.id.tv_messagelist_datetime;
	public static final int tv_messagelist_datetime_text = R.id.tv_messagelist_datetime_text;
	public static final int tv_messagelist_keyword_text = R.id.tv_messagelist_keyword_text;
	public static final int tv_messagelistfunc = R.id.tv_messagelistfunc;
	public static final int tv_mh_listItem = R.id.tv_mh_listItem;
	public static final int tv_mh_login_user_name_text = R.id.tv_mh_login_user_name_text;
	public static final int tv_mh_login_user_password_text = R.id.tv_mh_login_user_password_text;
	public static final int tv_mhfunc = R.id.tv_mhfunc;
	public static final int tv_mobilenum = R.id.tv_mobilenum;
	public static final int tv_monday = R.id.tv_monday;
	public static final int tv_month = R.id.tv_month;
	public static final int tv_more = R.id.tv_more;
	public static final int tv_more_clicklogin = R.id.tv_more_clicklogin;
	public static final int tv_my_portal_my_email = R.id.tv_my_portal_my_email;
	public static final int tv_my_portal_my_email_unread_count = R.id.tv_my_portal_my_email_unread_count;
	public static final int tv_my_portal_my_one_card = R.id.tv_my_portal_my_one_card;
	public static final int tv_my_portal_my_one_card_balance = R.id.tv_my_portal_my_one_card_balance;
	public static final int tv_my_portal_user_department = R.id.tv_my_portal_user_department;
	public static final int tv_my_portal_user_nickname = R.id.tv_my_portal_user_nickname;
	public static final int tv_newsFrom = R.id.tv_newsFrom;
	public static final int tv_newsTime = R.id.tv_newsTime;
	public static final int tv_newsTitle = R.id.tv_newsTitle;
	public static final int tv_news_list_more_text = R.id.tv_news_list_more_text;
	public static final int tv_newversionscheck = R.id.tv_newversionscheck;
	public static final int tv_no_yzm = R.id.tv_no_yzm;
	public static final int tv_notice_check_attachments = R.id.tv_notice_check_attachments;
	public static final int tv_notice_count_text = R.id.tv_notice_count_text;
	public static final int tv_notice_detail_from = R.id.tv_notice_detail_from;
	public static final int tv_notice_detail_time = R.id.tv_notice_detail_time;
	public static final int tv_notice_detial_title = R.id.tv_notice_detial_title;
	public static final int tv_notice_item_sendDate = R.id.tv_notice_item_sendDate;
	public static final int tv_notice_item_source = R.id.tv_notice_item_source;
	public static final int tv_notice_item_source_detail = R.id.tv_notice_item_source_detail;
	public static final int tv_notice_item_title = R.id.tv_notice_item_title;
	public static final int tv_onecard_query_list_area_text = R.id.tv_onecard_query_list_area_text;
	public static final int tv_onecard_query_list_balance_text = R.id.tv_onecard_query_list_balance_text;
	public static final int tv_onecard_query_list_bill_text = R.id.tv_onecard_query_list_bill_text;
	public static final int tv_onecard_query_list_date_text = R.id.tv_onecard_query_list_date_text;
	public static final int tv_onecard_txtDetailBillTips = R.id.tv_onecard_txtDetailBillTips;
	public static final int tv_operator = R.id.tv_operator;
	public static final int tv_opinionfeedback = R.id.tv_opinionfeedback;
	public static final int tv_phonenum = R.id.tv_phonenum;
	public static final int tv_phonenumber = R.id.tv_phonenumber;
	public static final int tv_portal_topbar_title = R.id.tv_portal_topbar_title;
	public static final int tv_qrcode = R.id.tv_qrcode;
	public static final int tv_qrcode_tip = R.id.tv_qrcode_tip;
	public static final int tv_saturday = R.id.tv_saturday;
	public static final int tv_schedule_add_date_select = R.id.tv_schedule_add_date_select;
	public static final int tv_schedule_add_end_time = R.id.tv_schedule_add_end_time;
	public static final int tv_schedule_add_start_time = R.id.tv_schedule_add_start_time;
	public static final int tv_schedule_add_title = R.id.tv_schedule_add_title;
	public static final int tv_schedule_detail_content = R.id.tv_schedule_detail_content;
	public static final int tv_schedule_detail_count_text = R.id.tv_schedule_detail_count_text;
	public static final int tv_schedule_detail_end_time = R.id.tv_schedule_detail_end_time;
	public static final int tv_schedule_detail_start_time = R.id.tv_schedule_detail_start_time;
	public static final int tv_schedule_detial_theme = R.id.tv_schedule_detial_theme;
	public static final int tv_sda = R.id.tv_sda;
	public static final int tv_setting = R.id.tv_setting;
	public static final int tv_showorhide = R.id.tv_showorhide;
	public static final int tv_skip = R.id.tv_skip;
	public static final int tv_suggest = R.id.tv_suggest;
	public static final int tv_suggestion1 = R.id.tv_suggestion1;
	public static final int tv_sunday = R.id.tv_sunday;
	public static final int tv_syllabus_more_title = R.id.tv_syllabus_more_title;
	public static final int tv_syllabus_notice = R.id.tv_syllabus_notice;
	/**
	 * The tv_tab_item_ ids, app_center, comment, dire, home_page and my_portal, are five separate
	 * values. A tab switch must list each one, since sorted order here says nothing about tab
	 * order on screen.
	 */
	public static final int tv_tab_item_app_center = R.id.tv_tab_item_app_center;
	public static final int tv_tab_item_comment = R.id.tv_tab_item_comment;
	public static final int tv_tab_item_dire = R.id.tv_tab_item_dire;
	public static final int tv_tab_item_home_page = R.id.tv_tab_item_home_page;
	public static final int tv_tab_item_my_portal = R.id.tv_tab_item_my_portal;
	public static final int tv_thursday = R.id.tv_thursday;
	/**
	 * tv_title, txt_title, tvTitle, my_title and the many *_title ids each have their own value.
	 * When one layout is included in several places, findViewById on a parent returns the first
	 * view it reaches with the given id, so a lookup should start from the narrowest parent.
	 */
	public static final int tv_title = R.id.tv_title;
	public static final int tv_titleindex = R.id.tv_titleindex;
	public static final int tv_toady = R.id.tv_toady;
	public static final int tv_tuesday = R.id.tv_tuesday;
	public static final int tv_unread_count = R.id.tv_unread_count;
	public static final int tv_userinfo_dept_name = R.id.tv_userinfo_dept_name;
	public static final int tv_userinfo_user_name = R.id.tv_userinfo_user_name;
	public static final int tv_userinfo_user_number = R.id.tv_userinfo_user_number;
	public static final int tv_webfunc = R.id.tv_webfunc;
	public static final int tv_wednesday = R.id.tv_wednesday;
	public static final int tvselcount = R.id.tvselcount;
	public static final int tx_date = R.id.tx_date;
	public static final int txt_title = R.id.txt_title;
	public static final int type01_from = R.id.type01_from;
	public static final int type01_iv = R.id.type01_iv;
	public static final int type01_title = R.id.type01_title;
	public static final int type23_from = R.id.type23_from;
	public static final int type23_iv1 = R.id.type23_iv1;
	public static final int type23_iv2 = R.id.type23_iv2;
	public static final int type23_iv3 = R.id.type23_iv3;
	public static final int type23_title = R.id.type23_title;
	public static final int ucindexview = R.id.ucindexview;
	public static final int v = R.id.v;
	public static final int v_line1 = R.id.v_line1;
	public static final int v_line2 = R.id.v_line2;
	public static final int vertical = R.id.vertical;
	/**
	 * vf_img, view1, view_button and view_content are distinct ids. Names starting with view sort
	 * after vertical and vf_img because ASCII compares letter by letter.
	 */
	public static final int vf_img = R.id.vf_img;
	public static final int view1 = R.id.view1;
	public static final int viewPager_lib = R.id.viewPager_lib;
	public static final int view_button = R.id.view_button;
	public static final int view_content = R.id.view_content;
	public static final int visitor_item_content = R.id.visitor_item_content;
	public static final int visitor_item_title = R.id.visitor_item_title;
	public static final int visitor_lv = R.id.visitor_lv;
	public static final int visitor_title = R.id.visitor_title;
	/**
	 * vote_scrolltop_niv, vote_fab and vote_mgv share only the vote_ prefix. rank_votecount and
	 * rank_votename are separate ids with their own values.
	 */
	public static final int vote_scrolltop_niv = R.id.vote_scrolltop_niv;
	public static final int vp_meetingTypeList = R.id.vp_meetingTypeList;
	public static final int vp_news = R.id.vp_news;
	public static final int vp_newsTypeList = R.id.vp_newsTypeList;
	public static final int vp_notice_page_list = R.id.vp_notice_page_list;
	public static final int vp_sceneryTypeList = R.id.vp_sceneryTypeList;
	public static final int vp_scheduleTypeList = R.id.vp_scheduleTypeList;
	public static final int vs_base_dialog_body = R.id.vs_base_dialog_body;
	public static final int webView1 = R.id.webView1;
	public static final int webViewContent = R.id.webViewContent;
	public static final int weixin_list = R.id.weixin_list;
	public static final int wv_detail_content = R.id.wv_detail_content;
	public static final int wv_home_news_content = R.id.wv_home_news_content;
	public static final int wv_introduce_content = R.id.wv_introduce_content;
	public static final int year = R.id.year;
	public static final int ymd_ct = R.id.ymd_ct;
	public static final int zdxz = R.id.zdxz;
	/**
	 * Last field of the class. An id added after it stays in ASCII order only if its name sorts
	 * after zdxz_contain; otherwise it belongs higher up in the run.
	 */
	public static final int zdxz_contain = R.id.zdxz_contain;

}
