/*
 * Opens ProEcologyActivity with expert category 1's URL and the first work_expert title.
 */
package com.dalvolix.whitecollar.activity;

import android.os.Bundle;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.constantManager.ConstantManager;

/**
 * Course series of expert category 1 (ConstantManager.experturl), as ProEcologyActivity.
 */
public class Expertchild1Activity extends ProEcologyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so both fields are in place when the parent's onCreate runs.
        url = ConstantManager.experturl;
        title = getResources().getStringArray(R.array.work_expert)[0];
        super.onCreate(savedInstanceState);
    }
}
