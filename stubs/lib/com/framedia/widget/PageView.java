/* Stand-in for the framedia widget library (not served by any registry): a paging view that shows
 * one page at a time, filling itself, and changes page on a horizontal swipe or on request.
 * No scrolling animation: the new page simply replaces the old one. */
package com.framedia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.framedia.listener.OnPageViewChangeListener;

/**
 * Pages are the children, in the order loaded; only the current one is visible. A drag to the
 * left shows the next page and a drag to the right the previous one. It counts once it is longer
 * than a sixth of the width, or is a fling in that direction. At either end the page stays unless
 * loop is on, which wraps around.
 */
public class PageView extends FrameLayout {

	private int currentPage = 0;
	private boolean loop = false;
	private OnPageViewChangeListener pageChangeListener;

	private final int touchSlop;
	private final int minFlingVelocity;
	private VelocityTracker velocityTracker;
	private float downX;
	private float downY;
	/** True once the current gesture is taken as a horizontal drag. */
	private boolean dragging = false;

	public PageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewConfiguration config = ViewConfiguration.get(context);
		touchSlop = config.getScaledTouchSlop();
		minFlingVelocity = config.getScaledMinimumFlingVelocity();
	}

	/** Appends a page that fills this view. The first page loaded is shown. */
	public void loadView(View page) {
		addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		page.setVisibility(getChildCount() - 1 == currentPage ? View.VISIBLE : View.GONE);
	}

	/** Removes every page; the next page loaded becomes page 0 and is shown. */
	public void clearPages() {
		removeAllViews();
		currentPage = 0;
	}

	public int getCount() {
		return getChildCount();
	}

	/** Index of the page shown; 0 when there are no pages. */
	public int getCurrentPage() {
		return currentPage;
	}

	/**
	 * Shows the given page and tells the listener, even if it was already shown. An index outside
	 * the pages is ignored.
	 */
	public void scrollToPage(int page) {
		if (page < 0 || page >= getChildCount()) {
			return;
		}
		currentPage = page;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(i == page ? View.VISIBLE : View.GONE);
		}
		if (pageChangeListener != null) {
			pageChangeListener.onPageSelected(page);
		}
	}

	/**
	 * Whether swiping on from the last page goes to the first one, and back from the first page to
	 * the last.
	 */
	public void setLoop(boolean loop) {
		this.loop = loop;
	}

	public void setOnPageViewChangeListener(OnPageViewChangeListener listener) {
		this.pageChangeListener = listener;
	}

	/**
	 * Takes the gesture away from the pages (e.g. their click listeners) once it is a horizontal
	 * drag.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startGesture(event);
			return false;
		case MotionEvent.ACTION_MOVE:
			trackMove(event);
			return dragging;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			endGesture();
			return false;
		default:
			return dragging;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startGesture(event);
			return getChildCount() > 0;
		case MotionEvent.ACTION_MOVE:
			trackMove(event);
			return true;
		case MotionEvent.ACTION_UP:
			trackMove(event);
			if (dragging) {
				finishDrag(event);
			}
			endGesture();
			return true;
		case MotionEvent.ACTION_CANCEL:
			endGesture();
			return true;
		default:
			return true;
		}
	}

	private void startGesture(MotionEvent event) {
		endGesture();
		downX = event.getX();
		downY = event.getY();
		velocityTracker = VelocityTracker.obtain();
		velocityTracker.addMovement(event);
	}

	/** Records the movement and decides whether the gesture has become a horizontal drag. */
	private void trackMove(MotionEvent event) {
		if (velocityTracker != null) {
			velocityTracker.addMovement(event);
		}
		if (dragging || getChildCount() < 2) {
			return;
		}
		float dx = Math.abs(event.getX() - downX);
		float dy = Math.abs(event.getY() - downY);
		if (dx > touchSlop && dx > dy) {
			dragging = true;
			ViewParent parent = getParent();
			if (parent != null) {
				parent.requestDisallowInterceptTouchEvent(true);
			}
		}
	}

	private void finishDrag(MotionEvent event) {
		float dx = event.getX() - downX;
		float velocityX = 0;
		if (velocityTracker != null) {
			velocityTracker.computeCurrentVelocity(1000);
			velocityX = velocityTracker.getXVelocity();
		}
		boolean farEnough = Math.abs(dx) > getWidth() / 6f;
		boolean fling = Math.abs(velocityX) >= minFlingVelocity && velocityX * dx > 0;
		if (dx == 0 || !(farEnough || fling)) {
			return;
		}
		int target = dx < 0 ? currentPage + 1 : currentPage - 1;
		int count = getChildCount();
		if (target < 0 || target >= count) {
			if (!loop) {
				return;
			}
			target = (target + count) % count;
		}
		if (target != currentPage) {
			scrollToPage(target);
		}
	}

	private void endGesture() {
		dragging = false;
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}
}
