/*
 * Opens ProEcologyActivity with expert category 5's URL and the fifth work_expert title.
 */
package com.dalvolix.whitecollar.activity;

import android.os.Bundle;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.constantManager.ConstantManager;

/**
 * Course series of expert category 5 (ConstantManager.experturl5), as ProEcologyActivity.
 */
public class Expertchild5Activity extends ProEcologyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        url = ConstantManager.experturl5;
        // Index 4 is used, so work_expert must have at least five entries or this throws.
        title = getResources().getStringArray(R.array.work_expert)[4];
        super.onCreate(savedInstanceState);
    }
}
