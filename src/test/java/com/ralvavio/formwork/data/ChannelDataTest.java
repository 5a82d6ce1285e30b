/*
 * Checks channel data paths against the local PortalServer, whose EPG, user and VOD portals
 * initPortals sets before each test. Favourite loading is watched through a recording listener
 * from Calls, and the favourite of channel 301 is cleared or set through NetEpgManager first so
 * each load meets a known state. The second test reads ChannelTimeManager's time and channel
 * answers, then checks that ChannelListManager's reload reaches ChannelService listeners and
 * brings INetSystemManager.DIFF_TIME back near zero.
 */
package com.ralvavio.formwork.data;

import static com.ralvavio.PortalTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralvavio.PortalTestSupport;
import com.ralvavio.PortalTestSupport.Calls;
import com.ralvavio.bean.Epg;
import com.ralvavio.bean.Tv;
import com.ralvavio.formwork.data.ChannelTimeManager.ChannelTimeListener;
import com.ralvavio.player.manager.ChannelListManager;
import com.ralvavio.service.net.INetSystemManager;
import com.ralvavio.service.net.impl.NetEpgManager;
import com.ralvavio.service.uportal.callback.UserStateListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChannelDataTest {

	private final Application context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		PortalTestSupport.initPortals(context);
	}

	/**
	 * Waits for onSuccess in both cases, so the portal has applied the change before favourites
	 * load; a failure callback instead makes await time out.
	 */
	private void favourite(boolean add) throws InterruptedException {
		Calls calls = new Calls();
		UserStateListener listener = calls.listener(UserStateListener.class);
		if (add) {
			NetEpgManager.getInstance(context).addTvFavorite("301", 5000, 5000, listener);
		} else {
			NetEpgManager.getInstance(context).deleteTvFavorite("301", 5000, 5000, listener);
		}
		calls.await("onSuccess");
	}

	@SuppressWarnings("unchecked")
	@Test
	public void noFavouriteEndsTheLoadAndAFavouriteIsListedWithItsProgrammes() throws Exception {
		// Favourites belong to a user, so the test logs in first; logIn itself asserts the login
		// succeeded.
		PortalTestSupport.logIn(context, "13800000001", "abc123");
		FavoriteChannelManager manager = FavoriteChannelManager.getInstance(context);
		Calls calls = new Calls();
		FavoriteChannelManager.FavoriteChannelListener listener = calls.listener(FavoriteChannelManager.FavoriteChannelListener.class);
		manager.addObserver(listener);
		try {
			favourite(false);
			manager.loadFavorites(FavoriteChannelFetcher.TYPE_FAVORITE, 0);
			// With no favourite stored, the load ends through onLoadFailed, whose first argument
			// is the requested type.
			assertEquals(FavoriteChannelFetcher.TYPE_FAVORITE, (int) calls.<Integer>await("onLoadFailed"));

			favourite(true);
			manager.loadFavorites(FavoriteChannelFetcher.TYPE_FAVORITE, 0);
			List<Tv> channels = calls.await("onLoadSucceeded");
			assertEquals(1, channels.size());
			assertEquals("Movies", channels.get(0).getName());
			// The second argument of onLoadSucceeded maps channel ids to programme lists; args
			// returns the arguments of the last call.
			Map<String, List<Epg>> epgs = (Map<String, List<Epg>>) calls.args("onLoadSucceeded")[1];
			assertEquals(2, epgs.get("301").size());
		} finally {
			// The manager is a singleton, so the observer is removed even when an assertion fails.
			manager.removeObserver(listener);
		}
	}

	@Test
	public void theChannelTimeIsThePortalsSkewAndItsChannelList() throws Exception {
		Map<Integer, Object[]> answers = new HashMap<Integer, Object[]>();
		// The listener is called once per answer type and keyed by it, so two entries mean both
		// the time and the channel list came.
		ChannelTimeManager.getInstance(context).setListener((type, skew, tvs) -> answers.put(type, new Object[] { skew, tvs }));
		ChannelTimeManager.getInstance(context).load();
		waitUntil(() -> answers.size() == 2);
		// The skew compares the portal's clock with the local one; both run in this process, so it
		// stays under two seconds.
		assertTrue(Math.abs((Long) answers.get(ChannelTimeListener.TYPE_TIME)[0]) < 2000);
		assertEquals(5, ((List<?>) answers.get(ChannelTimeListener.TYPE_TVS)[1]).size());

		// The app's channel list, told through ChannelService, with the skew as the player's clock.
		Calls calls = new Calls();
		ChannelService.ChannelListener listener = calls.listener(ChannelService.ChannelListener.class);
		ChannelService.getInstance(context).addListener(listener);
		try {
			// DIFF_TIME is static; set far off here, the wait below proves the reload wrote a
			// fresh skew, and finally restores 0 for later tests.
			INetSystemManager.DIFF_TIME = 99999;
			ChannelListManager.getInstance(context).registerUpdateListener();
			ChannelListManager.getInstance(context).reloadChannelList();
			// onChannelList's first argument is the channel list, whose first entry is "News 1".
			List<Tv> tvs = calls.await("onChannelList");
			assertEquals("News 1", tvs.get(0).getName());
			waitUntil(() -> Math.abs(INetSystemManager.DIFF_TIME) < 2000);
		} finally {
			ChannelService.getInstance(context).removeListener(listener);
			INetSystemManager.DIFF_TIME = 0;
		}
	}
}
