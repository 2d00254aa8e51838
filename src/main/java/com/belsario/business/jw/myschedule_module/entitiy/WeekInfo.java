/*
 * Week entry for the pickerview library's picker. The picker reads its label through
 * getPickerViewText, which returns the same content string as getContent, and currentItem is
 * carried alongside unchanged.
 */
package com.belsario.business.jw.myschedule_module.entitiy;

import com.bigkoo.pickerview.model.IPickerViewData;

public class WeekInfo implements IPickerViewData {
	private String content;
	private long currentItem;

	public String getContent() {
		return content;
	}

	public long getCurrentItem() {
		return currentItem;
	}

	@Override
	public String getPickerViewText() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCurrentItem(long currentItem) {
		this.currentItem = currentItem;
	}

}
