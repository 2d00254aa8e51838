/*
 * Message list screen built on MessageListFun. onCreate looks up views and sets the picker dates,
 * binds clicks, and loads stored messages through initData, then requestMessages sends a web
 * request for page 1 of size 10. A filter panel toggled by the search button holds a keyword box
 * and a date label. The clear buttons and the date picker callback rerun filter with both current
 * values. The loading layout also serves as the empty and retry area.
 */
package com.belsario.message.business.message.view;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.agent.ActivityTracker;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.view.MyDatePickerDialog;
import com.belsario.message.business.message.net.MessageListCallback;
import com.belsario.message.business.message.controller.MessageListFun;
import com.belsario.message.business.message.request.MessageListRequest;
import com.belsario.messagepush.business.messagepush.R;

import java.util.Calendar;

import com.belsario.util.DateUtils2;

public class MessageListPage extends MessageListFun implements View.OnClickListener, AdapterView.OnItemClickListener, MessageListCallback {
  private final String tag = "MessageListPage";
  private Button backButton = null;
  private ListView listView = null;
  private View hintView = null;
  private AnimationDrawable pendingAnimation = null;
  private LinearLayout loadingLayout = null;
  private ImageView loadingImage = null;
  private AnimationDrawable loadingAnimation = null;
  private TextView loadingText = null;
  private ImageView iconView = null;
  private TextView hintText = null;
  private Button searchButton = null;
  private LinearLayout filterLayout = null;
  /**
   * Package-private, like dateText, clearDateButton, year, month and day, so
   * MessageDateSetListener in the same package can read and update them.
   */
  EditText keywordInput = null;
  TextView dateText = null;
  private RelativeLayout filterToggleArea = null;
  ImageButton clearDateButton = null;
  ImageButton clearKeywordButton = null;
  private MyDatePickerDialog datePicker = null;
  /**
   * Overwritten by each pick, so the picker reopens on the last chosen date.
   */
  int year = 0;
  private int currentYear = 0;
  int month = 0;
  private int currentMonth = 0;
  int day = 0;
  private int currentDay = 0;
  /**
   * True makes the next toggleFilter show the panel; false makes it hide the panel.
   */
  private boolean filterVisible = true;
  MyDatePickerDialog.OnDateSetListener dateSetListener = new MessageDateSetListener(this);

  private void initDatePicker(int year, int month, int day) {
    // The dialog is created once and reused; later calls only move it to the given date through
    // updateDate.
    if (this.datePicker == null) {
      this.datePicker = new MyDatePickerDialog(this, this.dateSetListener, year, month, day);
      this.datePicker.setIcon(R.drawable.time_icon);
      this.datePicker.setYearMonthDayVisibility(View.VISIBLE);
      this.datePicker.getMillis(year, month, day);
    }
    this.datePicker.updateDate(year, month, day);
  }

  private void showDatePicker(int year, int month, int day) {
    initDatePicker(year, month, day);
    this.datePicker.show();
  }

  private void bindListeners() {
    this.listView.setOnItemClickListener(this);

    this.backButton.setOnClickListener(this);

    this.loadingLayout.setOnClickListener(this);

    this.searchButton.setOnClickListener(this);
  }

  private void toggleFilter() {
    if (this.filterVisible) {
      this.filterVisible = false;
      this.filterLayout.setVisibility(View.VISIBLE);
    } else {
      this.filterVisible = true;
      this.filterLayout.setVisibility(View.GONE);
    }
  }

  /**
   * The picker starts 7 days before today; today's date is kept separately in
   * the current fields.
   */
  private void initDate() {
    Calendar calendar = Calendar.getInstance();
    currentYear = calendar.get(Calendar.YEAR);
    // Calendar.MONTH is zero-based, with 0 for January.
    currentMonth = calendar.get(Calendar.MONTH);
    currentDay = calendar.get(Calendar.DATE);
    calendar.setTime(DateUtils2.daysBefore(calendar.getTime(), 7));
    year = calendar.get(Calendar.YEAR);
    month = calendar.get(Calendar.MONTH);
    day = calendar.get(Calendar.DATE);
  }

  @Override
  public void showList() {
    // Returns early if initViews has not looked up the views yet.
    if ((this.listView == null) || (this.loadingLayout == null)) {
      return;
    }
    this.listView.setVisibility(View.VISIBLE);
    this.loadingLayout.setVisibility(View.GONE);
    this.loadingAnimation.stop();
  }

  @Override
  public void showLoading() {
    if (this.loadingLayout == null) {
      return;
    }
    // Leaves the layout's own visibility unchanged and only shows the spinner and loading text;
    // showNoData hides the image and reuses the text for the empty message.
    this.loadingImage.setVisibility(View.VISIBLE);
    this.loadingText.setText(getResources().getString(R.string.str_tv_loading_text));
    this.loadingAnimation.start();
  }

  @Override
  public void refreshAdapter() {
    this.listView.setAdapter(this.adapter);
  }

  @Override
  public void showLoadError() {
    if ((this.listView == null) || (this.loadingLayout == null)) {
      return;
    }
    this.listView.setVisibility(View.VISIBLE);
    this.loadingLayout.setVisibility(View.GONE);
    this.loadingAnimation.stop();
  }

  @Override
  public void showNoData() {
    // No null checks here, so this relies on initViews having run.
    this.listView.setVisibility(View.GONE);
    this.loadingLayout.setVisibility(View.VISIBLE);
    this.loadingImage.setVisibility(View.GONE);
    this.loadingText.setText(getResources().getString(R.string.str_tv_no_messagelist_data_text));
  }

  public void initViews() {
    this.backButton = ((Button) findViewById(R.id.bt_messagelist_back));

    this.listView = ((ListView) findViewById(R.id.lv_messagelist));

    listView.setDividerHeight(0);
    listView.setCacheColorHint(Color.TRANSPARENT);

    this.searchButton = ((Button) findViewById(R.id.bt_messagelist_search));

    this.filterLayout = ((LinearLayout) findViewById(R.id.ll_messagelist_hide_layout));

    this.clearDateButton = ((ImageButton) findViewById(R.id.imbtn_messagelist_datatime_delete));
    this.clearDateButton.setOnClickListener(this);

    this.clearKeywordButton = ((ImageButton) findViewById(R.id.imbtn_messagelist_keyword_delete));
    this.clearKeywordButton.setOnClickListener(this);

    this.dateText = ((TextView) findViewById(R.id.tv_messagelist_datetime));
    this.dateText.setClickable(true);
    this.dateText.setOnClickListener(this);

    this.keywordInput = ((EditText) findViewById(R.id.et_messagelist_keyword));
    this.keywordInput.addTextChangedListener(new KeywordTextWatcher(this));

    this.loadingLayout = ((LinearLayout) findViewById(R.id.ll_page_inner_loading));
    this.loadingImage = ((ImageView) this.loadingLayout.findViewById(R.id.iv_page_inner_loading));

    // Measuring with unspecified size gives the image's natural height before layout, and the
    // loading text gets the same height so the two line up.
    this.loadingImage.measure(0, 0);
    int height = this.loadingImage.getMeasuredHeight();

    this.loadingText = ((TextView) findViewById(R.id.tv_page_inner_loading_text));
    this.loadingText.setHeight(height);
    // The image background must be an AnimationDrawable or this cast fails.
    this.loadingAnimation = ((AnimationDrawable) this.loadingImage.getBackground());

    this.filterToggleArea = ((RelativeLayout) findViewById(R.id.rl_messagelist_hidelayout_data));
    this.filterToggleArea.setOnClickListener(this);

    // Runs inside initViews, so the picker dates are set before any click can open it.
    initDate();
  }

  public void requestMessages() {
    // Server base URL from ServerConfig plus a fixed service path. The response is only logged by
    // MessageListRequest, so the rows shown still come from loadData.
    String urlAddress = ServerConfig.getServerUrl(this) + "/zftal-mobile/webservice/ts/MobilePushXMLService";
    new MessageListRequest(this, 1, 10, this, urlAddress, false);
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.bt_messagelist_back) {
      finish();
    } else if (v.getId() == R.id.ll_page_inner_loading) {
      // A retry through loadData happens only when the spinner image is hidden, as after
      // showNoData; while it shows, clicks are ignored.
      if (this.loadingImage.isShown()) {
        return;
      }
      Logger.log("", "ll_page_inner_loading");
      loadData();
    } else if (v.getId() == R.id.bt_messagelist_search) {
      toggleFilter();
    } else if (v.getId() == R.id.imbtn_messagelist_datatime_delete) {
      // Emptied first so filter receives "" for the date and falls back to the keyword alone or to
      // all messages.
      this.dateText.setText("");
      filter(this.keywordInput.getText().toString(),
              this.dateText.getText().toString());
    } else if (v.getId() == R.id.imbtn_messagelist_keyword_delete) {
      this.keywordInput.setText("");
      filter(this.keywordInput.getText().toString(),
              this.dateText.getText().toString());
    } else if (v.getId() == R.id.tv_messagelist_datetime) {
      Logger.log("", "tv_messagelist_datetime 2222222222222");
      // Opens on the last picked date, or on the initDate value if nothing has been picked.
      showDatePicker(this.year, this.month, this.day);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.page_message_list);

    initViews();

    bindListeners();

    // Must follow initViews, because loadData calls the display hooks and refreshAdapter, which
    // use the views.
    initData();

    requestMessages();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Logger.log("", "pos = " + position);
    // The position indexes filterMessages inside openDetail.
    openDetail(position);
  }

  @Override
  public void onPause() {
    super.onPause();
    ActivityTracker.onPageEnd("MessageListPage");
    ActivityTracker.onPause(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    ActivityTracker.onPageStart("MessageListPage");
    ActivityTracker.onResume(this);
  }
}
