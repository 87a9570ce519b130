package com.dalvolix.whitecollar.adapter;

import android.content.Context;

/**
 * The experts' icon grid: the same cells as MyRecyclerAdapter (title and icon per position) with
 * its click and long-click listener.
 */
public class ExpertAdapter extends MyRecyclerAdapter {

    public ExpertAdapter(Context context, String[] tvDatas, Integer[] imageDatas) {
        super(context, tvDatas, imageDatas);
    }
}
