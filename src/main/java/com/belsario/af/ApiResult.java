package com.belsario.af;

import java.util.List;

/**
 * The outcome of one server reply: success or failure with the server's message, and the
 * items read from it. A result made empty is a success (TabService fills one with the tabs read).
 */
public class ApiResult<T> {
	/**
	 * A new result is a success with an empty message and a null list.
	 */
	private boolean success = true;
	private String message = "";
	private List<T> list = null;

	public ApiResult() {
	}

	public ApiResult(boolean success, String message, String code, List<T> data) {
		this.success = success;
		this.message = message;
		this.list = data;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> list) {
		this.list = list;
	}

	/**
	 * Returns the same list as getList.
	 */
	public List<T> getData() {
		return list;
	}
}
