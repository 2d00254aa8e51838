/*
 * Receives either the parsed salary detail or an error message from a request.
 */
package com.belsario.salary.remote;

import com.belsario.salary.model.SalaryDetail;

public interface SalaryDetailListener {

	void onDetailLoaded(SalaryDetail data);

	void onDetailError(String message);
}
