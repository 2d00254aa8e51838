/*
 * Runs the opinion page for handling, returning or circulating an affair. onCreate reads the
 * bundle, hides the task and operator rows and disables submit. For subtype 1 it requests the task
 * detail; otherwise it requests the flow nodes, and subtype 2 also requests the send
 * configuration. Results come back through prepareOperators, showProgress, hideProgress,
 * showOperatorList and showMessage, which reveal the needed rows. The user picks a task with
 * chooseTask and operators on the picker page; onOperatorSelected turns the returned positions
 * into ids and names, and submit or return sends the trimmed opinion text.
 */
package com.belsario.affairs.business.affairs.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.affairs.R;
import com.belsario.affairs.business.affairs.controller.AffairSuggestionFun;
import com.belsario.affairs.business.affairs.data.AffairTaskItem;
import com.belsario.affairs.business.affairs.view.adapter.SuggestionAdapter;
import com.belsario.core.view.NoScrollGridView;

import java.util.List;

/**
 * 办理意见：常用意见或自己填写，按环节的方式选下一环节和办理人，提交；退回时（subType 1）列出经手的人，
 * 填理由后退回。subType 0 办理，1 退回，2 传阅（先显示服务端的提示）。
 */
public class AffairsSuggestionPage extends AffairSuggestionFun implements View.OnClickListener {

	private TextView reminderView, chooseView, operatorView;
	private View chooseRow, operatorRow, submitButton;
	private EditText opinionView;
	private Dialog choiceDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_affairs_suggestion);
		// initBundle must run before the title and subtype are read below.
		initBundle();
		((TextView) findViewById(R.id.tv_affair_suggest_title)).setText(getAffairTitle());
		reminderView = (TextView) findViewById(R.id.tv_affair_suggest_friendlyreminder);
		chooseRow = findViewById(R.id.rl_suggestionChoose);
		chooseView = (TextView) findViewById(R.id.tv_suggestionChoose);
		operatorRow = findViewById(R.id.rl_suggestionOperator);
		operatorView = (TextView) findViewById(R.id.tv_suggestionOperator);
		opinionView = (EditText) findViewById(R.id.et_suggestion);
		submitButton = findViewById(R.id.n_rl_postsuggest);
		// One listener serves all six views, and onClick tells them apart by id.
		for (int id : new int[] { R.id.bt_affairs_suggestion_back, R.id.rl_suggestion, R.id.rl_suggestionChoose,
				R.id.rl_suggestionOperator, R.id.n_rl_postsuggest, R.id.rl_more_suggest }) {
			findViewById(id).setOnClickListener(this);
		}
		chooseRow.setVisibility(View.GONE);
		operatorRow.setVisibility(View.GONE);
		// In return mode the submit button is hidden and the return button is shown instead.
		boolean sendBack = getSubType() == 1;
		submitButton.setVisibility(sendBack ? View.GONE : View.VISIBLE);
		findViewById(R.id.rl_more_suggest).setVisibility(sendBack ? View.VISIBLE : View.GONE);
		findViewById(R.id.ll_suggest).setVisibility(View.GONE);
		// Submit starts disabled; only setLoading(true) enables it.
		setLoading(false);
		if (sendBack) {
			requestTaskDetail();
		} else {
			if (getSubType() == 2) {
				requestSendConfig();
			}
			requestFlowNodes();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bt_affairs_suggestion_back) {
			back();
		} else if (id == R.id.rl_suggestion) {
			showChoices(opinionOptions, new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
					// Picking a common opinion replaces whatever text was typed.
					opinionView.setText(opinionOptions[position]);
					choiceDialog.dismiss();
				}
			});
		} else if (id == R.id.rl_suggestionChoose && getSuggestionMode() == 1) {
			String[] tasks = new String[affairItems.size()];
			for (int i = 0; i < tasks.length; i++) {
				// Each entry pairs a task description with the operator names at the same index,
				// so getOperatorNames needs an entry for every task.
				tasks[i] = affairItems.get(i).getTaskCodeDec() + "：" + getOperatorNames().get(i);
			}
			showChoices(tasks, new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
					choiceDialog.dismiss();
					chooseTask(position);
				}
			});
		} else if (id == R.id.rl_suggestionOperator && getSuggestionMode() != 2) {
			openOperatorPicker(getSelectedPos());
		} else if (id == R.id.n_rl_postsuggest) {
			submitOpinion(opinionView.getText().toString().trim());
		} else if (id == R.id.rl_more_suggest) {
			requestBack(opinionView.getText().toString().trim());
		}
	}

	/** 几个任务里选定一个：不用选人的、只有一个办理人的直接定下，其余再选办理人 */
	private void chooseTask(int position) {
		// The position is stored first, because onOperatorSelected later reads it through
		// getSelectedPos.
		setSelectedPos(position);
		loadOperatorLists();
		AffairTaskItem task = affairItems.get(position);
		chooseView.setText(task.getTaskCodeDec());
		// Any earlier user choice is cleared before the cases below.
		setSelectedUser("");
		// For node type "20" or operator type "1" the operator row is hidden and selectedUser
		// stays empty.
		if ("20".equals(task.getNodeType()) || "1".equals(task.getOperatorType())) {
			operatorRow.setVisibility(View.GONE);
		} else if (!task.getOperatorIds().contains(",")) {
			setSelectedUser(task.getOperatorIds());
			operatorView.setText(task.getOperatorNames());
			operatorRow.setVisibility(View.VISIBLE);
		} else {
			operatorView.setText(R.string.str_affairs_choose_operator);
			operatorRow.setVisibility(View.VISIBLE);
		}
	}

	private void showChoices(String[] items, AdapterView.OnItemClickListener listener) {
		SuggestionAdapter adapter = new SuggestionAdapter(this);
		for (String item : items) {
			adapter.addSuggestion(item);
		}
		// Each call builds a new dialog and keeps it in choiceDialog so the item listeners can
		// dismiss it.
		choiceDialog = new Dialog(this);
		choiceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		choiceDialog.setContentView(R.layout.pop_affairs_suggestion);
		ListView list = (ListView) choiceDialog.findViewById(R.id.lv_pop_suggestion);
		list.setAdapter(adapter);
		list.setOnItemClickListener(listener);
		choiceDialog.show();
	}

	/** 有几个办理人的任务：选人 */
	@Override
	public void prepareOperators() {
		chooseRow.setVisibility(View.VISIBLE);
		if (getSuggestionMode() == 1) {
			chooseView.setText(R.string.str_affairs_choose_task);
		} else {
			// In other modes the first task is used, and only the operator is left to choose.
			chooseView.setText(affairItems.get(0).getTaskCodeDec());
			operatorView.setText(R.string.str_affairs_choose_operator);
			operatorRow.setVisibility(View.VISIBLE);
		}
	}

	/** 下一环节不用选人（结束） */
	@Override
	public void showProgress() {
		chooseRow.setVisibility(View.VISIBLE);
		// Reads the first task, so affairItems must not be empty here.
		chooseView.setText(affairItems.get(0).getTaskCodeDec());
	}

	/** 只有一个办理人：直接定下 */
	@Override
	public void hideProgress() {
		chooseRow.setVisibility(View.VISIBLE);
		chooseView.setText(affairItems.get(0).getTaskCodeDec());
		operatorView.setText(affairItems.get(0).getOperatorNames());
		operatorRow.setVisibility(View.VISIBLE);
	}

	@Override
	public void setLoading(boolean loaded) {
		submitButton.setEnabled(loaded);
	}

	/** 选人页交回的位置（如 "0,2"）换成办理人编号和姓名 */
	@Override
	public void onOperatorSelected(String posStr) {
		StringBuilder ids = new StringBuilder();
		StringBuilder names = new StringBuilder();
		// Names come from the selected task's comma list and ids from getOperatorIds; both are
		// indexed by the same picker positions.
		String[] allNames = affairItems.get(getSelectedPos()).getOperatorNames().split(",");
		List<String> operatorIds = getOperatorIds();
		for (String pos : posStr.split(",")) {
			// Empty pieces are skipped; "".split(",") gives one empty piece, so an empty result
			// selects no user.
			if (pos.length() == 0) {
				continue;
			}
			// "0,2" with ids [a, b, c] and names "X,Y,Z" gives ids "a,c" and names "X,Z".
			int i = Integer.parseInt(pos);
			ids.append(ids.length() > 0 ? "," : "").append(operatorIds.get(i));
			// A position past the end of the name list adds an empty name instead of failing.
			names.append(names.length() > 0 ? "," : "").append(i < allNames.length ? allNames[i] : "");
		}
		setSelectedUser(ids.toString());
		// With nothing picked, the choose-operator prompt is shown again.
		if (names.length() > 0) {
			operatorView.setText(names);
		} else {
			operatorView.setText(R.string.str_affairs_choose_operator);
		}
	}

	/** 退回时经手的人 */
	@Override
	public void showOperatorList(SuggestionAdapter adapter) {
		((NoScrollGridView) findViewById(R.id.gv_suggest)).setAdapter(adapter);
		findViewById(R.id.ll_suggest).setVisibility(View.VISIBLE);
	}

	@Override
	public void showMessage(String message) {
		reminderView.setText(message);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results that carry no Intent are not forwarded to onPickerResult.
		if (data != null) {
			onPickerResult(requestCode, resultCode, data);
		}
	}
}
