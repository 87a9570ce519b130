/*
 * Builds the settings page with a share button. A tap reads the app's label and sends a plain text
 * ACTION_SEND intent saying "推荐你使用「name」" through a system chooser titled "告诉朋友".
 */
package com.dalvolix.whitecollar.news.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dalvolix.whitecollar.R;

/**
 * The "tell friends" page of the news settings: shares a line naming the app through the
 * system share chooser.
 */
public class RecommendFragment extends Fragment {

    public static RecommendFragment newInstance() {
        return new RecommendFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_recommend, container, false);
        Button recommend_share = (Button) view.findViewById(R.id.recommend_share);
        recommend_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is looked up on each tap through getActivity(), which the fragment
                // only has while attached.
                CharSequence name = getActivity().getApplicationInfo().loadLabel(getActivity().getPackageManager());
                Intent intent = new Intent(Intent.ACTION_SEND);
                // The "text/plain" type limits the chooser to apps that accept shared text.
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, "推荐你使用「" + name + "」");
                // createChooser makes the system show the list of apps every time, so no default
                // app is picked without asking.
                startActivity(Intent.createChooser(intent, "告诉朋友"));
            }
        });
        return view;
    }
}
