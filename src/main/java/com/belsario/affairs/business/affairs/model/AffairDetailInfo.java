/*
 * Holds one affair as strings that start empty, plus five public lists that are created empty and
 * filled in place. A list row uses only the scalar fields; the lists are filled for the detail
 * view.
 */
package com.belsario.affairs.business.affairs.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 一件事务：列表里的一行（编号、标题、表名、类型、拟稿人、拟稿时间），详情时还带表单字段、
 * 附件（编号、名称、大小如 "1.5M"）和提交要用的 zid、ftzd、ftfs。
 */
public class AffairDetailInfo {
	private String id = "";
	private String title = "";
	private String tableName = "";
	private String type = "";
	private String writer = "";
	private String draftTime = "";
	private String zid = "";
	private String ftzd = "";
	private String ftfs = "";
	/** 表单字段：名称和值，顺序一致 */
	public final List<String> fieldNames = new ArrayList<String>();
	/**
	 * fieldNames and fieldValues pair by index, so entry i of each must be added together; a name
	 * added without its value misaligns every later pair.
	 */
	public final List<String> fieldValues = new ArrayList<String>();
	/** 附件：编号、名称、大小，顺序一致 */
	public final List<String> attachmentIds = new ArrayList<String>();
	public final List<String> attachmentNames = new ArrayList<String>();
	/**
	 * The three attachment lists pair by index in the same way; the size is display text such as
	 * "1.5M", not a byte count.
	 */
	public final List<String> attachmentSizes = new ArrayList<String>();

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getTableName() { return tableName; }
	public void setTableName(String tableName) { this.tableName = tableName; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public String getWriter() { return writer; }
	public void setWriter(String writer) { this.writer = writer; }
	public String getDraftTime() { return draftTime; }
	public void setDraftTime(String draftTime) { this.draftTime = draftTime; }
	public String getZid() { return zid; }
	public void setZid(String zid) { this.zid = zid; }
	public String getFtzd() { return ftzd; }
	public void setFtzd(String ftzd) { this.ftzd = ftzd; }
	public String getFtfs() { return ftfs; }
	public void setFtfs(String ftfs) { this.ftfs = ftfs; }
}
