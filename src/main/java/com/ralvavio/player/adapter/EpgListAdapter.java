/*
 * Binds a programme guide of Epg entries, showing each row's start time, event name and an action
 * icon chosen by the entry's flag. Lookback and live icons start playback through
 * PlaybackController and PlayerListHelper, then notify the OnEpgChangedListener. Future icons send
 * an order or cancel request through ProgramOrderClient, and OrderCallback or CancelOrderCallback
 * call back into buildOrderEpg and showToast. The entry whose id equals PlayerListHelper's playing
 * id is drawn in white.
 */
package com.ralvavio.player.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sh.pangea.ui.R;
import com.ralvavio.bean.Epg;
import com.ralvavio.bean.Tv;
import com.ralvavio.formwork.data.UserLoginManager;
import com.ralvavio.formwork.net.order.ProgramOrderClient;
import com.ralvavio.player.control.base.PlayerModeController;
import com.ralvavio.player.control.base.PlayerRefresher;
import com.ralvavio.player.core.PlayerListHelper;
import com.ralvavio.player.core.PlaybackController;
import com.ralvavio.utils.NetworkStateManager;
import com.ralvavio.view.ToastUtil;

import java.util.List;

public class EpgListAdapter extends BaseAdapter {
	/**
	 * context is public because OrderCallback and CancelOrderCallback use it for login and stored
	 * orders.
	 */
	List<Epg> items = null;
	public Context context = null;
	private LayoutInflater inflater;
	/**
	 * Holds the entry whose order icon was clicked last; it starts as an empty Epg.
	 */
	private Epg selectedEpg = new Epg();
	/**
	 * Set from isMobileUser() in the constructor and set again on every order click before it is
	 * tested.
	 */
	private boolean loggedIn = false;
	private OnEpgChangedListener listener;

	public EpgListAdapter(Context context, List<Epg> epgs) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.items = epgs;
		UserLoginManager manager = UserLoginManager.getInstance(context);
		this.loggedIn = manager.isMobileUser();
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		EpgViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.online_player_playbill_epg_item, parent, false);
			holder = new EpgViewHolder();
			holder.container = (RelativeLayout) convertView.findViewById(R.id.relativelayout);
			holder.timeView = (TextView) convertView.findViewById(R.id.playbill_epg_time);
			holder.nameView = (TextView) convertView.findViewById(R.id.playbill_epg_name);
			holder.flagView = (ImageView) convertView.findViewById(R.id.playbill_flag_imageview);
			convertView.setTag(holder);
		} else {
			holder = (EpgViewHolder) convertView.getTag();
		}

		holder.timeView.setText(items.get(position).getStartTime());
		holder.nameView.setText(items.get(position).getEventName());

		// getFlag() decides the icon, its click handler and the text colours; any other flag only
		// clears the icon bitmap.
		switch (items.get(position).getFlag()) {
		case Epg.FLAG_LOOKBACK:// 回看
			Tv tv = PlayerListHelper.getCurrentTv();
			// When the current channel has lookback flag 0, the icon is hidden and the text
			// greyed, whatever the entry's own event flag is.
			if (tv != null && tv.getLookbackFlag() == 0) {
				holder.flagView.setImageResource(R.drawable.bill_small_look_back);
				holder.timeView.setTextColor(context.getResources().getColor(R.color.text_silverygrey));
				holder.nameView.setTextColor(context.getResources().getColor(R.color.text_silverygrey));
				holder.flagView.setImageResource(R.drawable.bill_small_look_back);
				holder.flagView.setVisibility(View.GONE);
			} else {
				Epg epg = items.get(position);
				// Otherwise the event flag decides: "0" hides the icon and makes it unclickable,
				// and "1" shows it, white if this entry is playing and grey on a transparent
				// background if not. getEventFlag() must not return null here.
				if (epg.getEventFlag().equals("0")) {
					holder.flagView.setImageResource(R.drawable.bill_small_look_back);
					holder.timeView.setTextColor(context.getResources().getColor(R.color.text_silverygrey));
					holder.nameView.setTextColor(context.getResources().getColor(R.color.text_silverygrey));
					holder.flagView.setImageResource(R.drawable.bill_small_look_back);
					holder.flagView.setClickable(false);
					holder.flagView.setVisibility(View.GONE);
				} else if (epg.getEventFlag().equals("1")) {
					holder.flagView.setVisibility(View.VISIBLE);
					if (epg != null && PlayerListHelper.getPlayingEpgId().equals(epg.getId())) {
						holder.flagView.setImageResource(R.drawable.bill_small_look_backings);
						holder.timeView.setTextColor(context.getResources().getColor(R.color.white));
						holder.nameView.setTextColor(context.getResources().getColor(R.color.white));
						holder.flagView.setClickable(true);
					} else {
						holder.flagView.setImageResource(R.drawable.bill_small_look_back);
						holder.timeView.setTextColor(context.getResources().getColor(R.color.text_silverygrey));
						holder.nameView.setTextColor(context.getResources().getColor(R.color.text_silverygrey));
						holder.container.setBackgroundColor(context.getResources().getColor(R.color.transparent));
						holder.flagView.setClickable(true);
					}
				}
			}
			holder.flagView.setOnClickListener(new PlayClickListener(items.get(position), position));
			break;
		case Epg.FLAG_LIVE:
			holder.flagView.setVisibility(View.VISIBLE);
			// The playing live entry shows the playing icon and white text; other live entries
			// show the play icon and grey text.
			if (PlayerListHelper.getPlayingEpgId().equals(items.get(position).getId())) {
				holder.flagView.setImageResource(R.drawable.online_playing);
				holder.timeView.setTextColor(context.getResources().getColor(R.color.white));
				holder.nameView.setTextColor(context.getResources().getColor(R.color.white));
				holder.flagView.setClickable(true);
			} else {
				holder.timeView.setTextColor(context.getResources().getColor(R.color.text_silverygrey));
				holder.nameView.setTextColor(context.getResources().getColor(R.color.text_silverygrey));
				holder.container.setBackgroundColor(context.getResources().getColor(R.color.transparent));
				holder.flagView.setImageResource(R.drawable.online_play);
				holder.flagView.setClickable(true);
			}
			holder.flagView.setOnClickListener(new PlayClickListener(items.get(position), position));
			break;
		case Epg.FLAG_FUTURE:

			holder.flagView.setVisibility(View.VISIBLE);
			// The icon reflects the orders NetworkStateManager has stored for this entry id.
			Boolean isorder = NetworkStateManager.getInstance(context).isOrdered(items.get(position).getId());
			Log.i("main", "  order  :" + isorder);
			if (isorder) {
				holder.flagView.setImageResource(R.drawable.btn_already_order);
			} else {
				holder.container.setBackgroundColor(context.getResources().getColor(R.color.transparent));
				holder.flagView.setImageResource(R.drawable.btn_order);
			}
			holder.timeView.setTextColor(context.getResources().getColor(R.color.text_silverygrey));
			holder.nameView.setTextColor(context.getResources().getColor(R.color.text_silverygrey));
			holder.flagView.setOnClickListener(new OrderClickListener());
			break;
		default:
			holder.flagView.setImageBitmap(null);
		}

		// The tag is set on every bind, so a recycled icon reports its current position to
		// OrderClickListener.
		holder.flagView.setTag(position);
		return convertView;
	}

	/**
	 * Keeps the entry and position from bind time. A click does nothing for future entries, and
	 * for the entry already playing it only shows a toast.
	 */
	class PlayClickListener implements View.OnClickListener {
		private int position;
		Epg epg;

		public PlayClickListener(Epg epg, int position) {
			this.epg = epg;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			int flag = epg.getFlag();
			if (Epg.FLAG_FUTURE != flag) {
				if (PlayerListHelper.getPlayingEpgId().equals(epg.getId())) {
					ToastUtil.showToast(context, "您选择的节目正在播放");
				} else {
					switch (flag) {
					case Epg.FLAG_LOOKBACK:
						playLookback(position);
						break;
					case Epg.FLAG_LIVE:
						playLive(position);
						break;
					}

					// Reached for every non-future entry that is not already playing, including
					// one whose flag matched neither case.
					if (listener != null) {
						listener.onEpgChanged();
					}
				}
			}
		}

	}

	class OrderClickListener implements View.OnClickListener {

		public OrderClickListener() {
		}

		@Override
		public void onClick(View v) {
			// The position comes from the tag set in getView, because this listener is created
			// without one.
			int position = (Integer) v.getTag();
			if (items != null) {
				selectedEpg = items.get(position);

				String date = selectedEpg.getDate();
				String startTime = selectedEpg.getStartTime();
				String endTime = selectedEpg.getEndTime();

				// Seconds are appended to each clock time, so a start time of 20:30 becomes the
				// date, a space and 20:30:00.
				String start = date + " " + startTime + ":00";
				String end = date + " " + endTime + ":00";

				ImageView imageView = (ImageView) v;

				switch (selectedEpg.getFlag()) {
				case Epg.FLAG_FUTURE:// 预约
					Boolean isorder = NetworkStateManager.getInstance(context).isOrdered(
						selectedEpg.getId());
					// Login is checked again on every click; a user who is not a mobile user gets
					// only the no-login toast.
					UserLoginManager manager = UserLoginManager
						.getInstance(context);
					loggedIn = manager.isMobileUser();

					if (loggedIn) {
						if (isorder) {
							// An entry that is already ordered goes to cancelOrder and any other
							// to order; on success the callbacks update the stored order and the
							// icon.
							cancelOrder(selectedEpg, start, end, imageView);// 取消预约
							imageView.setImageResource(R.drawable.btn_already_order);
						} else {
							order(selectedEpg, start, end, imageView);
						}
					} else {
						showToast(context.getResources().getString(R.string.nologin_toast));
					}

					break;
				}
			}
		}
	}

	/**
	 * Sends the entry id as a string with 5000 for both numeric arguments; CancelOrderCallback
	 * gets the icon so it can reset it.
	 */
	private void cancelOrder(Epg epg, String start, String end, ImageView imageView) {// 取消预约
			ProgramOrderClient client = ProgramOrderClient.getInstance(context);
			client.cancelOrder(epg.getId() + "", 5000, 5000,
				new CancelOrderCallback(this, epg, start, end, imageView));
	}

	/**
	 * Copies id, service fields, event name and image link, but uses the full date-time strings
	 * for start and end, so the stored record differs from the list entry.
	 */
	final Epg buildOrderEpg(Epg epg, String start, String end) {
		Epg order = new Epg();
		order.setId(epg.getId());
		order.setStartTime(start);
		order.setEndTime(end);
		order.setServiceID(epg.getServiceID());
		order.setServiceName(epg.getServiceName());
		order.setEventName(epg.getEventName());
		order.setImageLink(epg.getImageLink());
		return order;
	}

	/**
	 * Same request shape as cancelOrder; OrderCallback saves the order and sets the ordered icon
	 * on success.
	 */
	private void order(Epg epg, String start, String end, ImageView imageView) {// 预约
			ProgramOrderClient client = ProgramOrderClient.getInstance(context);
			client.order(epg.getId() + "", 5000, 5000,
				new OrderCallback(this, epg, start, end, imageView));
	}

	/**
	 * Flips the stored order state without a server request: it deletes or saves the buildOrderEpg
	 * record, swaps the icon and refreshes the player.
	 */
	private void toggleOrder(Epg epg, String start, String end, ImageView imageView) {// 预约
		if (NetworkStateManager.getInstance(context).isOrdered(epg.getId())) {
			showToast("已取消预约");
			NetworkStateManager.getInstance(context).deleteOrder(buildOrderEpg(epg, start, end));
			imageView.setImageResource(R.drawable.btn_order);
		} else {
			showToast("预约成功！");
			NetworkStateManager.getInstance(context).saveOrder(buildOrderEpg(epg, start, end));
			imageView.setImageResource(R.drawable.btn_already_order);
		}
		PlayerRefresher.getInstance().refresh(false, 1, null, null);
	}

	private final class EpgViewHolder {
		RelativeLayout container;
		TextView timeView;
		TextView nameView;
		ImageView flagView;
	}

	public void setListener(OnEpgChangedListener listener) {
		this.listener = listener;
	}

	/**
	 * Sets the player to requesting mode, stores the index and starts lookback of
	 * PlayerListHelper's entry at this position, then refreshes.
	 */
	private void playLookback(int position) {
		PlayerModeController.getInstance().setMode(PlayerModeController.MODE_REQUESTING);
		PlayerListHelper.setCurrentIndex(position);
		PlaybackController.getInstance(context).playLookback(true, PlayerListHelper.getEpgList().get(position));
		PlayerRefresher.getInstance().refresh(false, 1, null, null);
	}

	/**
	 * Stores both the entry and the index, restarts the current channel live and keeps the entry's
	 * event name for display before refreshing.
	 */
	private void playLive(int position) {
		PlayerModeController.getInstance().setMode(PlayerModeController.MODE_REQUESTING);
		PlayerListHelper.setCurrentEpg(PlayerListHelper.getEpgList().get(position));
		PlayerListHelper.setCurrentIndex(position);
		PlaybackController.getInstance(context).playLive(true, PlayerListHelper.getCurrentTv());
		// 显示当前播放节目
		if (null != PlayerListHelper.getEpgList()) {
		    PlayerListHelper
			.setCurrentEventName(PlayerListHelper.getEpgList().get(position).getEventName());
		}
		PlayerRefresher.getInstance()
			.refresh(false, 1, null, null);
	}

	public interface OnEpgChangedListener {
		public void onEpgChanged();
	}

	/**
	 * Package-visible so OrderCallback and CancelOrderCallback can show their result toasts.
	 */
	void showToast(String content) {
		ToastUtil.showToast(context, content);
	}
}
