/*
 * Adds a header to a ListView that a downward drag at the top pulls open. Releasing past a
 * threshold starts a refresh. An optional footer starts a load-more when tapped. onTouchEvent
 * tracks the drag and sets the header's height. The refreshing and loadingMore flags keep each
 * action from starting twice until stopRefresh or stopLoadMore clears them, and the caller reports
 * back through those methods, setRefreshResult and setRefreshTime.
 */
package com.ralvavio.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sh.pangea.ui.R;

/**
 * A list with a pull-to-refresh header, which shows the time of the last refresh, and a load-more
 * footer. The header is row 0, so the adapter's rows start at 1.
 */
public class XListView extends ListView {

	public interface XListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** The header follows the finger this many times slower. */
	private static final float OFFSET_RATIO = 1.8f;

	private XListViewListener listener;
	private final View headerContainer, headerProgress;
	private final TextView headerHint, headerTime, footer;
	/** The header's full height, which a pull must pass to refresh. */
	private final int headerHeight;
	/**
	 * These flags block a second refresh or load-more. They are set here and cleared only by
	 * stopRefresh and stopLoadMore.
	 */
	private boolean refreshing, loadingMore;
	/**
	 * Raw screen y of the previous event, so each move adds only its own delta.
	 */
	private float lastY;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The wrapper stays in the list as row 0, while headerContainer inside it starts at height
		// 0. The header shows only as far as a pull opens it.
		LinearLayout header = new LinearLayout(context);
		headerContainer = LayoutInflater.from(context).inflate(R.layout.xlistview_header, header, false);
		header.addView(headerContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		headerHint = (TextView) headerContainer.findViewById(R.id.xlistview_header_hint_textview);
		headerTime = (TextView) headerContainer.findViewById(R.id.xlistview_header_time);
		headerProgress = headerContainer.findViewById(R.id.xlistview_header_progressbar);
		// 60 dp in pixels, e.g. 90 px at density 1.5.
		headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
		addHeaderView(header);
		footer = (TextView) LayoutInflater.from(context).inflate(R.layout.xlistview_footer, this, false);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignored while a load is under way or when no listener is set, so one tap starts
				// one load until stopLoadMore.
				if (!loadingMore && listener != null) {
					loadingMore = true;
					footer.setText("正在加载...");
					listener.onLoadMore();
				}
			}
		});
	}

	public void setXListViewListener(XListViewListener listener) {
		this.listener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		// Removing first means enabling twice does not add the footer twice. The footer goes in
		// with no data and as not selectable.
		removeFooterView(footer);
		if (enable) {
			addFooterView(footer, null, false);
		}
	}

	private int visibleHeight() {
		// Returns the height that setVisibleHeight last set. The constructor's LayoutParams start
		// it at 0.
		return headerContainer.getLayoutParams().height;
	}

	private void setVisibleHeight(int height) {
		ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
		// Clamped at 0, so an upward drag can only close the header.
		params.height = Math.max(height, 0);
		headerContainer.setLayoutParams(params);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Example: a 90 px downward move adds 50 px of header at OFFSET_RATIO 1.8. The int
			// cast drops the fraction.
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The pull acts only at the top of the list and never during a refresh. An upward move
			// counts only while the header is open.
			if (!refreshing && getFirstVisiblePosition() == 0 && (visibleHeight() > 0 || deltaY > 0)) {
				setVisibleHeight(visibleHeight() + (int) (deltaY / OFFSET_RATIO));
				headerHint.setText(visibleHeight() > headerHeight ? "松开刷新数据" : "下拉刷新");
				// Keeps the list pinned to row 0 while the header grows.
				setSelection(0);
			}
			break;
		// Any other action, such as up or cancel, ends the pull. Past headerHeight it starts a
		// refresh. The header then rests at full height while refreshing, and closes otherwise.
		default:
			if (!refreshing && visibleHeight() > headerHeight) {
				refreshing = true;
				headerProgress.setVisibility(View.VISIBLE);
				headerHint.setText("正在刷新...");
				if (listener != null) {
					listener.onRefresh();
				}
			}
			setVisibleHeight(refreshing ? headerHeight : 0);
			break;
		}
		// The list still gets every event for its own scrolling.
		return super.onTouchEvent(ev);
	}

	/** Shows how the refresh under way went, until stopRefresh. */
	public void setRefreshResult(boolean success) {
		// Does nothing unless a refresh is under way.
		if (refreshing) {
			headerProgress.setVisibility(View.GONE);
			headerHint.setText(success ? "刷新成功" : "刷新失败");
		}
	}

	public void stopRefresh() {
		if (refreshing) {
			// Clearing the flag lets the next pull refresh again.
			refreshing = false;
			headerProgress.setVisibility(View.GONE);
			headerHint.setText("下拉刷新");
			setVisibleHeight(0);
		}
	}

	public void stopLoadMore() {
		// Cleared unconditionally, so a later tap can load again.
		loadingMore = false;
		footer.setText("查看更多");
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}
}
