/*
 * Opens ProEcologyActivity with expert category 2's URL and the second work_expert title.
 */
package com.dalvolix.whitecollar.activity;

import android.os.Bundle;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.constantManager.ConstantManager;

/**
 * Course series of expert category 2 (ConstantManager.experturl2), as ProEcologyActivity.
 */
public class Expertchild2Activity extends ProEcologyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        url = ConstantManager.experturl2;
        // Index 1 is used, so work_expert must have at least two entries or this throws.
        title = getResources().getStringArray(R.array.work_expert)[1];
        super.onCreate(savedInstanceState);
    }
}
