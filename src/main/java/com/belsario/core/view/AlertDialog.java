/*
 * Wraps an android.app.Dialog in a chainable builder. builder() inflates the layout, hides every
 * part and sizes the card to 85% of the screen width (1080 px gives 918 px). Each setter fills in
 * text and records a show flag, and show() turns those flags into visibility and button
 * backgrounds before showing. Because setLayout only ever makes views visible, it relies on
 * builder() having hidden them, and setters called after show() take effect only at the next
 * show().
 */
package com.belsario.core.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.core.R;

/**
 * Builder-style message dialog (title, message, one or two buttons) on layout view_alertdialog;
 * builder() must run before any setter or show().
 */
public class AlertDialog {

	Dialog dialog;
	/**
	 * Used only to read the screen width when sizing the card.
	 */
	private Display display;

	private LinearLayout lLayout_bg;
	private TextView txt_title;
	private TextView txt_msg;
	private ImageView img_line;
	private Button btn_pos;
	private Button btn_neg;
	/**
	 * These four flags are set by the matching setters and read only by setLayout.
	 */
	private boolean showTitle = false;
	private boolean showMsg = false;
	private boolean showPosBtn = false;
	private boolean showNegBtn = false;
	private Context context;

	public AlertDialog(Context context) {
		this.context = context;
		// The display is captured once, at construction.
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();

	}

	/**
	 * 设置控件
	 */
	private void setLayout() {

		// Without a title or a message, the title falls back to "提示".
		if (!showTitle && !showMsg) {
			txt_title.setText(R.string.alertdialog_default_title);
			txt_title.setVisibility(View.VISIBLE);
		}

		if (showTitle) {
			txt_title.setVisibility(View.VISIBLE);
		}

		if (showMsg) {
			txt_msg.setVisibility(View.VISIBLE);
		}

		// With no button set, a default OK button appears that only closes the dialog.
		if (!showPosBtn && !showNegBtn) {
			btn_pos.setText(R.string.alertdialog_default_ok);
			btn_pos.setVisibility(View.VISIBLE);
			btn_pos.setBackgroundResource(R.drawable.alertdialog_single_selector);
			btn_pos.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}

		// Two buttons: negative on the left, positive on the right, with the divider line between
		// them.
		if (showPosBtn && showNegBtn) {
			btn_pos.setVisibility(View.VISIBLE);
			btn_pos.setBackgroundResource(R.drawable.alertdialog_right_selector);
			btn_neg.setVisibility(View.VISIBLE);
			btn_neg.setBackgroundResource(R.drawable.alertdialog_left_selector);
			img_line.setVisibility(View.VISIBLE);
		}

		// A lone button, whichever it is, gets the single full-width background.
		if (showPosBtn && !showNegBtn) {
			btn_pos.setVisibility(View.VISIBLE);
			btn_pos.setBackgroundResource(R.drawable.alertdialog_single_selector);
		}

		if (!showPosBtn && showNegBtn) {
			btn_neg.setVisibility(View.VISIBLE);
			btn_neg.setBackgroundResource(R.drawable.alertdialog_single_selector);
		}
	}

	public AlertDialog builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(
				R.layout.view_alertdialog, null);

		// 获取自定义Dialog布局中的控件
		lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		// Every part starts hidden; setLayout later turns on only what the setters asked for.
		txt_title.setVisibility(View.GONE);
		txt_msg = (TextView) view.findViewById(R.id.txt_msg);
		txt_msg.setVisibility(View.GONE);

		btn_neg = (Button) view.findViewById(R.id.btn_neg);
		btn_neg.setVisibility(View.GONE);
		btn_pos = (Button) view.findViewById(R.id.btn_pos);
		btn_pos.setVisibility(View.GONE);
		img_line = (ImageView) view.findViewById(R.id.img_line);
		img_line.setVisibility(View.GONE);

		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.AlertDialogStyle);

		// 调整dialog背景大小
		lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
				(int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

		dialog.setContentView(view);

		return this;
	}

	/**
	 * 参数cancel : 设置Dialog是否可以取消
	 */
	public AlertDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	/**
	 * 设置负面按钮
	 *
	 * @param strNeg:按钮名字
	 * @param listener:按钮点击事件
	 * @return
	 */
	public AlertDialog setNegativeButton(String strNeg,
			final View.OnClickListener listener) {
		// 设置按钮可见
		showNegBtn = true;
		// Only the exact empty string picks the default text; other values, blank ones included,
		// are shown as given.
		if ("".equals(strNeg)) {
			btn_neg.setText(R.string.alertdialog_default_cancel);
		} else {
			btn_neg.setText(strNeg);
		}
		btn_neg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The caller's listener runs first and the dialog then closes; the listener is
				// required, since it is called without a check.
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	/**
	 * 设置正面按钮
	 *
	 * @param strPos:按钮名字
	 * @param listener:按钮点击事件
	 * @return
	 */
	public AlertDialog setPositiveButton(String strPos,
			final View.OnClickListener listener) {
		showPosBtn = true;
		if ("".equals(strPos)) {
			btn_pos.setText(R.string.alertdialog_default_ok);
		} else {
			btn_pos.setText(strPos);
		}
		btn_pos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	/**
	 * 设置标题文字
	 *
	 * @param strTitle
	 * @return
	 */
	public AlertDialog setTitle(String strTitle) {
		showTitle = true;
		// An empty title uses a different default resource from the one setLayout shows when
		// neither a title nor a message is set.
		if ("".equals(strTitle)) {
			txt_title.setText(R.string.alertdialog_default_title_empty);
		} else {
			txt_title.setText(strTitle);
		}
		return this;
	}

	/**
	 * 设置提示内容
	 *
	 * @param strMsg
	 * @return
	 */
	public AlertDialog setMsg(String strMsg) {
		showMsg = true;
		if ("".equals(strMsg)) {
			txt_msg.setText(R.string.alertdialog_default_msg);
		} else {
			txt_msg.setText(strMsg);
		}
		return this;
	}

	/**
	 * 显示dialog
	 */
	public void show() {
		// Runs on each show(), so text and flags set since the last show() are applied now.
		setLayout();
		dialog.show();
	}

}
