/*
 * A looping poster carousel. setAds clears the PageView, adds one ImageView per SlideShow (from a
 * resource id or loaded by URL through Universal Image Loader), and builds a row of indicator
 * dots. A Handler posts MSG_AUTO_SLIDE every 3000 ms to move to the next page, wrapping to page 0,
 * and each message reschedules the next. onPageSelected restarts that delay, moves the blue dot
 * and shows the slide's name. A poster click uses the image's tag index to pass the matching
 * SlideShow to OnSelectPosterListener.
 */
package com.ralvavio.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framedia.listener.OnPageViewChangeListener;
import com.framedia.utils.ScreenUtil;
import com.framedia.utils.ViewUtil;
import com.framedia.widget.PageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.sh.pangea.ui.R;
import com.ralvavio.bean.SlideShow;

import java.util.List;

public class SlidePosterUI extends FrameLayout implements View.OnClickListener, OnPageViewChangeListener {

	PageView pageView;

	private TextView contentTextView;
	private LinearLayout divideLinearLayout;
	private FrameLayout divideFrameLayout;
	private ImageView emptyImageView;
	private List<SlideShow> slideShows;
	/**
	 * Read only in loadPosters, so it must be set before setAds to change which image source is
	 * used.
	 */
	private boolean useLocalImage = false;
	
	private DisplayImageOptions displayOptions;
	private OnSelectPosterListener posterSelectListener;
	private static final int MSG_AUTO_SLIDE = 1;
	/**
	 * Delay in milliseconds between automatic page advances.
	 */
	private final int slideInterval = 3000;

	public SlidePosterUI(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		ViewUtil.loadLayout(this, R.layout.ui_advert);
		initDisplayOptions();
		pageView = (PageView) findViewById(R.id.advertPageView);
		pageView.setOnPageViewChangeListener(this);
		pageView.setLoop(true);
		emptyImageView = (ImageView) findViewById(R.id.emptyImageView);
		contentTextView = (TextView) findViewById(R.id.contentTextView);
		divideLinearLayout = (LinearLayout) findViewById(R.id.divideLinearLayout);
		divideFrameLayout = (FrameLayout) findViewById(R.id.divideFrameLayout);
	}

	private void initDisplayOptions() {
		// The same placeholder covers loading, an empty URI and failure; corners are rounded by 5
		// and bitmaps are decoded as RGB_565, with memory and disk caching on.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bg_loading_land_poster)
				.showImageForEmptyUri(R.drawable.bg_loading_land_poster)
				.displayer(new RoundedBitmapDisplayer(5))
				.showImageOnFail(R.drawable.bg_loading_land_poster)
				.cacheInMemory(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public void onPageSelected(int page) {
		// Restarting the delay gives a page reached by a manual swipe a full 3000 ms before the
		// next automatic advance.
		handler.removeMessages(MSG_AUTO_SLIDE);
		handler.sendEmptyMessageDelayed(MSG_AUTO_SLIDE, slideInterval);
		setSelectDivideView(page);
		// The page index reads slideShows directly, so the list must line up with the pages loaded
		// into pageView.
		String content = slideShows.get(page).getName();
		if (content == null) {
			content = "";
		}
		contentTextView.setText(content);
	}

	public void setAds(List<SlideShow> ads) {
		this.slideShows = ads;
		// Any pending advance is cleared before rebuilding, and a new one is scheduled only when
		// the list has items.
		while (handler.hasMessages(MSG_AUTO_SLIDE)) {
			handler.removeMessages(MSG_AUTO_SLIDE);
		}
		if (slideShows != null && !slideShows.isEmpty()) {
			handler.sendEmptyMessageDelayed(MSG_AUTO_SLIDE, slideInterval);
		}
		// Pages and dots are only ever appended, so clearing first stops old posters from piling
		// up behind the new ones.
		resetContent();
		loadPosters();
		addDivideViews(ads.size());
	}

	public void showEmptyState() {
		emptyImageView.setVisibility(View.VISIBLE);
		divideFrameLayout.setVisibility(View.GONE);
		pageView.setVisibility(View.GONE);
	}

	public void showPageState() {
		emptyImageView.setVisibility(View.GONE);
		divideFrameLayout.setVisibility(View.VISIBLE);
		pageView.setVisibility(View.VISIBLE);
	}

	private void loadPosters() {
		for (SlideShow item : slideShows) {
			ImageView imageView = new ImageView(getContext());
			imageView.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			if (useLocalImage) {
				try {
					imageView.setImageResource(item.getImageResId());
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(getClass().getSimpleName(),
							"item.getImageResId() not image"
									+ item.getImageResId());
				}
			} else {
				ImageLoader.getInstance().displayImage(item.getImageLink(),
						imageView, displayOptions);
			}
			// The tag holds the list position that onClick maps back to its SlideShow; indexOf
			// returns the first equal item, so equal items get the same tag.
			imageView.setTag(slideShows.indexOf(item));
			imageView.setOnClickListener(this);
			pageView.loadView(imageView);
		}
	}

	private void addDivideViews(int cnt) {
		for (int i = 0; i < cnt; i++) {
			ImageView imageView = new ImageView(getContext());
			imageView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			imageView.setPadding(0, 0, ScreenUtil.dip2px(getContext(), 0.0F), 0);
			// The first dot starts blue and its slide's name fills the caption, matching page 0
			// after a reset.
			if (i == 0) {
				imageView.setImageResource(R.drawable.home_poster_navigation_blue);
				contentTextView.setText(slideShows.get(i).getName());
				divideLinearLayout.addView(imageView);
			} else {
				imageView.setImageResource(R.drawable.home_poster_navigation_white);
				divideLinearLayout.addView(imageView);
			}
		}
	}
	

	private void setSelectDivideView(int position) {
		if (divideLinearLayout.getChildCount() == 0) {
			return;
		}
		// Turns the dot at position blue and every other dot white; a position outside the dot
		// count leaves all dots white.
		for (int i = 0; i < divideLinearLayout.getChildCount(); i++) {
			if (i == position) {
				((ImageView) divideLinearLayout.getChildAt(i)).setImageResource(R.drawable.home_poster_navigation_blue);
			} else {
				((ImageView) divideLinearLayout.getChildAt(i)).setImageResource(R.drawable.home_poster_navigation_white);
			}
		}
	}

	private void resetContent() {
		pageView.clearPages();
		contentTextView.setText("");
		divideLinearLayout.removeAllViews();
	}
	
	@Override
	public void onClick(View view) {
		Object tag = view.getTag();
		// The tag is compared with each page index; with tag 2 and five pages, only i == 2 calls
		// the listener.
		for (int i = 0; i < pageView.getCount(); i++) {
			if (tag != null && ((Integer) tag).intValue() == i && posterSelectListener != null) {
				SlideShow item = slideShows.get(i);
				posterSelectListener.onPosterSelected(item);
			}
		}
	}

	public void setOnSelectPosterListener(OnSelectPosterListener listener) {
		this.posterSelectListener = listener;
	}

	public void stopAutoSlide() {
		while (handler.hasMessages(MSG_AUTO_SLIDE)) {
			handler.removeMessages(MSG_AUTO_SLIDE);
		}
	}

	public void setUseLocalImage(boolean useLocalImage) {
		this.useLocalImage = useLocalImage;
	}

	public void startAutoSlide() {
		if (slideShows != null && !slideShows.isEmpty()) {
			// Pending messages are cleared only when slides exist, but a message is posted in
			// every case; the handler returns early while no pages are loaded.
			while (handler.hasMessages(MSG_AUTO_SLIDE)) {
				handler.removeMessages(MSG_AUTO_SLIDE);
			}
		}
		handler.sendEmptyMessageDelayed(MSG_AUTO_SLIDE, slideInterval);
	}

	public static interface OnSelectPosterListener {
		public void onPosterSelected(SlideShow item);
	}

	// 自动轮播海报
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			int cnt = pageView.getCount();
			// Returning without rescheduling ends the auto-slide chain until setAds or
			// startAutoSlide posts again.
			if (cnt == 0) {
				return;
			}
			switch (msg.what) {
			case MSG_AUTO_SLIDE:
				// Example: with 4 pages and page 3 showing, current becomes 4, which is at least
				// cnt, so it wraps to 0.
				int current = pageView.getCurrentPage() + 1;
				if (current >= cnt) {
					current = 0;
				}
				setSelectDivideView(current);
				pageView.scrollToPage(current);
				// Each handled message schedules the next one, which keeps the carousel advancing.
				handler.sendEmptyMessageDelayed(MSG_AUTO_SLIDE, slideInterval);
				break;

			default:
				break;
			}
		};
	};


}
