package com.belsario.core.model;

import java.io.Serializable;

/**
 * 数据实体基类：带一个文字 id。
 */
public class BaseModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
