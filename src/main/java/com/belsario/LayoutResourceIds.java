package com.belsario;

/**
 * application's layout.<br> 
 */
public final class LayoutResourceIds
{
	/** a_base_logon. */
	public final static int a_base_logon = 2130903040;
	/** activity_addeventday. */
	public final static int activity_addeventday = 2130903041;
	/** activity_apptokenerr. */
	public final static int activity_apptokenerr = 2130903042;
	/** activity_calender. */
	public final static int activity_calender = 2130903043;
	/** activity_calenderoo. */
	public final static int activity_calenderoo = 2130903044;
	/** activity_capture. */
	public final static int activity_capture = 2130903045;
	/** activity_joinqn. */
	public final static int activity_joinqn = 2130903046;
	/** activity_lostfound_edit. */
	public static final int activity_lostfound_edit = 2130903047;
	/** activity_lostfound_mine. */
	public static final int activity_lostfound_mine = 2130903048;
	/** activity_lostfound_search. */
	public static final int activity_lostfound_search = 2130903049;
	/** activity_lostfound_unpass_detail. */
	public static final int activity_lostfound_unpass_detail = 2130903050;
	/** activity_my_schedule. */
	public static final int activity_my_schedule = 2130903051;
	/** activity_nlogin. */
	public static final int activity_nlogin = 2130903052;
	/** activity_nloginproblem. */
	public static final int activity_nloginproblem = 2130903053;
	/** activity_nlogout. */
	public static final int activity_nlogout = 2130903054;
	/** activity_performance. */
	public final static int activity_performance = 2130903055;
	/** activity_questionnaire. */
	public final static int activity_questionnaire = 2130903056;
	/** activity_title. */
	public final static int activity_title = 2130903057;
	/** actv_item. */
	public final static int actv_item = 2130903058;
	/** ad_cycle_view. */
	public final static int ad_cycle_view = 2130903059;
	/** adapter_affairs_list. */
	public final static int adapter_affairs_list = 2130903060;
	/** adapter_affairs_suggestion. */
	public final static int adapter_affairs_suggestion = 2130903061;
	/** adapter_appcenter_grid. */
	public final static int adapter_appcenter_grid = 2130903062;
	/** adapter_contact. */
	public final static int adapter_contact = 2130903063;
	/** adapter_introduce_list. */
	public final static int adapter_introduce_list = 2130903064;
	/** adapter_introduceview. */
	public final static int adapter_introduceview = 2130903065;
	/** adapter_list. */
	public final static int adapter_list = 2130903066;
	/** adapter_meetinglist. */
	public final static int adapter_meetinglist = 2130903067;
	/** adapter_meetingpresonnelinv. */
	public final static int adapter_meetingpresonnelinv = 2130903068;
	/** adapter_meetingtype. */
	public final static int adapter_meetingtype = 2130903069;
	/** adapter_meetingview. */
	public final static int adapter_meetingview = 2130903070;
	/** adapter_messagelist. */
	public final static int adapter_messagelist = 2130903071;
	/** adapter_new_jw_appcenter_grid. */
	public final static int adapter_new_jw_appcenter_grid = 2130903072;
	/** adapter_new_oa_appcenter_grid. */
	public final static int adapter_new_oa_appcenter_grid = 2130903073;
	/** adapter_news_list. */
	public final static int adapter_news_list = 2130903074;
	/** adapter_newsview. */
	public final static int adapter_newsview = 2130903075;
	/** adapter_portal_grid. */
	public final static int adapter_portal_grid = 2130903076;
	/** adapter_rootintroducetypelist. */
	public final static int adapter_rootintroducetypelist = 2130903077;
	/** adapter_scenerydetail. */
	public final static int adapter_scenerydetail = 2130903078;
	/** adapter_sceneryimage. */
	public final static int adapter_sceneryimage = 2130903079;
	/** adapter_schedulefunc. */
	public final static int adapter_schedulefunc = 2130903080;
	/** adapter_schedulelist. */
	public final static int adapter_schedulelist = 2130903081;
	/** adapter_scheduletype. */
	public final static int adapter_scheduletype = 2130903082;
	/** adapter_shcedule_view. */
	public final static int adapter_shcedule_view = 2130903083;
	/** adapter_subscription_grid. */
	public final static int adapter_subscription_grid = 2130903084;
	/** af_horizontal_navibar. */
	public final static int af_horizontal_navibar = 2130903085;
	/** af_horizontal_navibar_item. */
	public final static int af_horizontal_navibar_item = 2130903086;
	/** af_navibar_viewpager. */
	public final static int af_navibar_viewpager = 2130903087;
	/** af_notice_fragment. */
	public final static int af_notice_fragment = 2130903088;
	/** af_notice_fragment_test. */
	public final static int af_notice_fragment_test = 2130903089;
	/** af_notice_fragment_test_vc. */
	public final static int af_notice_fragment_test_vc = 2130903090;
	/** af_notice_fragment_viewpager_child. */
	public final static int af_notice_fragment_viewpager_child = 2130903091;
	/** af_notice_listview_item. */
	public final static int af_notice_listview_item = 2130903092;
	/** af_pageload_listview. */
	public final static int af_pageload_listview = 2130903093;
	/** af_selections_box_view. */
	public final static int af_selections_box_view = 2130903094;
	/** af_syllabus_page_more. */
	public final static int af_syllabus_page_more = 2130903095;
	/** alarm. */
	public final static int alarm = 2130903096;
	/** alert_base_dialog. */
	public final static int alert_base_dialog = 2130903097;
	/** aty_bookquery. */
	public final static int aty_bookquery = 2130903098;
	/** aty_bookslist. */
	public final static int aty_bookslist = 2130903099;
	/** aty_eventdetail. */
	public final static int aty_eventdetail = 2130903100;
	/** aty_layout_splash. */
	public final static int aty_layout_splash = 2130903101;
	/** aty_library. */
	public final static int aty_library = 2130903102;
	/** aty_myeventlist. */
	public final static int aty_myeventlist = 2130903103;
	/** aty_qnadd. */
	public final static int aty_qnadd = 2130903104;
	/** aty_result. */
	public final static int aty_result = 2130903105;
	/** aty_scanresult. */
	public final static int aty_scanresult = 2130903106;
	/** aty_visitor. */
	public final static int aty_visitor = 2130903107;
	/** atym_homepage. */
	public final static int atym_homepage = 2130903108;
	/** banner. */
	public final static int banner = 2130903109;
	/** bar. */
	public final static int bar = 2130903110;
	/** base_dialog. */
	public final static int base_dialog = 2130903111;
	/** book_adapter_booklist. */
	public final static int book_adapter_booklist = 2130903112;
	/** book_item_booklist_more. */
	public final static int book_item_booklist_more = 2130903113;
	/** book_listview_text_header. */
	public final static int book_listview_text_header = 2130903114;
	/** book_page. */
	public final static int book_page = 2130903115;
	/** bookwebmodule. */
	public final static int bookwebmodule = 2130903116;
	/** calender_week_layout. */
	public final static int calender_week_layout = 2130903117;
	/** categorywindow. */
	public final static int categorywindow = 2130903118;
	/** classroom_detail_listadapter. */
	public final static int classroom_detail_listadapter = 2130903119;
	/** classroom_detail_page. */
	public final static int classroom_detail_page = 2130903120;
	/** classroom_query_page. */
	public final static int classroom_query_page = 2130903121;
	/** common_back_button. */
	public final static int common_back_button = 2130903122;
	/** common_back_title. */
	public final static int common_back_title = 2130903123;
	/** common_back_topbar. */
	public final static int common_back_topbar = 2130903124;
	/** common_horizontal_nav_item_view. */
	public final static int common_horizontal_nav_item_view = 2130903125;
	/** common_horizontal_slide_nav_bar_layout. */
	public final static int common_horizontal_slide_nav_bar_layout = 2130903126;
	/** common_item_hompage_top. */
	public final static int common_item_hompage_top = 2130903127;
	/** common_item_orhermh_top. */
	public final static int common_item_orhermh_top = 2130903128;
	/** common_item_top. */
	public final static int common_item_top = 2130903129;
	/** content_head_view_layout. */
	public final static int content_head_view_layout = 2130903130;
	/** content_main. */
	public final static int content_main = 2130903131;
	/** content_view_layout. */
	public final static int content_view_layout = 2130903132;
	/** context_microbolg. */
	public final static int context_microbolg = 2130903133;
	/** date_picker_dialog. */
	public final static int date_picker_dialog = 2130903134;
	/** datepick. */
	public final static int datepick = 2130903135;
	/** day_of_week. */
	public final static int day_of_week = 2130903136;
	/** department_item. */
	public final static int department_item = 2130903137;
	/** dialog. */
	public final static int dialog = 2130903138;
	/** dialog_common. */
	public final static int dialog_common = 2130903139;
	/** email_adapter_emaillist. */
	public final static int email_adapter_emaillist = 2130903140;
	/** email_adapter_emailtype. */
	public final static int email_adapter_emailtype = 2130903141;
	/** email_page_inner_loading. */
	public final static int email_page_inner_loading = 2130903142;
	/** email_pop_mailfunc. */
	public final static int email_pop_mailfunc = 2130903143;
	/** email_search_edittext. */
	public final static int email_search_edittext = 2130903144;
	/** email_send_dialog. */
	public final static int email_send_dialog = 2130903145;
	/** exit_dialog. */
	public final static int exit_dialog = 2130903146;
	/** fmg_billlist. */
	public final static int fmg_billlist = 2130903147;
	/** fmg_commservice. */
	public final static int fmg_commservice = 2130903148;
	/** fmg_compl. */
	public final static int fmg_compl = 2130903149;
	/** fmg_hfqtlist. */
	public final static int fmg_hfqtlist = 2130903150;
	/** fmg_markingedit. */
	public final static int fmg_markingedit = 2130903151;
	/** fmg_n_loadinganddefault. */
	public final static int fmg_n_loadinganddefault = 2130903152;
	/** fmg_newslist. */
	public final static int fmg_newslist = 2130903153;
	/** fmg_qnadd_newqn. */
	public final static int fmg_qnadd_newqn = 2130903154;
	/** fmg_qnlist. */
	public final static int fmg_qnlist = 2130903155;
	/** fmg_qtcq. */
	public final static int fmg_qtcq = 2130903156;
	/** fmg_qtselect. */
	public final static int fmg_qtselect = 2130903157;
	/** fmgm_commonservice. */
	public final static int fmgm_commonservice = 2130903158;
	/** footer_hfqtlist. */
	public final static int footer_hfqtlist = 2130903159;
	/** footer_submit. */
	public final static int footer_submit = 2130903160;
	/** fragment_datainfo. */
	public final static int fragment_datainfo = 2130903161;
	/** fragment_lostfound. */
	public static final int fragment_lostfound = 2130903162;
	/** fragment_my_calender. */
	public final static int fragment_my_calender = 2130903163;
	/** fragment_my_schedule. */
	public static final int fragment_my_schedule = 2130903164;
	/** fragment_performance. */
	public final static int fragment_performance = 2130903165;
	/** func_list_item. */
	public final static int func_list_item = 2130903166;
	/** func_list_popup. */
	public final static int func_list_popup = 2130903167;
	/** grid_item. */
	public final static int grid_item = 2130903168;
	/** head. */
	public final static int head = 2130903169;
	/** head_microbolg. */
	public final static int head_microbolg = 2130903170;
	/** header_hfqtlist. */
	public final static int header_hfqtlist = 2130903171;
	/** homepage_adapter_rootintroducetypelist. */
	public final static int homepage_adapter_rootintroducetypelist = 2130903172;
	/** homepage_adapter_scenerydetail. */
	public final static int homepage_adapter_scenerydetail = 2130903173;
	/** homepage_adapter_sceneryimage. */
	public final static int homepage_adapter_sceneryimage = 2130903174;
	/** homepage_common_horizontal_slide_nav_bar_layout. */
	public final static int homepage_common_horizontal_slide_nav_bar_layout = 2130903175;
	/** homepage_item_scenerylayout. */
	public final static int homepage_item_scenerylayout = 2130903176;
	/** homepage_page_scenery_detail. */
	public final static int homepage_page_scenery_detail = 2130903177;
	/** homepage_page_schoolscenery. */
	public final static int homepage_page_schoolscenery = 2130903178;
	/** homepage_page_schoolscenerylist. */
	public final static int homepage_page_schoolscenerylist = 2130903179;
	/** homepage_subscribe. */
	public final static int homepage_subscribe = 2130903180;
	/** hompage_affairs_list. */
	public final static int hompage_affairs_list = 2130903181;
	/** include_course. */
	public final static int include_course = 2130903182;
	/** include_date. */
	public final static int include_date = 2130903183;
	/** include_number. */
	public final static int include_number = 2130903184;
	/** include_pay_way. */
	public final static int include_pay_way = 2130903185;
	/** include_pickerview_topbar. */
	public final static int include_pickerview_topbar = 2130903186;
	/** information_item. */
	public final static int information_item = 2130903187;
	/** infos_list. */
	public final static int infos_list = 2130903188;
	/** intro_main. */
	public final static int intro_main = 2130903189;
	/** intro_pager_four. */
	public final static int intro_pager_four = 2130903190;
	/** intro_viewpager_main. */
	public final static int intro_viewpager_main = 2130903191;
	/** item_ad_recycle. */
	public final static int item_ad_recycle = 2130903192;
	/** item_affair_button. */
	public final static int item_affair_button = 2130903193;
	/** item_affairs_detail_info_horizontal. */
	public final static int item_affairs_detail_info_horizontal = 2130903194;
	/** item_affairs_detail_info_vertical. */
	public final static int item_affairs_detail_info_vertical = 2130903195;
	/** item_affairs_flow_horizontal. */
	public final static int item_affairs_flow_horizontal = 2130903196;
	/** item_affairs_flow_vertical. */
	public final static int item_affairs_flow_vertical = 2130903197;
	/** item_affairs_list_more. */
	public final static int item_affairs_list_more = 2130903198;
	/** item_affairs_receiver. */
	public final static int item_affairs_receiver = 2130903199;
	/** item_affairs_sendandback. */
	public final static int item_affairs_sendandback = 2130903200;
	/** item_appcnter_app_list. */
	public final static int item_appcnter_app_list = 2130903201;
	/** item_bill. */
	public final static int item_bill = 2130903202;
	/** item_billlist_fmg. */
	public final static int item_billlist_fmg = 2130903203;
	/** item_bolglist. */
	public final static int item_bolglist = 2130903204;
	/** item_bookslist. */
	public final static int item_bookslist = 2130903205;
	/** item_calendar. */
	public final static int item_calendar = 2130903206;
	/** item_contact_flash. */
	public final static int item_contact_flash = 2130903207;
	/** item_debt. */
	public final static int item_debt = 2130903208;
	/** item_email_att. */
	public final static int item_email_att = 2130903209;
	/** item_email_backandedit. */
	public final static int item_email_backandedit = 2130903210;
	/** item_email_flashandsend. */
	public final static int item_email_flashandsend = 2130903211;
	/** item_email_list_more. */
	public final static int item_email_list_more = 2130903212;
	/** item_email_receiver. */
	public final static int item_email_receiver = 2130903213;
	/** item_email_recipients_text. */
	public final static int item_email_recipients_text = 2130903214;
	/** item_email_recipientsclass. */
	public final static int item_email_recipientsclass = 2130903215;
	/** item_email_searchresult. */
	public final static int item_email_searchresult = 2130903216;
	/** item_email_selectallandremark. */
	public final static int item_email_selectallandremark = 2130903217;
	/** item_event. */
	public final static int item_event = 2130903218;
	/** item_eventlist. */
	public final static int item_eventlist = 2130903219;
	/** item_home_list_more. */
	public final static int item_home_list_more = 2130903220;
	/** item_homelistheader. */
	public final static int item_homelistheader = 2130903221;
	/** item_introduce_list_more. */
	public final static int item_introduce_list_more = 2130903222;
	/** item_lostfound. */
	public static final int item_lostfound = 2130903223;
	/** item_meeting_list_more. */
	public final static int item_meeting_list_more = 2130903224;
	/** item_mh_backandedit. */
	public final static int item_mh_backandedit = 2130903225;
	/** item_microbolg. */
	public final static int item_microbolg = 2130903226;
	/** item_myeventlist. */
	public final static int item_myeventlist = 2130903227;
	/** item_news_list_more. */
	public final static int item_news_list_more = 2130903228;
	/** item_newslist_footer. */
	public final static int item_newslist_footer = 2130903229;
	/** item_newslist_loading. */
	public final static int item_newslist_loading = 2130903230;
	/** item_newslist_type01. */
	public final static int item_newslist_type01 = 2130903231;
	/** item_newslist_type23. */
	public final static int item_newslist_type23 = 2130903232;
	/** item_notice_atts. */
	public final static int item_notice_atts = 2130903233;
	/** item_noticetype_backandedit. */
	public final static int item_noticetype_backandedit = 2130903234;
	/** item_performannce. */
	public final static int item_performannce = 2130903235;
	/** item_preview_comp. */
	public final static int item_preview_comp = 2130903236;
	/** item_preview_marking. */
	public final static int item_preview_marking = 2130903237;
	/** item_preview_sele. */
	public final static int item_preview_sele = 2130903238;
	/** item_qnlist. */
	public final static int item_qnlist = 2130903239;
	/** item_qtlist. */
	public final static int item_qtlist = 2130903240;
	/** item_rank. */
	public final static int item_rank = 2130903241;
	/** item_scenerylayout. */
	public final static int item_scenerylayout = 2130903242;
	/** item_schedule_backandedit. */
	public final static int item_schedule_backandedit = 2130903243;
	/** item_schedule_flashandsend. */
	public final static int item_schedule_flashandsend = 2130903244;
	/** item_schedule_selectallanddelete. */
	public final static int item_schedule_selectallanddelete = 2130903245;
	/** item_visitor. */
	public final static int item_visitor = 2130903246;
	/** item_votelist. */
	public final static int item_votelist = 2130903247;
	/** jscall. */
	public final static int jscall = 2130903248;
	/** jw_common_page_loading. */
	public final static int jw_common_page_loading = 2130903249;
	/** jw_page_about. */
	public final static int jw_page_about = 2130903250;
	/** jw_page_appcenter. */
	public final static int jw_page_appcenter = 2130903251;
	/** jw_page_login. */
	public final static int jw_page_login = 2130903252;
	/** jw_page_more. */
	public final static int jw_page_more = 2130903253;
	/** layout_basepickerview. */
	public final static int layout_basepickerview = 2130903254;
	/** layout_cardbills. */
	public final static int layout_cardbills = 2130903255;
	/** layout_copy_noticelist. */
	public final static int layout_copy_noticelist = 2130903256;
	/** layout_department. */
	public final static int layout_department = 2130903257;
	/** layout_information. */
	public final static int layout_information = 2130903258;
	/** layout_microbolg. */
	public final static int layout_microbolg = 2130903259;
	/** layout_personel. */
	public final static int layout_personel = 2130903260;
	/** layout_ranklist. */
	public final static int layout_ranklist = 2130903261;
	/** layout_recharge. */
	public final static int layout_recharge = 2130903262;
	/** layout_votelist. */
	public final static int layout_votelist = 2130903263;
	/** listitem_selection. */
	public final static int listitem_selection = 2130903264;
	/** load_view. */
	public final static int load_view = 2130903265;
	/** loaddialog. */
	public final static int loaddialog = 2130903266;
	/** lost_fount_browse. */
	public static final int lost_fount_browse = 2130903267;
	/** mcontact_layout_zxing. */
	public final static int mcontact_layout_zxing = 2130903268;
	/** mcontact_poplayout. */
	public final static int mcontact_poplayout = 2130903269;
	/** mcontactslocal_item. */
	public final static int mcontactslocal_item = 2130903270;
	/** mh_common_page_loading. */
	public final static int mh_common_page_loading = 2130903271;
	/** mh_page_appcenter. */
	public final static int mh_page_appcenter = 2130903272;
	/** mh_page_login. */
	public final static int mh_page_login = 2130903273;
	/** mh_pop_list. */
	public final static int mh_pop_list = 2130903274;
	/** mh_popup_list_adapter. */
	public final static int mh_popup_list_adapter = 2130903275;
	/** microbolg_poplist. */
	public final static int microbolg_poplist = 2130903276;
	/** minclude_contactdetail. */
	public final static int minclude_contactdetail = 2130903277;
	/** mitem_dire. */
	public final static int mitem_dire = 2130903278;
	/** mitem_person. */
	public final static int mitem_person = 2130903279;
	/** mlayout_contactdetail. */
	public final static int mlayout_contactdetail = 2130903280;
	/** mlayout_contactslocal. */
	public final static int mlayout_contactslocal = 2130903281;
	/** mlayout_directories. */
	public final static int mlayout_directories = 2130903282;
	/** mouth. */
	public final static int mouth = 2130903283;
	/** msticky_overlay. */
	public final static int msticky_overlay = 2130903284;
	/** my_calender_title. */
	public final static int my_calender_title = 2130903285;
	/** my_iv_with_text_below. */
	public final static int my_iv_with_text_below = 2130903286;
	/** myportal_header. */
	public final static int myportal_header = 2130903287;
	/** myportal_item. */
	public final static int myportal_item = 2130903288;
	/** myportal_top. */
	public final static int myportal_top = 2130903289;
	/** n_aty_notification. */
	public final static int n_aty_notification = 2130903290;
	/** n_aty_onecard. */
	public final static int n_aty_onecard = 2130903291;
	/** n_aty_relation. */
	public final static int n_aty_relation = 2130903292;
	/** n_aty_userandsafe. */
	public final static int n_aty_userandsafe = 2130903293;
	/** n_fmg_email_yzm. */
	public final static int n_fmg_email_yzm = 2130903294;
	/** n_fmg_missingcard. */
	public final static int n_fmg_missingcard = 2130903295;
	/** n_fmg_noemailrelate. */
	public final static int n_fmg_noemailrelate = 2130903296;
	/** n_fmg_nophonerelate. */
	public final static int n_fmg_nophonerelate = 2130903297;
	/** n_fmg_ocbalance. */
	public final static int n_fmg_ocbalance = 2130903298;
	/** n_fmg_ocdetail. */
	public final static int n_fmg_ocdetail = 2130903299;
	/** n_fmg_phone_yzm. */
	public final static int n_fmg_phone_yzm = 2130903300;
	/** n_fmg_relating_phone. */
	public final static int n_fmg_relating_phone = 2130903301;
	/** n_homepage_loading. */
	public final static int n_homepage_loading = 2130903302;
	/** n_homepage_main. */
	public final static int n_homepage_main = 2130903303;
	/** n_hp_news_item. */
	public final static int n_hp_news_item = 2130903304;
	/** n_item_ocbalance. */
	public final static int n_item_ocbalance = 2130903305;
	/** n_item_ocdetail. */
	public final static int n_item_ocdetail = 2130903306;
	/** n_topbar. */
	public final static int n_topbar = 2130903307;
	/** nac_aty_contain. */
	public final static int nac_aty_contain = 2130903308;
	/** nac_fmg_item. */
	public final static int nac_fmg_item = 2130903309;
	/** netfee_item. */
	public final static int netfee_item = 2130903310;
	/** netfee_item_item. */
	public final static int netfee_item_item = 2130903311;
	/** netfee_item_item1. */
	public final static int netfee_item_item1 = 2130903312;
	/** netfee_page. */
	public final static int netfee_page = 2130903313;
	/** new_affairlist_aty. */
	public final static int new_affairlist_aty = 2130903314;
	/** new_affairlist_fmg. */
	public final static int new_affairlist_fmg = 2130903315;
	/** new_appcenter_itemview. */
	public final static int new_appcenter_itemview = 2130903316;
	/** new_aty_setting. */
	public final static int new_aty_setting = 2130903317;
	/** new_homepage_school_scenerylist. */
	public final static int new_homepage_school_scenerylist = 2130903318;
	/** new_jw_page_appcenter. */
	public final static int new_jw_page_appcenter = 2130903319;
	/** new_page_subscribe. */
	public final static int new_page_subscribe = 2130903320;
	/** new_title. */
	public final static int new_title = 2130903321;
	/** newjw_page_about. */
	public final static int newjw_page_about = 2130903322;
	/** newjw_page_login. */
	public final static int newjw_page_login = 2130903323;
	/** newjw_page_more. */
	public final static int newjw_page_more = 2130903324;
	/** newoa_page_appcenter. */
	public final static int newoa_page_appcenter = 2130903325;
	/** newpage_feedback. */
	public final static int newpage_feedback = 2130903326;
	/** news_title. */
	public final static int news_title = 2130903327;
	/** noc_poplayout. */
	public final static int noc_poplayout = 2130903328;
	/** notice_adapter_home_list. */
	public final static int notice_adapter_home_list = 2130903329;
	/** notice_adapter_home_list_item. */
	public final static int notice_adapter_home_list_item = 2130903330;
	/** notice_adapter_list. */
	public final static int notice_adapter_list = 2130903331;
	/** notice_adapter_view. */
	public final static int notice_adapter_view = 2130903332;
	/** notice_item_class. */
	public final static int notice_item_class = 2130903333;
	/** notice_item_class_sony. */
	public final static int notice_item_class_sony = 2130903334;
	/** notice_item_more. */
	public final static int notice_item_more = 2130903335;
	/** notice_list_item_selector. */
	public final static int notice_list_item_selector = 2130903336;
	/** notice_main_page. */
	public final static int notice_main_page = 2130903337;
	/** oa_common_page_loading. */
	public final static int oa_common_page_loading = 2130903338;
	/** oa_page_about. */
	public final static int oa_page_about = 2130903339;
	/** oa_page_appcenter. */
	public final static int oa_page_appcenter = 2130903340;
	/** oa_page_login. */
	public final static int oa_page_login = 2130903341;
	/** oa_page_more. */
	public final static int oa_page_more = 2130903342;
	/** onecard_list_header. */
	public final static int onecard_list_header = 2130903343;
	/** onecard_list_item. */
	public final static int onecard_list_item = 2130903344;
	/** onecard_page. */
	public final static int onecard_page = 2130903345;
	/** onecardinformation_page. */
	public final static int onecardinformation_page = 2130903346;
	/** otheramount_listadapter. */
	public final static int otheramount_listadapter = 2130903347;
	/** page_about. */
	public final static int page_about = 2130903348;
	/** page_affairs_detail. */
	public final static int page_affairs_detail = 2130903349;
	/** page_affairs_flow. */
	public final static int page_affairs_flow = 2130903350;
	/** page_affairs_list. */
	public final static int page_affairs_list = 2130903351;
	/** page_affairs_operatorlist. */
	public final static int page_affairs_operatorlist = 2130903352;
	/** page_affairs_suggestion. */
	public final static int page_affairs_suggestion = 2130903353;
	/** page_alreadyaffairs_detail. */
	public final static int page_alreadyaffairs_detail = 2130903354;
	/** page_alreadyaffairs_list. */
	public final static int page_alreadyaffairs_list = 2130903355;
	/** page_build. */
	public final static int page_build = 2130903356;
	/** page_build1. */
	public final static int page_build1 = 2130903357;
	/** page_contact_detail. */
	public final static int page_contact_detail = 2130903358;
	/** page_contact_list. */
	public final static int page_contact_list = 2130903359;
	/** page_contain. */
	public final static int page_contain = 2130903360;
	/** page_email_detail. */
	public final static int page_email_detail = 2130903361;
	/** page_email_edit. */
	public final static int page_email_edit = 2130903362;
	/** page_email_list. */
	public final static int page_email_list = 2130903363;
	/** page_email_receiverlist. */
	public final static int page_email_receiverlist = 2130903364;
	/** page_feedback. */
	public final static int page_feedback = 2130903365;
	/** page_file_download. */
	public final static int page_file_download = 2130903366;
	/** page_head_view_layout. */
	public final static int page_head_view_layout = 2130903367;
	/** page_home. */
	public final static int page_home = 2130903368;
	/** page_home_news. */
	public final static int page_home_news = 2130903369;
	/** page_homepage_logic. */
	public final static int page_homepage_logic = 2130903370;
	/** page_inner_loading. */
	public final static int page_inner_loading = 2130903371;
	/** page_introduce. */
	public final static int page_introduce = 2130903372;
	/** page_introducelist. */
	public final static int page_introducelist = 2130903373;
	/** page_loading. */
	public final static int page_loading = 2130903374;
	/** page_meeting_detail. */
	public final static int page_meeting_detail = 2130903375;
	/** page_meeting_list. */
	public final static int page_meeting_list = 2130903376;
	/** page_meeting_personnelinv. */
	public final static int page_meeting_personnelinv = 2130903377;
	/** page_message_info. */
	public final static int page_message_info = 2130903378;
	/** page_message_list. */
	public final static int page_message_list = 2130903379;
	/** page_more. */
	public final static int page_more = 2130903380;
	/** page_my_portal. */
	public final static int page_my_portal = 2130903381;
	/** page_my_portal_new. */
	public final static int page_my_portal_new = 2130903382;
	/** page_navigation_view_layout. */
	public final static int page_navigation_view_layout = 2130903383;
	/** page_new_myportal. */
	public final static int page_new_myportal = 2130903384;
	/** page_news. */
	public final static int page_news = 2130903385;
	/** page_newslist. */
	public final static int page_newslist = 2130903386;
	/** page_notice_detail. */
	public final static int page_notice_detail = 2130903387;
	/** page_notice_detail_attach_pop_window. */
	public final static int page_notice_detail_attach_pop_window = 2130903388;
	/** page_notice_list. */
	public final static int page_notice_list = 2130903389;
	/** page_qrcode. */
	public final static int page_qrcode = 2130903390;
	/** page_scenery_detail. */
	public final static int page_scenery_detail = 2130903391;
	/** page_schedule_add. */
	public final static int page_schedule_add = 2130903392;
	/** page_schedule_detail. */
	public final static int page_schedule_detail = 2130903393;
	/** page_schedule_list. */
	public final static int page_schedule_list = 2130903394;
	/** page_schoolscenery. */
	public final static int page_schoolscenery = 2130903395;
	/** page_schoolscenerylist. */
	public final static int page_schoolscenerylist = 2130903396;
	/** page_setting. */
	public final static int page_setting = 2130903397;
	/** page_subscribe. */
	public final static int page_subscribe = 2130903398;
	/** page_suggest. */
	public final static int page_suggest = 2130903399;
	/** page_user_info. */
	public final static int page_user_info = 2130903400;
	/** per_list_more. */
	public final static int per_list_more = 2130903401;
	/** performance_sticky. */
	public final static int performance_sticky = 2130903402;
	/** personal_information_item. */
	public final static int personal_information_item = 2130903403;
	/** personel_item. */
	public final static int personel_item = 2130903404;
	/** pickerview_options. */
	public final static int pickerview_options = 2130903405;
	/** pickerview_time. */
	public final static int pickerview_time = 2130903406;
	/** pop_affairs_suggestion. */
	public final static int pop_affairs_suggestion = 2130903407;
	/** pop_list. */
	public final static int pop_list = 2130903408;
	/** pop_meetingtype. */
	public final static int pop_meetingtype = 2130903409;
	/** pop_schedulefunc. */
	public final static int pop_schedulefunc = 2130903410;
	/** pop_scheduletype. */
	public final static int pop_scheduletype = 2130903411;
	/** popup_list_adapter. */
	public final static int popup_list_adapter = 2130903412;
	/** portal_recycler_header. */
	public final static int portal_recycler_header = 2130903413;
	/** progress_hud. */
	public final static int progress_hud = 2130903414;
	/** pw_findback_step1. */
	public final static int pw_findback_step1 = 2130903415;
	/** pw_findback_step2. */
	public final static int pw_findback_step2 = 2130903416;
	/** pwczr_pop_affairs_suggestion. */
	public final static int pwczr_pop_affairs_suggestion = 2130903417;
	/** pwlx_pop_affairs_suggestion. */
	public final static int pwlx_pop_affairs_suggestion = 2130903418;
	/** qrcode_dialog. */
	public final static int qrcode_dialog = 2130903419;
	/** relaitem. */
	public final static int relaitem = 2130903420;
	/** salary_info. */
	public final static int salary_info = 2130903421;
	/** salary_listadapter. */
	public final static int salary_listadapter = 2130903422;
	/** salary_listadapter_cell. */
	public final static int salary_listadapter_cell = 2130903423;
	/** salary_listheader_total. */
	public final static int salary_listheader_total = 2130903424;
	/** salary_page. */
	public final static int salary_page = 2130903425;
	/** scroll. */
	public final static int scroll = 2130903426;
	/** search_edittext. */
	public final static int search_edittext = 2130903427;
	/** search_item. */
	public final static int search_item = 2130903428;
	/** show_pic. */
	public final static int show_pic = 2130903429;
	/** show_pic_detail. */
	public final static int show_pic_detail = 2130903430;
	/** sticky_header. */
	public final static int sticky_header = 2130903431;
	/** tab_bar_item_view. */
	public final static int tab_bar_item_view = 2130903432;
	/** text_view_dialog_body. */
	public final static int text_view_dialog_body = 2130903433;
	/** time_picker_dialog. */
	public final static int time_picker_dialog = 2130903434;
	/** topbar. */
	public final static int topbar = 2130903435;
	/** topictitlehome. */
	public final static int topictitlehome = 2130903436;
	/** update_dialog. */
	public final static int update_dialog = 2130903437;
	/** view_actionsheet. */
	public final static int view_actionsheet = 2130903438;
	/** view_alertdialog. */
	public final static int view_alertdialog = 2130903439;
	/** viewpager_childview. */
	public final static int viewpager_childview = 2130903440;
	/** web_common_top. */
	public final static int web_common_top = 2130903441;
	/** webmodule. */
	public final static int webmodule = 2130903442;
	/** webmodule_oa. */
	public final static int webmodule_oa = 2130903443;
	/** week. */
	public final static int week = 2130903444;
	/** weixin_item. */
	public final static int weixin_item = 2130903445;
	/** weixin_list. */
	public final static int weixin_list = 2130903446;
}
