/*
 * Base activity for a schedule list screen. It loads schedules page by page from a web service for
 * one "type" at a time, where a type is the account of the user's own schedule or of a share
 * person. It keeps every loaded page of each type in scheduleCache and fills a ScheduleListAdapter
 * with formatted rows; subclasses draw the screen through the abstract callbacks. selectType
 * either rebuilds rows from the cache or sends a ScheduleListRequest, and onScheduleListResponse
 * merges each reply into the cache and the adapter. The first server reply fetches share persons,
 * which rebuilds typeList. isLoadList is a gate: list and delete requests close it and their
 * callbacks reopen it, so refresh, loadMore and deleteSelected do nothing while one is
 * outstanding.
 */
package com.belsario.schedule.business.schedule.controller;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.crash.report.ErrorReporter;
import com.belsario.AppBaseActivity;
import com.belsario.core.data.UserInfo;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.LogUtil;
import com.belsario.schedule.R;
import com.belsario.schedule.business.schedule.entity.ScheduleList;
import com.belsario.schedule.business.schedule.entity.SharePerson;
import com.belsario.schedule.business.schedule.service.DeleteScheduleListener;
import com.belsario.schedule.business.schedule.service.ScheduleListListener;
import com.belsario.schedule.business.schedule.service.SharePersonListListener;
import com.belsario.schedule.business.schedule.service.impl.DeleteScheduleRequest;
import com.belsario.schedule.business.schedule.service.impl.ScheduleListRequest;
import com.belsario.schedule.business.schedule.service.impl.SharePersonListRequest;
import com.belsario.schedule.business.schedule.view.ScheduleAddPage;
import com.belsario.schedule.business.schedule.view.ScheduleDetailPage;
import com.belsario.schedule.business.schedule.view.adapter.ScheduleListAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the three request listener interfaces so each request object can call its result back
 * into this activity.
 */
public abstract class ScheduleListFun extends AppBaseActivity implements DeleteScheduleListener,ScheduleListListener,SharePersonListListener{

	
	private int mailboxType = 0;//记录目前是哪种邮箱
	private ScheduleListAdapter listAdapter = null;//列表适配器
	/**
	 * Positions given to selectType and getTypeAccount index into this list; once share persons
	 * load, entry 0 is the user's own schedule.
	 */
	private List<SharePerson> typeList = null;//日程种类列表（我的日程及共享人）
	/**
	 * Keyed by type account; each value holds all pages loaded so far for that type and the count
	 * of pages loaded as its page index.
	 */
	private Map<String,ScheduleList> scheduleCache = null;//按种类缓存的日程数据
	private String currentType = "";//当前选择的种类
	private boolean isLoadingShare = true;//是否正在获取共享人
	/**
	 * Row deleted by deleteSelected when operationType is 0.
	 */
	private int lastPosition = 0;//上次退出时位置
	private int currentPosition = 0;//当前位置
	private String[] deleteIds = null;//选中删除记录id
	/**
	 * Read by deleteSelected: 1 means all rows, 0 means the long-pressed row, any other value
	 * means the checked rows.
	 */
	private int operationType = 0;//存放邮件操作的类型
	/**
	 * Gate for new requests: false from sending a list or delete request until its success or
	 * error callback runs.
	 */
	private boolean isLoadList = false;//当前是否可以加载列表
	/**
	 * Set by refresh; the next non-empty reply clears it and drops the current type's cached list
	 * so the reply becomes a fresh first page.
	 */
	private boolean isRefreshing = false;//刷新时清除当前种类的缓存
	/**
	 * isNotExited is true only while this stays 0.
	 */
	private int exitFlag = 0;//刚开始时为0.退出时为2.
	
	//邮件管理参数
	private String serviceUrl = null;//服务地址
	/**
	 * Set on a list error and cleared after the next non-empty reply; while true, a page-0 reply
	 * is merged into a locally cached list instead of replacing it.
	 */
	private boolean isReturned;//是否从第二页返回  为true表示返回。
	/**
	 * 构造函数
	 */
	public ScheduleListFun() {
		addView(this);
		// Created in the constructor so callbacks can use them before onCreate; onDestroy sets
		// both to null.
		scheduleCache = new HashMap<String, ScheduleList>();
		typeList = new ArrayList<SharePerson>();
	}
	/**
	 * 获取星期
	 * 
	 * 要求day 的 字符串
	 */
	private String getWeekDay(String day) {
		String time = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date dt = sdf.parse(day);// 将字符串转换为日期
			String[] WEEK = { "周末", "周一", "周二", "周三", "周四", "周五", "周六" };
			Calendar cal = Calendar.getInstance();
			cal.setTime(dt);
			// DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes WEEK, whose
			// entry 0 is the Sunday label; a Wednesday gives 4 - 1 = 3, "周三".
			int intWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
			return WEEK[intWeek < 0 ? 0 : intWeek];
		} catch (Exception e) {
			// An unparsable date is reported and the empty string is returned, giving a row like
			// "text()".
			ErrorReporter.report(this, e);
			e.printStackTrace();
		}
		return time;
	}
	
	/**
	 * 获取共享人失败后调用
	 */
	public abstract void onShareListFailed();
	
	
	/**
	 * Marks the chosen type as current, then serves it from cache if possible; only the cached
	 * branch hides the loading view, while the request branch relies on the response callback.
	 */
	public void selectType(int position) {
		showLoading();
		isLoadList = true;
		if(isLoadList) {
			String emailType = typeList.get(position).getAccount();//获得当前选择种类
			setCurrentType(emailType);//存放当前选择种类信息
			
			// A cache hit needs a stored list with at least one item; an empty stored list is
			// fetched again.
			if(scheduleCache.containsKey(emailType) && scheduleCache.get(emailType) != null && scheduleCache.get(emailType).getSize() != 0) {//判断缓存中是否有该种类的数据
				this.listAdapter = null;
				this.listAdapter = new ScheduleListAdapter(this, emailType);
				ScheduleList mb = scheduleCache.get(emailType);
				for(int i =0; i < mb.getItems().size(); i++){
					String time = "";//取出日程的时间
					String dateText;
					// The time is expected as "date time". For "<date> 14:30" the hour 14 is at
					// least 12, so the row shows "<date>(weekday)" and "下午 14:30", while "09:30"
					// gives "上午 09:30". A non-numeric hour makes Integer.parseInt throw out of
					// this method.
					if(mb.getItems().get(i).getTime() != null && mb.getItems().get(i).getTime().trim().contains(" ")){
						String MEETING_TIME = mb.getItems().get(i).getTime();
						String[] timeStr = MEETING_TIME.split(" ");
						String date = timeStr[0];
						String kz = timeStr[1];
						if(date != null && date != ""){
							dateText = timeStr[0] + "(" + getWeekDay(date) +")";
						}else{
							dateText = "";
						}
						String amPm = "上午 ";
						String hour = kz.split(":")[0];
						if(hour != null && hour != "") {
							if(Integer.parseInt(hour)>=12) {
								amPm = "下午 ";
							}
						}
						kz = amPm + kz;
						time = kz;
					}else{
						dateText = "";
					}
					if(this.listAdapter == null){
						return;
					}
					this.listAdapter.addItem(mb.getItems().get(i).getId(), mb.getItems().get(i).getTitle(), dateText , 
							time, false);//id,标题,日期,时间
				}
			
				this.hideNoDataView();
				this.hideLoading();
				showScheduleList(listAdapter);
				// A cached list with no further page tells the view that load-more has ended.
				if(!mb.hasNextPage()) this.stopLoadMore();
			}else{//不存在则取数据
				isLoadList = false;//开始取数据
				this.listAdapter = null;
				// The adapter is dropped and the gate closed, so the reply builds a new adapter;
				// this asks for page 1 with 15 items.
				new ScheduleListRequest(this, typeList.get(position).getAccount(), 1, 15, this, serviceUrl, true);//这个是本文件夹中第一页
			}
		}
	}

	/**
	 * 显示日程列表
	 */
	public abstract void showScheduleList(ScheduleListAdapter b);

	/**
	 * Handles one page for the current type: null shows a load error, an empty page shows no data,
	 * and neither changes the cache or adapter.
	 */
	@Override
	public void onScheduleListResponse(ScheduleList back) {
		this.hideNoDataView();
		this.hideLoading();
		isLoadList = true;
		if(back == null){
			this.showLoadError();
		}else if(back.getSize() == 0 || back.getTotalCount() == 0){//无数据
			this.showNoData();
		}else{
			// Share persons are fetched only while typeList holds at most the own entry and the
			// reply came from the server, not from a local cache.
			if(typeList.size() <= 1 && !back.isFromCache()){
				loadSharePersons();
			}
			this.onLoadFinished(true);
			this.hideNoDataView();
			if(isRefreshing) {
				isRefreshing = false;
				if(scheduleCache.containsKey(getCurrentType())){
					scheduleCache.remove(getCurrentType());
				}
			}
			//存储对象信息用于显示界面
			if(back != null){
				ScheduleList mybk = null;
				// With rows already cached, a locally cached list is replaced by a page-0 server
				// reply unless returning after an error; otherwise the reply is merged in. Either
				// way the stored page index is one more than the kept list's.
				if(scheduleCache.containsKey(getCurrentType()) && scheduleCache.get(getCurrentType()) != null && scheduleCache.get(getCurrentType()).getSize() != 0){//已经存在，且有数据
					mybk = scheduleCache.remove(getCurrentType());
					if(mybk.isFromCache() && back.getPageIndex() == 0 && !isReturned) {
						listAdapter.clearItems();
						mybk = back;
					}else {
						mybk = mybk.merge(back);
					}
					mybk.setPageIndex(mybk.getPageIndex()+1);
					setCurrentType(back.getType());
					scheduleCache.put(back.getType(), mybk);
				}else{//不存在该对象
					// A new entry starts at page index 1 with a new adapter built for the
					// logged-in account, so the branch below shows it as a first page.
					back.setPageIndex(1);
					setCurrentType(back.getType());
					scheduleCache.put(getCurrentType(), back);
					listAdapter = new ScheduleListAdapter(this, UserInfo.getInstance(this).getAccount());
					mybk = back;
				}
				// Only the items of this reply are added, since earlier pages are already in the
				// adapter; a time string without a "date time" space shows an empty date and
				// time.
				for(int i =0; i< back.getItems().size(); i++){
					//取出日程的时间
					String time = "";
					String dateText;
					if(back.getItems().get(i).getTime() != null && back.getItems().get(i).getTime().trim().contains(" ")){
						String MEETING_TIME = back.getItems().get(i).getTime();
						String[] timeStr = MEETING_TIME.split(" ");
						String date = timeStr[0];
						String kz = timeStr[1];
						if(date != null && date != ""){
							dateText = timeStr[0] + "(" + getWeekDay(date) +")";
						}else{
							dateText = "";
						}
						String amPm = "上午 ";
						String hour = kz.split(":")[0];
						if(hour != null && hour != "") {
							if(Integer.parseInt(hour)>=12) {
								amPm = "下午 ";
							}
						}
						kz = amPm + kz;
						time = kz;
					}else{
						dateText = "";
					}
					if(this.listAdapter == null){
						return;
					}
					this.listAdapter.addItem(back.getItems().get(i).getId(), back.getItems().get(i).getTitle(), dateText ,
							time, false);//id,标题,日期,时间
					
				}
				isReturned = false;
				// Page index 1 means this is the first page, so the adapter is handed to the view;
				// later pages only refresh the view already showing it.
				if(mybk.getPageIndex() == 1){//当前页为第一页
					showScheduleList(listAdapter);
					if(!mybk.hasNextPage()) this.stopLoadMore();
				}else{
					this.stopLoadMore();
					listAdapter.notifyDataSetChanged();
				}
			}
		}
	
	}
	/**
	 * 删除完成后调用
	 */
	public abstract void onDeleteFinished() ;
	   
	
	/**
	 * 更新选中状态
	 */
	public abstract void updateCheckViews(boolean isSucc, boolean isMine); 

	@Override
	public void onScheduleListError(String message) {
		// Reopens the gate and sets isReturned, so the next page-0 reply for a locally cached list
		// is merged rather than replacing it.
		isLoadList = true;
		isReturned = true;
		this.onLoadFinished(true);
		contextUtil.showMessage(this, message);
		this.showLoadError();
	}
	/**
	 * 显示日程种类标题
	 */
	public abstract void showTypeTitles(List<String> mailType);

	public abstract void onLoadFinished(boolean is);

	/**
	 * The parameter holds an operation type, not a row; see operationType.
	 */
	public void setOperationType(int position) {
		this.operationType = position;
	}



	@Override
	public void onSharePersonListError(String error) {
		isLoadingShare = false;
		contextUtil.showMessage(this, error);
		onShareListFailed();
		
	}
	/**
	 * 获取到共享人列表
	 */
	@Override
	public void onSharePersonListResponse(List<SharePerson> list) {
		
		// Rebuilds typeList and a matching title list in the same order, so title i maps to
		// typeList entry i. The own schedule is always first; a share person whose account equals
		// the logged-in account gets the resource title instead of their name.
		try {
			this.hideLoading();
			// A null reply counts as an empty one, leaving only the own-schedule entry.
			if(list == null) {
				list = new ArrayList<SharePerson>();
				list.clear();
			}
			if(typeList == null){
				typeList = new ArrayList<SharePerson>();
			}
			typeList.clear();
			// Splits a fixed pair on the comma and looks up its second part in UserInfo; the
			// result becomes the account of the own-schedule entry.
			String uaccAndUname = "getScheduleList,007";
			String[] str_temp = uaccAndUname.split(",");
			String uName = "";
			if(str_temp != null && str_temp.length > 1 ){
				String str_uAcc = str_temp[0];
				String str_uName = str_temp[1];
				uName = UserInfo.getInstance().getValue(str_uName);
				LogUtil.debug("", "日程管理userName = "+uName);
				
			}
			
			SharePerson cb = new SharePerson(uName, "我的日程");
			typeList.add(cb);
			isLoadingShare = false;
			
			List<String> titlelist = new ArrayList<String>();
			titlelist.add("我的日程");
			
			for(int i =0; i < list.size(); i++){
				LogUtil.debug("getSharePersonListResponse", "personName = "+list.get(i).getName());
				LogUtil.debug("getSharePersonListResponse", "personAccount = "+list.get(i).getName());
				LogUtil.debug("getSharePersonListResponse", "userAccount = "+UserInfo.getInstance().getAccount());
				if(UserInfo.getInstance().getAccount().equals(list.get(i).getAccount())) {//等于登录用户
					SharePerson cb_temp = new SharePerson(list.get(i).getAccount(), getResources().getString(R.string.str_tv_schedule_list_share_title));
					typeList.add(cb_temp);
					titlelist.add(getResources().getString(R.string.str_tv_schedule_list_share_title));
				}else {
					SharePerson cb_temp = new SharePerson(list.get(i).getAccount(), list.get(i).getName());
					typeList.add(cb_temp);
					titlelist.add(list.get(i).getName());
				}
			}
			this.showTypeTitles(titlelist);
		} catch (Exception e) {
			// Any exception is reported and swallowed, so showTypeTitles may not run.
			ErrorReporter.report(this, e);
			e.printStackTrace();
		}
		
	}
	
	public  void setCheckMode(boolean ischeck){

		// Without an adapter, nothing has loaded yet and the mode change is ignored.
		if(listAdapter != null) {
			listAdapter.setCheckMode(ischeck);
			this.updateList();
		}
	}
	public void back(){
		backView();
	}

	/**
	 * 没有更多数据或下一页加载完成
	 */
	public abstract void stopLoadMore();

	public void setExitFlag(int flag) {
		this.exitFlag = flag;
	}



	@Override
	public void onDeleteScheduleError(String message) {
		isLoadList = true;
		contextUtil.showMessage(this, message);
		this.onLoadFinished(true);
		this.showLoadError();
	}

	public  void checkAll(boolean isMine){
		if(listAdapter != null) {
			// Loops over the current type's cached item count and sets each row's check to the
			// given flag; it needs a cache entry for the current type.
			for(int i= 0 ; i < scheduleCache.get(getCurrentType()).getItems().size(); i++ ) {
				listAdapter.setChecked(i, isMine);
			}
			this.updateList();
		}
		
	}
	/**
	 * 隐藏无数据提示
	 */
	public abstract void hideNoDataView();
	
	/**
	 * The power argument is the tapped row index; the detail page gets every cached id in list
	 * order plus the whole list, so it can step between schedules.
	 */
	public void openDetail(int power) {
		//跳转到日程详情
		if(scheduleCache.get(getCurrentType()) != null) {
			ScheduleList ms = scheduleCache.get(getCurrentType());
			int schedulesize = ms.getItems().size();
			LogUtil.debug("myError", "emailtype = "+getCurrentType()+"size = "+schedulesize);
			String[] idList = new String[schedulesize];
			for(int i = 0; i< schedulesize; i++){
				idList[i] = ms.getItems().get(i).getId();
				LogUtil.debug("myError", "idList["+i+"] = "+idList[i]);
			}
			Intent intent = new Intent(this,ScheduleDetailPage.class);
			intent.putExtra("s_id", idList);//日程id列表
			intent.putExtra("s_index", power);//选中位置
			// Putting the list in an Intent requires ScheduleList to be Serializable or
			// Parcelable.
			intent.putExtra("ScheduleArray", ms);//日程数据
			startActivity(intent);
		}
		
	}
	
	public void setCurrentType(String type) {
		currentType = type;
	}

	/**
	 * 显示加载框
	 */
	public abstract void showLoading();
	
	public void setMailboxType(int type) {
		mailboxType = type;
	}

	/**
	 * 隐藏加载条
	 */
	public abstract void hideLoading();
	
	public void setLastPosition(int position) {
		lastPosition = position;
	}

	/**
	 * 没有选中项时调用
	 */
	public abstract void onNoItemChecked();

	public void toggleChecked(int position) {
		if(listAdapter != null) {
			// After flipping the row, the subclass learns whether any row is still checked.
			boolean self = listAdapter.isChecked(position);
			listAdapter.setChecked(position, !self);
			this.updateList();
			if(getCheckedCount() > 0) {
				onItemsChecked();
			}else {
				onNoItemChecked();
			}
		}
	}

	public String getTypeAccount(int position) {
		return typeList.get(position).getAccount();
	}
	/**
	 * 有选中项时调用
	 */
	public abstract void onItemsChecked();

	public abstract void showLoadError();

	public abstract void showNoData();
	//刷新当前种类，一次请求15个数据
	public void refresh() {

		// Runs only with the gate open; isRefreshing makes the reply replace this type's cached
		// list, and page 1 with 15 items is requested.
		if(isLoadList) {
			isRefreshing = true;
			isLoadList = false;

			this.listAdapter = null;
			showLoading();
			new ScheduleListRequest(this, getCurrentType(), 1, 15, this, AppUtil.getServerUrl(this)+ "/zftal-mobile/webservice/oa/EmailInformationXMLService", false);
		}
		
	}

	public int getTypeCount() {
		// Returns 0 after onDestroy has cleared typeList.
		return typeList != null ? typeList.size(): 0;
	}

	public void openAddPage() {
		Intent intent = new Intent(this, ScheduleAddPage.class);
		// Opened with request code 0.
		startActivityForResult(intent, 0);
	}

	public void loadMore() {
		if(isLoadList) {
			ScheduleList back = scheduleCache.get(getCurrentType());
			// The stored page index counts loaded pages, so after one page it asks for page 2;
			// with no cache entry or no next page it only stops load-more.
			if(back != null && back.hasNextPage()){
				isLoadList = false;
				showLoading();
				new ScheduleListRequest(this, getCurrentType(), back.getPageIndex() + 1, 15, this, serviceUrl, false);
			}else{
				stopLoadMore();
			}
		}
	}


	public void deleteSelected() {
		if(listAdapter != null) {
			LogUtil.debug("deleteSchedule", "isLoadList = "+isLoadList);
			if(isLoadList) {
				List<Integer> deletePosList = new ArrayList<Integer>();
				// Operation type 1 deletes every row, 0 deletes only the long-pressed row at
				// lastPosition, and any other value deletes the checked rows.
				if (getOperationType() == 1) {
					// Row positions are collected in ascending order and then mapped to schedule
					// ids through the adapter.
					for (int n = 0, len = listAdapter.getCount(); n < len; n++) {
						deletePosList.add((Integer)n);
					}
				}else if (getOperationType() == 0) {
					LogUtil.debug("myError", "长按选中项 pos = "+getLastPosition());
					deletePosList.add(getLastPosition());
				}
				else {
					for (int n = 0, len = listAdapter.getCount(); n < len; n++) {
						if(listAdapter.isChecked(n)) {
							deletePosList.add((Integer)n);
							Log.e("myError", "i");
						}
					}
				}
				deleteIds = new String[deletePosList.size()];
				for(int i_deletePosList = 0; i_deletePosList < deletePosList.size(); i_deletePosList ++) {
					LogUtil.debug("myError", "deleteEMail id ="+listAdapter.getScheduleId(deletePosList.get(i_deletePosList)));
					deleteIds[i_deletePosList] = listAdapter.getScheduleId(deletePosList.get(i_deletePosList));
				}
				// With nothing selected a toast is shown and the gate stays open, so no request is
				// sent.
				if(deleteIds.length == 0) {
					Toast.makeText(this, "未选中任何日程", Toast.LENGTH_SHORT).show();
					return;
				}
				// deleteIds is kept in the field because onDeleteScheduleSuccess reads it to
				// update the adapter, cache and files.
				isLoadList = false;
				showLoading();
				new DeleteScheduleRequest(this, deleteIds, this, AppUtil.getServerUrl(this)+ "/zftal-mobile/webservice/oa/EmailInformationXMLService");
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// serviceUrl is set here and used by selectType and loadMore, so those need onCreate to
		// have run.
		serviceUrl = AppUtil.getServerUrl(this)+ "/zftal-mobile/webservice/oa/EmailInformationXMLService";
		// Gives UserInfo the application context if it has none yet.
		if(UserInfo.getInstance().getContext() == null){
			UserInfo.getInstance().setContext(getApplicationContext());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the references to adapter, types, cache, selection and URL when the activity is
		// destroyed.
		listAdapter = null;
		typeList = null;
		scheduleCache = null;
		currentType = null;
		deleteIds = null;
		serviceUrl = null;
	}

	public int getOperationType() {
		return operationType;
	}

	/**
	 * 当前位置
	 */
	public int getCurrentPosition() {
		return currentPosition;
	}



	public int getExitFlag() {
		return exitFlag;
	}



	/**
	 * 更新list
	 */
	public void updateList() {
		if(listAdapter != null) {
			listAdapter.notifyDataSetChanged();
			// Passes the check mode and whether every row is checked, so the subclass can update
			// its check controls.
			this.updateCheckViews(listAdapter.isCheckMode(), listAdapter.isAllChecked());
		}
	}


	public int getMailboxType() {
		return mailboxType;
	}

	public int getLastPosition() {
		return lastPosition;
	}
	
	/**
	 * 获得选中项数量
	 */
	protected int getCheckedCount() {
		// Returns 0 when no list has been shown yet.
		return listAdapter!= null ? listAdapter.getCheckedCount():0;
	}



	public boolean isNotExited() {
		return getExitFlag() == 0;
	}

	
	/**
	 * 取共享人
	 */
	public void loadSharePersons() {
		
		// The loading view shown here is hidden by onSharePersonListResponse.
		isLoadingShare = true;
		showLoading();
		new SharePersonListRequest(this, this, AppUtil.getServerUrl(this)+ "/zftal-mobile/webservice/oa/EmailInformationXMLService");
	}
	/**
	 * 日程删除成功
	 */
	@Override
	public void onDeleteScheduleSuccess() {
		// Must follow deleteSelected, since it reads that call's deleteIds for the current type.
		this.hideLoading();
		isLoadList = true;
		
		String pathFile = AppUtil.getFilePath(this) + UserInfo.getInstance().getAccount()+"/"+"shcedule"+ "/" ;
		
		for(int pos = 0; pos < deleteIds.length; pos++) {
			LogUtil.debug("myError", "delScheduleSucces  pos = "+deleteIds[pos]);
			String id = deleteIds[pos];
			// Each id is removed from the adapter and from the cached list, and a non-empty id
			// also has its local file deleted under the account's folder.
			listAdapter.removeById(id);
			scheduleCache.get(getCurrentType()).removeById(id);
			
			if(id != null && !"".equals(id)) {
				//删除本地缓存文件
				AppUtil.deleteFile(pathFile, id);
			}
		}
		// Only when both the adapter and the cached list are empty does it show no data and delete
		// the type's saved list file, named type plus "shceduleList".
		if(listAdapter.getCount() == 0 && scheduleCache.get(getCurrentType()).getSize() == 0) {
			//已无数据，删除列表缓存
			showNoData();
			AppUtil.deleteFile(pathFile, getCurrentType() + "shceduleList");
		}
		
		onDeleteFinished();
		
	}

	/**
	 * 当前种类
	 */
	public String getCurrentType() {
		return currentType;
	}
}
