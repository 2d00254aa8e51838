/*
 * Runs the email writing screen: it inflates the layout, builds two RecipientsViewGroup rows
 * (inner recipients and copy-to) plus a loading overlay, and then calls onViewsInitialized on the
 * superclass. The superclass logic calls back into the overrides here to redraw recipient rows,
 * fill the subject and body, toggle the loading overlay, ask for the save dialog and read back the
 * edited text. Button clicks, taps on the loading overlay and the Back key are passed to
 * superclass actions such as sendEmail, cancelEdit and reloadData. Each recipient view carries a
 * tag taken from the superclass, and removing a view passes that tag back so both sides drop the
 * same entry.
 */
package com.belsario.email.business.email.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.core.util.StringUtils;
import com.belsario.core.util.Logger;
import com.belsario.core.view.EmailSaveDialog;
import com.belsario.core.view.RecipientsViewGroup;
import com.belsario.email.R;
import com.belsario.email.business.email.controller.EmailEditFun;

import java.util.Vector;

/**
 * 类描述： 写邮件页面
 */
public class EmailEditPage extends EmailEditFun implements View.OnClickListener, EmailSaveDialog.onSaveDialogOnClickListener {
    /**
     * Views found or built in initViews; the fields from here down to saveDialog are set back to
     * null in onDestroy.
     */
    private TextView titleView = null;
    private TextView innerRecipientsLabel = null;
    private TextView copyToLabel = null;
    private TextView cancelView = null;
    private TextView sendView = null;
    private Button recipientsAddButton = null;
    private Button copyToAddButton = null;
    private EditText titleEdit = null;
    private EditText contentEdit = null;
    private LinearLayout innerRecipientsLayout = null;
    private LinearLayout copyToLayout = null;
    /**
     * Built in code, not from the layout; each row holds its label TextView first, followed by one
     * TextView per recipient.
     */
    private RecipientsViewGroup innerRecipients = null;
    private RecipientsViewGroup copyToRecipients = null;
    /**
     * Created on the first showSaveDialog call and reused after that.
     */
    private EmailSaveDialog saveDialog = null;

    /**
     * Loading overlay shown in place of contentEdit; after showLoadingError hides the image, a tap
     * on the overlay reloads the data.
     */
    private LinearLayout loadingLayout = null;
    private ImageView loadingImage = null;
    private AnimationDrawable loadingAnimation = null;
    private TextView loadingText = null;

    /**
     * Used instead of contentEdit when showEmailContent is called with plainEditable false: the
     * WebView for HTML, the TextView for read-only text.
     */
    private WebView contentWebView = null;
    private TextView detailContentView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.page_email_edit);
        // initViews ends with onViewsInitialized, so the superclass setup runs only after every
        // view field used below has been assigned.
        initViews();
    }

    /**
     * 初始化UI
     */
    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_emailedittitle);
        cancelView = (TextView) findViewById(R.id.b_emaileditcancel);
        sendView = (TextView) findViewById(R.id.b_emaileditsend);
        copyToAddButton = (Button) findViewById(R.id.b_emailcopytoadd);

        titleEdit = (EditText) findViewById(R.id.et_emailtitle);
        titleEdit.requestFocus();
        contentEdit = (EditText) findViewById(R.id.et_emailcontent);
        contentWebView = (WebView) findViewById(R.id.wv_edit_content);
        detailContentView = (TextView) findViewById(R.id.tv_edit_detail_content);

        innerRecipientsLayout = (LinearLayout) findViewById(R.id.ll_emailedit_inner_recipients);
        recipientsAddButton = (Button) findViewById(R.id.b_emailrecipientsadd);
        innerRecipients = new RecipientsViewGroup(this);
        // One LayoutParams object (top margin 10, bottom 5) is shared by both recipient rows.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 10, 0, 5);
        innerRecipients.setLayoutParams(params);
        innerRecipientsLayout.addView(innerRecipients);

        copyToLayout = (LinearLayout) findViewById(R.id.ll_emailedit_copyto);
        copyToRecipients = new RecipientsViewGroup(this);
        copyToRecipients.setLayoutParams(params);
        copyToLayout.addView(copyToRecipients);

        cancelView.setOnClickListener(this);
        sendView.setOnClickListener(this);
        recipientsAddButton.setOnClickListener(this);
        copyToAddButton.setOnClickListener(this);

        // Inflated with no parent so it can be added to the row now and added again after
        // populateRecipients clears the row.
        innerRecipientsLabel = (TextView) LayoutInflater.from(this).inflate(R.layout.item_email_recipients_text, null);
        innerRecipientsLabel.setText(R.string.str_tv_email_inner_recipients);
        innerRecipients.addView(innerRecipientsLabel);
        copyToLabel = (TextView) LayoutInflater.from(this).inflate(R.layout.item_email_recipients_text, null);
        copyToLabel.setText(R.string.str_tv_email_copyto);
        copyToRecipients.addView(copyToLabel);

        loadingLayout = (LinearLayout) findViewById(R.id.ll_page_inner_loading);
        loadingLayout.setOnClickListener(this);

        loadingImage = (ImageView) loadingLayout.findViewById(R.id.iv_page_inner_loading);
        // measure(0, 0) measures with UNSPECIFIED specs, which gives the image's natural height
        // before layout; the text gets that height so the two line up.
        loadingImage.measure(0, 0);
        int loadingImageHeight = loadingImage.getMeasuredHeight();
        loadingText = (TextView) findViewById(R.id.tv_page_inner_loading_text);
        loadingText.setHeight(loadingImageHeight);
        // The cast only works if the image background in the layout is an animation drawable; any
        // other drawable throws ClassCastException here.
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
        onViewsInitialized();
    }

    @Override
    public void refreshInnerRecipients() {
        populateRecipients(innerRecipients, getInnerRecipientNames());
    }

    @Override
    public void refreshCopyToRecipients() {
        populateRecipients(copyToRecipients, getCopyToRecipientNames());
    }

    @Override
    public void showRecipientsAsText() {
        // Appends the joined names to the current label text and colours only the appended part
        // black. For example, a 3-character label plus 5 characters of names gives a span from 3
        // to 8; setSingleLine(false) then lets the text wrap.
        String text = innerRecipientsLabel.getText().toString();
        text += StringUtils.join(getInnerRecipientNames());
        SpannableStringBuilder labelBuilder = new SpannableStringBuilder(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.BLACK);
        labelBuilder.setSpan(colorSpan, innerRecipientsLabel.getText().toString().length(), text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        innerRecipientsLabel.setText(labelBuilder);
        innerRecipientsLabel.setSingleLine(false);

        text = copyToLabel.getText().toString();
        text += StringUtils.join(getCopyToRecipientNames());
        labelBuilder = new SpannableStringBuilder(text);
        colorSpan = new ForegroundColorSpan(Color.BLACK);
        labelBuilder.setSpan(colorSpan, copyToLabel.getText().toString().length(), text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        copyToLabel.setText(labelBuilder);
        copyToLabel.setSingleLine(false);
    }

    @Override
    public void showLoading() {
        // Hides the editable body and puts the overlay back in its loading state, making the image
        // visible again in case showLoadingError had hidden it.
        if (loadingLayout != null) {
            contentEdit.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingImage.setVisibility(View.VISIBLE);
            loadingText.setText(getResources().getString(R.string.str_tv_loading_text));
            loadingAnimation.start();
        }
    }

    @Override
    public void hideLoading() {
        // contentEdit is set to null in onDestroy, so this check covers calls made after that.
        if (contentEdit != null && loadingLayout != null) {
            contentEdit.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            loadingAnimation.stop();
        }
    }

    @Override
    public void showLoadingError() {
        // Acts only on an overlay that is on screen: it hides the image and swaps the text, which
        // is also what lets onClick trigger a reload.
        if (loadingLayout != null && loadingLayout.isShown()) {
            loadingImage.setVisibility(View.GONE);
            loadingText.setText(getResources().getString(R.string.str_tv_get_data_err_text));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // 窗口获得焦点后重新启动加载动画
        if (hasFocus && loadingLayout.isShown() && getEditMode().equals(String.valueOf(4))) {
            if (loadingAnimation.isRunning()) {
                loadingAnimation.stop();
                loadingAnimation.start();
            } else {
                loadingAnimation.start();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs cancelEdit, which asks whether to save (or leaves); the key is not passed on,
        // so the page stays open behind its dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancelEdit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the references from titleView to saveDialog are cleared, after super.onDestroy has
        // run.
        titleView = null;
        innerRecipientsLabel = null;
        copyToLabel = null;
        cancelView = null;
        sendView = null;
        recipientsAddButton = null;
        copyToAddButton = null;
        titleEdit = null;
        contentEdit = null;
        innerRecipientsLayout = null;
        copyToLayout = null;
        innerRecipients = null;
        copyToRecipients = null;
        saveDialog = null;
    }

    /**
     * 移除收件人信息
     *
     * @param recipientsGroup 收件人group
     * @param view            要移出的收件人TextView
     */
    public void removeRecipientView(RecipientsViewGroup recipientsGroup, View view) {
        // Only the two rows this page owns are handled; a view from any other group is ignored.
        // The view's tag, set in populateRecipients, tells the superclass which recipient to
        // remove, so it must not be null.
        if (recipientsGroup == null) {
            return;
        }
        if (recipientsGroup == innerRecipients) {
            recipientsGroup.removeView(view);
            removeInnerRecipient(view.getTag().toString());
        } else if (recipientsGroup == copyToRecipients) {
            recipientsGroup.removeView(view);
            removeCopyToRecipient(view.getTag().toString());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.b_emailrecipientsadd) {
            addInnerRecipients();
        } else if (v.getId() == R.id.b_emailcopytoadd) {
            addCopyToRecipients();
        } else if (v.getId() == R.id.b_emaileditsend) {
            sendEmail();
        } else if (v.getId() == R.id.b_emaileditcancel) {
            cancelEdit();
        } else if (v.getId() == R.id.ll_page_inner_loading) {
            // An overlay tap reloads only after an error, that is, once showLoadingError has
            // hidden the image; taps while loading do nothing.
            if (!loadingImage.isShown()) {
                reloadData();
            }
        }
    }

    /**
     * 填充收件人信息
     *
     * @param recipientsGroup 收件人viewGroup
     * @param recipients      收件人数组
     */
    public void populateRecipients(RecipientsViewGroup recipientsGroup, Vector<String> recipients) {
        if (recipientsGroup == null || recipients == null) {
            return;
        }
        // Clearing the row also removes its label, so the matching label is added back first to
        // keep it in front.
        recipientsGroup.removeAllViews();
        if (recipientsGroup == innerRecipients) {
            innerRecipients.addView(innerRecipientsLabel);
        } else if (recipientsGroup == copyToRecipients) {
            copyToRecipients.addView(copyToLabel);
        }
        TextView recipientView = null;
        int size = recipients.size();
        // One view is inflated per name, showing the name, two spaces and an X, e.g. "ann  X". Its
        // tag is fetched with the same index i used to read the name, which keeps the view and the
        // superclass entry paired.
        for (int i = 0; i < size; i++) {
            recipientView = (TextView) LayoutInflater.from(this).inflate(R.layout.item_email_recipientsclass, null);
            recipientView.setText(recipients.elementAt(i) + "  " + "X");
            if (recipientsGroup == innerRecipients) {
                recipientView.setTag(getInnerRecipientTag(i));
            } else if (recipientsGroup == copyToRecipients) {
                recipientView.setTag(getCopyToRecipientTag(i));
            }
            recipientView.setOnClickListener(new RecipientClickListener(this, recipientsGroup));
            recipientsGroup.addView(recipientView);
        }
    }

    /**
     * 显示邮件保存对话框
     */
    public void showSaveDialog() {
        // Created once, so later calls show the same dialog with the same listener.
        if (saveDialog == null) {
            saveDialog = new EmailSaveDialog(this, R.style.MyDialog);
            saveDialog.setOnSaveDialogOnClickListener(this);
        }
        saveDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.log("EmailEdit", "onActivityResult data =" + data);
        // Results that come back without an Intent are only logged and never reach
        // handleActivityResult.
        if (data != null) {
            handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSaveDialogOkClick() {
        // The dialog is dismissed before saveDraft or back runs.
        saveDialog.dismiss();
        saveDraft();
    }

    @Override
    public void onSaveDialogCancleClick() {
        saveDialog.dismiss();
        back();
    }

    @Override
    public void goBack() {
        backView();
    }

    @Override
    public void setPageTitle(String value) {
        titleView.setText(value);
    }

    @Override
    public void showEmailContent(String subject, String content, boolean plainEditable, boolean html) {
        titleEdit.setText(subject);
        // plainEditable selects plain editable text. If it is false, html selects HTML shown in the
        // WebView; otherwise the text is shown read-only with "<br/>" turned into newlines. Only
        // the first branch fills contentEdit.
        if (plainEditable) {
            contentEdit.setText(formatContentForEdit(content));
        } else if (html){
            contentWebView.getSettings().setDefaultTextEncodingName("utf-8");
            contentWebView.setBackgroundColor(getResources().getColor(R.color.color_common_bg)); // 设置背景色
            WebSettings webSettings = contentWebView.getSettings();
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            // LOAD_CACHE_ELSE_NETWORK uses cached resources whenever they exist, even if expired,
            // and only goes to the network otherwise.
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setTextSize(WebSettings.TextSize.NORMAL);
            contentWebView.setWebChromeClient(new WebChromeClient());
            contentWebView.loadDataWithBaseURL("", content, "text/html", "UTF-8", "");
            contentWebView.setVisibility(View.VISIBLE);
        } else {
            // Only the exact text "<br/>" is replaced: "Hi<br/>there" shows on two lines, while
            // other tags stay as literal text.
            detailContentView.setText(content.replace("<br/>", "\n"));
            detailContentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getSubjectText() {
        return titleEdit.getText().toString();
    }

    @Override
    public String getContentText() {
        return contentEdit.getText().toString();
    }

    @Override
    public void requestSaveDialog() {
        showSaveDialog();
    }

    @Override
    public void hideRecipientAddButtons() {
        // Only the add buttons are hidden; existing recipient views keep their click listeners.
        recipientsAddButton.setVisibility(View.GONE);
        copyToAddButton.setVisibility(View.GONE);
    }
}
