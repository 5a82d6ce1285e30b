/*
 * Plays a sequence of advertisement images received as a serialized list under
 * "AdvertisementData". initPages builds one page per Advert, loads its picture with ImageLoader
 * and adds each duration to totalDuration, which is shown as the countdown text. The ViewPager
 * gets these pages and uses this activity as its page-change listener. A Timer started in onResume
 * and cancelled in onPause schedules an AutoScrollTask. onPageScrollStateChanged pauses that timer
 * during a drag and decides when to leave for MainActivity.
 */
package com.ralvavio.formwork.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sh.pangea.ui.R;
import com.ralvavio.bean.Advert;
import com.ralvavio.formwork.adapter.ViewPagerAdapter;
import com.ralvavio.formwork.base.BaseActivity;
import com.ralvavio.utils.ActivityCollector;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class AdvertisementPageActivity extends BaseActivity 
                       implements ViewPager.OnPageChangeListener {
    public static final String TAG = "AdvertisementPageActivity";
	private View currentPageView;
	private ImageView currentImageView;
	private List<View> pageViews ;
	List<Advert> adverts;
	/**
	 * Updated only by onPageSelected, and read when a drag starts, settles or goes idle.
	 */
	int currentPosition = 0; // viewPager当前页面
    @ViewInject(R.id.view_pager)
    ViewPager viewPager;
    @ViewInject(R.id.tv_view_page)
    TextView timeTextView;
    @ViewInject(R.id.btn_view_page)
    private Button skipButton;
    private ImageLoader imageLoader;
    private Timer timer = null;
    /**
     * 总时长
     */
    Integer totalDuration = 0;
    /**
     * Set to the first advert's duration in initPages and to the selected page's duration in
     * onPageSelected; it stays null when there are no adverts.
     */
    Integer currentDuration;
    /**
     * Filled in the same order as pageViews, so index n is the duration of pager page n.
     */
    private List<Integer> durations ;
    @SuppressLint("HandlerLeak")
	Handler handler = new AdvertisementPageHandler(this);
    /**
     * Page positions recorded at each scroll state of one gesture. A DRAGGING state resets
     * settlingPosition and settledPosition to -1, meaning "not reached yet in this gesture".
     */
    private int settlingPosition;
    private int dragStartPosition;
    private int settledPosition;
    /**
     * Set when a drag cancels an existing timer, so that the next idle state starts a new one.
     */
    private boolean resumeTimerPending = false;
    
    /*
     * (non-Javadoc)
     * @see com.ralvavio.formwork.base.BaseActivity#onCreate(android.os.Bundle)  
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);   //隐藏标题 
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
    		WindowManager.LayoutParams.FLAG_FULLSCREEN);// 隐藏状态栏
        setContentView(R.layout.advertisment_page);
        //注册到ActivityCollector管理
        ActivityCollector.getInstance().addActivity(this);
        //注解
        ViewUtils.inject(this);
        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance();
    	}
        skipButton.setOnClickListener(new SkipClickListener(this));
        //广告信息
        adverts = (List<Advert>)getIntent().getSerializableExtra("AdvertisementData");
        //初始化每一页广告
        initPages();
    }
    
    /**
     * 界面初始化
     */
    private void initPages() {
        System.out.println("有没有广告页"+(adverts != null ? adverts.size() : 0));
        pageViews = new ArrayList<View>();
		//广告显示时间
        durations = new ArrayList<Integer>();
		// With no adverts the pager gets an empty list and timeTextView keeps its layout text.
		if (adverts != null) {
			for(int i=0; i<adverts.size(); i++) {
            // Each pass inflates a fresh page; currentPageView and currentImageView only hold the
            // most recent page.
            currentPageView = View.inflate(this, R.layout.advertisment_view_page, null);
            currentImageView = (ImageView)currentPageView.findViewById(R.id.iv_advertisment);
            imageLoader.displayImage(adverts.get(i).getPicLink(), currentImageView);
            currentImageView.setOnClickListener(new AdvertClickListener(this));
            durations.add(adverts.get(i).getDuration());
            if(i == 0){
            	//第一页停留时间
            	currentDuration = adverts.get(i).getDuration();
            }           
            System.out.println("第"+i+"张广告时间是:"+adverts.get(i).getDuration());
            //总时长是每页播放时长的累加
            totalDuration += adverts.get(i).getDuration();
            pageViews.add(currentPageView);
			}
			//倒计时
            timeTextView.setText(totalDuration.toString());
		}
        viewPager.setAdapter(new ViewPagerAdapter(pageViews));
        viewPager.setOnPageChangeListener(this);
    }

	/*
     * (non-Javadoc)
     * @see com.ralvavio.formwork.base.BaseActivity#onResume()  
     */
    @Override
    protected void onResume() {
    	super.onResume();
    	startTimer();
    }
    
    /**
     * 开启定时器
     */
    final void startTimer () {
        // Each call creates a new Timer and schedules the task once, one second later, not
        // repeatedly.
        timer = new Timer();
        // 使用定时任务
        timer.schedule(new AutoScrollTask(this), 1000);
    }
    
    /**
     * 停止定时器
     */
    public void stopTimer() {
        // cancel drops any pending task. The field is not cleared, so a cancelled Timer still
        // counts as non-null in onPageScrollStateChanged.
        if (timer != null) {
			timer.cancel();
		}
    }
    
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
	}
	
	@Override
	public void onPageSelected(int position) {
		currentPosition = position;
		// This lookup relies on durations and pageViews having the same order and size.
		currentDuration = durations.get(position);
		System.out.println("监听"+position);
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
		    // 开始拖动：记录起始页面，并重置其他页面记录
			dragStartPosition = currentPosition;
			settlingPosition = -1;
			settledPosition = -1;
			//定时器
			if (timer != null) {
				stopTimer();
		        // 设置挂起标志，等下次SCROLL_STATE_IDLE进入重新开始恢复
				resumeTimerPending = true;
			}
			System.out.println("state == 1");
		}
		else if (state == ViewPager.SCROLL_STATE_SETTLING) {
			settlingPosition = currentPosition;
			System.out.println("state == 2");
		}
		else if (state == ViewPager.SCROLL_STATE_IDLE) 
		{
			// Restarting here gives the newly shown page a fresh one-second delay before the
			// AutoScrollTask runs.
			if (resumeTimerPending) {
				startTimer();
				resumeTimerPending = false;
				}
			settledPosition = currentPosition;
			// 在最后一页拖动且没有翻页（settlingPosition为-1）时进入主界面
			if (dragStartPosition == pageViews.size() - 1 
					&& settledPosition == pageViews.size() - 1 
					&& settlingPosition == -1 ) {
				// 启动主界面后，结束当前activity
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
				// Stops the timer so no scheduled task remains for the finishing activity.
				stopTimer();
				finish();
			}
			System.out.println("state == 0");
		}
	}
	
    /**
     * 注销
     */
    @Override
    protected void onDestroy() {
		ActivityCollector.getInstance().removeActivity(this);
        super.onDestroy();

    }
    
    /**
     * 页面挂起时停止定时器
     */
	@Override
	protected void onPause() {
		// Paired with startTimer in onResume, so a timer only runs while the activity is in the
		// foreground, and each resume creates a new one.
		stopTimer();
		super.onPause();
	}
}
