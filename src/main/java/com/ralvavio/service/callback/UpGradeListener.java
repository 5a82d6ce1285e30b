/*
 * Callback for the upgrade request. onSuccess gets the parsed list of software entries.
 */
package com.ralvavio.service.callback;

import com.ralvavio.bean.SoftWare;
import com.ralvavio.service.callback.ad.InterNetConnectListener;

import java.util.List;

public interface UpGradeListener extends InterNetConnectListener {

	public void onSuccess(List<SoftWare> softWareList);
}
