/*
 * Shows a three-column grid of expert categories, with icons from six drawables and labels from
 * the work_expert string array, both passed to ExpertAdapter. Tapping an item shows a toast with
 * its position and opens one of five detail screens. A long press only shows a toast.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.adapter.ExpertAdapter;

public class ExpertActivity extends Activity {
    private RecyclerView mExpertListView,mexpertGridView;
    private ExpertAdapter mAdapter;
    private Button expert_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_expert);
        expert_back = (Button) findViewById(R.id.expert_back);
        // The back button only finishes this activity; the grid keeps no other state.
        expert_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mexpertGridView = (RecyclerView) findViewById(R.id.expert_gridview);
        // The order matters: ExpertAdapter receives the icons and labels in this order, and item
        // position selects the detail screen below.
        Integer[] imgs = {R.drawable.college_icon1, R.drawable.college_icon2, R.drawable.college_icon3,
                R.drawable.college_icon4,R.drawable.college_icon5,R.drawable.college_icon6};
        String[] strs = getResources().getStringArray(R.array.work_expert);//获取数组
        mAdapter = new ExpertAdapter(this, strs, imgs);
        // With three columns, positions 0 to 2 form the first row and 3 to 5 the second.
        mexpertGridView.setLayoutManager(new GridLayoutManager(this, 3));
        mexpertGridView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new ExpertAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Toast.makeText(ExpertActivity.this, "click : " + position, Toast.LENGTH_SHORT).show();
                // Positions 0 to 4 each open Expertchild1 to Expertchild5Activity in turn.
                // Position 5, and any higher one, matches no case and only shows the toast.
                switch (position){
                    case 0:
                        Intent intent = new Intent(ExpertActivity.this,Expertchild1Activity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        Intent intent2 = new Intent(ExpertActivity.this,Expertchild2Activity.class);
                        startActivity(intent2);
                        break;
                    case 2:
                        Intent intent3 = new Intent(ExpertActivity.this,Expertchild3Activity.class);
                        startActivity(intent3);
                        break;
                    case 3:
                        Intent intent4 = new Intent(ExpertActivity.this,Expertchild4Activity.class);
                        startActivity(intent4);
                        break;
                    case 4:
                        Intent intent5 = new Intent(ExpertActivity.this,Expertchild5Activity.class);
                        startActivity(intent5);
                        break;
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // Long press only shows a toast and starts no screen.
                Toast.makeText(ExpertActivity.this, "long click : " + position, Toast.LENGTH_SHORT).show();
            }
        });

    }

}
