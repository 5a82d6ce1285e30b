/*
 * Carries one channel's current-programme answer back to EpgService, tagged with the request
 * serial and channel id it was made for, so the service can drop answers to an earlier request. A
 * failure or exception goes on as a null list with its kind.
 */
package com.ralvavio.formwork.data;

import com.ralvavio.bean.Epg;
import com.ralvavio.service.callback.GetEpgsListener;

import java.util.List;

/**
 * One channel's current and next programme, for EpgService's request serial.
 */
class CurrentEpgCallback implements GetEpgsListener {
	final EpgService service;
	final int serial;
	final String channelID;

	CurrentEpgCallback(EpgService service, int serial, String channelID) {
		this.service = service;
		this.serial = serial;
		this.channelID = channelID;
	}

	@Override
	public void onPrepare(String key) {
	}

	@Override
	public void onFail(int code) {
		service.answer(serial, channelID, null, EpgService.WHAT_FAIL, code);
	}

	@Override
	public void onExection(Exception e) {
		// An exception has no response code, so the code is null.
		service.answer(serial, channelID, null, EpgService.WHAT_EXCEPTION, null);
	}

	@Override
	public void onSuccess(List<Epg> list) {
		service.answer(serial, channelID, list, 0, null);
	}
}
