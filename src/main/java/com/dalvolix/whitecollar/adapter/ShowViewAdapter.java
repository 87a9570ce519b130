/*
 * Binds ShowBean entries to show_item rows with Glide images, a like icon, and a cover tap that
 * opens MeiPaiActivity with the row's fields as extras. The constructor records the screen size,
 * and onBindViewHolder uses it to size the cover image's display height. Tapping the like icon on
 * an unliked row sends a request through getHttp, marks the bean liked locally and rebinds that
 * row. The HTTP response arrives on an OkHttp background thread and is passed to mHandler as a
 * Message. Row clicks and long clicks go to the optional OnItemClickListener.
 */
package com.dalvolix.whitecollar.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.activity.MeiPaiActivity;
import com.dalvolix.whitecollar.activity.PersonDetailActivity;
import com.dalvolix.whitecollar.bean.ShowBean;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ShowViewAdapter extends RecyclerView.Adapter<ShowViewAdapter.MyRecyclerHolder>{
    private Context mContext;
    protected List<ShowBean> mShowBeanList;
    protected LayoutInflater mLayoutInflater;
    private WindowManager wm;
    /**
     * Screen size in pixels from the default display, read once in the constructor and not updated
     * afterwards.
     */
    private int width;
    private int height;
    private OnItemClickListener mOnItemClickListener;
    public static interface OnItemClickListener {
        void onItemClick(View view, int postion);
        void onItemLongClick(View view,int postion);
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public ShowViewAdapter(Context context, List<ShowBean> list) {
        mContext = context;
        mShowBeanList = list;
        mLayoutInflater = LayoutInflater.from(mContext);
        wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
    }

    @Override
    public int getItemCount() {
        return mShowBeanList.size();
    }

    @Override
    public MyRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.show_item, parent,false);
        MyRecyclerHolder mHolder = new MyRecyclerHolder(view);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(MyRecyclerHolder   holder, final int position) {

        holder.name.setText(mShowBeanList.get(position).getUsername());
        holder.praise.setText(mShowBeanList.get(position).getZang());
        holder.desc.setText(mShowBeanList.get(position).getTitle());
        // The like icon turns red only when getZang returns exactly "1"; any other string gets the
        // normal state color.
        if(mShowBeanList.get(position).getZang().equals("1"))
            holder.iv_praise.setBackgroundResource(R.drawable.ic_action_like_red);
        else
            holder.iv_praise.setBackgroundResource(R.color.state_normal);
        holder.iv_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A value of "1" only shows a toast. Any other value sends setzang for this video
                // with the uid from preferences, and the row is shown liked.
                if(mShowBeanList.get(position).getZang().equals("1"))
                    Toast.makeText(mContext,"已经点赞了",Toast.LENGTH_SHORT).show();
                else{
                    String uid = AppSharedPreferences.getInstance(mContext).get("uid");
                    String purl = "http://api.example/appapi/home/video/setzang?type=1&videoid="+mShowBeanList.get(position).getId()+
                            "&uid="+uid;
                    getHttp(purl,1);
                    // The local flag is set right after the request is enqueued, without waiting
                    // for the response, and notifyItemChanged rebinds this row with the red icon.
                    mShowBeanList.get(position).setZang("1");
                    notifyItemChanged(position);
                }
            }
        });
        if(mShowBeanList.get(position).getImg()!=null&&!mShowBeanList.get(position).getImg().trim().equals("")){
            // The width and height strings must parse as integers, or parseInt throws
            // NumberFormatException and the bind fails.
            int rwidth = Integer.parseInt(mShowBeanList.get(position).getWidth());
            int rheight = Integer.parseInt(mShowBeanList.get(position).getHeight());
            int reqWidth = width/2;
            int reqHeight = height/2;
            int inSampleSize = 1;
            // inSampleSize is the rounded ratio of the image width to half the screen width, and
            // it shrinks the stored height. Example: a 1080x1920 screen and a 1920x1080 image give
            // reqWidth 540; 1920/540 is 3.56, which rounds to 4, so rh = 1080/4 = 270.
            if (rwidth > reqWidth) {
                inSampleSize = Math.round(rwidth*1.0f/reqWidth);

            }
            int rh = Integer.parseInt(mShowBeanList.get(position).getHeight())/inSampleSize;
            // The display height is then clamped to between a third and 40 percent of the screen
            // height. In the example, 270 is raised to 640 (1920/3); the upper cap would be 768.
            if(rh>(int)(height*0.4))
                rh = (int)(height*0.4);
            if(rh<height/3)
                rh = height/3;
            // Glide loads the image at full screen width by rh and shows dlogo while loading and
            // on error.
            Glide.with(mContext).load(mShowBeanList.get(position).getImg()).override(width,rh).error(R.drawable.dlogo).placeholder(R.drawable.dlogo).into(holder.bg_pic);
        } else {
            // Clearing cancels any pending load into this recycled view when the row has no image.
            Glide.clear(holder.bg_pic);
        }

        holder.bg_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extras carry the getters' values as they are returned. The height goes under
                // the key "heigth", so the receiving activity must read that exact key.
                Intent newintent = new Intent(mContext, MeiPaiActivity.class);

                newintent.putExtra("vurl", mShowBeanList.get(position).getVideo());
                newintent.putExtra("img", mShowBeanList.get(position).getImg());
                newintent.putExtra("username", mShowBeanList.get(position).getUsername());
                newintent.putExtra("head", mShowBeanList.get(position).getAvatar());
                newintent.putExtra("title", mShowBeanList.get(position).getTitle());
                newintent.putExtra("num", mShowBeanList.get(position).getView());
                newintent.putExtra("time", mShowBeanList.get(position).getCtime());
                newintent.putExtra("id", mShowBeanList.get(position).getId());
                newintent.putExtra("tagid", mShowBeanList.get(position).getTagid());
                newintent.putExtra("width", mShowBeanList.get(position).getWidth());
                newintent.putExtra("heigth", mShowBeanList.get(position).getHeight());
                newintent.putExtra("zan", mShowBeanList.get(position).getZang());

                mContext.startActivity(newintent);
            }
        });
        // The avatar is cropped by PersonDetailActivity.CircleTransform. A blank avatar clears the
        // view so it does not keep a recycled image.
        if(mShowBeanList.get(position).getAvatar()!=null&&!mShowBeanList.get(position).getAvatar().trim().equals(""))
            Glide.with(mContext).load(mShowBeanList.get(position).getAvatar()).error(R.drawable.dlogo).transform(new PersonDetailActivity.CircleTransform(mContext)).into(holder.head);
        else
            Glide.clear(holder.head);
        setUpItemEvent(holder);
    }
    public void addMoreItem(List list){
        // Inserts at the end of the same list the caller supplied, then rebinds all rows.
        mShowBeanList.addAll(mShowBeanList.size(),list);
        notifyDataSetChanged();
    }

    public class MyRecyclerHolder extends RecyclerView.ViewHolder {
        public  TextView name;
        public TextView praise;
        public TextView desc;
        private ImageView iv_praise,bg_pic,head;
        public MyRecyclerHolder(View view) {
            super(view);
            bg_pic=(ImageView)view.findViewById(R.id.bg_pic);
            head=(ImageView)view.findViewById(R.id.head);
            iv_praise=(ImageView)view.findViewById(R.id.iv_praise);
            name=(TextView)view.findViewById(R.id.name);
            praise=(TextView)view.findViewById(R.id.praise);
            desc=(TextView)view.findViewById(R.id.desc);
        }
    }

    protected void setUpItemEvent(final MyRecyclerHolder holder){
        if(mOnItemClickListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, layoutPosition);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int layoutPosition = holder.getLayoutPosition();   //此处应调用holder.getLayoutPosition()，而不是position:int
                    mOnItemClickListener.onItemLongClick(holder.itemView, layoutPosition);
                    return false;
                }
            });
        }
    }

    /**
     * Created without an explicit Looper, so it binds to the thread that constructs the adapter,
     * and handleMessage runs there. For what 1, the like request's code, it only prints the
     * response body.
     */
    private Handler mHandler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            switch(msg.what)
            {
                case 1:
                    System.out.println("jsonstr===="+msg.obj.toString());

                    break;


                default:
                    break;
            }
        };
    };
    /**
     * Sends a GET asynchronously with a new OkHttpClient for each call. On a response, the body
     * string is posted to mHandler with what set to code; onFailure reports nothing.
     */
    public void getHttp(String url, final int code) {
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder().url(url)
                .build();
        final Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body into memory. This callback runs on OkHttp's
                // background thread, so the result goes through mHandler instead of touching views
                // here.
                String res = response.body().string();
                Message msg = Message.obtain();
                msg.what = code;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });
    }
}
