/*
 * One question in the editor: question and questionnaire ids, title, option text, max selections,
 * the numeric type code and a display label. The constructor keeps the code in _Type and derives
 * the label from it with getType.
 */
package com.belsario.questionnaire.data;

import com.belsario.questionnaire.control.QuestionNaireFun;

public class Topic {
	private int qn_id;
	private int qt_id;
	private String qt_name;
	private String qt_type;
	private String qt_selection;
	private int _Type;
	private int maxSel;
	public Topic(int qt_id, String qt_name,
			String qt_selection,int q_type, int qn_id,int maxSel) {		
		this.qt_id = qt_id;
		this.qt_name = qt_name;
		this.qt_selection = qt_selection;
		// For example, q_type 16 (QT_MCQ) gives "多选题", the multiple-choice label.
		this.qt_type = this.getType(q_type);
		this.qn_id = qn_id;
		this._Type = q_type;
		this.maxSel=maxSel;
	}
	
	public int getMaxSel() {
		return maxSel;
	}
	public int getQn_id() {
		return qn_id;
	}
	public int getQt_id() {
		return qt_id;
	}
	public String getQt_name() {
		return qt_name;
	}
	public String getQt_selection() {
		return qt_selection;
	}

	public String getQt_type() {
		return qt_type;
	}
	/**
	 * Any code other than the four QT_ constants falls through the switch and returns an empty
	 * label.
	 */
	public String getType(int i){
		String qtType="";
		switch(i){
		case QuestionNaireFun.QT_SINGLECHOICE:
			qtType="单选题";
			break;
		case QuestionNaireFun.QT_MCQ:
			qtType="多选题";
			break;
		case QuestionNaireFun.QT_COMPLET:
			qtType="简答题";
			break;
		case QuestionNaireFun.QT_MARKING:
			qtType="打分题";
			break;
		}
		return qtType;
	}
	public int get_Type() {
		return _Type;
	}
	public void setMaxSel(int maxSel) {
		this.maxSel = maxSel;
	}
	public void setQn_id(int qn_id) {
		this.qn_id = qn_id;
	}
	public void setQt_id(int qt_id) {
		this.qt_id = qt_id;
	}
	public void setQt_name(String qt_name) {
		this.qt_name = qt_name;
	}
	public void setQt_selection(String qt_selection) {
		this.qt_selection = qt_selection;
	}
	/**
	 * Only the label changes; _Type has no setter, so the label and the code can stop matching.
	 */
	public void setQt_type(String qt_type) {
		this.qt_type = qt_type;
	}	
}
