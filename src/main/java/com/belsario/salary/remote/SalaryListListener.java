/*
 * Receives either the parsed list of salary items or an error message from a request.
 */
package com.belsario.salary.remote;

import com.belsario.salary.model.SalaryListItem;

import java.util.List;

public interface SalaryListListener {

	void onLoaded(List<SalaryListItem> list);

	void onError(String message);

}
