/*
 * Shows a page with a fixed title and one image, and opens ProTestActivity when the image is
 * tapped. initViews inflates the layout, sets the title and installs the click listener. initData
 * then binds the image from the URL stored under "journeyurl", the same key JourneyPager reads. So
 * initViews must run first, or iv_desc is still null when initData uses it.
 */
package com.dalvolix.whitecollar.page;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.activity.ProTestActivity;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;

import org.xutils.x;

public class JourneyPager2  extends BasePager {
    private ImageView iv_desc;

    public JourneyPager2(Activity activity) {
        super(activity);

    }

    @Override
    public View initViews() {
        View view = View.inflate(mActivity, R.layout.journey_page2, null);
        iv_desc= (ImageView) view.findViewById(R.id.iv_desc);
        TextView tv_title= (TextView) view.findViewById(R.id.tv_title);
        
        tv_title.setText("公司团队西冲一日游");

        iv_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

              // ProTestActivity gets the page to show through the "url" extra. The value here is
              // fixed in code and not read from preferences, so changing the target page means
              // editing this line.
              Intent prointent2 = new Intent(mActivity,ProTestActivity.class);
                prointent2.putExtra("url", "http://portal.example/wap/space.php?&do=thread&id=309&show=2");
                mActivity.startActivity(prointent2);


            }
        });

        return view;
    }

    @Override
    public void initData() {


        String url= AppSharedPreferences.getInstance(mActivity).get("journeyurl");
        x.image().bind(iv_desc,url);



    }
}
