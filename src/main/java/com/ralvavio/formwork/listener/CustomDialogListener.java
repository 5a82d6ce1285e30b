package com.ralvavio.formwork.listener;

/**
 * The choice made in a dialog of DialogFactory; the dialog is already dismissed when it is called.
 */
public interface CustomDialogListener {

	public void onConfirm();

	public void onCancel();
}
