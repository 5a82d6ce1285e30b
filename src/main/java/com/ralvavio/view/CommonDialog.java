/*
 * A FrameLayout holding a dialog's title, message, confirm and cancel views, meant to sit inside
 * an AlertDialog that is handed in through setDialog. configure fills the texts and keeps the
 * layout's defaults for any empty string, hides the title when none is given, and can hide the
 * confirm button. A click on either button first dismisses the stored dialog, then reports confirm
 * or cancel to the listener.
 */
package com.ralvavio.view;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sh.pangea.ui.R;
import com.ralvavio.formwork.listener.CustomDialogListener;
import com.ralvavio.player.util.LayoutHelper;

/**
 * @ClassName: CommonDialog
 * @Description: 通用警告框控件
 */
public class CommonDialog extends FrameLayout implements View.OnClickListener {

	private TextView contentTextView;
	private TextView cancelButton;
	/**
	 * Stays null until setDialog is called; in that case button clicks only notify the listener.
	 */
	private AlertDialog dialog;
	private TextView titleTextView;
	private TextView confirmButton;
	private CustomDialogListener dialogListener;

	public void setOnCustomDialogListener(CustomDialogListener dialogListener) {
		this.dialogListener = dialogListener;
	}

	public CommonDialog(Context context) {
		super(context);
		initViews();
	}

	/**
	 * @Title: initViews
	 * @Description: 初始化警告框控件
	 */
	private void initViews() {
		// Both buttons send their clicks to this view's onClick, which tells them apart by view
		// id.
		LayoutHelper.loadLayout(this, R.layout.common_dialog);
		contentTextView = (TextView) findViewById(R.id.content_textview);
		cancelButton = (TextView) findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(this);
		titleTextView = (TextView) findViewById(R.id.title_textview);
		confirmButton = (TextView) findViewById(R.id.confirmButton);
		confirmButton.setOnClickListener(this);
	}

	/**
	 * @Title: configure
	 * @Description: 配置控件控件的内容
	 * @param content
	 * @param title
	 * @param confirmButtonText
	 * @param cancelButtonText
	 * @param hideConfirmButton
	 * @param listener
	 */
	public void configure(String content, String title,
			String confirmButtonText, String cancelButtonText,
			boolean hideConfirmButton, CustomDialogListener listener) {
		// An empty or null content, button text or title leaves the layout's own text in place;
		// only the title is also hidden, with GONE.
		if (!TextUtils.isEmpty(content)) {
			contentTextView.setText(content);
		}
		if (!TextUtils.isEmpty(title)) {
			titleTextView.setText(title);
		} else {
			titleTextView.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(confirmButtonText)) {
			confirmButton.setText(confirmButtonText);
		}
		if (!TextUtils.isEmpty(cancelButtonText)) {
			cancelButton.setText(cancelButtonText);
		}
		if (hideConfirmButton) {
			hideConfirmButton();
		}
		// A listener passed here never replaces one already set through setOnCustomDialogListener,
		// so the first listener set is kept.
		if (listener != null && dialogListener == null) {
			setOnCustomDialogListener(listener);
		}
	}

	/**
	 * @Title: setDialog
	 * @Description: 设置Dialog对象
	 * @param dialog
	 */
	public void setDialog(AlertDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * @Title: hideConfirmButton
	 * @Description: 隐藏确定按钮
	 */
	private void hideConfirmButton() {
		confirmButton.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Dismissing before the null check lets the dialog close even when no listener is set.
		if (dialog != null) {
			dialog.dismiss();
		}
		if (dialogListener == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.confirmButton:
			dialogListener.onConfirm();
			break;
		case R.id.cancelButton:
			dialogListener.onCancel();
			break;

		default:
			break;
		}
	}
}
