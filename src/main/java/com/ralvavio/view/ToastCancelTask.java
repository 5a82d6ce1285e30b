/*
 * A Runnable that cancels the toast kept in ToastUtil's static field; ToastUtil posts it as the
 * delayed dismiss.
 */
package com.ralvavio.view;

/**
 *@ClassName:  ToastCancelTask 
 */
class ToastCancelTask implements Runnable {

	@Override
	public void run() {
		ToastUtil.toast.cancel();
	}

}
