/*
 * Base activity for the salary query. loadData creates a detail task and an other-income list task
 * for the same month, passing itself as both context and listener. The four callbacks then drive
 * the abstract show and hide methods that a subclass supplies. The loading flag is set by loadData
 * and cleared by either detail callback; the list callbacks leave it alone.
 */
package com.belsario.salary.controller;

import com.belsario.AppBaseActivity;
import com.belsario.salary.adapter.SalaryListAdapter;
import com.belsario.salary.model.SalaryDetail;
import com.belsario.salary.model.SalaryListItem;
import com.belsario.salary.remote.SalaryDetailListener;
import com.belsario.salary.remote.SalaryListListener;
import com.belsario.salary.remote.task.SalaryDetailTask;
import com.belsario.salary.remote.task.SalaryListTask;

import java.util.List;

/**
 * 工资查询：一个月的明细（getXZMXCX）和其他收入（getqtsr）。
 */
public abstract class SalaryFun extends AppBaseActivity implements SalaryDetailListener, SalaryListListener {

	/** 明细正在加载 */
	protected boolean loading = false;

	public abstract void showDataError();

	public abstract void setSalaryAdapter(SalaryListAdapter adapter);

	public abstract void showDetail(SalaryDetail detail);

	public abstract void showErrorMessage(String message);

	public abstract void showLoading(String message, boolean canRetry);

	public abstract void showNoData();

	public abstract void hideLoading();

	/** sendtime: "" 为本月，否则 "yyyy-MM" */
	public void loadData(String sendtime) {
		loading = true;
		showLoading("正在加载数据", true);
		new SalaryDetailTask(this, this, sendtime);
		new SalaryListTask(this, this, sendtime);
	}

	/** 是否为数字（可带负号和小数） */
	public boolean isNumeric(String text) {
		// Accepts "12" and "-3.50"; rejects "", "1.", ".5" and "1,000".
		return text != null && text.matches("-?\\d+(\\.\\d+)?");
	}

	@Override
	public void onDetailLoaded(SalaryDetail data) {
		loading = false;
		if (data == null) {
			// A null detail means the month has no data. hideLoading is called only on the
			// non-null path.
			showNoData();
		} else {
			showDetail(data);
			hideLoading();
		}
	}

	@Override
	public void onDetailError(String message) {
		loading = false;
		showErrorMessage(message);
	}

	@Override
	public void onLoaded(List<SalaryListItem> list) {
		SalaryListAdapter adapter = new SalaryListAdapter(this);
		adapter.setItems(list);
		setSalaryAdapter(adapter);
	}

	@Override
	public void onError(String message) {
		showDataError();
	}
}
