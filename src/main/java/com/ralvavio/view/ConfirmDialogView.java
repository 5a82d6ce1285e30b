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
 * The content of DialogFactory's confirm dialog: a message over a cancel and a confirm button.
 */
public class ConfirmDialogView extends FrameLayout implements View.OnClickListener {

	private TextView contentTextView;
	private TextView cancelButton;
	private TextView confirmButton;
	private AlertDialog dialog;
	private CustomDialogListener dialogListener;

	public ConfirmDialogView(Context context) {
		super(context);
		LayoutHelper.loadLayout(this, R.layout.confirm_dialog);
		contentTextView = (TextView) findViewById(R.id.confirm_dialog_content);
		cancelButton = (TextView) findViewById(R.id.confirm_dialog_cancel);
		cancelButton.setOnClickListener(this);
		confirmButton = (TextView) findViewById(R.id.confirm_dialog_confirm);
		confirmButton.setOnClickListener(this);
	}

	/**
	 * cancelText and confirmText label the cancel and the confirm button (empty keeps the layout's
	 * words); isConfirm leaves only the confirm button, for a choice that cannot be declined.
	 */
	public void setup(String content, String cancelText, String confirmText, boolean isConfirm,
			CustomDialogListener listener) {
		contentTextView.setText(content);
		if (!TextUtils.isEmpty(cancelText)) {
			cancelButton.setText(cancelText);
		}
		if (!TextUtils.isEmpty(confirmText)) {
			confirmButton.setText(confirmText);
		}
		cancelButton.setVisibility(isConfirm ? View.GONE : View.VISIBLE);
		dialogListener = listener;
	}

	/** The dialog that either button dismisses. */
	public void setDialog(AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog != null) {
			dialog.dismiss();
		}
		if (dialogListener == null) {
			return;
		}
		if (v == confirmButton) {
			dialogListener.onConfirm();
		} else {
			dialogListener.onCancel();
		}
	}
}
