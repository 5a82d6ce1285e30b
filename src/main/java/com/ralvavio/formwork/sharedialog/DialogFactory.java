/*
 * Builds AlertDialogs that cannot be cancelled by the back key or by touching outside, and
 * replaces each dialog's window content with a custom view. showDialog and showDialogWithMessage
 * both pass through to showConfirmDialog with fixed arguments, and showExtendedDialog follows the
 * same steps with CommonDialog. Each custom view is handed its dialog through setDialog.
 */
package com.ralvavio.formwork.sharedialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.sh.pangea.ui.R;
import com.ralvavio.formwork.listener.CustomDialogListener;
import com.ralvavio.view.CommonDialog;
import com.ralvavio.view.ConfirmDialogView;

public class DialogFactory {
	/**
	 * Created lazily by the first getInstance call and then reused.
	 */
	private static DialogFactory instance=null;

	public static DialogFactory getInstance() {
		if (instance == null)
			instance = new DialogFactory();
		return instance;
	}

	/**
	 * Confirm dialog with the layout's button words.
	 */
	public AlertDialog showDialog(Context context, String confirmContent, boolean isConfirm,
			CustomDialogListener listener) {

		// Both button texts are passed as empty strings, and isConfirm is passed through
		// unchanged.
		return showConfirmDialog(context, confirmContent, "",  "",
				isConfirm, listener);
	}

	public AlertDialog showDialogWithMessage(Context context,
			String confirmContent, String confirmText, CustomDialogListener listener) {

		// isConfirm is always true here, and only the confirm text is supplied.
		return showConfirmDialog(context, confirmContent, "",  confirmText,
				true, listener);
	}

	public AlertDialog showConfirmDialog(Context context, String content,
			String cancelText, String confirmText, boolean isConfirm,
			CustomDialogListener listener) {
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		// show() comes before the window content is set because AlertDialog installs its own
		// content when it is first shown, which would replace a view set earlier.
		dialog.show();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		ConfirmDialogView view = new ConfirmDialogView(context);
		view.setup(content, cancelText, confirmText, isConfirm,
				listener);

		view.setDialog(dialog);

		window.setContentView(view);
		return dialog;
	}

	public AlertDialog showExtendedDialog(Context context, String message,
			String title, String cancleButtonText, String okButtonText,
			boolean needCancleButton, CustomDialogListener listener) {
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		CommonDialog base = new CommonDialog(context);
		base.configure(message, title, okButtonText,
				cancleButtonText, false, listener);
		// The fifth configure argument is always false; whether the cancel button shows is decided
		// only here, by needCancleButton (GONE when false).
		base.findViewById(R.id.cancelButton).setVisibility(needCancleButton ? View.VISIBLE : View.GONE);

		base.setDialog(dialog);

		window.setContentView(base);
		return dialog;
	}

}
