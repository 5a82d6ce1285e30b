/*
 * Shows a full-screen three-image pager and, once the user tries to drag past the last image,
 * opens MainActivity and closes itself. onCreate builds the image list that GuidePagerAdapter
 * serves. onPageSelected keeps currentPage up to date, and onPageScrollStateChanged takes a
 * snapshot of that page at each scroll-state change to detect the drag past the end. onResume
 * starts a Timer that fires a GuidePageSwitchTask once after three seconds, and onPause cancels
 * it, so each resume schedules a fresh run. The activity registers itself with ActivityCollector
 * on create and removes itself on destroy.
 */
package com.ralvavio.formwork.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.sh.pangea.ui.R;
import com.ralvavio.formwork.base.BaseActivity;
import com.ralvavio.utils.ActivityCollector;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class GuidePageActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {
	public static final String LOG_TAG = "GuideActivity";

	/**
	 * Holds the pages in display order; both the adapter's count and the last-page index used in
	 * the exit check come from its size.
	 */
	private List<ImageView> imageViews;
	ViewPager viewPager;

	/**
	 * These three snapshots are reset together when a drag starts; -1 in the end or settled field
	 * means that scroll state has not been reached in the current gesture.
	 */
	private int dragStartPage;// 开始拖动时的页数
	private int dragEndPage;// 拖动结束时的页数
	private int settledPage;// 停止滚动时的页数

	// 当前页号
	int currentPage = 0;

	Handler handler = new GuidePageHandler(this);

	/**
	 * Created anew by startGuideTimer on every resume; onPause relies on it being non-null, which
	 * holds because onResume runs before onPause.
	 */
	Timer timer = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		System.out.println("引导页被执行了");

		super.onCreate(savedInstanceState);
		getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.guide);
		ActivityCollector.getInstance().addActivity(this);
		viewPager = (ViewPager) findViewById(R.id.view_pager);

		ImageView imageView1 = new ImageView(this);
		imageView1.setBackgroundResource(R.drawable.guide_1);
		ImageView imageView2 = new ImageView(this);
		imageView2.setBackgroundResource(R.drawable.guide_2);
		ImageView imageView3 = new ImageView(this);
		imageView3.setBackgroundResource(R.drawable.guide_3);
		imageViews = new ArrayList<ImageView>();
		imageViews.add(imageView1);
		imageViews.add(imageView2);
		imageViews.add(imageView3);

		System.out.println("pager: " + viewPager);
		viewPager.setAdapter(new GuidePagerAdapter());
		viewPager.setOnPageChangeListener(this);
	}

	/**
	 * 启动引导图片切换定时器
	 */
	final void startGuideTimer() {
		timer = new Timer();
		// A single run, not a repeating one: the task is scheduled once, 3000 ms after each
		// resume.
		timer.schedule(new GuidePageSwitchTask(this), 3000);
	}

	@Override
	protected void onResume() {
		super.onResume();
		startGuideTimer();
	}

	@Override
	protected void onPause() {
		timer.cancel();
		super.onPause();
	}

	/**
	 * 图片适配器
	 * 
	 */
	private class GuidePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The pages are the ImageViews themselves, so instantiateItem returns the view it adds
			// and this identity check matches them.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(imageViews.get(position));
			return imageViews.get(position);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// This is the only place currentPage changes; the scroll-state handler reads it rather
		// than tracking pages itself.
		currentPage = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			dragStartPage = currentPage;
			// Setting both later snapshots to -1 starts a new gesture, so values left from the
			// previous swipe cannot satisfy the exit check.
			dragEndPage = -1;
			settledPage = -1;
			System.out.println("正在滑动"+dragStartPage+"***"+dragEndPage+"***"+settledPage);
			System.out.println("------------------------------------");
		} else if (state == ViewPager.SCROLL_STATE_SETTLING) {
			dragEndPage = currentPage;
			System.out.println("滑动完毕"+dragStartPage+"***"+dragEndPage+"***"+settledPage);
			System.out.println("------------------------------------");
		} else if (state == ViewPager.SCROLL_STATE_IDLE) {
			// Example with three pages (last index 2): starting a drag on page 2 and releasing
			// with no page change goes from dragging straight to idle, leaving dragStartPage 2,
			// dragEndPage -1 and settledPage 2, which opens MainActivity; any gesture that passes
			// through settling sets dragEndPage and stays on the guide.
			settledPage = currentPage;
			System.out.println("不在滑动"+dragStartPage+"***"+dragEndPage+"***"+settledPage);
			System.out.println("------------------------------------");
			// 在最后一页继续拖动且未发生翻页时进入主页
			if (dragStartPage == imageViews.size() - 1
					&& settledPage == imageViews.size() - 1 && dragEndPage == -1) {
				Intent intent = new Intent(GuidePageActivity.this, MainActivity.class);
				startActivity(intent);
				// Finishing takes the guide off the back stack, so Back from the main page does
				// not return here.
				finish();
			}
		}
	}

	@Override
	protected void onDestroy() {
		ActivityCollector.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
