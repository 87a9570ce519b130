/*
 * Binds comment rows on a news detail screen: author, text, like count, reply count, date and
 * avatar. Each row also has a like icon whose look depends on whether the current user has liked
 * the comment. Tapping the icon either shows a toast saying the like already exists or sends a
 * like request, and tapping the reply area opens the reply screen with the comment's fields.
 * getHttp runs requests asynchronously through OkHttp and passes each response to mHandler, tagged
 * with the code the caller supplied.
 */
package com.dalvolix.whitecollar.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.activity.CommendReplyActivity;
import com.dalvolix.whitecollar.bean.NewsReplyBean;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;

import java.io.IOException;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NewsDetailAdapter  extends CommonAdapter<NewsReplyBean>{
    public NewsDetailAdapter(Context context, List<NewsReplyBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, final int position) {
        // The icon is set on every bind because rows are recycled, so each branch must overwrite
        // whatever the previous item left.
        ImageView praise= (ImageView) holder.getView(R.id.iv_praise);
        // A liked field of "1" means liked; any other value falls to the plain state_normal
        // background.
        if(mData.get(position).getIszan().equals("1")){
            praise.setBackgroundResource(R.drawable.ic_action_like_red);
        }else{
            praise.setBackgroundResource(R.color.state_normal);
        }
        holder.setText(R.id.new_name,mData.get(position).getName())
                .setText(R.id.new_content,mData.get(position).getContent())
                .setText(R.id.new_praise,mData.get(position).getPraises())
                .setText(R.id.new_reply,mData.get(position).getReply_num())
                .setText(R.id.new_time,mData.get(position).getCreate_date())
                .setImageViewAndOnclick(R.id.iv_praise, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The liked field is read from the bean at the bound position when the
                        // icon is tapped, so no request is sent for an item already marked liked.
                        if (mData.get(position).getIszan().equals("1")){
                            Toast.makeText(mContext,"已经点赞了",Toast.LENGTH_SHORT).show();
                        }else{
                            String uid=AppSharedPreferences.getInstance(mContext).get("uid");
                            // The request carries type=2, the comment id and the stored uid. Code
                            // 1 is the tag handleMessage looks for.
                            String url="http://api.example/appapi/home/video/setzang?type=2&postid="+mData.get(position).getCid()+"&uid="+uid;
                            getHttp(url,1);
                        }

                    }
                })
                .setCircleImageView(R.id.new_img,mData.get(position).getImg(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .setLinearLayoutOnClickListener(R.id.toReply, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The reply screen receives every field shown in the row plus the comment
                        // id, the news id under "vid" and the liked flag, so it can render the
                        // comment from the intent alone.
                        Intent intent=new Intent(mContext, CommendReplyActivity.class);
                        intent.putExtra("name",mData.get(position).getName());
                        intent.putExtra("content",mData.get(position).getContent());
                        intent.putExtra("praise",mData.get(position).getPraises());
                        intent.putExtra("reply_num",mData.get(position).getReply_num());
                        intent.putExtra("time",mData.get(position).getCreate_date());
                        intent.putExtra("img",mData.get(position).getImg());
                        intent.putExtra("cid",mData.get(position).getCid());
                        intent.putExtra("vid",mData.get(position).getNid());
                        intent.putExtra("zan",mData.get(position).getIszan());
                        mContext.startActivity(intent);
                    }
                });
    }

    public void getHttp(final String url, final int code) {
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(url)
                .build();
        okhttp3.Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {

            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                // The body is read once here and passed on as the message object. msg.what carries
                // the code that was given to getHttp.
                final String res = response.body().string();
                Message msg = Message.obtain();
                msg.what = code;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });

    }

    /**
     * new Handler() uses the Looper of the thread that creates the adapter. Only code 1 is
     * handled, and its response text is just logged.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    String tmp1 = msg.obj.toString();
                    System.out.println("tmp1" + "============================" + tmp1);
                    break;
            }
        }
    };
}
