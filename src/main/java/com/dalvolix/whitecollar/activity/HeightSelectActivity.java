/*
 * Loads a list of choices from the address passed in the "url" extra, shows them in a vertical
 * list, and returns the tapped one to the caller. getHttp fetches the answer off the main thread
 * and hands it to the handler. The handler rebuilds mSelectList from the "list" array and notifies
 * the adapter. A tap then reads the name at that position and finishes with RESULT_OK.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.adapter.WorkSelectAdapter;
import com.dalvolix.whitecollar.bean.SelectBean;
import com.dalvolix.whitecollar.utils.DividerItemDecoration;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Picks one option (height, nation, zodiac, star sign, marriage, ...) from the list served at the
 * "url" extra, {list:[{name}]}, and returns it under "selectname".
 */
public class HeightSelectActivity extends Activity implements View.OnClickListener {

    private TextView tv_back;
    private RecyclerView select_list;
    /**
     * Filled only by the handler and read by the tap listener, so the positions the adapter
     * reports index straight into this list.
     */
    private List<SelectBean> mSelectList = new ArrayList<>();
    private WorkSelectAdapter mSelectAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_height_select);

        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);
        select_list = (RecyclerView) findViewById(R.id.select_list);
        select_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        select_list.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        mSelectAdapter = new WorkSelectAdapter(this, mSelectList);
        select_list.setAdapter(mSelectAdapter);
        mSelectAdapter.setOnItemClickListener(new WorkSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // The caller gets the chosen name under "selectname". Pressing back finishes
                // without setting a result, so the caller sees a cancelled result.
                intent.putExtra("selectname", mSelectList.get(position).getName());
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });

        String url = getIntent().getStringExtra("url");
        System.out.println("url=================" + url);
        // Without a url no request is made and the list stays empty.
        if (url != null) {
            getHttp(url);
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String tmp = msg.obj.toString();
                    System.out.println("tmp=============" + tmp);
                    try {
                        JSONObject jsonObject = new JSONObject(tmp);
                        // getJSONArray throws if "list" is missing, and that happens before the
                        // clear below, so an unusable answer leaves the rows already shown.
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        // The list is cleared before refilling so a repeated answer replaces the
                        // rows rather than adding to them; an answer with three names gives
                        // exactly three rows.
                        mSelectList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            SelectBean selectBean = new SelectBean();
                            // An entry without a name becomes an empty row rather than being
                            // skipped.
                            selectBean.setName(item.optString("name", ""));
                            mSelectList.add(selectBean);
                        }
                        mSelectAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    public void getHttp(String url) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // This runs off the main thread; the body is read here and passed on as message 1.
                // A failed request posts nothing, so the list stays as it was.
                String res = response.body().string();
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
