package com.ralvavio.formwork.ui.vod;

import android.view.View;
import android.widget.AdapterView;

import com.ralvavio.bean.Tv;
import com.ralvavio.player.helper.PlayerLauncher;
import com.ralvavio.player.helper.PlayerUtil;
import com.zero.tools.debug.Logs;

class TvItemClickListener implements AdapterView.OnItemClickListener {
    final OnlineChannelFragment owner;

    TvItemClickListener(OnlineChannelFragment fragment) {
        owner = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logs.i("\u70B9\u51FBtv\u7684item\u65F6\u95F4\uFF1A" + PlayerUtil.getCurrentTimeMillis());
        // headerCount is an offset between list positions and tvList indexes. Positions below it
        // are ignored; for example, with headerCount 1, position 3 plays tvList[2].
        if (owner.tvList != null && owner.tvList.size() > 0 && position - owner.headerCount >= 0) {
            Tv tv = owner.tvList.get(position - owner.headerCount);
            PlayerLauncher.getInstance(owner.getActivity()).play(tv);
        }
    }
}
