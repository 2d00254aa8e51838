/*
 * Keeps the mail-node selection tree behind an activity that subclasses supply the UI for. Network
 * tasks report back through the listener callbacks, which store nodes in the shared EmailNodeCache
 * and hand tree or list adapters to the abstract show methods. Node state means 0 for none, 1 for
 * partly and 2 for fully selected, and several helpers move that state between the cached tree and
 * rootNodes by matching ids. The loading flag and the flatNodes list are shared between calls, so
 * loadEmails and collectLeafNodes depend on being reset between uses.
 */
package com.belsario.email.business.email.controller;

import android.widget.ListView;

import com.belsario.AppBaseActivity;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.util.ServerConfig;
import com.belsario.email.business.email.entity.MailNode;
import com.belsario.email.business.email.protocol.EmailErrorListener;
import com.belsario.email.business.email.protocol.EmailListListener;
import com.belsario.email.business.email.protocol.EmailResultListener;
import com.belsario.email.business.email.protocol.EmailSelectionListener;
import com.belsario.email.business.email.protocol.task.EmailActionTask;
import com.belsario.email.business.email.protocol.task.EmailDetailTask;
import com.belsario.email.business.email.protocol.task.EmailListTask;
import com.belsario.email.business.email.view.adapter.EmailListAdapter;
import com.belsario.email.business.email.view.adapter.EmailTreeAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public abstract class EmailReceiverFun extends AppBaseActivity implements EmailResultListener, EmailErrorListener, EmailSelectionListener, EmailListListener {
	private MailNode pendingNode;
	private List<MailNode> resultNodes = new ArrayList<MailNode>();
	public EmailTreeAdapter treeAdapter;
	private EmailTreeAdapter listAdapter;
	private List<MailNode> rootNodes = new ArrayList<MailNode>();
	private String[] nodeNames;
	private String[] nodeTitles;
	private MailNode currentNode;
	private List<MailNode> flatNodes = new ArrayList<MailNode>();
	private boolean loading = false;

	public void setCurrentNode(MailNode currentNode) {
		this.currentNode = currentNode;
	}

	public void setPendingNode(MailNode pendingNode) {
		this.pendingNode = pendingNode;
	}

	public void setResultNodes(List<MailNode> resultNodes) {
		this.resultNodes = resultNodes;
	}

	public void setRootNodes(List<MailNode> rootNodes) {
		this.rootNodes = rootNodes;
	}

	public void setGlobalNodes(List<MailNode> allChildNodes) {
		com.belsario.email.data.cache.EmailNodeCache.getInstance().nodes = allChildNodes;
	}

	/**
	 * Looks only at the direct children of the first result node: state 0 if every child is 0,
	 * state 2 if none is 0, otherwise 1. For example, children 0,2,0 give 1. With no children the
	 * first test matches, so the parent becomes 0.
	 */
	public void updateParentState(MailNode currentDeselectedNode) {
		int countAllNotSelected = 0;
		int countAllSelected = 0;
		List<MailNode> parents = getResultNodes();
		if (parents.size() == 0) {
			return;
		}
		for (int ii = 0; ii < parents.get(0).getChildren().size(); ii++) {
			if (parents.get(0).getChildren().get(ii).state == 0) {
				countAllNotSelected++;
			} else {
				countAllSelected++;
			}
		}
		if (countAllNotSelected == parents.get(0).getChildren().size()) {
			parents.get(0).setState(0);
		} else if (countAllSelected == parents.get(0).getChildren().size()) {
			parents.get(0).setState(2);
		} else {
			parents.get(0).setState(1);
		}
	}

	@Override
	public void onFetchFailed(String detail) {
		contextUtil.showMessage(this, detail);
		onNoData();
		// Clearing the flag here lets a later loadEmails call send a new request.
		loading = false;
	}

	public abstract void onNoData();

	@Override
	public void onEmailsLoaded(List<MailNode> list) {
		// Every branch clears loading. A null list means no data and an empty list means no items;
		// only a non-empty list replaces the cached nodes and builds a new tree adapter.
		if (list == null) {
			onNoData();
			loading = false;
		} else if (list.size() == 0) {
			onNoItems();
			loading = false;
		} else {
			hideLoading();
			loading = false;
			setGlobalNodes(list);
			listAdapter = new EmailTreeAdapter(EmailReceiverFun.this, getGlobalNodes(), EmailReceiverFun.this);
			listAdapter.setAllNodes(getGlobalNodes());
			showTree(listAdapter);
		}
	}

	public abstract void onNoItems();

	public abstract void hideLoading();

	public abstract void showTree(EmailTreeAdapter eTreeAdapter);

	public abstract void showLoading();

	@Override
	public void onSendError(String detail) {
		stopDialog();
		contextUtil.showMessage(this, detail);
	}

	@Override
	public void onRequestError(String detail) {
		stopDialog();
		contextUtil.showMessage(this, detail);
	}

	@Override
	public void onSelectionChanged(List<MailNode> thisSelectedNodes) {
		stopDialog();
		// The first selected node is the parent and the rest are its children. propagateSelection
		// attaches those children under the cached node with the same id. The method needs
		// pendingNode to be set and the list to be non-empty.
		List<MailNode> tep = new ArrayList<MailNode>();
		List<MailNode> globalNodes = com.belsario.email.data.cache.EmailNodeCache.getInstance().nodes;
		for (int ii = 0; ii < globalNodes.size(); ii++) {
			propagateSelection(globalNodes.get(ii), thisSelectedNodes);
			tep.add(globalNodes.get(ii));
		}
		// A pending node with a parent gets a one-root tree built from the selected nodes. It
		// takes its state from the top-level cached node with the same id; only top-level nodes
		// are in tep, so deeper nodes are never matched.
		if (pendingNode.parent != null) {
			for (int j = 0; j < tep.size(); j++) {
				if (tep.get(j).getId().equals(thisSelectedNodes.get(0).getId())) {
					thisSelectedNodes.get(0).setState(tep.get(j).state);
				}
			}
			tep.clear();
			tep.add(thisSelectedNodes.get(0));
			for (int ii = 1; ii < thisSelectedNodes.size(); ii++) {
				tep.get(0).addChild(thisSelectedNodes.get(ii));
			}
			treeAdapter = new EmailTreeAdapter(EmailReceiverFun.this, tep, EmailReceiverFun.this);
			treeAdapter.setAllNodes(globalNodes);
			showSelectedTree(treeAdapter);
		} else {
			// A top-level pending node reuses the list adapter, now showing the top-level cached
			// nodes with the new children attached.
			if (listAdapter == null) {
				listAdapter = new EmailTreeAdapter(EmailReceiverFun.this, globalNodes, EmailReceiverFun.this);
			}
			listAdapter.setNodes(tep);
			listAdapter.setAllNodes(globalNodes);
			showSelectedTree(listAdapter);
		}
	}

	// 将所有节点的状态递归重置为未选中
	public void resetNodeStates(List<MailNode> globalNodes) {
		// Goes depth first and clears the state of every node, including nested children.
		if (globalNodes.size() != 0) {
			for (int i = 0; i < globalNodes.size(); i++) {
				globalNodes.get(i).state = 0;
				if (globalNodes.get(i).getChildren().size() != 0) {
					resetNodeStates(globalNodes.get(i).getChildren());
				}
			}
		}
	}

	public abstract void showSelectedTree(EmailTreeAdapter eTreeAdapter);

	@Override
	public void onSelectedListLoaded(List<MailNode> list) {
		stopDialog();
		setRootNodes(list);
		applySelection(getGlobalNodes(), getRootNodes());
		EmailListAdapter eListAdapter = new EmailListAdapter(EmailReceiverFun.this, getRootNodes(), EmailReceiverFun.this);
		showList(eListAdapter);
	}

	// 把一个数组（globalNodes）中的所有被选中的项目赋给另一个数组（rootNodes）中
	protected void applySelection(List<MailNode> globalNodes, List<MailNode> rootNodes) {
		// Collects the ids of selected leaves from the first tree, then marks leaves with matching
		// ids in the second tree and recomputes their ancestors. If either list is null, nothing
		// changes.
		List<String> selectedItemNames = new ArrayList<String>();
		if (globalNodes == null || rootNodes == null) {
			return;
		} else {
			selectedItemNames.clear();
			for (int ii = 0; ii < globalNodes.size(); ii++) {
				MailNode node = globalNodes.get(ii);
				if (node != null) {
					selectedItemNames.addAll(collectSelectedNames(node));
				}
			}

			for (int ii = 0; ii < rootNodes.size(); ii++) {
				// The name list does not change inside the loop, so an empty list stops it on the
				// first pass.
				if (selectedItemNames.size() > 0) {
					MailNode node = rootNodes.get(ii);
					if (node != null) {
						updateState(node, selectedItemNames);
					}
				} else {
					break;
				}
			}
		}
	}

	// 返回叶子父节点的state，如果此父节点的所有孩子都被选中，那么此父节点的state也为2
	private int updateState(MailNode node, List<String> selectedItemNames) {
		// A leaf that is already 2 stays 2, and a leaf whose id is in the list becomes 2. Any
		// other leaf returns 0 and keeps its current state.
		if (node.isLeaf()) {
			if (node.getState() == 2) {
				return 2;
			}
			String name = node.getId();
			for (int ii = 0; ii < selectedItemNames.size(); ii++) {
				if (selectedItemNames.get(ii).equals(name)) {
					node.setState(2);
					return 2;
				}
			}
			return 0;
		} else {
			// Both flags start at 1 and are cleared by any non-null child that is not 2 or not 0.
			// Children 2,2 give 2, 0,0 give 0 and 2,0 give 1. A non-leaf with no children keeps
			// both flags and becomes 2.
			int neitherNone = 1;
			int allSelected = 1;
			List<MailNode> children = node.getChildren();
			for (int ii = 0; children != null && ii < children.size(); ii++) {
				MailNode child = children.get(ii);
				if (child != null) {
					int state = updateState(child, selectedItemNames);
					if (state != 2) {
						allSelected = 0;
					}
					if (state != 0) {
						neitherNone = 0;
					}
				}
			}
			if (allSelected != 0) {
				node.setState(2);
				return 2;
			}
			if (neitherNone != 0) {
				node.setState(0);
				return 0;
			}
			node.setState(1);
			return 1;
		}
	}
	
	/**
	 * 收集选中的叶子节点名称（用于更新节点状态）
	 */
	private List<String> collectSelectedNames(MailNode node) {
		// Walks the tree breadth first and skips null entries. It keeps the ids of leaves in state
		// 2, and the children of every node are queued as well.
		List<String> names = new ArrayList<String>();
		names.clear();
		
		Queue<MailNode> queue = new LinkedList<MailNode>();
		queue.clear();
		queue.offer(node);
		while (!queue.isEmpty()) {
			MailNode treeItem = queue.poll();
			if (treeItem == null) {
				continue;
			}
			if (treeItem.isLeaf()) {
				if (treeItem.getState() == 2) {
					names.add(treeItem.getId());
				}
			}
			List<MailNode> children = treeItem.getChildren();
			for (int ii = 0; children != null && ii < children.size(); ii++) {
				MailNode child = children.get(ii);
				queue.offer(child);
			}
		}
		return names;
	}

	// 复制节点并作为结果列表保存
	public List<MailNode> copyNode(MailNode node) {
		// Replaces resultNodes with a new one-element list. The element is a new node with the
		// same name, id, extra, state and expanded flag, given the source's children list rather
		// than new child nodes.
		resultNodes = new ArrayList<MailNode>();
		List<MailNode> resultlist = getResultNodes();
		MailNode treeItem = new MailNode(node.getName(), node.getId(), node.getExtra());
		treeItem.setState(node.state);
		treeItem.setChildren(node.getChildren());
		treeItem.setExpanded(node.expanded);
		resultlist.add(treeItem);
		setResultNodes(resultlist);
		return resultlist;
	}

	// 节点没有父节点时返回全局节点，否则返回该节点的副本
	public List<MailNode> resolveNodes(MailNode node) {
		// A top-level node resolves to the whole cached tree; any other node resolves to a
		// single-root copy.
		return node.parent == null ? getGlobalNodes() : copyNode(node);
	}

	public abstract void showList(EmailListAdapter eListAdapter);

	public void refresh() {
		loadEmails();
	}

	public List<MailNode> getResultNodes() {
		return resultNodes;
	}

	public void fetchEmails(String nodeId) {
		// An empty id sends no request: it copies selection from rootNodes into the cached tree
		// and shows that tree. Any other id shows a dialog and requests that node's details.
		if (nodeId.equals("")) {
			applySelection(getRootNodes(), getGlobalNodes());
			EmailTreeAdapter eTreeAdapter = new EmailTreeAdapter(this, getGlobalNodes(), this);
			eTreeAdapter.setAllNodes(getGlobalNodes());
			showTree(eTreeAdapter);
		} else {
			showDialog();
			new EmailDetailTask(this, nodeId, this, ServerConfig.getServerUrl(this) + "/zftal-mobile/webservice/oa/EmailInformationXMLService", DeviceInfo.getAppToken(getApplicationContext()));
		}
	}

	// 根据待处理节点发起请求
	public void sendSelected() {
		showDialog();
		// The request takes the part of the pending id after the first '-': "a-17-x" sends "17".
		// An id with no '-' throws before the request is made.
		new EmailActionTask(this, pendingNode.getId().split("-")[1], pendingNode.getName(), pendingNode.getExtra(), this, ServerConfig.getServerUrl(this)
				+ "/zftal-mobile/webservice/oa/EmailInformationXMLService", DeviceInfo.getAppToken(getApplicationContext()));
	}

	public void loadEmails() {
		// The loading flag stops a second list request while one is running. Only the list
		// callbacks and onFetchFailed clear it.
		if (!loading) {
			loading = true;
			showLoading();
			new EmailListTask(this, this, ServerConfig.getServerUrl(this) + "/zftal-mobile/webservice/oa/EmailInformationXMLService",
					DeviceInfo.getAppToken(getApplicationContext()));
		}
	}

	public MailNode getCurrentNode() {
		return currentNode;
	}

	public MailNode getPendingNode() {
		return pendingNode;
	}

	public List<MailNode> getRootNodes() {
		return rootNodes;
	}

	public List<MailNode> getGlobalNodes() {
		return com.belsario.email.data.cache.EmailNodeCache.getInstance().nodes;
	}

	// 获取选中且父节点未全选的节点，flatNodes用于存储结果
	public List<MailNode> collectLeafNodes(MailNode node) {
		// Appends to the shared flatNodes, so callers must clear it before each root. A fully
		// selected node is added only if its parent is not fully selected, and its children are
		// skipped. A partly selected node is searched recursively. For example, parent 1 with
		// children 2,0 adds only the first child.
		if (node.state == 2) {
			if (node.parent == null || node.parent.state != 2) {
				flatNodes.add(node);
			}
		} else if (node.state == 1) {
			for (int i = 0; i < node.getChildren().size(); i++) {
				collectLeafNodes(node.getChildren().get(i));
			}
		}
		return flatNodes;
	}

	public void populateListView(ListView lv) {
		// Gathers the highest fully selected nodes, first under each root node and then under each
		// cached node.
		List<MailNode> leafAllNodes = new ArrayList<MailNode>();
		for (int ii = 0; ii < rootNodes.size(); ii++) {
			List<MailNode> leafArray = null;
			flatNodes.clear();
			leafArray = collectLeafNodes(rootNodes.get(ii));
			if (leafArray.size() != 0) {
				for (int kk = 0; kk < leafArray.size(); kk++) {
					leafAllNodes.add(leafArray.get(kk));
				}
			}
		}
		for (int ii = 0; ii < com.belsario.email.data.cache.EmailNodeCache.getInstance().nodes.size(); ii++) {
			List<MailNode> leafArray1 = null;
			flatNodes.clear();
			leafArray1 = collectLeafNodes(com.belsario.email.data.cache.EmailNodeCache.getInstance().nodes.get(ii));
			if (leafArray1.size() != 0) {
				for (int mm = 0; mm < leafArray1.size(); mm++) {
					leafAllNodes.add(leafArray1.get(mm));
				}
			}
		}

		// wholeRoot is the same list as rootNodes, so these removals shrink rootNodes itself.
		// Walking backwards keeps the indexes valid while removing.
		List<MailNode> wholeRoot = rootNodes;

		for (int ii = rootNodes.size() - 1; ii >= 0; ii--) {
			if (rootNodes.get(ii).state != 2) {
				wholeRoot.remove(ii);
			}
		}
		// Root entries whose id was already collected are dropped so they are not listed twice.
		// The roots still left are then appended.
		for (int ii = 0; ii < leafAllNodes.size(); ii++) {
			for (int jj = rootNodes.size() - 1; jj >= 0; jj--) {
				if (rootNodes.get(jj).getId().equals(leafAllNodes.get(ii).getId())) {
					wholeRoot.remove(jj);
				}
			}
		}
		for (int ii = 0; ii < wholeRoot.size(); ii++) {
			leafAllNodes.add(wholeRoot.get(ii));
		}

		String[] contents = new String[leafAllNodes.size()];
		String[] keys = new String[leafAllNodes.size()];
		for (int i = 0; i < leafAllNodes.size(); i++) {
			contents[i] = leafAllNodes.get(i).getName();
			keys[i] = leafAllNodes.get(i).getId();
		}
		// nodeNames receives the ids and nodeTitles the display names, in the same order.
		nodeNames = keys;
		nodeTitles = contents;
	}

	public String[] getNodeNames() {
		return nodeNames;
	}

	public String[] getNodeTitles() {
		return nodeTitles;
	}

	public void propagateSelection(MailNode treeItem, List<MailNode> selectedNodes) {
		// Searches depth first for the node whose id equals the first selected node's id. It sets
		// that node as the parent of the other selected nodes, adds them as its children, and
		// stops searching inside the match.
		if (treeItem.getId().equals(selectedNodes.get(0).getId())) {
			for (int i = 1; i < selectedNodes.size(); i++) {
				selectedNodes.get(i).setParent(treeItem);
				treeItem.addChild(selectedNodes.get(i));
			}
			return;
		}
		for (int child = 0; child < treeItem.getChildren().size(); child++) {
			propagateSelection(treeItem.getChildren().get(child), selectedNodes);
		}
	}

}
