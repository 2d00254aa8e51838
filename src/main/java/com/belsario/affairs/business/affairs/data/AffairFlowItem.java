/*
 * Holds one flow step as four strings that start empty, so the getters return "" until set. The
 * setters do no checks, so a setter given null stores null.
 */
package com.belsario.affairs.business.affairs.data;

/**
 * 事务流程的一步：办理人、意见、状态、时间。
 */
public class AffairFlowItem {
	private String person = "";
	private String opinion = "";
	private String state = "";
	private String time = "";

	public String getPerson() { return person; }
	public void setPerson(String person) { this.person = person; }
	public String getOpinion() { return opinion; }
	public void setOpinion(String opinion) { this.opinion = opinion; }
	public String getState() { return state; }
	public void setState(String state) { this.state = state; }
	public String getTime() { return time; }
	public void setTime(String time) { this.time = time; }
}
