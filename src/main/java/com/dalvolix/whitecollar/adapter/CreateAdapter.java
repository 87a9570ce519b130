/*
 * Fills each news_item row from a NewsBean and wires two taps. The picture opens
 * CreateDetailActivity with the post id, and the report area sends a report request through
 * getHttp. The OkHttp callback forwards the outcome to mHandler, which turns it into a toast on
 * the thread that built the adapter.
 */
package com.dalvolix.whitecollar.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.activity.CreateDetailActivity;
import com.dalvolix.whitecollar.bean.NewsBean;
import com.dalvolix.whitecollar.camera.utils.ToastUtils;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows of startup posts (time, title, visits, comments, picture) in the news_item layout: the
 * picture opens the post, 举报 reports it.
 */
public class CreateAdapter extends CommonAdapter<NewsBean> {

    public CreateAdapter(Context context, List<NewsBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, final int position) {
        // position is captured final, so each listener looks the bean up in mData when tapped. If
        // mData changed in between, the listener reads whatever bean is now at that position.
        holder.setText(R.id.new_time, mData.get(position).getTime())
                .setText(R.id.new_title, mData.get(position).getTitle())
                .setText(R.id.new_praise, mData.get(position).getPraise())
                .setText(R.id.new_comment, mData.get(position).getComment())
                .setLinearLayoutOnClickListener(R.id.ll_tell, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String uid = AppSharedPreferences.getInstance(mContext).get("uid");
                        // The report names the current uid and the post id, and it always uses
                        // type 1.
                        String url = "http://api.example/appapi/home/venture/addReport/uid/" + uid + "/nid/" + mData.get(position).getId() + "/type/1";
                        getHttp(url);
                    }
                })
                .setImageView(R.id.new_img, mData.get(position).getImg(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, CreateDetailActivity.class);
                        intent.putExtra("nid", mData.get(position).getId());
                        mContext.startActivity(intent);
                    }
                });
    }

    public void getHttp(String url) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure becomes message 2, which shows the failure toast.
                mHandler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                Message msg = Message.obtain();
                // what 1 carries the raw body for parsing.
                msg.what = 1;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Bound to the looper of the thread that constructs the adapter, so that thread must have one;
     * when the adapter is built on the main thread, the toasts run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        // "msg" is read as an integer. "1" shows success, while "0" or a missing
                        // key (default "-1") shows the already-reported toast. A non-numeric value
                        // throws NumberFormatException, and no toast appears.
                        int res = Integer.parseInt(jsonObject.optString("msg", "-1"));
                        if (res > 0) {
                            ToastUtils.showToast("举报成功");
                        } else {
                            ToastUtils.showToast("已经举报了");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    ToastUtils.showToast("举报失败");
                    break;
                default:
                    break;
            }
        }
    };
}
