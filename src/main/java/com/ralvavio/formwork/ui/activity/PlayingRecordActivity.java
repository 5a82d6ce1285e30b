/*
 * Shows the user's play history in two tabs, live programme records (playType 1) and on-demand
 * records (playType 2), each grouped into one section per play day. onResume picks the tab and
 * loads its records, from the server when isLoggedIn reports a mobile user and from
 * LocalRecordStore otherwise. showEpgRecords and showVodRecords group the loaded list into a date
 * map plus the ordered dateKeys list. They then hand off to the handler through the MSG_* codes,
 * while createEpgItem and createVodItem each build one day section. Deletes follow the same
 * remote-or-local split and report back through MSG_DELETE_DONE or the delete callbacks.
 */
package com.ralvavio.formwork.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sh.pangea.ui.R;
import com.ralvavio.bean.Epg;
import com.ralvavio.bean.zjsm.VOD;
import com.ralvavio.formwork.adapter.EpgRecordAdapter;
import com.ralvavio.formwork.adapter.VodRecordAdapter;
import com.ralvavio.formwork.base.BaseActivity;
import com.ralvavio.formwork.config.global.AppConfig;
import com.ralvavio.formwork.data.UserLoginManager;
import com.ralvavio.formwork.net.api.PlayRecordApi;
import com.ralvavio.formwork.net.api.RecordApi;
import com.ralvavio.formwork.sharedialog.DialogFactory;
import com.ralvavio.utils.ActivityCollector;
import com.ralvavio.utils.DateUtils;
import com.ralvavio.utils.LocalRecordStore;
import com.ralvavio.view.EpgPlayrecordItem;
import com.ralvavio.view.LoadingDialog;
import com.ralvavio.view.VodPlayrecordItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class PlayingRecordActivity extends BaseActivity implements View.OnClickListener{

	
	/**
	 * Message codes posted to the handler made in initHandler; the first group drives tab
	 * switching and list refresh, the second reports delete, clear and loading results.
	 */
	static final int MSG_SWITCH_TAB = 1;
	static final int MSG_REFRESH_LIST = 2;
	static final int MSG_SHOW_NO_DATA = 3;
	
	static final int MSG_DELETE_DONE = 4;
	static final int MSG_HIDE_LOADING = 5;
	static final int MSG_DELETE_FAILED = 6;
	static final int MSG_CLEAR_DONE = 7;
	
    private Button topLeftButton;
    Button topRightButton;
    private TextView epgTab;
    private TextView vodTab;
    RelativeLayout noDataLayout;
    LinearLayout epgLayout;  
    ScrollView scrollView;  
    /**
     * The clear-all bar: it is made visible only when editMode turns true, and a tap on it opens
     * the clear confirmation.
     */
    RelativeLayout bottomLayout;
    
    
    
    /**
     * Each createVodItem or createEpgItem call replaces these adapters, so they refer only to the
     * most recently built day section.
     */
    private VodRecordAdapter vodAdapter;
    private EpgRecordAdapter epgAdapter;
    Context context = null;
    Handler handler;
    /**
     * Rebuilt from scratch on each show call; keys are "yyyy-MM-dd" strings made from each
     * record's play time.
     */
    HashMap<String, List<Epg>> epgDateMap = null;
    HashMap<String, List<VOD>> vodDateMap = null;
    
    List<Epg> epgList = new ArrayList<Epg>();
    List<VOD> vodList = new ArrayList<VOD>();
    /**
     * Shared by both tabs and replaced by every showEpgRecords or showVodRecords call, so it holds
     * the dates of whichever list was grouped last.
     */
    List<String> dateKeys = null;
    private LoadingDialog loadingDialog;
    /**
     * Delay in milliseconds before a tab switch is acted on; see the tab cases in onClick.
     */
    private int refreshDelay = 500;
    /**
     * 1 selects the live programme tab (epgTab), 2 the on-demand tab (vodTab).
     */
    int playType = 1;
    private DialogFactory dialogHelper;
    String dialogTitle;
    String dialogMessage;
    String cancelText;
    String confirmText;
    
    /**
     * True while the delete controls are shown; every tab switch resets it to false.
     */
    Boolean editMode = false;
    
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so the order must start at Sunday, matching
     * Calendar.SUNDAY == 1.
     */
    private String[] weekNames = new String[] { "星期日", "星期一", "星期二", "星期三", "星期四",
            "星期五", "星期六" };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playingrecord);
        
        context = this;
        
        playType = 2;
        
        ActivityCollector.getInstance().addActivity(this);
        if (dialogHelper == null) {
        	dialogHelper = DialogFactory.getInstance(); 
        }
        
        if (loadingDialog == null) {
        	loadingDialog = new LoadingDialog(this);
		}
        
        // The caller's "lastPlayType" extra chooses the opening tab; a missing extra reads as 0
        // and falls back to 1, the live programme tab.
        playType = getIntent().getIntExtra("lastPlayType", 0);
        
        if (playType == 0) {
			playType = 1;
		}
        
        // Views must be found before listeners are attached and before onResume touches the tabs.
        findViews();
        setListeners();
        initHandler();
        
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the front, so the selected tab's records are reloaded each time,
		// not only on creation.
		if (playType == 1) {
			vodTab.setBackgroundColor(getResources().getColor(R.color.gray));
			epgTab.setBackgroundColor(getResources().getColor(R.color.white));
			vodTab.setTextColor(getResources().getColor(R.color.vod_black));
			epgTab.setTextColor(getResources().getColor(R.color.color_theme_main));
			loadEpgRecords();
		} else {
			vodTab.setBackgroundColor(getResources().getColor(R.color.white));
			epgTab.setBackgroundColor(getResources().getColor(R.color.gray));
			vodTab.setTextColor(getResources().getColor(R.color.color_theme_main));
			epgTab.setTextColor(getResources().getColor(R.color.vod_black));
			// With on-demand records turned off in AppConfig, the tab is still drawn, grouped from
			// a null list and therefore empty.
			if (AppConfig.supportVodRecord) {
				loadVodRecords();				
			} else {
				showVodRecords(null);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy so the collector drops this instance as it is
		// destroyed.
		ActivityCollector.getInstance().removeActivity(this);
		super.onDestroy();
	}
    
    private void initHandler() {
    	handler = new PlayingRecordHandler(this);
    }
    
    private void findViews() {
    	 topLeftButton = (Button) findViewById(R.id.playrecord_top_left_bt);
    	 topRightButton = (Button) findViewById(R.id.playrecord_top_right_bt);
    	 epgTab = (TextView) findViewById(R.id.playrecord_select_left_bt);
    	 vodTab = (TextView) findViewById(R.id.playrecord_select_right_bt);
    	 noDataLayout = (RelativeLayout) findViewById(R.id.playrecord_nodata_rl);
    	 epgLayout = (LinearLayout) findViewById(R.id.playrecord_epg_ll);
    	 scrollView = (ScrollView) findViewById(R.id.playrecord_sl);
    	 bottomLayout = (RelativeLayout) findViewById(R.id.playrecord_bottom_rl);
    	 
	}
    
private void setListeners() {
	
	topLeftButton.setOnClickListener(this);
	topRightButton.setOnClickListener(this);
	epgTab.setOnClickListener(this);
	vodTab.setOnClickListener(this);
	bottomLayout.setOnClickListener(this);
	  
}
   

@Override
public void onClick(View view) {
	switch (view.getId()) {
	// The top-left button closes the screen; onDestroy takes it out of ActivityCollector.
	case R.id.playrecord_top_left_bt:
		finish();
		break;
	case R.id.playrecord_top_right_bt:
		// editMode is flipped before MSG_REFRESH_LIST is posted, so the redraw sees the new value;
		// the button image swaps between the delete and cancel drawables.
		if (editMode) {
			bottomLayout.setVisibility(View.GONE);
			editMode = false;
			topRightButton.setBackgroundResource(R.drawable.title_delete_bg);
		} else {
			bottomLayout.setVisibility(View.VISIBLE);
			editMode = true;
			topRightButton.setBackgroundResource(R.drawable.title_cancle_bg);
		}
		handler.sendEmptyMessage(MSG_REFRESH_LIST);
		break;
	case R.id.playrecord_select_left_bt:
		// A tap on the tab already selected does nothing. A switch clears edit mode and hides the
		// edit button, then debounces: any pending MSG_SWITCH_TAB is removed and a new one posted
		// after refreshDelay, so tapping the right tab and then the left within 500 ms leaves a
		// single switch, to tab 1, firing 500 ms after the last tap.
		if (playType != 1) {
			topRightButton.setVisibility(View.GONE);
			vodTab.setBackgroundColor(getResources().getColor(R.color.gray));
			epgTab.setBackgroundColor(getResources().getColor(R.color.white));
			vodTab.setTextColor(getResources().getColor(R.color.vod_black));
			epgTab.setTextColor(getResources().getColor(R.color.color_theme_main));
			bottomLayout.setVisibility(View.GONE);
			editMode = false;
			topRightButton.setBackgroundResource(R.drawable.title_delete_bg);
			handler.removeMessages(MSG_SWITCH_TAB);
			// playType is set before the delayed message is posted, so the handler reads the tab
			// chosen last.
			playType = 1;
			handler.sendEmptyMessageDelayed(MSG_SWITCH_TAB, refreshDelay);
		}
		break;
	case R.id.playrecord_select_right_bt:
			// Mirror of the left-tab case, for the on-demand tab (playType 2).
			if (playType != 2) {
				topRightButton.setVisibility(View.GONE);
				vodTab.setBackgroundColor(getResources().getColor(R.color.white));
				epgTab.setBackgroundColor(getResources().getColor(R.color.gray));
				vodTab.setTextColor(getResources().getColor(R.color.color_theme_main));
				epgTab.setTextColor(getResources().getColor(R.color.vod_black));
				bottomLayout.setVisibility(View.GONE);
				editMode = false;
				topRightButton.setBackgroundResource(R.drawable.title_delete_bg);
				handler.removeMessages(MSG_SWITCH_TAB);
				playType = 2;
				handler.sendEmptyMessageDelayed(MSG_SWITCH_TAB, refreshDelay);
			}
		break;
	case R.id.playrecord_bottom_rl:
		// Clearing every record needs confirmation first; the answer goes to
		// ConfirmDialogCallback.
		showConfirmDialog("您确定要清空播放记录吗？", "取消", "确定", false);
		break;
	default:
		break;
	}
	
	
}
    
    final void loadEpgRecords() {
    	// Mobile users get their records from the server, with the result arriving in
    	// LoadEpgCallback; everyone else reads the local store, and the list is grouped at once.
    	if (isLoggedIn()) {
    		RecordApi.getInstance(context).fetchRecords(5000, 5000, "", 100, "", "", new LoadEpgCallback(this));	
		} else {
			List<Epg> recordList = LocalRecordStore.getInstance(context).getEpgRecords();
			
			showEpgRecords(recordList);
		}
    }
    
    final void loadVodRecords() {
    	// Same remote-or-local split as loadEpgRecords, with LoadVodCallback receiving the server
    	// result.
    	if (isLoggedIn()) {
    		PlayRecordApi.getInstance(context).fetchRecords(1, 100, "", "", 5000, 5000, new LoadVodCallback(this));				
		} else {
			List<VOD> recordList = LocalRecordStore.getInstance(context).getVodRecords();
			
			showVodRecords(recordList);
		}
    }
    
    // Groups the records by play date; dateKeys keeps the dates in first-seen order.
    void showVodRecords(List<VOD> vodList) {
        // The parameter hides the vodList field, so that field is left untouched here.
        vodDateMap = new HashMap<String, List<VOD>>();
        dateKeys = new ArrayList<String>();
        // A null or empty list leaves the map and keys empty; MSG_REFRESH_LIST is posted on both
        // branches.
        if (vodList != null && vodList.size() > 0) {
            int size = vodList.size();
            for (int i = 0; i < size; i++) {
            	List<VOD> thisList = new ArrayList<VOD>();
                // Example: records played on day A, day B, then day A again give dateKeys [A, B],
                // with A mapped to two records and B to one.
                String date = DateUtils.formatDate(vodList.get(i).getPlayTime(), "yyyy-MM-dd");
                if (vodDateMap.containsKey(date)) {
                    List<VOD> dataList = vodDateMap.get(date);
                    dataList.add(vodList.get(i));
                    vodDateMap.put(date, dataList);
                } else {
                    dateKeys.add(date);
                    thisList.add(vodList.get(i));
                    vodDateMap.put(date, thisList);
                }
            }
            handler.sendEmptyMessage(MSG_REFRESH_LIST);
        } else {
            handler.sendEmptyMessage(MSG_REFRESH_LIST);
        }
    }
    
    // Groups the records by play date; dateKeys keeps the dates in first-seen order.
    void showEpgRecords(List<Epg> epgList) {
        // As in showVodRecords, the parameter hides the epgList field; only a null list skips
        // grouping, and an empty one gives the same empty map.
        epgDateMap = new HashMap<String, List<Epg>>();
        dateKeys = new ArrayList<String>();
        if (epgList != null) {
            int size = epgList.size();
            for (int i = 0; i < size; i++) {
            	List<Epg> dataList = new ArrayList<Epg>();
                String date = DateUtils.formatDate(epgList.get(i).getPlayTime(), "yyyy-MM-dd");
                if (epgDateMap.containsKey(date)) {
                    List<Epg> thisList = epgDateMap.get(date);
                    thisList.add(epgList.get(i));
                    epgDateMap.put(date, thisList);
                } else {
                    dateKeys.add(date);
                    dataList.add(epgList.get(i));
                    epgDateMap.put(date, dataList);
                }
            }
        }
        // Posted for every call, null input included.
        handler.sendEmptyMessage(MSG_REFRESH_LIST);
    }
    
    final VodPlayrecordItem createVodItem(String dateStr, List<VOD> list, Boolean showDelete) {
        // Builds one day section: a grid of that day's records with a weekday label and a date
        // label.
        VodPlayrecordItem vodItem = new VodPlayrecordItem(context);

        // showDelete is handed to the adapter as given.
        vodAdapter = new VodRecordAdapter(context, list, showDelete);

        vodItem.getGridview().setAdapter(vodAdapter);

        vodItem.getGridview().setOnItemClickListener(new VodItemClickListener(this));

        
        
        // dateStr is a key made by the grouping methods, so it parses back with the same pattern.
        Date thisDate = DateUtils.parseDate(dateStr, "yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(thisDate);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; a Wednesday gives 4 and so
        // weekNames[3], "星期三".
        vodItem.getWeek().setText(weekNames[dayOfWeek - 1]);
        
        if (DateUtils.isToday(thisDate)) {
        	vodItem.getDate().setText("今天");
		} else {
			// Date.getMonth is zero-based and the int sum is done before string concatenation, so
			// month index 2 with day 5 gives 2 + 1 = 3 and the text "3月5日".
			vodItem.getDate().setText(
	                thisDate.getMonth() + 1 + "月" + thisDate.getDate() + "日"); 
		}
       
        return vodItem;
    }
    
    final EpgPlayrecordItem createEpgItem(String dateStr, List<Epg> list, Boolean showDelete) {
        // Same layout work as createVodItem, but with a list view of live programme records.
        EpgPlayrecordItem epgItem = new EpgPlayrecordItem(context);

        epgAdapter = new EpgRecordAdapter(context, list, showDelete);

        epgItem.getListview().setAdapter(epgAdapter);

        epgItem.getListview().setOnItemClickListener(new EpgItemClickListener(this));

        

        Date thisDate = DateUtils.parseDate(dateStr, "yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(thisDate);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        epgItem.getWeek().setText(weekNames[dayOfWeek - 1]);
        
        if (DateUtils.isToday(thisDate)) {
        	epgItem.getDate().setText("今天");
		} else {
			epgItem.getDate().setText(
	                thisDate.getMonth() + 1 + "月" + thisDate.getDate() + "日"); 
		}
        
        
        
        return epgItem;
    }
    
    public void deleteEpgRecord(String id) {
    	// Local deletes finish at once and post MSG_DELETE_DONE; remote deletes report through
    	// DeleteEpgCallback.
    	if (isLoggedIn()) {
    		deleteEpgRecordRemote(id);
		} else {
			LocalRecordStore.getInstance(context).removeEpgRecord(id);
        	handler.sendEmptyMessage(MSG_DELETE_DONE);
		}
    	
	}

    public void deleteEpgRecordRemote(String id) {
    	// The request carries an Epg that holds only the record id.
    	Epg epg = new Epg();
    	epg.setId(id);
		RecordApi.getInstance(context).deleteRecord(epg, 5000, 5000, new DeleteEpgCallback(this));
	}
    
    public void deleteVodRecord(String id) {
    	// Same split as deleteEpgRecord; the server path passes the bare id to PlayRecordApi.
    	if (isLoggedIn()) {
    		deleteVodRecordRemote(id);
		} else {
			LocalRecordStore.getInstance(context).removeVodRecord(id);
			handler.sendEmptyMessage(MSG_DELETE_DONE);
		}
    	
    }
    
    final void deleteVodRecordRemote(String id) {
    	PlayRecordApi.getInstance(context).deleteRecord(id, 5000, 5000, new DeleteVodCallback(this));
    }
    


    
    final boolean isLoggedIn() {
    	// Being a mobile user decides between server and local store for every load and delete in
    	// this class.
    	return UserLoginManager.getInstance(context).isMobileUser();
    }
    
    private void showConfirmDialog(String message, String cancelText, String confirmText, boolean isForced) {
        Dialog confirmDialog = dialogHelper.showConfirmDialog(context, message, cancelText, confirmText, isForced, new ConfirmDialogCallback(this));
        confirmDialog.show();
    }
    
    
    
    final void showLoading() {
    	// The guards make repeated calls harmless: show does nothing when the dialog is already
    	// up, and cancel does nothing when it is hidden.
    	if (loadingDialog != null && !loadingDialog.isShowing()) {
    		loadingDialog.show();
		}
    }
    
    final void hideLoading() {
    	if (loadingDialog != null && loadingDialog.isShowing()) {
    		loadingDialog.cancel();
		}
    }

}
