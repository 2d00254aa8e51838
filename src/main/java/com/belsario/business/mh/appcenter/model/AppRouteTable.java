/*
 * Maps a numeric app type to the icon, the target screen class and an optional title used for that
 * app-center entry. These are held in three static sparse arrays that the static initializer fills
 * once when the class is loaded. Lookups are plain gets: a type with no entry yields icon 0 from
 * getIcon and null from getTargetClass and getTitle. Each init method registers one group of
 * types, and where two groups reuse a key, the group run later replaces the earlier values.
 * Screens named by string go through target, which yields a null class when that name can't be
 * loaded.
 */
package com.belsario.business.mh.appcenter.model;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.belsario.DrawableRes;
import com.belsario.af.af_syllabus.SyllabusManager;
import com.belsario.affairs.business.affairs.view.AffairsListPage;
import com.belsario.book.view.N_Library;
import com.belsario.business.calender.view.CalenderOoActivity;
import com.belsario.business.individual.zjjt.view.BuildPage;
import com.belsario.business.lostandfound.view.LostFoundBrowseActivity;
import com.belsario.business.mh.homepage_m.view.M_HomePageAty;
import com.belsario.business.mh.microblog.view.BolgListActivity;
import com.belsario.business.weixin.view.ListWeixin;
import com.belsario.contact.business.contact.view.ContactListPage;
import com.belsario.core.constant.AppConstants;
import com.belsario.email.business.email.view.EmailListPage;
import com.belsario.meeting.business.meeting.view.MeetingListPage;
import com.belsario.notice.business.notice.view.CopyOfNoticeListPage;
import com.belsario.notice.business.notice.view.NoticeListPage;
import com.belsario.onecard.view.N_OneCardAcvivity;
import com.belsario.questionnaire.view.QuestionNaireActivity;
import com.belsario.salary.view.SalaryActivity;
import com.belsario.schedule.business.schedule.view.ScheduleListPage;
import com.belsario.schoolscenery.business.schoolscenery.view.SchoolSceneryListPage;
import com.belsario.webmodule.view.WebModuleOaActivity;

/*
* 应用中心中应用的入口
 */
public class AppRouteTable {

	/**
	 * The initial capacity of 3 is only a starting size; all three arrays grow as the init methods
	 * add entries.
	 */
	static SparseIntArray iconTable = new SparseIntArray(3);
	static SparseArray<Class<?>> classTable = new SparseArray<Class<?>>(3);
	/**
	 * Every title entry is registered alongside WebModuleOaActivity, although 201, 319 and 323
	 * open that screen without a title.
	 */
	static SparseArray<String> titleTable = new SparseArray<String>(3);

	static {
		// 后注册的条目会覆盖先注册的同一编号
		initHomeApps();
		initNoticeApps();
		initScheduleApps();
		initCampusApps();
		initOfficeApps();
		initInfoApps();
		initLibraryApps();
		initReaderApps();
		// Runs last, so its entries win any key clash.
		initSystemApps();
	}

	/**
	 * 获取图标
	 * 
	 * @param type
	 * @return
	 */
	public static int getIcon(int type) {
		// SparseIntArray.get returns 0 when the type was never registered.
		return iconTable.get(type);
	}

	/**
	 * 获取Class类跳转
	 * 
	 * @param type
	 * @return
	 */
	public static Class<?> getTargetClass(int type) {
		// Null for unregistered types, for types given only an icon such as 325 and 507, and for
		// types whose named class failed to load.
		return classTable.get(type);
	}

	/**
	 * The class of a target screen by its name, or null when the app does not hold it: the screens
	 * of the parts this app lacks (vote, net fee, handled affairs, archives).
	 */
	private static Class<?> target(String name) {
		try {
			// Loads and initializes the named class through this class's own loader.
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	/**
	 * 获取Title值
	 * 
	 * @param type
	 * @return
	 */
	public static String getTitle(int type) {
		// Null for any type registered without a title.
		return titleTable.get(type);
	}

	/**
	 * Several home types share one screen: 201, 204 and 205 all open WebModuleOaActivity, and only
	 * 204 and 205 add a title.
	 */
	private static void initHomeApps() {//校园动态 
		iconTable.put(201, DrawableRes.ico_school);
		classTable.put(201, WebModuleOaActivity.class);

		iconTable.put(202, DrawableRes.ico_news);
		classTable.put(202, M_HomePageAty.class);

		iconTable.put(203, DrawableRes.ico_viwe);//校园风采
		classTable.put(203,SchoolSceneryListPage.class);
	
		iconTable.put(206, DrawableRes.ico_tzgg);
		classTable.put(206,BuildPage.class);

		iconTable.put(207, DrawableRes.ico_tzjb);
		classTable.put(207,CopyOfNoticeListPage.class);

		
		iconTable.put(453,DrawableRes.ico_tzgg);
		classTable.put(453,QuestionNaireActivity.class);

		iconTable.put(204, DrawableRes.ico_yellow_pages);
		classTable.put(204, WebModuleOaActivity.class);
		titleTable.put(204, AppConstants.YELLOW_PAGES_TITLE);
		
		iconTable.put(205, DrawableRes.ico_enrollment);
		classTable.put(205, WebModuleOaActivity.class);
		titleTable.put(205, AppConstants.ENROLLMENT_TITLE);
		
		iconTable.put(483, DrawableRes.ico_enrollment);
		classTable.put(483, CalenderOoActivity.class);
		
	    iconTable.put(499, DrawableRes.myportal_txl);
		classTable.put(499, LostFoundBrowseActivity.class);
	}

	/**
	 * Uses 9xx keys plus 509, 809 and 484. 907 opens the same ContactListPage as 303, and 906 the
	 * same SalaryActivity as 502.
	 */
	private static void initSystemApps() {//系统管理
		iconTable.put(905, DrawableRes.ky);
		classTable.put(905, WebModuleOaActivity.class);
		titleTable.put(905, AppConstants.KY_TITLE);

		iconTable.put(902, DrawableRes.kb);//数字图书馆
		classTable.put(902, N_Library.class);

		iconTable.put(904, DrawableRes.ykt);//一卡通
		classTable.put(904, N_OneCardAcvivity.class);

		iconTable.put(906, DrawableRes.gz);//工资查询
		classTable.put(906, SalaryActivity.class);

		iconTable.put(907, DrawableRes.myportal_txl);//系统用户通讯录
		classTable.put(907, ContactListPage.class);

		iconTable.put(509, DrawableRes.myportal_txl);//投票
		// The icon is registered even when target returns null, so this entry can have an icon but
		// no screen.
		classTable.put(509, target("com.belsario.vote.business.vote.view.VoteListPage"));

		iconTable.put(809, DrawableRes.myportal_txl);//微博
		classTable.put(809, BolgListActivity.class);

		iconTable.put(484, DrawableRes.tab_res_02);//微信
		classTable.put(484, ListWeixin.class);

	}

	/**
	 * Spans keys 301 to 325. Many of them open WebModuleOaActivity with distinct titles, while 319
	 * and 323 open it with none.
	 */
	private static void initNoticeApps() {//校内办事  
		iconTable.put(301,DrawableRes.ico_tzjb); //通知公告
		classTable.put(301, NoticeListPage.class);

		iconTable.put(302, DrawableRes.ico_yjxt);//邮件系统
		classTable.put(302, EmailListPage.class);

		iconTable.put(303, DrawableRes.icon_tongxunlu);//电子通讯录
		classTable.put(303, ContactListPage.class);
	
		iconTable.put(304, DrawableRes.ico_hygl);//会议管理
		classTable.put(304, MeetingListPage.class);
	
		iconTable.put(305, DrawableRes.ico_bgrc);//OA日程	
		classTable.put(305, ScheduleListPage.class);
	
		iconTable.put(306, DrawableRes.ico_jxkh);//教学考核
		classTable.put(306, AffairsListPage.class);
	
		// 325 gets an icon only, so getTargetClass(325) returns null.
		iconTable.put(325, DrawableRes.ico_jxkh);
	
		iconTable.put(307, DrawableRes.ico_file_circulated_look);//查看传阅文件
		classTable.put(307, BuildPage.class);
	
		iconTable.put(308, DrawableRes.ico_meeting_to_apply_for); //申请开会
		classTable.put(308, BuildPage.class);	
	
		iconTable.put(309, DrawableRes.ico_one_week_meeting);//一周会议安排
		classTable.put(309, WebModuleOaActivity.class);
		titleTable.put(309, AppConstants.ONE_WEEK_MEETING_TITLE);
	
		iconTable.put(310, DrawableRes.ico_zxgw);
		classTable.put(310, WebModuleOaActivity.class);
		titleTable.put(310, AppConstants.ZXGW_TITLE);
		
		iconTable.put(312, DrawableRes.ico_bgrc);
		classTable.put(312, WebModuleOaActivity.class);
		titleTable.put(312, AppConstants.BGRC_TITLE);
	
		iconTable.put(323, DrawableRes.ico_hysgl);//会议室管理
		classTable.put(323, WebModuleOaActivity.class);
	
		iconTable.put(319, DrawableRes.ico_clgl);
		classTable.put(319, WebModuleOaActivity.class);
		
		iconTable.put(311, DrawableRes.ico_yjxt);
		classTable.put(311, WebModuleOaActivity.class);
		titleTable.put(311, AppConstants.YJXT_TITLE);
		
		iconTable.put(318, DrawableRes.xwgk);
		classTable.put(318, WebModuleOaActivity.class);
		titleTable.put(318, AppConstants.XWGK_TITLE);
		
		iconTable.put(316, DrawableRes.ico_xyjb);
		classTable.put(316, WebModuleOaActivity.class);
		titleTable.put(316, AppConstants.XYJB_TITLE);
		
		iconTable.put(313, DrawableRes.ico_zyts);
		classTable.put(313, WebModuleOaActivity.class);
		titleTable.put(313, AppConstants.ZYTS_TITLE);
		
		iconTable.put(314, DrawableRes.ico_gwhd);
		classTable.put(314, WebModuleOaActivity.class);
		titleTable.put(314, AppConstants.GWHD_TITLE);
		
		iconTable.put(315, DrawableRes.ico_gzjb);
		classTable.put(315, WebModuleOaActivity.class);
		titleTable.put(315, AppConstants.GZJB_TITLE);
     
		iconTable.put(317, DrawableRes.ico_xyxz);
		classTable.put(317, WebModuleOaActivity.class);
		titleTable.put(317, AppConstants.XYXZ_TITLE);
		
		iconTable.put(321, DrawableRes.ico_ybsy);
		// 321 and 324 name the same class but keep separate icons, and each calls target on its
		// own.
		classTable.put(321, target("com.belsario.alreadyaffairs.business.alreadyaffairs.view.AlreadyAffairsListPage"));
		
		//办结
		iconTable.put(324, DrawableRes.ioc_bjsy);
		classTable.put(324, target("com.belsario.alreadyaffairs.business.alreadyaffairs.view.AlreadyAffairsListPage"));
		
	}

	/**
	 * 403, 408, 409 and 410 all open SyllabusManager and differ only by icon.
	 */
	private static void initScheduleApps() {//教务系统
		//课表查询
		iconTable.put(403, DrawableRes.ico_newjw_kbcx);//教学系统课表查询
		classTable.put(403, SyllabusManager.class);
		iconTable.put(408, DrawableRes.banjikebiao);//班级课表
		classTable.put(408, SyllabusManager.class);
		iconTable.put(409, DrawableRes.jioashikebiao);//教师课表
		classTable.put(409, SyllabusManager.class);
		iconTable.put(410, DrawableRes.didiankebiao);//地点课表
		classTable.put(410, SyllabusManager.class);
		
		iconTable.put(406, DrawableRes.ico_newjw_ydxk);//移动选课
		classTable.put(406, WebModuleOaActivity.class);
		titleTable.put(406, AppConstants.YDXK_TITLE);
		iconTable.put(407, DrawableRes.ico_newjw_djksbm);//等级考试报名
		classTable.put(407, BuildPage.class);

	}

	/**
	 * 507 gets an icon only, while 508 shares that icon and resolves its class through target.
	 */
	private static void initCampusApps() {// 校园生活
		
		iconTable.put(501, DrawableRes.ico_teaching_information);
		classTable.put(501, BuildPage.class);

		iconTable.put(502, DrawableRes.ico_wage_query);//工资查询
		classTable.put(502, SalaryActivity.class);

		iconTable.put(503, DrawableRes.ico_internet_fee_query);//校园网费查询
		// Null class when the named screen can't be loaded, while the icon above stays registered.
		classTable.put(503, target("com.belsario.netfee.view.NetFeeActivity"));


		iconTable.put(505, DrawableRes.ico_lost_and_found);//失物招领
		classTable.put(505, WebModuleOaActivity.class);
		titleTable.put(505, AppConstants.LOST_AND_FOUND_TITLE);
		
		//一卡通信息
		iconTable.put(506, DrawableRes.ico_one_card_query);
		classTable.put(506, N_OneCardAcvivity.class);

		//图书信息
		iconTable.put(507, DrawableRes.ico_book_query);
		iconTable.put(508, DrawableRes.ico_book_query);
		classTable.put(508, target("com.belsario.archives.business.archives.view.PersonnelListPage"));
	}

	/**
	 * Keys 601 to 610 all open WebModuleOaActivity with their own titles, and 606 to 610 reuse the
	 * icons of 601 to 605 in the same order.
	 */
	private static void initOfficeApps() {//公文办理
		iconTable.put(601,DrawableRes.icon_gw);//发文
		classTable.put(601,WebModuleOaActivity.class);
		titleTable.put(601,AppConstants.GW_TITLE);
	
		iconTable.put(602,DrawableRes.icon_kns);
		classTable.put(602,WebModuleOaActivity.class);
		titleTable.put(602,AppConstants.KNS_TITLE);

		iconTable.put(603,DrawableRes.icon_pj);
		classTable.put(603,WebModuleOaActivity.class);
		titleTable.put(603,AppConstants.PJ_TITLE);

		iconTable.put(604,DrawableRes.icon_qj);//请假申请
		classTable.put(604,WebModuleOaActivity.class);
		titleTable.put(604,AppConstants.QJ_TITLE);

		iconTable.put(605,DrawableRes.icon_zz);
		classTable.put(605,WebModuleOaActivity.class);
		titleTable.put(605,AppConstants.ZZ_TITLE);
		
		iconTable.put(606,DrawableRes.icon_gw);
		classTable.put(606,WebModuleOaActivity.class);
		titleTable.put(606,AppConstants.GW2_TITLE);
	
		iconTable.put(607,DrawableRes.icon_kns);
		classTable.put(607,WebModuleOaActivity.class);
		titleTable.put(607,AppConstants.KNS2_TITLE);
	
		iconTable.put(608,DrawableRes.icon_pj);
		classTable.put(608,WebModuleOaActivity.class);
		titleTable.put(608,AppConstants.PJ2_TITLE);
	
		iconTable.put(609,DrawableRes.icon_qj);
		classTable.put(609,WebModuleOaActivity.class);
		titleTable.put(609,AppConstants.QJ2_TITLE);
	
		iconTable.put(610,DrawableRes.icon_zz);
		classTable.put(610,WebModuleOaActivity.class);
		titleTable.put(610,AppConstants.ZZ2_TITLE);

	}

	private static void initLibraryApps() {
		// Runs after initOfficeApps, so 601 ends with this icon and N_Library, yet titleTable
		// keeps the GW_TITLE registered earlier for 601. 601 is the only key any two groups both
		// register.
		iconTable.put(601,DrawableRes.ico_jsjl);
		classTable.put(601, N_Library.class);
	}

	private static void initReaderApps() { 
		iconTable.put(801,DrawableRes.ico_tsg);
		classTable.put(801,WebModuleOaActivity.class);
		titleTable.put(801,AppConstants.TSG_TITLE);
	}

	private static void initInfoApps() {
		iconTable.put(701,DrawableRes.ico_zxxx);
		classTable.put(701,WebModuleOaActivity.class);
		titleTable.put(701,AppConstants.ZXXX_TITLE);
	}
}
