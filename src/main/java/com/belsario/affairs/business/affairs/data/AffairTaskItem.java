/*
 * Holds one task of an affair's current step as plain strings. All of them start empty and are set
 * and read through getters and setters with no parsing or checks. The three operator lists pair by
 * position: the second id, the second type and the second name all describe the same operator.
 */
package com.belsario.affairs.business.affairs.data;

/**
 * 事务当前环节的一个任务：下一环节及其办理人（编号、类型、姓名三个逗号分隔的列表，长度相同）。
 * operatorType "1" 表示不用选人；nodeType "20" 表示下一环节是结束；status "007" 表示有待操作的任务。
 */
public class AffairTaskItem {
	private String taskCode = "";
	private String taskCodeDec = "";
	private String sfqyqm = "";
	private String operatorType = "";
	/**
	 * Example: operatorIds "A,B" with operatorNames "X,Y" pairs A with X, so splitting one list
	 * only makes sense when it is matched by index with the other two.
	 */
	private String operatorIds = "";
	private String operatorTypes = "";
	private String operatorNames = "";
	private String status = "";
	private String nodeId = "";
	private String nextNodeId = "";
	/**
	 * Codes such as nodeType and status are kept as strings, so "20" and "007" must be compared as
	 * text; "007" read as a number would lose its leading zeros.
	 */
	private String nodeType = "";

	public String getTaskCode() { return taskCode; }
	public void setTaskCode(String taskCode) { this.taskCode = taskCode; }
	public String getTaskCodeDec() { return taskCodeDec; }
	public void setTaskCodeDec(String taskCodeDec) { this.taskCodeDec = taskCodeDec; }
	public String getSfqyqm() { return sfqyqm; }
	public void setSfqyqm(String sfqyqm) { this.sfqyqm = sfqyqm; }
	public String getOperatorType() { return operatorType; }
	public void setOperatorType(String operatorType) { this.operatorType = operatorType; }
	public String getOperatorIds() { return operatorIds; }
	public void setOperatorIds(String operatorIds) { this.operatorIds = operatorIds; }
	public String getOperatorTypes() { return operatorTypes; }
	public void setOperatorTypes(String operatorTypes) { this.operatorTypes = operatorTypes; }
	public String getOperatorNames() { return operatorNames; }
	public void setOperatorNames(String operatorNames) { this.operatorNames = operatorNames; }
	public String getStatus() { return status; }
	public void setStatus(String status) { this.status = status; }
	public String getNodeId() { return nodeId; }
	public void setNodeId(String nodeId) { this.nodeId = nodeId; }
	public String getNextNodeId() { return nextNodeId; }
	public void setNextNodeId(String nextNodeId) { this.nextNodeId = nextNodeId; }
	public String getNodeType() { return nodeType; }
	public void setNodeType(String nodeType) { this.nodeType = nodeType; }
}
