/*
 * Shows one list of groups fetched from a url. showData starts an OkHttp request whose callbacks
 * pass the reply body, or a failure, to mHandler. The handler parses the people array with groups,
 * keeps the result in mList and shows it if the list view exists. onCreateView shows a kept list,
 * so data that arrives before the view, or outlives a rebuilt view, still appears. Each row tap
 * opens PaisanTotalActivity with that group's fields.
 */
package com.dalvolix.whitecollar.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.activity.PaisanTotalActivity;
import com.dalvolix.whitecollar.adapter.GroupAdapter;
import com.dalvolix.whitecollar.bean.GroupBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One tab of the group lists: showData loads the groups of a url ("people" array) and a tap
 * opens the group's page. A list that arrives before the view exists is shown once it does.
 */
public class ShowGroupFragment extends Fragment {

    private RecyclerView mShowView;
    /**
     * The last parsed list; it stays null until a reply parses.
     */
    private List<GroupBean> mList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_group, container, false);
        mShowView = (RecyclerView) view.findViewById(R.id.show_list);
        // This covers a reply that arrived before this view was built.
        if (mList != null) {
            showList(mList);
        }
        return view;
    }

    public void showData(String url) {
        getHttp(url);
    }

    public void getHttp(String url) {
        // A new client is made for each request; enqueue runs the call on OkHttp's own thread.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        Call call = okHttpClient.newCall(request);
        // The callbacks run on an OkHttp thread, so results reach the view only through mHandler.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // what 2 means the request failed.
                mHandler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the network thread; any reply that arrives, whatever
                // its HTTP status, goes on as what 1 for parsing.
                String res = response.body().string();
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Created without a looper argument, so it handles messages on the thread that builds the
     * fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    System.out.println("jsonstr====" + msg.obj.toString());
                    String jsonText = msg.obj.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(jsonText);
                        List<GroupBean> list = groups(jsonObject.getJSONArray("people"));
                        // The list is kept even when no view exists, so onCreateView can show it
                        // later.
                        mList = list;
                        // The fragment may have lost its view or its activity before the reply
                        // came.
                        if (mShowView != null && getActivity() != null) {
                            showList(list);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    // No toast is shown once the fragment is detached.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * The groups of a group list answer's array, the member count with its unit.
     */
    public static List<GroupBean> groups(JSONArray jsonArray) throws JSONException {
        List<GroupBean> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject item = jsonArray.getJSONObject(i);
            GroupBean groupBean = new GroupBean();
            // optString returns the given "" for a missing key, so absent fields never throw.
            String filename = item.optString("filename", "");
            groupBean.setId(item.optString("id", ""));
            groupBean.setTitle(item.optString("group_name", ""));
            // The count gets the unit 人: a member_num of 12 becomes "12人", and a missing one
            // becomes just "人".
            groupBean.setCount(item.optString("member_num", "") + "人");
            groupBean.setDesc(item.optString("introduce", ""));
            groupBean.setGid(item.optString("gid", ""));
            groupBean.setHead_id(item.optString("head_id", ""));
            groupBean.setFilename(filename);
            // The url is the same string as the filename.
            groupBean.setUrl(filename);
            groupBean.setType(item.optString("type", ""));
            list.add(groupBean);
        }
        return list;
    }

    private void showList(final List<GroupBean> list) {
        // Each call builds a new adapter over the given list.
        GroupAdapter mAdapter = new GroupAdapter(getActivity(), list);
        mShowView.setAdapter(mAdapter);
        mShowView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter.setOnItemClickListener(new GroupAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), PaisanTotalActivity.class);
                // The extras come from the list this adapter was built on; member_num carries the
                // count with its unit.
                intent.putExtra("id", list.get(position).getId());
                intent.putExtra("member_num", list.get(position).getCount());
                intent.putExtra("group_name", list.get(position).getTitle());
                intent.putExtra("gid", list.get(position).getGid());
                intent.putExtra("url", list.get(position).getUrl());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }
}
