/*
 * Lays out every adapter item side by side at full height, lets a horizontal drag scroll the row,
 * and reports taps as item clicks. Every touch goes first to a GestureDetector, whose scroll
 * callback moves offset and asks for layout. onLayout then fetches, measures and places every
 * child from the adapter and clamps offset. The adapter's observer only asks for layout, so data
 * changes are read on the next pass.
 */
package com.ralvavio.player.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * The adapter's views side by side in a row that a drag scrolls sideways; a tap on a view is an
 * item click.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter adapter;
	/** How far the row is scrolled to the left. */
	private int offset;
	/**
	 * Gets each touch from dispatchTouchEvent before the children see it.
	 */
	private final GestureDetector detector;
	/**
	 * setAdapter registers it only on the current adapter. A change or invalidation just starts a
	 * layout pass, where onLayout rereads the count and the views.
	 */
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			requestLayout();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Claiming the down makes dispatchTouchEvent return true, so the down never
				// reaches super.dispatchTouchEvent and the children get no touch of their own.
				// onSingleTapUp turns taps into clicks instead.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceX is positive when the finger moves left, which raises offset and shifts
				// the row left. onLayout clamps the sum, so overshooting either end here is
				// undone.
				offset += (int) distanceX;
				requestLayout();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// Child index equals adapter position, because onLayout keeps child i as the view
				// for position i. The tap's x and the child edges are both in this view's
				// coordinates.
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
						performItemClick(child, i, adapter.getItemId(i));
					}
				}
				return true;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Unregistering first stops the old adapter's changes from laying out this view again.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		// Dropping the old children keeps onLayout from offering the old adapter's views to the
		// new adapter as convertViews. The scroll restarts at the left.
		removeAllViewsInLayout();
		offset = 0;
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector sees each event first. Only events it leaves unhandled, such as a move
		// before a scroll begins, reach the normal dispatch.
		return detector.onTouchEvent(ev) || super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int count = adapter == null ? 0 : adapter.getCount();
		// Drops surplus children from the end when the adapter shrank, so the child count matches
		// the item count.
		if (getChildCount() > count) {
			removeViewsInLayout(count, getChildCount() - count);
		}
		int height = bottom - top, width = 0;
		for (int i = 0; i < count; i++) {
			// The existing child at i is offered back as convertView. A different returned view
			// replaces it at the same index.
			View old = i < getChildCount() ? getChildAt(i) : null;
			View child = adapter.getView(i, old, this);
			if (child != old) {
				if (old != null) {
					removeViewInLayout(old);
				}
				LayoutParams params = child.getLayoutParams();
				// preventRequestLayout is true, so adding a view here does not schedule another
				// layout.
				addViewInLayout(child, i, params != null ? params : generateDefaultLayoutParams(), true);
			}
			child.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			width += child.getMeasuredWidth();
		}
		// Example: widths 200, 300 and 400 in a 600-wide view allow at most 300. An offset of 500
		// becomes 300, and the children start at x -300, -100 and 200. A row narrower than the
		// view makes the min negative, and the max turns it into 0.
		offset = Math.max(0, Math.min(offset, width - (right - left)));
		for (int i = 0, x = -offset; i < count; i++) {
			View child = getChildAt(i);
			child.layout(x, 0, x + child.getMeasuredWidth(), height);
			x += child.getMeasuredWidth();
		}
	}
}
