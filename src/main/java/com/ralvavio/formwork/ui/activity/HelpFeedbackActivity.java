/*
 * Collects feedback: six check boxes pick issue types, and two text fields take a suggestion and a
 * contact detail, which the submit button sends through userApi. OptionCheckListener copies each
 * box's checked state into optionChecked, at the index where the box's view id appears in
 * optionViewIds. submit then reads the same index in optionTextIds for the label, so the three
 * arrays must stay in the same order and length. xUtils fills the annotated views and strings and
 * binds the click handlers when onCreate calls ViewUtils.inject.
 */
package com.ralvavio.formwork.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sh.pangea.ui.R;
import com.ralvavio.formwork.base.BaseActivity;
import com.ralvavio.utils.ActivityCollector;
import com.ralvavio.utils.InputValidator;
import com.zero.tools.debug.Logs;

/**
 * 帮助与反馈页
 *
 */
public class HelpFeedbackActivity extends BaseActivity {

	@ResInject(id = R.string.helpFeed, type = ResType.String)
	private String feedbackTitle;

	private String feedbackContent;

	@ViewInject(R.id.helpback_et_suggestion)
	private EditText suggestionEdit;

	@ViewInject(R.id.helpback_et_contact)
	private EditText contactEdit;

	Context context;

	// 选项是否被选择
	boolean[] optionChecked = new boolean[6];

	// 选项id
	@ViewInject(R.id.helpback_radio_1)
	CheckBox optionCheck1;
	@ViewInject(R.id.helpback_radio_2)
	CheckBox optionCheck2;
	@ViewInject(R.id.helpback_radio_3)
	CheckBox optionCheck3;
	@ViewInject(R.id.helpback_radio_4)
	CheckBox optionCheck4;
	@ViewInject(R.id.helpback_radio_5)
	CheckBox optionCheck5;
	@ViewInject(R.id.helpback_radio_6)
	CheckBox optionCheck6;

	// 选项内容
	int[] optionTextIds = { R.string.helpFeedAwaysExit,
			R.string.helpFeedLoadingSlowly, R.string.helpFeedRefreshUnOnTime,
			R.string.helpFeedPlayRecordUnExact, R.string.helpFeedTvCanNotPlay,
			R.string.helpFeedColorStyleIsUglily };

	String requestKey;

	/**
	 * Position i here must match position i in optionChecked and optionTextIds; a box whose id is
	 * missing from this array is never recorded.
	 */
	private int[] optionViewIds = { R.id.helpback_radio_1,
			R.id.helpback_radio_2, R.id.helpback_radio_3,
			R.id.helpback_radio_4, R.id.helpback_radio_5,
			R.id.helpback_radio_6 };

	private OptionCheckListener checkListener;

	@ViewInject(R.id.title_name)
	TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_helpfeedback);

		context = this;

		ActivityCollector.getInstance().addActivity(this);

		// Injection must follow setContentView, since it looks up the annotated views in that
		// layout, and must come before the titleView and check-box calls below, which would
		// otherwise see null fields.
		ViewUtils.inject(this);

		//使用 xutils 注解实现
		titleView.setText(feedbackTitle);

		// 给选项 绑定监听
		bindOptionListeners();
	}

	private void bindOptionListeners() {
		// Created once and shared by all six boxes; the listener tells them apart by view id.
		if (checkListener == null) {
			checkListener = new OptionCheckListener();
		}

		optionCheck1.setOnCheckedChangeListener(checkListener);
		optionCheck2.setOnCheckedChangeListener(checkListener);
		optionCheck3.setOnCheckedChangeListener(checkListener);
		optionCheck4.setOnCheckedChangeListener(checkListener);
		optionCheck5.setOnCheckedChangeListener(checkListener);
		optionCheck6.setOnCheckedChangeListener(checkListener);
	}

	public class OptionCheckListener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton button, boolean isChecked) {
			// 遍历buttons，如果id匹配则修改选择状态

			for (int i = 0; i < optionViewIds.length; i++) {
				// Example: checking the box with id helpback_radio_3 matches at i = 2 and sets
				// optionChecked[2]; the break ends the scan at the first match.
				if (button.getId() == optionViewIds[i]) {
					// 点击按钮的 id和 view id 匹配，则记录下来，讲状态保存下下来
					if (isChecked) {
						optionChecked[i] = true;
					} else {
						optionChecked[i] = false;
					}
					break;
				}
			}
		}

	}

	/**
	 * 提交
	 * 
	 * @param view
	 */
	@OnClick(R.id.helpback_btn_submit)
	public void submit(View view) {
		// 遍历options 如果选中则记录下来
		StringBuffer buffer = new StringBuffer();
		// Each checked option adds its label plus a comma, so checking options 1 and 3 gives
		// "label1,label3,".
		for (int i = 0; i < optionChecked.length; i++) {
			if (optionChecked[i]) {
				String content = context.getResources().getString(
						optionTextIds[i]);
				buffer.append(content + ",");
			}
		}

		feedbackContent = buffer.toString();

		// 未选择任何选项时提示，否则去掉末尾逗号后提交
		if (!InputValidator.isEmpty(feedbackContent)) {
			// Drops the comma added after the last label, so the example becomes "label1,label3".
			feedbackContent = feedbackContent.substring(0,
					feedbackContent.length() - 1);
			Logs.i(feedbackContent);
			// The suggestion and contact text pass through InputValidator.sanitize before sending;
			// the two 5 * 1000 arguments are 5000 ms each, and HelpFeedbackListener receives the
			// outcome.
			userApi.submitFeedback(feedbackContent, InputValidator.sanitize(suggestionEdit
							.getText().toString()), InputValidator.sanitize(contactEdit
							.getText().toString()), 5 * 1000, 5 * 1000, new HelpFeedbackListener(this));
		} else {
			showMessage("请选择意见类型");
		}
	}
	
	@OnClick(R.id.title_left_btn)
	public void exit(View view){
		this.finish();
	}

	@Override
	protected void onDestroy() {
		ActivityCollector.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
