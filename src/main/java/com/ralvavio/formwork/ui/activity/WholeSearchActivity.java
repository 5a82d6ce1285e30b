/*
 * Searches VOD programmes and live and lookback programmes by one keyword. The search button and
 * word rows send message 3 to WholeSearchHandler. search saves the keyword to the history in
 * preferences, and reloadResults fires both requests at once. Each callback fills its own result
 * list and calls onResults, which sends message 2 only when both lists are non-null. A programme
 * row goes back through the handler as message 4, with the Epg, its adapter, and whether it is a
 * kept lookback event.
 */
package com.ralvavio.formwork.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sh.pangea.ui.R;
import com.ralvavio.bean.Epg;
import com.ralvavio.bean.Tv;
import com.ralvavio.bean.zjsm.VOD;
import com.ralvavio.formwork.adapter.SearchResultAdapter;
import com.ralvavio.formwork.base.BaseActivity;
import com.ralvavio.player.helper.PlayerLauncher;
import com.ralvavio.service.callback.GetEpgsListener;
import com.ralvavio.service.callback.GetTopSearchWordsListener;
import com.ralvavio.service.net.impl.NetEpgManager;
import com.ralvavio.service.zjsm.callback.GetVodListCommonListener;
import com.ralvavio.service.zjsm.net.impl.NetVODManager;
import com.ralvavio.utils.SearchHintProvider;
import com.ralvavio.view.SearchEpgResultItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The search of VOD programmes and of live and lookback programmes: the top search words and the
 * search history until the user searches, then the VOD results and the programmes grouped by day.
 */
public class WholeSearchActivity extends BaseActivity {

	/**
	 * Preference key of the history: one string of words separated by newlines, newest first.
	 */
	static final String KEY_HISTORY = "searchHistory";
	/**
	 * At most this many words are saved; older ones drop off the end.
	 */
	static final int MAX_HISTORY = 10;

	final Handler handler = new WholeSearchHandler(this);
	EditText searchEditText;
	View hintLayout;
	ScrollView resultScrollView;
	LinearLayout hotWordsLayout;
	LinearLayout historyLayout;
	LinearLayout resultsLayout;
	TextView emptyView;
	/**
	 * Set on resume when results are on screen, and cleared by reloadResults.
	 */
	boolean needReload;
	/**
	 * The trimmed text of the last search; reloadResults searches it again.
	 */
	String keyword;
	/**
	 * Null while its answer is outstanding; onResults waits until both lists are non-null.
	 */
	List<VOD> vodResults;
	List<Epg> epgResults;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_whole_search);
		searchEditText = (EditText) findViewById(R.id.search_edit);
		hintLayout = findViewById(R.id.search_hint_layout);
		resultScrollView = (ScrollView) findViewById(R.id.search_result_scroll);
		hotWordsLayout = (LinearLayout) findViewById(R.id.search_hot_words);
		historyLayout = (LinearLayout) findViewById(R.id.search_history);
		resultsLayout = (LinearLayout) findViewById(R.id.search_results);
		emptyView = (TextView) findViewById(R.id.search_empty);
		searchEditText.setHint(SearchHintProvider.getInstance(this).getSearchHint());
		findViewById(R.id.search_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.sendEmptyMessage(3);
			}
		});
		SearchHintProvider.getInstance(this).loadTopWords(new TopWordsCallback());
		// search sends the same message after saving the history.
		handler.sendEmptyMessage(1);
	}

	/** Back from a played result, the results are asked for again: what was live may be past now. */
	@Override
	protected void onResume() {
		super.onResume();
		if (resultScrollView.getVisibility() == View.VISIBLE) {
			needReload = true;
			handler.sendEmptyMessage(2);
		}
	}

	/** A word that searches itself when tapped. */
	TextView wordView(final String word) {
		// A tap puts the word in the box and sends message 3, as the search button does. Callers
		// may replace this listener, as the VOD result rows do.
		TextView view = new TextView(this);
		view.setText(word);
		view.setPadding(16, 16, 16, 16);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchEditText.setText(word);
				handler.sendEmptyMessage(3);
			}
		});
		return view;
	}

	List<String> history() {
		String saved = prefsHelper.getString(KEY_HISTORY, "");
		// An empty preference gives an empty list rather than one empty word. The copy into an
		// ArrayList lets search remove and insert, which the fixed-size list from Arrays.asList
		// does not allow.
		return saved.isEmpty() ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(saved.split("\n")));
	}

	void refreshHistory() {
		historyLayout.removeAllViews();
		for (String word : history()) {
			historyLayout.addView(wordView(word));
		}
	}

	/** Searches the VOD portal and the playbills; the results show once both have answered. */
	void search(String text) {
		keyword = text.trim();
		// A blank keyword shows the hint as a message, searches nothing, and leaves the history
		// unchanged.
		if (keyword.isEmpty()) {
			showMessage(searchEditText.getHint().toString());
			return;
		}
		List<String> history = history();
		// Removing first and then inserting at 0 moves a repeated word to the front instead of
		// listing it twice; for example, history [b, a, c] and a search for a gives [a, b, c].
		history.remove(keyword);
		history.add(0, keyword);
		StringBuilder saved = new StringBuilder();
		// Only the first MAX_HISTORY words are joined. With 10 saved and a new word, the list
		// holds 11 and the oldest is lost. A newline goes before every word except the first.
		for (String word : history.subList(0, Math.min(MAX_HISTORY, history.size()))) {
			saved.append(saved.length() == 0 ? "" : "\n").append(word);
		}
		prefsHelper.putString(KEY_HISTORY, saved.toString());
		handler.sendEmptyMessage(1);
		reloadResults();
	}

	void reloadResults() {
		needReload = false;
		// Cleared so that onResults waits for both answers of this pair.
		vodResults = null;
		epgResults = null;
		NetVODManager.getInstance(this).search(keyword, 5000, 5000, new VodResultCallback());
		NetEpgManager.getInstance(this).eventSearch(keyword, 5000, 5000, new EpgResultCallback());
	}

	/** One answer is in; with both, the results show. */
	void onResults() {
		if (vodResults != null && epgResults != null) {
			handler.sendEmptyMessage(2);
		}
	}

	void showResultList() {
		resultsLayout.removeAllViews();
		boolean empty = vodResults.isEmpty() && epgResults.isEmpty();
		// The empty view replaces the scroll view only when both lists are empty.
		emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
		resultScrollView.setVisibility(empty ? View.GONE : View.VISIBLE);
		if (!vodResults.isEmpty()) {
			TextView title = new TextView(this);
			title.setText(R.string.search_vod);
			resultsLayout.addView(title);
		}
		for (final VOD vod : vodResults) {
			// wordView supplies the row's look; its search-on-tap listener is replaced so that a
			// VOD row plays instead.
			TextView row = wordView(vod.getName());
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PlayerLauncher.getInstance(WholeSearchActivity.this).play(vod);
				}
			});
			resultsLayout.addView(row);
		}
		// A LinkedHashMap keeps the days in the order their first programme appears; for example,
		// dates X, Y, X give section X with two rows, then section Y.
		Map<String, List<Epg>> days = new LinkedHashMap<String, List<Epg>>();
		for (Epg epg : epgResults) {
			if (!days.containsKey(epg.getDate())) {
				days.put(epg.getDate(), new ArrayList<Epg>());
			}
			days.get(epg.getDate()).add(epg);
		}
		for (Map.Entry<String, List<Epg>> day : days.entrySet()) {
			resultsLayout.addView(dayItem(day.getKey(), day.getValue()));
		}
	}

	/** A day of found programmes; a tap on one hands it to the handler (message 4). */
	SearchEpgResultItem dayItem(String date, List<Epg> epgs) {
		SearchEpgResultItem item = new SearchEpgResultItem(this);
		try {
			// The date must parse as yyyy-MM-dd to show a weekday and a short date; otherwise the
			// raw text shows and the weekday is not set.
			Date day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
			item.getTvWeek().setText(new SimpleDateFormat("EEEE", Locale.CHINA).format(day));
			item.getTvData().setText(new SimpleDateFormat("M月d日", Locale.CHINA).format(day));
		} catch (java.text.ParseException e) {
			item.getTvData().setText(date);
		}
		final SearchResultAdapter adapter = new SearchResultAdapter(this, epgs);
		for (int i = 0; i < adapter.getCount(); i++) {
			final Epg epg = (Epg) adapter.getItem(i);
			// Rows are built with the adapter but added straight into the day's content. The
			// adapter itself only travels with the message.
			View row = adapter.getView(i, null, item.getLlContent());
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Message msg = handler.obtainMessage(4);
					Bundle data = new Bundle();
					// isEvent is true only for a lookback programme whose event flag is the string
					// "1", the case that onEventSelected is for.
					data.putBoolean("isEvent", epg.getFlag() == Epg.FLAG_LOOKBACK && "1".equals(epg.getEventFlag()));
					data.putSerializable("epg", epg);
					data.putSerializable("adapter", adapter);
					msg.setData(data);
					msg.sendToTarget();
				}
			});
			item.getLlContent().addView(row);
		}
		return item;
	}

	/** A past programme that lookback keeps: it plays from its start. */
	void onEventSelected(Epg epg, SearchResultAdapter adapter) {
		PlayerLauncher.getInstance(this).play(epg);
	}

	/** Any other programme: its channel plays live. */
	void onProgramSelected(Epg epg, SearchResultAdapter adapter) {
		Tv tv = new Tv();
		// Only the channel's id and name are set on the new Tv; the id is the programme's service
		// id turned into text.
		tv.setId(String.valueOf(epg.getServiceID()));
		tv.setName(epg.getServiceName());
		PlayerLauncher.getInstance(this).play(tv);
	}

	/**
	 * A failure or an exception leaves the hot words and the hint as they were.
	 */
	private class TopWordsCallback implements GetTopSearchWordsListener {
		@Override
		public void onPrepare(String key) {
		}

		@Override
		public void onFail(int code) {
		}

		@Override
		public void onExection(Exception e) {
		}

		@Override
		public void onSuccess(List<String> words) {
			searchEditText.setHint(SearchHintProvider.getInstance(WholeSearchActivity.this).getSearchHint());
			hotWordsLayout.removeAllViews();
			for (String word : words) {
				hotWordsLayout.addView(wordView(word));
			}
		}
	}

	/** A failed half of the search counts as nothing found there. */
	private class VodResultCallback implements GetVodListCommonListener {
		@Override
		public void onPrepare(String key) {
		}

		@Override
		public void onFail(int code) {
			// A failure counts as an empty list with total 0, so onResults still sees both halves
			// answered.
			onSuccess(new ArrayList<VOD>(), 0);
		}

		@Override
		public void onExection(Exception e) {
			// An exception takes the failure path, so it also ends as an empty list.
			onFail(SERVER_EXCEPTION);
		}

		@Override
		public void onSuccess(List<VOD> vods, int total) {
			vodResults = vods;
			onResults();
		}
	}

	/**
	 * Follows the same rule as VodResultCallback: a failure or an exception yields an empty list.
	 */
	private class EpgResultCallback implements GetEpgsListener {
		@Override
		public void onPrepare(String key) {
		}

		@Override
		public void onFail(int code) {
			onSuccess(new ArrayList<Epg>());
		}

		@Override
		public void onExection(Exception e) {
			onFail(SERVER_EXCEPTION);
		}

		@Override
		public void onSuccess(List<Epg> epgs) {
			epgResults = epgs;
			onResults();
		}
	}
}
