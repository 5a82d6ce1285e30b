/*
 * Empty-state VOD page. It inflates its layout, shows the current search hint, and opens the full
 * search screen through EmptySearchClickListener when the search bar is tapped.
 */
package com.ralvavio.formwork.ui.vod;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sh.pangea.ui.R;
import com.ralvavio.utils.SearchHintProvider;

public class EmptyVodFragment extends Fragment {
    private TextView searchTextView;

    public EmptyVodFragment() {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_empty_vod, container,
                false);
        searchTextView = (TextView) view.findViewById(R.id.tv_search_toast);
        String s = SearchHintProvider.getInstance(getActivity()).getSearchHint();
        // A null hint leaves the layout's default text in place.
        if(s != null){
            searchTextView.setText(s);
        }
        view.findViewById(R.id.ln_search_so).setOnClickListener(new EmptySearchClickListener(this));
        return view;
    }
}
