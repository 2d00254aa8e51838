/*
 * Abstract activity base that reads an affair's title, id and table name from the launching
 * intent, requests the affair's detail, and then opens its attachments, its flow page or its
 * suggestion page. A subclass supplies the display hooks, and the request objects report back
 * through onDetailLoaded, onDetailFailed, onItemsLoaded, onLoadFailed and onActionFailed. Only
 * onDetailLoaded sets detailInfo, and both routes to the suggestion page read it, so a successful
 * detail load must come before onItemsLoaded or before requestFlowNodes runs with subType 2. This
 * class never fills the attachment arrays; they are public and read in parallel by attachment
 * position.
 */
package com.belsario.affairs.business.affairs.controller;

import android.content.Intent;
import android.os.Bundle;

import com.belsario.AppBaseActivity;
import com.belsario.affairs.business.affairs.model.AffairDetailInfo;
import com.belsario.affairs.business.affairs.data.AffairTaskItem;
import com.belsario.affairs.business.affairs.protocol.AffairCommonCallback;
import com.belsario.affairs.business.affairs.protocol.AffairDetailLoadCallback;
import com.belsario.affairs.business.affairs.protocol.AffairEmailCallback;
import com.belsario.affairs.business.affairs.protocol.request.AffairDetailRequest;
import com.belsario.affairs.business.affairs.protocol.request.AffairEmailRequest;
import com.belsario.affairs.business.affairs.protocol.request.AffairTableDetailRequest;
import com.belsario.affairs.business.affairs.view.AffairsFlowPage;
import com.belsario.affairs.business.affairs.view.AffairsSuggestionPage;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ServerConfig;
import com.belsario.filedownload.business.filedownload.view.FileDownLoadPage;

import java.util.HashMap;
import java.util.List;

/**
 * 
 * 名称：AffairDetailFun <br>
 * 描述：处理事务详情业务的功能函数
 */
public abstract class AffairDetailFun extends AppBaseActivity implements AffairCommonCallback,AffairDetailLoadCallback,AffairEmailCallback {

	/**
	 * Set by setSubTypeAndOpen; 2 opens the suggestion page at once, any other value first
	 * requests task nodes, and it travels on as the "subType" extra.
	 */
	private int subType;
	
	// 获取的事务数据
	private String affairTitle = "";// 事务标题
	/**
	 * Starts as the empty string so that the first loadDetail call reads the bundle; back() sets
	 * it to null.
	 */
	private String affairId = "";// 事务ID
	private String tableName = "";// 存储的表名

	// 外部引用
	public boolean detailLoaded = false;// 标识是否完成数据的检索
	/**
	 * Set by onItemsLoaded; its first item supplies the task fields handed to the suggestion page.
	 */
	public List<AffairTaskItem> flowItems = null;// 任务节点列表
	/**
	 * The three attachment arrays are read at the same index, so they must line up by position;
	 * only isLargeAttachment checks the bounds and nulls of its array.
	 */
	public String[] attachmentIds = null;// 附件ID列表
	public String[] attachmentNames = null;// 附件名称列表
	public String[] attachmentSizes = null;// 附件大小列表

	/**
	 * Supplies zid, table name, ftzd and ftfs to the suggestion page extras.
	 */
	private AffairDetailInfo detailInfo = null;

	public AffairDetailFun() {
		// Registers this activity as the base class context at construction time, before any
		// lifecycle callback runs.
		setContext(this);
	}

	/**
	 * 初始化数据包
	 */
	public void initBundle() {
		// Without extras the fields keep their values; a missing key makes getString return null
		// for that field.
		Bundle extrasBundle = this.getIntent().getExtras();
		if (extrasBundle != null) {
			affairTitle = extrasBundle.getString("AffairsTitle");
			affairId = extrasBundle.getString("AffairsID");
			tableName = extrasBundle.getString("AffairsTableName");
			Logger.log("AffairDetailFun initBundle", "title = " + affairTitle
					+ " id = " + affairId + " tableName = " + tableName);
		}
	}

	/**
	 * 请求详情数据
	 */
	protected void loadDetail() {
		// The bundle is read lazily, only while affairId still holds its initial empty string, so
		// a refresh reuses the id already read.
		if (affairId.equals("")) {
			initBundle();
		}
		showProgress();
			// The request object is not kept; its result arrives through the callback methods
			// below, because this activity is passed as both context and listener.
			new AffairTableDetailRequest(
					this,
					affairId,
					tableName,
					this,
					ServerConfig.getServerUrl(this)
							+ "/zftal-mobile/webservice/oa/EmailInformationXMLService",
					DeviceInfo
							.getAppToken(this
									.getApplicationContext()));
		// Set to false right after issuing the request; each response callback sets it back to
		// true.
		setLoading(false);
	}

	protected void refreshDetail() {
		loadDetail();
	}

	protected void openFlowPage() {

		HashMap<String, String> param = new HashMap<String, String>();
		param.put("AffairsID", affairId);
		navigateToNoReturn(AffairsFlowPage.class, param, false);

	}

	// ====================================================================//
	/**
	 * 打开指定位置的附件
	 * 
	 * @param index
	 *            附件在列表中的位置
	 * 
	 */
	public void openAttachment(int index) {

		String attachmentId = attachmentIds[index];
		// Cached files are named id + "_-" + name; for example, id "42" and name "a.pdf" give
		// "42_-a.pdf".
		String fileFullname = attachmentId + "_-" + attachmentNames[index];

		String attachmentPath = ServerConfig.getStoragePath(this)
				+ "Attachment/";
		String tempPath = this.getCacheDir() + "/Attachment/";

		// 当前是否正在查看正文
		boolean isOpenMainDoc = false;
		// The main document skips both cache lookups, so it is opened as a large attachment or
		// downloaded again.
		if (this.isMainDocument(index)) {
			isOpenMainDoc = true;
		}

		// Lookup order: storage folder first, then the app cache folder, then the large-attachment
		// path, and download last.
		if (ServerConfig.fileExists(attachmentPath, fileFullname)
				&& !isOpenMainDoc) {// 查看已经缓存的附件
			ServerConfig.openFile(this, attachmentPath, fileFullname);
		} else if (ServerConfig.fileExists(tempPath, fileFullname) && !isOpenMainDoc) {
			ServerConfig.openFile(this, tempPath, fileFullname);
		} else if (isLargeAttachment(index)) {
			openLargeAttachment(index);
		} else {// 没有缓存进行下载
			// Download mode is 1 for the main document and 0 for any other attachment.
			downloadAttachment(index, isOpenMainDoc ? 1 : 0);
		}

	}

	/**
	 * 判断是否为正文
	 * 
	 * @return 如果为正文返回true，否则返回false
	 */
	protected boolean isMainDocument(int index) {
		// The main document is recognised only by this exact file name.
		return "正文.doc".equals(attachmentNames[index]);
	}

	/**
	 * Sizes are read as megabytes after every "M" is removed; "1.5M" gives 1.5 and true, "0.8M"
	 * gives false, and a missing, blank or out-of-range entry gives false. Any other text reaches
	 * Double.valueOf unchanged and raises NumberFormatException.
	 */
	public boolean isLargeAttachment(int index) {
		boolean result = false;
		if (this.attachmentSizes != null && index < this.attachmentSizes.length) {
			String attachmentSize = this.attachmentSizes[index];
			if (attachmentSize != null && !"".equals(attachmentSize.trim())) {
				double sizeValue = Double.valueOf(attachmentSize.replaceAll(
						"M", ""));
				if (sizeValue >= 1) {
					result = true;
				}
			}
		}
		return result;
	}

	public void downloadAttachment(int index, int isOpenMainDoc) {
		Intent intent = new Intent(AffairDetailFun.this,
				FileDownLoadPage.class);
		// The download page receives the attachment id, its name and the download mode.
		intent.putExtra("id", attachmentIds[index]);
		intent.putExtra("name", attachmentNames[index]);
		intent.putExtra("downloadmode", isOpenMainDoc);
		AffairDetailFun.this.startActivity(intent);
	}

	public abstract void openLargeAttachment(int index);

	public abstract void showDetail(AffairDetailInfo detailInfo);

	public abstract void setLoading(boolean loading);

	public abstract void refreshView();

	public abstract void onFlowReady();

	public abstract void onDetailEmpty();

	public abstract void showProgress();

	public void back() {
		// Drops every reference to the loaded affair before leaving the page.
		affairTitle = null;
		affairId = null;
		tableName = null;
		flowItems = null;
		attachmentIds = null;// 附件ID列表
		attachmentNames = null;// 附件名称列表
		attachmentSizes = null;
		detailInfo = null;
		backView();
	}

	public String getAffairTitle() {
		return affairTitle;
	}

	@Override
	public void onLoadFailed(String message) {
		// Resets the loading state, closes the dialog and lets the subclass restore its flow
		// controls before showing the message.
		setLoading(true);
		dismissLoadingDialog();
		onFlowReady();
		showToast(this, message);

	}

	@Override
	public void onDetailLoaded(AffairDetailInfo thisAffairDetailInfo) {
		setLoading(true);
		// A null detail is ignored: the loading flag is reset, but nothing is shown and
		// detailLoaded stays false.
		if (thisAffairDetailInfo != null) {
			this.detailInfo = thisAffairDetailInfo;
			// The view is refreshed before the detail is drawn into it.
			refreshView();
			showDetail(thisAffairDetailInfo);
			detailLoaded = true;
		}
	}

	@Override
	public void onDetailFailed(String message) {
		setLoading(true);
		showToast(this, message);
		// A failed detail load leaves the page through back(), which also clears the stored
		// fields.
		onDetailEmpty();
		this.back();
	}

	@Override
	public void onActionFailed(String message) {
		dismissLoadingDialog();
		showToast(this, message);
	}

	@Override
	public void onItemsLoaded(List<AffairTaskItem> taskItems) {
		
		// Only the first task item is read; status "007" shows an advisory toast, but navigation
		// still continues.
		this.flowItems = taskItems;
		
		String sfqyqm = taskItems.get(0).getSfqyqm();
		String taskCodeDec = taskItems.get(0).getTaskCodeDec();
		String taskCode = taskItems.get(0).getTaskCode();
		String operatortype = taskItems.get(0).getOperatorType();
		String yhm = taskItems.get(0).getOperatorIds();
		if (this.flowItems.get(0).getStatus().equals("007")) {

			showToast(this,"当前环节存在待操作的任务，建议在pc端操作！");
		}

		// These are the same extras as the subType 2 route, plus the first item's task code,
		// signature flag, code description, operator type and operator ids.
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("AffairsID", affairId);
		param.put("AffairsTitle", affairTitle);
		param.put("zid", detailInfo.getZid());
		param.put("tableName", detailInfo.getTableName());
		param.put("ftzd", detailInfo.getFtzd());
		param.put("ftfs", detailInfo.getFtfs());
		param.put("subType", (subType + ""));
		param.put("TaskCode", taskCode);
		param.put("Sfqyqm", sfqyqm);
		param.put("TaskCodeDec", taskCodeDec);
		param.put("operatortype", operatortype);
		param.put("yhm", yhm);
		navigateToNoReturn(AffairsSuggestionPage.class, param, false);
		
	}

	/**
	 * Stores the type before requestFlowNodes reads it.
	 */
	protected void setSubTypeAndOpen(int subType) {
		this.subType = subType;
		requestFlowNodes();
	}

	@Override
	public void onSuggestionRequested() {
		// A suggestion request always takes the direct route with type 2.
		setSubTypeAndOpen(2);
	}
	
	// 类型为2时直接进入意见页面，否则先请求任务节点
	private void requestFlowNodes() {
		// Type 2 needs no task nodes, so it navigates with the detail fields alone.
		if (subType == 2) {
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("AffairsID", affairId);
			param.put("AffairsTitle", affairTitle);
			param.put("zid", detailInfo.getZid());
			param.put("tableName", detailInfo.getTableName());
			param.put("ftzd", detailInfo.getFtzd());
			param.put("ftfs", detailInfo.getFtfs());
			param.put("subType", (subType + ""));
			navigateToNoReturn(AffairsSuggestionPage.class, param, false);
		} else {
			// Any other type fetches the task items, which arrive at onItemsLoaded and navigate
			// from there.
			new AffairDetailRequest(this,
					affairId, this, ServerConfig.getServerUrl(this)
							+ "/zftal-mobile/webservice/oa/EmailInformationXMLService", DeviceInfo
							.getAppToken(this.getApplicationContext()));
		}
	}
	
	protected void loadEmailInfo() {
		// The dialog shown here is dismissed by onActionFailed or onLoadFailed.
		showLoadingDialog();
		new AffairEmailRequest(this, affairId, this, ServerConfig.getServerUrl(this)
							+ "/zftal-mobile/webservice/oa/EmailInformationXMLService", 								
							DeviceInfo.getAppToken(this.getApplicationContext()));
	}


}
