/*
 * One question in the form used for submission: title, option text, max selections and a submit
 * type code. The constructor converts the app's QT_ codes into the 0-3 scheme described on the
 * type field.
 */
package com.belsario.questionnaire.data;

import com.belsario.questionnaire.control.QuestionNaireFun;

public class TopicForSubmit {

	private String title;//问题题目	
	private int type;//0:单选 1:多选 2:简答 3:打分
	private String selection;
	private int maxSel;

	private String qnID;
	
	private String qtID;
	public TopicForSubmit(String title, int type,String selection,int maxSel) {		
		this.title = title;
		// For example, QT_COMPLET (12) becomes 2; an unknown code becomes -1.
		this.type = getSubmitType(type);
		this.selection=selection;
		this.maxSel=maxSel;
	}
	
	private int getSubmitType(int i){
		int type=-1;
		switch(i){
		case QuestionNaireFun.QT_SINGLECHOICE:
			type=0;
			break;
		case QuestionNaireFun.QT_MCQ:
			type=1;
			break;
		case QuestionNaireFun.QT_COMPLET:
			type=2;
			break;
		case QuestionNaireFun.QT_MARKING:
			type=3;
			break;
		}		
		return type;
	}
	
	public int getMaxSel() {
		return maxSel;
	}
	public String getSelection() {
		return selection;
	}
	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}
	public void setMaxSel(int maxSel) {
		this.maxSel = maxSel;
	}
	public void setSelection(String selection) {
		this.selection = selection;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Stores the value unconverted, so callers must pass a 0-3 submit code rather than a QT_
	 * constant.
	 */
	public void setType(int type) {
		this.type = type;
	}	
}
