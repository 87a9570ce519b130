/*
 * Shows a title-less screen from the journey_set layout and has the xUtils image loader fetch a
 * picture from a fixed remote address into the iv_pic view.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.dalvolix.whitecollar.R;

import org.xutils.x;

public class JourneySetActivity extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar has to be removed before setContentView, because Android throws an
        // exception if a window feature is requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.journey_set);
        ImageView iv_pic = (ImageView) findViewById(R.id.iv_pic);

        x.image().bind(iv_pic, "http://site.example/wap/space.php?&do=thread&id=309&show=2");

    }
}
