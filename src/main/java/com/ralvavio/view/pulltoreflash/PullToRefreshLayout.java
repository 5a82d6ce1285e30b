package com.ralvavio.view.pulltoreflash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sh.pangea.ui.R;

/**
 * A layout around one scrolling view. Pulling up past the view's end asks the listener for more,
 * pulling down past its top asks it to refresh. While more loads, and briefly once it is done, a
 * word at the bottom tells how it goes.
 */
public class PullToRefreshLayout extends FrameLayout {

	public static final int SUCCEED = 0, FAIL = 1, NO_MORE = 17;

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	private final TextView footer;
	private final float pullDistance;
	private final Runnable hideFooter = new Runnable() {
		@Override
		public void run() {
			footer.setVisibility(View.GONE);
		}
	};
	private OnRefreshListener listener;
	private boolean loading;
	private float downY;

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		pullDistance = 48 * getResources().getDisplayMetrics().density;
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, 16, 0, 16);
		footer.setBackgroundResource(R.color.title_bar_background);
		footer.setVisibility(View.GONE);
	}

	/** The footer goes over the content, which the layout file gives as the first child. */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	/** Watches the gesture on its way to the content, which scrolls as usual. */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
			View content = getChildAt(0);
			float pulled = ev.getY() - downY;
			if (pulled < -pullDistance && !loading && !content.canScrollVertically(1)) {
				loading = true;
				removeCallbacks(hideFooter);
				footer.setText(R.string.load_loading);
				footer.setVisibility(View.VISIBLE);
				listener.onLoadMore(this);
			} else if (pulled > pullDistance && !content.canScrollVertically(-1)) {
				listener.onRefresh(this);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/** Ends loading more: SUCCEED, FAIL or NO_MORE, whose word shows for a second. */
	public void loadMoreFinish(int result) {
		if (loading || result != SUCCEED) {
			footer.setText(result == SUCCEED ? R.string.load_succeed : result == FAIL ? R.string.load_fail
					: R.string.load_no_more);
			footer.setVisibility(View.VISIBLE);
			removeCallbacks(hideFooter);
			postDelayed(hideFooter, 1000);
		}
		loading = false;
	}
}
