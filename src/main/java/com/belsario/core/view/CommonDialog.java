/*
 * Builds a rounded alert dialog with an optional title, an input field and up to two buttons,
 * configured by chained calls. builder() must run first: it inflates the layout, hides the title,
 * buttons and divider, and creates the Dialog that the setters and show() use. setTitle and the
 * button setters only record flags and texts. show() then calls setLayout, which makes visible
 * whatever the flags ask for and picks the button backgrounds, and then displays the dialog.
 */
package com.belsario.core.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.core.R;

public class CommonDialog {

	Dialog dialog;
	private Display display;

	private LinearLayout lLayout_bg;
	private TextView txt_title;
	private EditText edit_msg;
	private ImageView img_line;
	private Button btn_pos;
	private Button btn_neg;
	/**
	 * Set by setTitle and the button setters; read only in setLayout when show() runs.
	 */
	private boolean showTitle = false;
	private boolean showPosBtn = false;
	private boolean showNegBtn = false;
	private Context context;

	public CommonDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();

	}

	/**
	 * 设置控件
	 */
	private void setLayout() {

		// Without a setTitle call the title is still shown, with a default text.
		if (!showTitle) {
			txt_title.setText("提示");
			txt_title.setVisibility(View.VISIBLE);
		}

		if (showTitle) {
			txt_title.setVisibility(View.VISIBLE);
		}

		// With no button configured, a single confirm button is supplied that just dismisses, so
		// the dialog still has a button that closes it.
		if (!showPosBtn && !showNegBtn) {
			btn_pos.setText("确定");
			btn_pos.setVisibility(View.VISIBLE);
			btn_pos.setBackgroundResource(R.drawable.alertdialog_single_selector);
			btn_pos.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}

		// Both buttons share the row, so each gets the left or right selector and the divider
		// between them is shown.
		if (showPosBtn && showNegBtn) {
			btn_pos.setVisibility(View.VISIBLE);
			btn_pos.setBackgroundResource(R.drawable.alertdialog_right_selector);
			btn_neg.setVisibility(View.VISIBLE);
			btn_neg.setBackgroundResource(R.drawable.alertdialog_left_selector);
			img_line.setVisibility(View.VISIBLE);
		}

		if (showPosBtn && !showNegBtn) {
			btn_pos.setVisibility(View.VISIBLE);
			btn_pos.setBackgroundResource(R.drawable.alertdialog_single_selector);
		}

		if (!showPosBtn && showNegBtn) {
			btn_neg.setVisibility(View.VISIBLE);
			btn_neg.setBackgroundResource(R.drawable.alertdialog_single_selector);
		}
	}

	public CommonDialog builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_common, null);

		// 获取自定义Dialog布局中的控件
		lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		txt_title.setVisibility(View.GONE);
		edit_msg = (EditText) view.findViewById(R.id.edit_msg);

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
	 * 关闭Dialog
	 */
	public void dismiss() {
		dialog.dismiss();
	}

	/**
	 * 获得edittext的text
	 */
	public String getText() {
		// Reading the message also clears the field, so a second call returns "" until the user
		// types again.
		String msg = edit_msg.getText().toString();
		edit_msg.setText("");
		return msg;
	}

	/**
	 * 参数cancel : 设置Dialog是否可以取消
	 */
	public CommonDialog setCancelable(boolean cancel) {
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
	public CommonDialog setNegativeButton(String strNeg,
			final View.OnClickListener listener) {
		// 设置按钮可见
		showNegBtn = true;
		// An empty label falls back to a default text.
		if ("".equals(strNeg)) {
			btn_neg.setText("取消");
		} else {
			btn_neg.setText(strNeg);
		}
		btn_neg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The caller's listener runs before the dialog is dismissed, so it must not be
				// null.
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
	public CommonDialog setPositiveButton(String strPos,
			final View.OnClickListener listener) {
		showPosBtn = true;
		if ("".equals(strPos)) {
			btn_pos.setText("确定");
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
	public CommonDialog setTitle(String strTitle) {
		showTitle = true;
		if ("".equals(strTitle)) {
			txt_title.setText("标题");
		} else {
			txt_title.setText(strTitle);
		}
		return this;
	}

	/**
	 * 显示dialog
	 */
	public void show() {
		// Visibility and backgrounds are applied only here, so setters called after show() do not
		// change which buttons appear until show() runs again.
		setLayout();
		dialog.show();
	}

}
