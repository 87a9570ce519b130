/*
 * An activity whose creation only runs the base Activity setup; it sets no content view and starts
 * nothing else.
 */
package com.dalvolix.whitecollar.camera.ui;

import android.app.Activity;
import android.os.Bundle;

public class LaunchActivity extends Activity {
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
