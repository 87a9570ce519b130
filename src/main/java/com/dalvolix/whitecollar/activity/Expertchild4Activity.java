/*
 * Opens ProEcologyActivity with expert category 4's URL and the fourth work_expert title.
 */
package com.dalvolix.whitecollar.activity;

import android.os.Bundle;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.constantManager.ConstantManager;

/**
 * Course series of expert category 4 (ConstantManager.experturl4), as ProEcologyActivity.
 */
public class Expertchild4Activity extends ProEcologyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        url = ConstantManager.experturl4;
        // Index 3 is used, so work_expert must have at least four entries or this throws.
        title = getResources().getStringArray(R.array.work_expert)[3];
        super.onCreate(savedInstanceState);
    }
}
