/*
 * A page that shows a fixed list of twelve activity channels in a vertical RecyclerView, with
 * nothing fetched from the network. initData builds every ActivityBean in code with an id, a
 * title, a short tag and an rtmp push URL. It adds them in id order and hands the list to
 * ActivityAdapter before setting the layout manager and click listener. A tap does nothing in this
 * page, and a long press shows a toast with the position.
 */
package com.dalvolix.whitecollar.page;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.adapter.ActivityAdapter;
import com.dalvolix.whitecollar.bean.ActivityBean;

import java.util.ArrayList;
import java.util.List;

public class ActivityPlayPager extends BasePager {

    private RecyclerView mActivityView;
    private ActivityAdapter mAdapter;
    /**
     * The twelve channels in display order, shared with the adapter.
     */
    private List<ActivityBean> mActivityBeanList;

    public ActivityPlayPager(Activity activity) {
        super(activity);
    }

    @Override
    public View initViews() {
        View view = View.inflate(mActivity, R.layout.activity_friends, null);
        mActivityView= (RecyclerView) view.findViewById(R.id.activity_list);
        return view;
    }

    @Override
    public void initData() {

        // A new list on each call, so calling initData again rebuilds the rows instead of
        // duplicating them.
        mActivityBeanList=new ArrayList<>();

        // Each bean gets an id, push URL, title and tag; the ids run from 1 to 12 in the order the
        // beans are added below.
        ActivityBean activityBean=new ActivityBean();
        activityBean.setId("1");
        // Each channel has its own rtmp push address with its own query parameters; these values
        // are passed to the adapter unchanged.
        activityBean.setPushurl("rtmp://pXXXXXXXX.live.126.net/live/YOUR_STREAM_ID_1?wsSecret=YOUR_WS_SECRET_1&wsTime=1484316534");
        activityBean.setTitle("白领交友");
        activityBean.setTag("WCD");

        ActivityBean activityBean2=new ActivityBean();
        activityBean2.setTitle("相亲广场");
        activityBean2.setId("2");
        activityBean2.setPushurl("rtmp://pXXXXXXXX.live.126.net/live/YOUR_STREAM_ID_2?wsSecret=YOUR_WS_SECRET_2&wsTime=1484358043");
        activityBean2.setTag("DS");

        ActivityBean activityBean3=new ActivityBean();
        activityBean3.setTitle("青春旅行");
        activityBean3.setId("3");
        activityBean3.setPushurl("rtmp://pXXXXXXXX.live.126.net/live/YOUR_STREAM_ID_3?wsSecret=YOUR_WS_SECRET_3&wsTime=1484358969");
        activityBean3.setTag("YT");

        ActivityBean activityBean4=new ActivityBean();
        activityBean4.setTitle("青春户外");
        activityBean4.setId("4");
        activityBean4.setPushurl("rtmp://pXXXXXXXX.live.126.net/live/YOUR_STREAM_ID_4?wsSecret=YOUR_WS_SECRET_4&wsTime=1484366955");
        activityBean4.setTag("YO");

        ActivityBean activityBean5=new ActivityBean();
        activityBean5.setTitle("休闲运动");
        activityBean5.setId("5");
        activityBean5.setPushurl("rtmp://pXXXXXXXX.live.126.net/live/YOUR_STREAM_ID_5?wsSecret=YOUR_WS_SECRET_5&wsTime=1484366981");
        activityBean5.setTag("LS");

        ActivityBean activityBean6=new ActivityBean();
        activityBean6.setTitle("文化娱乐");
        activityBean6.setId("6");
        activityBean6.setPushurl("rtmp://pXXXXXXXX.live.126.net/live/YOUR_STREAM_ID_6?wsSecret=YOUR_WS_SECRET_6&wsTime=1484367002");
        activityBean6.setTag("CC");

        ActivityBean activityBean7=new ActivityBean();
        activityBean7.setTitle("白领女性");
        activityBean7.setId("7");
        activityBean7.setPushurl("rtmp://pXXXXXXXX.live.126.net/live/YOUR_STREAM_ID_7?wsSecret=YOUR_WS_SECRET_7&wsTime=1484367029");
        activityBean7.setTag("WCF");

        ActivityBean activityBean8=new ActivityBean();
        activityBean8.setTitle("老乡圈");
        activityBean8.setId("8");
        activityBean8.setPushurl("rtmp://pXXXXXXXX.live.126.net/live/YOUR_STREAM_ID_8?wsSecret=YOUR_WS_SECRET_8&wsTime=1484367045");
        activityBean8.setTag("PHC");

        ActivityBean activityBean9=new ActivityBean();
        activityBean9.setTitle("职业发展中心");
        activityBean9.setId("9");
        activityBean9.setPushurl("rtmp://pXXXXXXXX.live.126.net/live/YOUR_STREAM_ID_9?wsSecret=YOUR_WS_SECRET_9&wsTime=1484367064");
        activityBean9.setTag("TCDC");

        ActivityBean activityBean10=new ActivityBean();
        activityBean10.setTitle("白领商学院");
        activityBean10.setId("10");
        activityBean10.setPushurl("rtmp://pXXXXXXXX.live.126.net/live/YOUR_STREAM_ID_10?wsSecret=YOUR_WS_SECRET_10&wsTime=1484367083");
        activityBean10.setTag("WCBS");

        ActivityBean activityBean11=new ActivityBean();
        activityBean11.setTitle("行业圈");
        activityBean11.setId("11");
        activityBean11.setPushurl("rtmp://pXXXXXXXX.live.126.net/live/YOUR_STREAM_ID_11?wsSecret=YOUR_WS_SECRET_11&wsTime=1484367095");
        activityBean11.setTag("IC");

        ActivityBean activityBean12=new ActivityBean();
        activityBean12.setTitle("求职广场");
        activityBean12.setId("12");
        activityBean12.setPushurl("rtmp://pXXXXXXXX.live.126.net/live/YOUR_STREAM_ID_12?wsSecret=YOUR_WS_SECRET_12&wsTime=1484367115");
        activityBean12.setTag("JM");

        // Add order sets display order: position 0 holds id 1 and position 11 holds id 12, so
        // position plus one equals the id.
        mActivityBeanList.add(activityBean);
        mActivityBeanList.add(activityBean2);
        mActivityBeanList.add(activityBean3);
        mActivityBeanList.add(activityBean4);
        mActivityBeanList.add(activityBean5);
        mActivityBeanList.add(activityBean6);
        mActivityBeanList.add(activityBean7);
        mActivityBeanList.add(activityBean8);
        mActivityBeanList.add(activityBean9);
        mActivityBeanList.add(activityBean10);
        mActivityBeanList.add(activityBean11);
        mActivityBeanList.add(activityBean12);

        // The adapter gets this list, and the page does not change it afterward.
        mAdapter=new ActivityAdapter(mActivity,mActivityBeanList);
        mActivityView.setAdapter(mAdapter);
        // Vertical and not reversed, so the first bean appears at the top.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL,false);
        mActivityView.setLayoutManager(linearLayoutManager);
        mAdapter.setOnItemClickListener(new ActivityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // A long press only reports the position, for example "long click : 0" for the
                // first channel.
                Toast.makeText(mActivity, "long click : " + position, Toast.LENGTH_SHORT).show();
            }
        });

    }
}
