/*
 * Loads and lists the articles of one channel. newInstance stores the channel type in the
 * arguments, and each new view fetches URL plus that type through OkHttp. The reply reaches
 * mHandler on the main thread, which parses the "msg" array into NewsBean objects in mDatas and
 * refreshes the adapter. onDestroyView clears news_empty, which tells the handler to drop replies
 * that arrive with no view left.
 */
package com.dalvolix.whitecollar.news.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.news.bean.NewsBean;
import com.dalvolix.whitecollar.news.ui.adapter.NewsAdapter;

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
 * One news channel tab: the articles of the channel's type ("top", "guonei", ...), shown with
 * NewsAdapter.
 */
public class NewsFragment extends Fragment {

    /**
     * The channel type is appended directly, e.g. type "top" requests ...getNewsList?type=top.
     */
    private static final String URL = "http://api.example/appapi/home/news/getNewsList?type=";

    private ListView news_list;
    private TextView news_empty;
    private NewsAdapter mAdapter;
    /**
     * The adapter is given this same list, so the handler refills it in place and a
     * notifyDataSetChanged is enough to redraw.
     */
    private List<NewsBean> mDatas = new ArrayList<>();

    public static NewsFragment newInstance(int position, String type) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_list, container, false);
        news_list = (ListView) view.findViewById(R.id.news_list);
        news_empty = (TextView) view.findViewById(R.id.news_empty);
        mAdapter = new NewsAdapter(getActivity());
        mAdapter.setDatas(mDatas);
        news_list.setAdapter(mAdapter);
        // A request goes out every time the view is created, including when the fragment comes
        // back from the back stack.
        getHttp(URL + getArguments().getString("type"));
        return view;
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A null here means onDestroyView has run, so a reply that comes in late is ignored
            // instead of touching views that no longer exist.
            if (news_empty == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    String tmp = msg.obj.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(tmp);
                        // getJSONArray throws when "msg" is missing or is not an array. That goes
                        // to the catch, and the old rows are kept because clear() has not run yet.
                        JSONArray jsonArray = jsonObject.getJSONArray("msg");
                        // Each reply replaces the whole list, so repeated loads never pile up
                        // duplicates.
                        mDatas.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            NewsBean newsBean = new NewsBean();
                            newsBean.setTitle(item.optString("title", ""));
                            newsBean.setDate(item.optString("date", ""));
                            newsBean.setAuthor_name(item.optString("author_name", ""));
                            newsBean.setUrl(item.optString("url", ""));
                            // Items without "mark" get 0, and missing text fields become empty
                            // strings, so no bean field from here is null.
                            newsBean.setMark(item.optInt("mark", 0));
                            // NewsBean has no setters for its pictures, so every row uses the
                            // one-picture layout.
                            newsBean.setFlag(1);
                            mDatas.add(newsBean);
                        }
                        mAdapter.notifyDataSetChanged();
                        // The empty notice is shown only when the channel returned no items; e.g.
                        // an empty "msg" array shows "暂无新闻".
                        news_empty.setVisibility(mDatas.size() == 0 ? View.VISIBLE : View.GONE);
                        news_empty.setText("暂无新闻");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Only the text changes here; the notice's visibility is left as it was.
                        news_empty.setText("加载失败");
                    }
                    break;
                case 2:
                    news_empty.setText("网络错误");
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
                // A failed request posts code 2, which only sets the notice to "网络错误".
                mHandler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on OkHttp's worker thread; the handler, bound to the main
                // thread, does the parsing and view work.
                String res = response.body().string();
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Clearing the field before the view goes away is what the handler's null check relies on.
        news_empty = null;
        super.onDestroyView();
    }
}
