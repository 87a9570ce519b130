/*
 * Lists the user's recent IM conversations and opens one on a tap. onResume loads the recent
 * contacts from the NIM MsgService and turns each into a ChatBean row (contact id with last
 * message, and time) for ChatListAdapter. The contacts are kept in a list whose indexes match the
 * rows, so a click can start a team or one-to-one session through SessionHelper.
 */
package com.dalvolix.whitecollar.nim.main.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.adapter.ChatListAdapter;
import com.dalvolix.whitecollar.bean.ChatBean;
import com.dalvolix.whitecollar.nim.session.SessionHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 最近聊天
 */
public class MainActivity extends Activity implements View.OnClickListener {

    private TextView tv_back, tv_empty;
    private RecyclerView rv_chats;
    private ChatListAdapter mAdapter;
    /**
     * The two lists are filled together, so index i of the rows always refers to contacts.get(i).
     */
    private List<ChatBean> chatList = new ArrayList<ChatBean>();
    private List<RecentContact> contacts = new ArrayList<RecentContact>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_recent_chats);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        rv_chats = (RecyclerView) findViewById(R.id.rv_chats);
        rv_chats.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ChatListAdapter(this, chatList);
        rv_chats.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new ChatListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position is used as an index into contacts, which works only because the
                // rows and contacts are kept in the same order.
                RecentContact contact = contacts.get(position);
                if (contact.getSessionType() == SessionTypeEnum.Team) {
                    SessionHelper.startTeamSession(MainActivity.this, contact.getContactId());
                } else {
                    SessionHelper.startP2PSession(MainActivity.this, contact.getContactId());
                }
            }

            // Long presses are accepted but do nothing.
            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //回到本页时刷新最近会话
        List<RecentContact> recents = NIMClient.getService(MsgService.class).queryRecentContactsBlock();
        // E.g. a message time of 2:05 pm shows as "yyyy-MM-dd 14:05", with the date filled in.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // contacts is cleared before the rebuild so it stays aligned with newDatas, which replaces
        // the adapter's rows below.
        contacts.clear();
        List<ChatBean> newDatas = new ArrayList<ChatBean>();
        // A null result is treated like no conversations: both lists stay empty and the empty
        // notice is shown.
        if (recents != null) {
            for (RecentContact contact : recents) {
                ChatBean bean = new ChatBean();
                // The row title joins the contact id and the last message with a full-width colon,
                // e.g. "abc：hello".
                bean.setTittle(contact.getContactId() + "：" + contact.getContent());
                bean.setTime(format.format(new Date(contact.getTime())));
                // Every row gets an empty picture string; no avatar is looked up here.
                bean.setPic("");
                newDatas.add(bean);
                contacts.add(contact);
            }
        }
        mAdapter.updateData(newDatas);
        // COMPLETE_DATA is set once the full list is in, since this screen loads all recent
        // contacts at once.
        mAdapter.changeMoreStatus(ChatListAdapter.COMPLETE_DATA);
        // The empty notice depends on contacts, which holds exactly as many entries as the rows
        // just shown.
        tv_empty.setVisibility(contacts.size() == 0 ? View.VISIBLE : View.GONE);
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
