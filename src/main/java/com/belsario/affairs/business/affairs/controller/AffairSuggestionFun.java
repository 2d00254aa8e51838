/*
 * Abstract activity base for entering an opinion on an affair and sending it to the next workflow
 * node, or returning the affair. initBundle reads the affair and table fields from the extras,
 * requestFlowNodes fetches the task items, and onItemsLoaded picks a suggestion mode and fills the
 * operator id, type and name lists. The subclass reports its choices through setSelectedPos,
 * setSelectedIndex and setSelectedUser, optionally by way of the operator picker page, and
 * submitOpinion builds an AffairSubmitRequest from them. The sending flag blocks repeat submits
 * until a send callback clears it.
 */
package com.belsario.affairs.business.affairs.controller;

import android.content.Intent;
import android.os.Bundle;

import com.belsario.affairs.R;
import com.belsario.AppBaseActivity;
import com.belsario.affairs.business.affairs.data.AffairOperatorInfo;
import com.belsario.affairs.business.affairs.data.AffairTaskItem;
import com.belsario.affairs.business.affairs.protocol.AffairBackCallback;
import com.belsario.affairs.business.affairs.protocol.AffairCommonCallback;
import com.belsario.affairs.business.affairs.protocol.AffairNodeCallback;
import com.belsario.affairs.business.affairs.protocol.AffairSendConfigCallback;
import com.belsario.affairs.business.affairs.protocol.AffairSubmitCallback;
import com.belsario.affairs.business.affairs.protocol.request.AffairBackRequest;
import com.belsario.affairs.business.affairs.protocol.request.AffairDetailRequest;
import com.belsario.affairs.business.affairs.protocol.request.AffairNodeRequest;
import com.belsario.affairs.business.affairs.protocol.request.AffairSendConfigRequest;
import com.belsario.affairs.business.affairs.protocol.request.AffairSubmitRequest;
import com.belsario.affairs.business.affairs.view.AffairOperatorListPage;
import com.belsario.affairs.business.affairs.view.AffairsListPage;
import com.belsario.affairs.business.affairs.view.adapter.SuggestionAdapter;
import com.belsario.core.data.AppConfig;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ServerConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称：AffairSuggestionFun <br>
 * 描述：事务处理意见页面
 */
public abstract class AffairSuggestionFun extends AppBaseActivity implements
		AffairCommonCallback, AffairBackCallback, AffairSendConfigCallback,
		AffairSubmitCallback, AffairNodeCallback {

	/**
	 * Replaced by the "subType" extra in initBundle.
	 */
	private int subType = 1;
	private String affairTitle = ""; // 标题
	private String affairId = ""; // 编号

	// 意见选项
	protected String[] opinionOptions = { "同意", "不同意", "已阅", "请审批" };

	private List<String> selectedUsers = null;
	/**
	 * Set just before a submit request is created; onSendSuccess, onSendError and onBackSuccess
	 * clear it.
	 */
	private boolean sending = false;// 意见是否正在发送中
	public List<AffairTaskItem> affairItems = null;
	/**
	 * Operator ids, types and names are parallel lists; ids and types are cleared by
	 * loadOperatorLists, while names are only ever appended to in this class.
	 */
	private List<String> operatorIds = new ArrayList<String>();
	private List<String> operatorTypes = new ArrayList<String>();
	private List<String> operatorNames = new ArrayList<String>();
	private String currentNodeId = "";
	private String nextNodeId;
	/**
	 * The empty string means no user is chosen, which submitOpinion accepts only for node type
	 * "20" or operator type "1".
	 */
	private String selectedUser = "";
	private String zid = null;
	private String tableName = null;
	private String ftzd = null;
	private String ftfs = null;
	private String taskCode;
	private String pendingOpinion = null;
	/**
	 * 0 for a single item with node type "20" or with comma-separated operators, 1 for several
	 * items, and 2 for a single item whose one operator is chosen automatically.
	 */
	private int suggestionMode;
	private int selectedIndex = 0;
	/**
	 * Indexes affairItems for submitOpinion and loadOperatorLists; selectedIndex is only stored
	 * and exposed through its getter.
	 */
	private int selectedPos = 0;
	private AffairOperatorInfo operatorInfo = null;
	private String pendingText = "";

	/*
	 * 构造函数
	 */
	public AffairSuggestionFun() {
		selectedUsers = new ArrayList<String>();
		setContext(this);
	}

	public abstract void prepareOperators();

	public abstract void showProgress();

	public abstract void hideProgress();

	public abstract void setLoading(boolean loadType);

	public abstract void onOperatorSelected(String showString);

	protected void openOperatorPicker(int position) {

		Intent selectIntent = new Intent(AffairSuggestionFun.this,
				AffairOperatorListPage.class);
		// The picker receives the operator names string under the "yhms" key and splits it on
		// commas.
		selectIntent.putExtra("yhms",
				affairItems.get(position).getOperatorNames());
		// Request code 0 matches the check in onPickerResult.
		AffairSuggestionFun.this.startActivityForResult(selectIntent, 0);

	}

	public void back() {
		backView();
	}

	public void initBundle() {
		Bundle extrasBundle = this.getIntent().getExtras();
		if (extrasBundle != null) {
			affairTitle = extrasBundle.getString("AffairsTitle");
			affairId = extrasBundle.getString("AffairsID");
			zid = extrasBundle.getString("zid");
			tableName = extrasBundle.getString("tableName");
			ftzd = extrasBundle.getString("ftzd");
			ftfs = extrasBundle.getString("ftfs");
			// AffairDetailFun sends this as a decimal string, such as "2".
			subType = Integer.parseInt(extrasBundle
					.getString("subType"));
			taskCode = extrasBundle.getString("TaskCode");

		}
	}

	/**
	 * Forwards the chosen position string for request code 0 only; the result code is not checked.
	 */
	public void onPickerResult(int requestCode, int resultCode,
			Intent data) {

		// data is null when the picker closes without setting a result, so this line
		// would throw.
		String selectedPosStr = data
				.getStringExtra("selectPosStr");
		Logger.log("handlerResult", "selectPosStr = " + selectedPosStr);
		if (selectedPosStr != null) {
			if (requestCode == 0) {
				this.onOperatorSelected(selectedPosStr);
			}
		}
	}

	@Override
	public void onOperatorsLoaded(AffairOperatorInfo operators) {
		// A null result is ignored; otherwise each item is added in order, and operatorInfo is
		// kept for getOperatorName.
		if (operators != null) {
			this.operatorInfo = operators;
			SuggestionAdapter adapter = new SuggestionAdapter(this);
			for (int j = 0; j < operators.getItems().size(); j++) {
				adapter.addSuggestion(operators.getItems().get(j));
			}
			showOperatorList(adapter);
		}
	}

	public abstract void showOperatorList(SuggestionAdapter adapter);

	@Override
	public void onLoadFailed(String message) {
		// Closes the page first, then shows the message.
		setLoading(true);
		finish();
		showToast(this, message);
	}

	@Override
	public void onItemsLoaded(List<AffairTaskItem> taskItems) {
		affairItems = taskItems;
		// A single task item decides its own mode; several items make the user pick one.
		if (taskItems.size() == 1) {
			setSelectedPos(0);
			suggestionMode = 0;
			AffairTaskItem thisTaskItem = taskItems.get(0);
			this.nextNodeId = thisTaskItem.getNextNodeId();
			// Node type "20" needs no operator choice here, so selectedUser is left unchanged.
			if ("20".equals(thisTaskItem.getNodeType())) {

				currentNodeId = affairItems.get(0).getNodeId();
				this.setSelectedIndex(0);
				showProgress();
				
			} else if (thisTaskItem.getOperatorIds().contains(",")) {
				currentNodeId = affairItems.get(0).getNodeId();
				String[] ljyhIds = thisTaskItem.getOperatorIds().split(",");
				for (int k = 0; k < ljyhIds.length; k++) {
					operatorIds.add(ljyhIds[k]);
				}

				String[] lxlxIds = thisTaskItem.getOperatorTypes().split(",");
				for (int k = 0; k < lxlxIds.length; k++) {
					operatorTypes.add(lxlxIds[k]);
				}

				String[] ljyhNames = thisTaskItem.getOperatorNames().split(",");
				for (int k = 0; k < ljyhNames.length; k++) {
					operatorNames.add(ljyhNames[k]);
				}
				prepareOperators();
			} else {
				Logger.log("myError", " size = " + taskItems.size());
				if (affairItems.get(0).getNodeType().equals("20")) {
					this.setSelectedIndex(0);
					showProgress();
						
				} else {
					
					this.setSelectedIndex(0);
					// With one operator, its id becomes the selected user directly.
					selectedUser = affairItems.get(0).getOperatorIds();
					suggestionMode = 2;
					currentNodeId = affairItems.get(0).getNodeId();
					hideProgress();
				}
			}
		} else {
			// One name string is added per item, so three items give three entries.
			this.suggestionMode = 1;
			for (int i = 0; i < affairItems.size(); i++) {
				operatorNames.add(affairItems.get(i).getOperatorNames());
			}
			prepareOperators();
		}
		// The loading state is reset on every branch.
		setLoading(true);
	}

	public String getOperatorName(int lastSelectLoc) {

		// The index refers to the items stored by onOperatorsLoaded.
		return operatorInfo.getItems().get(lastSelectLoc);
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	protected void requestFlowNodes() {
		new AffairDetailRequest(this,
				affairId, this, ServerConfig.getServerUrl(this)
						+ "/zftal-mobile/webservice/oa/EmailInformationXMLService", DeviceInfo
						.getAppToken(this.getApplicationContext()));
	}

	public void requestNextNode(String nodeId) {
		new AffairNodeRequest(this, nodeId,
				this, ServerConfig.getServerUrl(this)
						+ "/zftal-mobile/webservice/oa/EmailInformationXMLService", DeviceInfo
						.getAppToken(this.getApplicationContext()));
	}

	public void setSelectedPos(int selectedPos) {
		this.selectedPos = selectedPos;
	}

	public void submitOpinion(String curOpinion) {
		if (!sending) {
			// The node id and operator type are taken from the item at selectedPos at the moment
			// of sending.
			currentNodeId = affairItems.get(selectedPos).getNodeId();
			String fjjdlx = affairItems.get(selectedPos).getOperatorType();
			
			// Node type "20" is sent without checking selectedUser.
			if (affairItems.get(selectedPos).getNodeType().equals("20")) {
				
					this.sending = true;
					this.showToast(this, this.getResources().getString(
							R.string.msg_affairs_suggestion_issending));
					this.showLoadingDialog();
					new AffairSubmitRequest(this, affairId, currentNodeId,
							selectedUser, curOpinion, tableName, ftzd,
							ftfs, zid, this,
							ServerConfig.getServerUrl(this)
									+ "/zftal-mobile/webservice/oa/EmailInformationXMLService",
							DeviceInfo.getAppToken(this.getApplicationContext()));					
				
			} else {
				// For example, operator type "2" with no user chosen shows an error toast, sends
				// nothing and leaves sending false.
				if (!fjjdlx.equals("1") && selectedUser.equals("")) {

					this.showToast(this,
							this.getResources().getString(
									R.string.error_nextlLx_noUser));
				} else {
					this.sending = true;
					this.showToast(this, this.getResources().getString(
							R.string.msg_affairs_suggestion_issending));
					this.showLoadingDialog();
					new AffairSubmitRequest(this, affairId, currentNodeId,
							selectedUser, curOpinion, tableName, ftzd,
							ftfs, zid, this,
							ServerConfig.getServerUrl(this)
									+ "/zftal-mobile/webservice/oa/EmailInformationXMLService",
							DeviceInfo.getAppToken(this.getApplicationContext()));
				}
			}
		}
	}

	@Override
	public void onSendSuccess() {
		// Sets the shared refreshAffairs flag before returning to the affairs list.
		AppConfig.getInstance().refreshAffairs = true;
		sending = false;

		this.showToast(this, this.getResources().getString(
				R.string.msg_affairs_suggestion_send_succes));
		this.dismissLoadingDialog();
		if (canNavigate()) {
			this.backToPage(AffairsListPage.class, null, true);
		}

	}

	@Override
	public void onSendError(String message) {
		sending = false;
		showToast(this, message);
		this.dismissLoadingDialog();
		// These two exact server messages keep the user on the page; any other error returns to
		// the list.
		if ("当前环节必须输入处理意见！".equals(message)
				|| "移动端暂不支持下一环节为多人串行的提交，请到pc端处理！".equals(message)) {

		} else {
			if (canNavigate()) {
				this.backToPage(AffairsListPage.class, null, true);
			}
		}
	}

	protected void requestBack(String backMessage) {
		// Unlike submitOpinion, this neither sets sending nor shows the loading dialog.
		new AffairBackRequest(this, affairId,
				backMessage, this, ServerConfig.getServerUrl(this)
						+ "/zftal-mobile/webservice/oa/EmailInformationXMLService", DeviceInfo
						.getAppToken(this.getApplicationContext()));
	}

	@Override
	public void onBackSuccess() {
		AppConfig.getInstance().refreshAffairs = true;
		sending = false;

		this.showToast(this, this.getResources().getString(
				R.string.msg_affairs_suggestion_back_succes));
		this.dismissLoadingDialog();

		if (canNavigate()) {
			this.backToPage(AffairsListPage.class, null, true);
		}

	}

	@Override
	public void onBackError(String message) {
		// Closes the page first, then shows the message.
		finish();
		showToast(this, message);
	}

	public void loadOperatorLists() {
		// Rebuilds the id and type lists from the item at selectedPos, and leaves the names
		// untouched.
		String selectPosLx = affairItems.get(selectedPos).getOperatorIds();
		Logger.log("setOperatorList", "selectPosLx = " + selectedPos);
		String[] ljys = selectPosLx.split(",");
		operatorIds.clear();
		for (int k = 0; k < ljys.length; k++) {
			operatorIds.add(ljys[k]);
		}

		String selectPosTy = affairItems.get(selectedPos).getOperatorTypes();
		String[] lxIds = selectPosTy.split(",");
		operatorTypes.clear();
		for (int k = 0; k < lxIds.length; k++) {
			operatorTypes.add(lxIds[k]);
		}

	}

	public void requestTaskDetail() {
		// Uses the affair id together with the task code read from the bundle.
		new AffairNodeRequest(this, affairId,
				taskCode, this, ServerConfig.getServerUrl(this)
						+ "/zftal-mobile/webservice/oa/EmailInformationXMLService", DeviceInfo
						.getAppToken(this.getApplicationContext()));
	}

	protected void requestSendConfig() {
		new AffairSendConfigRequest(
				this, this, ServerConfig.getServerUrl(this)
						+ "/zftal-mobile/webservice/oa/EmailInformationXMLService", DeviceInfo
						.getAppToken(this.getApplicationContext()));
	}

	public String getAffairTitle() {
		return affairTitle;
	}

	public int getSuggestionMode() {
		return suggestionMode;
	}

	public void setSelectedUser(String selectedUser) {
		this.selectedUser = selectedUser;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public List<String> getOperatorIds() {
		return operatorIds;
	}

	public List<String> getOperatorTypes() {
		return operatorTypes;
	}

	public List<String> getOperatorNames() {
		return operatorNames;
	}

	public String getNextNodeId() {
		return nextNodeId;
	}

	public int getSelectedPos() {
		return selectedPos;
	}

	public int getSubType() {
		return subType;
	}

	public abstract void showMessage(String message);

	@Override
	public void onSendConfigLoaded(String message) {
		this.showMessage(message);

	}

}
