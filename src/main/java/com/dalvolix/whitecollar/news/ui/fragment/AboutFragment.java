/*
 * Builds the about page by filling two text views: the app's label read from its ApplicationInfo,
 * and "版本 " followed by ConstantManager.vercode.
 */
package com.dalvolix.whitecollar.news.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.constantManager.ConstantManager;

/**
 * The "about" page of the news settings: the app's name and version.
 */
public class AboutFragment extends Fragment {

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_about, container, false);
        TextView about_name = (TextView) view.findViewById(R.id.about_name);
        TextView about_version = (TextView) view.findViewById(R.id.about_version);
        // loadLabel gives the label the package manager reports for the app, so the name shown
        // follows the app's manifest label.
        about_name.setText(getActivity().getApplicationInfo().loadLabel(getActivity().getPackageManager()));
        about_version.setText("版本 " + ConstantManager.vercode);
        return view;
    }
}
