package com.dalvolix.whitecollar.news.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvolix.whitecollar.R;

/**
 * The "app recommendations" page of the news settings. The app has no list of apps to
 * recommend, so it says so.
 */
public class AppFragment extends Fragment {

    public static AppFragment newInstance() {
        return new AppFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_app, container, false);
    }
}
