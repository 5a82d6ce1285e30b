/*
 * Shows a pull-to-refresh grid of hospital videos. onCreate sets up the grid, its VodGridAdapter
 * over vodList and the click, close and refresh listeners. It then asks NetVODManager for hospital
 * info with a fixed parent id, and HospitalInfoListener receives that answer. loadVodPrograms
 * requests one page of programs, and the list callbacks receive the result. showVodList appends
 * each delivered page to vodList, so the grid grows across loads instead of being replaced.
 */
package com.ralvavio.formwork.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.GridView;

import com.sh.pangea.ui.R;
import com.ralvavio.bean.zjsm.HospitalVideo;
import com.ralvavio.bean.zjsm.VOD;
import com.ralvavio.formwork.adapter.VodGridAdapter;
import com.ralvavio.formwork.base.BaseActivity;
import com.ralvavio.service.zjsm.net.impl.NetVODManager;
import com.ralvavio.utils.ActivityCollector;
import com.ralvavio.view.LoadingDate;
import com.ralvavio.view.pulltoreflash.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 医院视频页面
 *
 */
public class HospitalVideoActivity extends BaseActivity {
    
    private VodGridAdapter videoAdapter;
    
    HospitalVideo hospitalVideo;
    private NetVODManager vodManager;
   private String videoCode;
    
    protected int totalCount;
    
    private Button topLeftButton;
    
    private GridView gridView;
    
    private LoadingDate loadingView;
    
    PullToRefreshLayout refreshLayout;
    /**
     * Final and shared with the adapter; pages are appended in place rather than the list being
     * reassigned.
     */
    final List<VOD> vodList = new ArrayList<VOD>();
    
    /**
     * One-based page index and page size sent with each list request, 18 items per page.
     */
    int pageNumber = 1;
    int pageSize = 18;
    public static final int MSG_REFRESH = 17;
    public static final int MSG_LOAD_MORE = 18;
    public static final int MSG_ERROR = 19;
    
    @SuppressLint("HandlerLeak")
    private Handler handler = new HospitalVideoHandler(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hospital_video_page);
        ActivityCollector.getInstance().addActivity(this);

        // getInstance is reached only while no manager is set; the manager exists before initViews
        // and the first request.
        if (vodManager == null) {
            vodManager = NetVODManager.getInstance(this);
        }
        
        // 初始化view
		this.initViews();
        
        loadHospitalInfo();
    }
    
    /**
     * 加载 医院影片信息
     */
    private void loadHospitalInfo(){
    	String fatherID = "03510001";
    	vodManager.hospitalInfo(fatherID,
    			5000, 5000,
                new HospitalInfoListener(this));
    }
    
    /**
     * 获取影片列表
     *
     * @param channel
     */
    void loadVodPrograms(HospitalVideo channel) {
        // Type "1" requests the operator-group list with videoCode through
        // HospitalVodListListener, type "2" requests a topic list without it through
        // HospitalVodListCallback, and any other type sends no request.
        if (channel.getType().equals("1")) {// 运营商组
            vodManager.getVodOperProgramList(channel.getCode(), videoCode, pageNumber, pageSize,
                                             5000, 5000,
                                             new HospitalVodListListener(this));
            
        } else if (channel.getType().equals("2")) {// 专题
            vodManager.getVodTopicProgramList(channel.getCode(), pageNumber, pageSize,
                                              5000, 5000,
                                              new HospitalVodListCallback(this));
        }
    }
    
    /**
     * 初始化view
     */
    private void initViews() {
        topLeftButton = (Button) findViewById(R.id.top_left_bt);
        topLeftButton.setOnClickListener(new HospitalVideoCloseListener(this));
 
        gridView = (GridView) findViewById(R.id.gv_show);
        videoAdapter = new VodGridAdapter(vodList, false);
        gridView.setAdapter(videoAdapter);
        gridView.setOnItemClickListener(new HospitalVodItemClickListener(this));
        
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        refreshLayout.setOnRefreshListener(new HospitalVideoRefreshListener(this));
        
        loadingView = (LoadingDate) findViewById(R.id.vod_second_loading_date);
    }
    
    /**
     * 显示影片列表
     *
     * @param videoList
     */
    void showVodList(List<VOD> videoList) {
        vodList.addAll(videoList);
        // Passing the same accumulated list keeps the adapter in step with every page received so
        // far; loadMoreFinish with SUCCEED then ends the pull-up indicator.
        videoAdapter.setList(vodList, false);
        refreshLayout.loadMoreFinish(PullToRefreshLayout.SUCCEED);
    }
    
    @Override
    protected void onDestroy() {
        ActivityCollector.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
