/*
 * Shows a single image in a page: initViews inflates the layout and keeps its ImageView, and
 * initData then loads into it the image whose URL is stored under "journeyurl" in
 * AppSharedPreferences. initViews must therefore run before initData.
 */
package com.dalvolix.whitecollar.page;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;

import org.xutils.x;

public class JourneyPager  extends BasePager {
    private ImageView iv_desc;

    public JourneyPager(Activity activity) {
        super(activity);

    }

    @Override
    public View initViews() {
        View view = View.inflate(mActivity, R.layout.journey_page, null);
        iv_desc= (ImageView) view.findViewById(R.id.iv_desc);

        return view;
    }

    @Override
    public void initData() {


        String url= AppSharedPreferences.getInstance(mActivity).get("journeyurl");
        x.image().bind(iv_desc,url);



    }
}
