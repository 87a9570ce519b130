/*
 * Sends a login heartbeat to a push server. Each start cancels any pending loop and then, every
 * second, opens MainActivity.user to the configured host and port. It sends a Gson-serialized Xin
 * login message carrying the stored uid and token. Any exception in these steps ends the loop
 * until the service is started again.
 */
package com.dalvolix.whitecollar.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.boyaa.push.lib.service.Packet;
import com.dalvolix.whitecollar.activity.MainActivity;
import com.dalvolix.whitecollar.activity.MyApplication;
import com.dalvolix.whitecollar.bean.Xin;
import com.dalvolix.whitecollar.util.GsonJsonUtils;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;

/**
 * 心跳服务
 */
public class LongRunningService extends Service {

    StringBuffer buffer = new StringBuffer();
    /**
     * The host and port can be overridden with the push.host and push.port system properties.
     * Otherwise the defaults shown here are used.
     */
    String ip = System.getProperty("push.host", "203.0.113.10");
    int port = Integer.getInteger("push.port", 8282);//访问远程主机的端口号

    private Handler mHandler = new Handler();

    /**
     * uid and token are read once, when the service object is created, so later changes in
     * preferences are not picked up by this instance.
     */
    private String uid = AppSharedPreferences.getInstance(MyApplication.mContext).get("uid");
    private String token = AppSharedPreferences.getInstance(MyApplication.mContext).get("token");
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        System.out.println("启动了");
        //再次启动（闹钟重连）时先停掉正在跑的发送循环
        mHandler.removeCallbacksAndMessages(null);
        sendMsg();
        return super.onStartCommand(intent, flags, startId);
    }

    public void sendMsg() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Xin xin = new Xin();
                xin.setUid(uid);
                xin.setType("login");
                xin.setToken(token);
                try {
                    MainActivity.user.open(ip, port);
                    String content = GsonJsonUtils.parseObj2Json(xin);
                    Packet packet = new Packet();
                    packet.pack(content);
                    MainActivity.user.send(packet);
                    System.out.println("send");
                    // The loop reschedules itself only after a successful send. A thrown exception
                    // skips this line, and no further heartbeat is queued.
                    mHandler.postDelayed(this, 1000);
                } catch (Exception e) {

                }

            }
        }, 1000);
    }

}
