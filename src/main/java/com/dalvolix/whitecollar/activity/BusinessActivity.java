/*
 * Shows a business screen with a pull-to-refresh list of 100 rows built in memory, a remote image
 * and a four-column grid of icons. The list's refresh and load-more callbacks show a message and
 * end the refresh state at once, without changing the data. The grid adapter gets labels from the
 * business_gridview string array and four drawable ids. A tap at position 0 or 1 starts another
 * activity, other positions do nothing, and a long tap shows the position.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.adapter.MyRecyclerAdapter;
import com.dalvolix.whitecollar.adapter.SearchAdapter;
import com.dalvolix.whitecollar.bean.UserBean;
import com.dalvolix.whitecollar.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class BusinessActivity extends Activity implements View.OnClickListener {
    private Button business_back;         // 返回
    private RefreshListView lvList;           // 列表
    private SearchAdapter resultAdapter;   // 适配器
    private List<UserBean> dbData;             // 数据
    /**
     * Read by onLoadMore: a non-null value shows the load-more message, and null shows the
     * last-page message.
     */
    private String mMoreUrl="22";
    private RecyclerView mbusinessGridView;
    private MyRecyclerAdapter mAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_business);
        lvList = (RefreshListView) this.findViewById(R.id.lv_list);
        // Each row gets only an age and a name, both built from its index. For example, row 7 gets
        // old "7" and username "测试7".
        dbData = new ArrayList<UserBean>(100);
        for (int i = 0; i < 100; i++) {
            UserBean bean = new UserBean();
            bean.setOld(i + "");
            bean.setUsername("测试" + i);
            dbData.add(bean);
        }
        // 设置适配器
        resultAdapter = new SearchAdapter(this, dbData, R.layout.item_bean_list);
        lvList.setAdapter(resultAdapter);
        lvList.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Toast.makeText(BusinessActivity.this, "刷新数据", Toast.LENGTH_SHORT).show();
                // No data is loaded, so the refresh state is ended right away with a success flag.
                lvList.onRefreshComplete(true);
            }
            @Override
            public void onLoadMore() {
                // Both branches end the refresh state; they differ only in the message shown.
                if (mMoreUrl != null) {
                    Toast.makeText(BusinessActivity.this, "加载更多的数据", Toast.LENGTH_SHORT).show();
                    lvList.onRefreshComplete(true);
                } else {
                    Toast.makeText(BusinessActivity.this, "最后一页了", Toast.LENGTH_SHORT).show();
                    lvList.onRefreshComplete(true);
                }
            }
        });
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Toast.makeText(BusinessActivity.this, "被点击:" + position, Toast.LENGTH_SHORT).show();
            }
        });
        // Remote image shown in the drawee view declared in the layout.
        Uri uri = Uri.parse("https://ss0.bdstatic.com/94oJfD_bAAcT8t7mm9GUKT-xh_/timg?image&quality=100&size=b4000_4000&sec=1478509651&di=ef0e6c2bce7443e1bd170230191ecb3d&src=http://img.hb.aicdn.com/c0b35eed3ce270da5b0c6092a17a8ceb5df317052866-gx7Kbx_fw580");
        SimpleDraweeView draweeView = (SimpleDraweeView) findViewById(R.id.my_image_view);
        draweeView.setImageURI(uri);
        business_back=(Button)findViewById(R.id.business_back);
        business_back.setOnClickListener(this);

        // Four icons for a four-column grid fill exactly one row.
        Integer[] imgs = {R.drawable.business_icon1, R.drawable.business_icon2,
                R.drawable.business_icon3, R.drawable.business_icon4};
        String[] strs = getResources().getStringArray(R.array.business_gridview);
        mbusinessGridView = (RecyclerView) findViewById(R.id.business_gridview);
        mAdapter = new MyRecyclerAdapter(this, strs, imgs);
        mbusinessGridView.setLayoutManager(new GridLayoutManager(this, 4));
        mbusinessGridView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new MyRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Each of positions 0 and 1 starts its own activity. Case 1 has its break after
                // the block, which ends the switch just as case 0's inner break does.
                switch (position) {
                    case 0:{
                        Intent intent=new Intent(BusinessActivity.this,SingleFriendsOneActivity.class);
                        startActivity(intent);
                        break;
                    }
                    case 1:	{
                        Intent intent=new Intent(BusinessActivity.this,SingleFriendstwoActivity.class);
                        startActivity(intent);
                    }break;
                    default:
                        break;
                }
            }
            @Override
            public void onItemLongClick(View view, int position) {
                Toast.makeText(BusinessActivity.this, "long click : " + position, Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.business_back:
                finish();
                break;
            default:
                break;
        }
    }
}
