/*
 * Stand-in for the picker library com.bigkoo:pickerview (served by no registry here): an option
 * that the options picker shows by its text.
 */
package com.bigkoo.pickerview.model;

public interface IPickerViewData {

	String getPickerViewText();
}
