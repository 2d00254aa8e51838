/*
 * Receives the date chosen in the picker and stores it in the page's year, month and day fields.
 * It shows the date as yyyy-MM-dd, reveals the clear-date button, and reruns the filter with the
 * current keyword and that date.
 */
package com.belsario.message.business.message.view;

import android.view.View;
import android.widget.DatePicker;

import com.belsario.core.view.MyDatePickerDialog;

class MessageDateSetListener
  implements MyDatePickerDialog.OnDateSetListener
{
  final MessageListPage page;

  MessageDateSetListener(MessageListPage page)
  {
    this.page = page;
  }
  
  @Override
  public void onDateSet(DatePicker view, int year, int month, int day)
  {
    this.page.year = year;
    this.page.month = month;
    this.page.day = day;
    String date = this.page.formatDate(this.page.year, this.page.month, this.page.day);
    // formatDate yields yyyy-MM-dd with no space, so arr[0] is the whole string.
    String[] arr = date.split(" ");
    if ((arr != null) && (arr.length != 0)) {
      this.page.dateText.setText(arr[0]);
    }
    this.page.clearDateButton.setVisibility(View.VISIBLE);
    this.page.filter(this.page.keywordInput.getText().toString(), this.page.dateText.getText().toString());
  }
}
