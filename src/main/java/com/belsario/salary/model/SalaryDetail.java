/*
 * One month's salary detail, held as text fields. SalaryDetailParser fills them by reflection,
 * matching each field's name to an XML element of the same name. Only getters are exposed, so
 * values come in solely through that parser.
 */
package com.belsario.salary.model;

/**
 * 一个月的工资明细（getXZMXCX），各项为数字文字：加项为正，扣项为负。
 */
public class SalaryDetail {

	/**
	 * Field names must equal the reply's element names. The parser sets every declared field here
	 * from the element bearing its name, or "" when that element is absent, so any field added
	 * here must be a String.
	 */
	String xj;// 薪级工资
	String sk;// 税款
	String fubu;// 福利补贴
	String wj;// 物价补贴
	String zb;// 职务补贴
	String shb;// 生活补贴
	String gw;// 岗位工资
	String syys;// 生育药费
	String sfje;// 实发金额
	String jgh;// 教工号
	String sf;// 水费
	String yfhj;// 应发合计
	String fb;// 房补
	String sybx;// 失业保险
	String tz;// 调整
	String df;// 电费
	String kkhj;// 扣款合计
	String qtkk;// 其他扣款
	String bl;// 保留津贴
	String fgf;// 房改房租
	String gt;// 高温费
	String gjj;// 公积金

	public String getXj() {
		return xj;
	}

	public String getSk() {
		return sk;
	}

	public String getFubu() {
		return fubu;
	}

	public String getWj() {
		return wj;
	}

	public String getZb() {
		return zb;
	}

	public String getShb() {
		return shb;
	}

	public String getGw() {
		return gw;
	}

	public String getSyys() {
		return syys;
	}

	public String getSfje() {
		return sfje;
	}

	public String getJgh() {
		return jgh;
	}

	public String getSf() {
		return sf;
	}

	public String getYfhj() {
		return yfhj;
	}

	public String getFb() {
		return fb;
	}

	public String getSybx() {
		return sybx;
	}

	public String getTz() {
		return tz;
	}

	public String getDf() {
		return df;
	}

	public String getKkhj() {
		return kkhj;
	}

	public String getQtkk() {
		return qtkk;
	}

	public String getBl() {
		return bl;
	}

	public String getFgf() {
		return fgf;
	}

	public String getGt() {
		return gt;
	}

	public String getGjj() {
		return gjj;
	}
}
