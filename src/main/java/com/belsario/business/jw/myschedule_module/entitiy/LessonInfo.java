/*
 * Plain holder for one lesson as six string fields, each with a getter and setter that store and
 * return the value unchanged. Nothing is parsed or checked, so every field stays null until its
 * setter is called.
 */
package com.belsario.business.jw.myschedule_module.entitiy;

public class LessonInfo {
	private String skdd;
	private String skjc;
	private String kcmc;
	private String xn;
	private String xq;
	private String skzc;

	public String getKcmc() {
		return kcmc;
	}

	public String getSkdd() {
		return skdd;
	}

	public String getSkjc() {
		return skjc;
	}

	public String getSkzc() {
		return skzc;
	}

	public String getXn() {
		return xn;
	}

	public String getXq() {
		return xq;
	}

	public void setKcmc(String kcmc) {
		this.kcmc = kcmc;
	}

	public void setSkdd(String skdd) {
		this.skdd = skdd;
	}

	public void setSkjc(String skjc) {
		this.skjc = skjc;
	}

	public void setSkzc(String skzc) {
		this.skzc = skzc;
	}

	public void setXn(String xn) {
		this.xn = xn;
	}

	public void setXq(String xq) {
		this.xq = xq;
	}

}
