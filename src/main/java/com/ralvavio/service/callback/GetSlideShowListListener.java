/*
 * Callback for the slide-show request. onSuccess receives the parsed list of slide shows.
 */
package com.ralvavio.service.callback;

import com.ralvavio.bean.SlideShow;
import com.ralvavio.service.callback.ad.InterNetConnectListener;

import java.util.List;

public interface GetSlideShowListListener extends InterNetConnectListener {

	public void onSuccess(List<SlideShow> slideShowList);
}
