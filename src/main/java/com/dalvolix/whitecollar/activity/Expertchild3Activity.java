/*
 * Opens ProEcologyActivity with expert category 3's URL and the third work_expert title.
 */
package com.dalvolix.whitecollar.activity;

import android.os.Bundle;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.constantManager.ConstantManager;

/**
 * Course series of expert category 3 (ConstantManager.experturl3), as ProEcologyActivity.
 */
public class Expertchild3Activity extends ProEcologyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        url = ConstantManager.experturl3;
        // Index 2 is used, so work_expert must have at least three entries or this throws.
        title = getResources().getStringArray(R.array.work_expert)[2];
        super.onCreate(savedInstanceState);
    }
}
