package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalvolix.whitecollar.AppTest;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.provice.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The pickers answer their caller: the province/city picker and the name editor fill the dating profile, which saves. */
@Config(qualifiers = "w360dp-h1200dp")
public class PickerTest extends AppTest {

    private static void clickRow(Activity picker, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.select_list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Hands the picker's answer back to the caller, as the system does when the picker finishes. */
    private static void answer(Activity caller, ShadowActivity.IntentForResult asked, Activity picker) {
        shadowOf(caller).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void provinceAndNamePickersFillProfileThatSaves() throws Exception {
        signIn("1", "user1");
        SingleCheckDetailActivity profile = Robolectric.buildActivity(SingleCheckDetailActivity.class).setup().get();
        waitForText(profile, "Member 1");

        profile.findViewById(R.id.ll_born).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(profile).getNextStartedActivityForResult();
        MainActivity area = Robolectric.buildActivity(MainActivity.class, asked.intent).setup().get();
        clickRow(area, 2);
        clickRow(area, 0);
        answer(profile, asked, area);
        assertEquals("上海 黄浦", ((TextView) profile.findViewById(R.id.tv_born)).getText().toString());

        profile.findViewById(R.id.ll_name).performClick();
        asked = shadowOf(profile).getNextStartedActivityForResult();
        EditNameActivity name = Robolectric.buildActivity(EditNameActivity.class, asked.intent).setup().get();
        ((EditText) name.findViewById(R.id.et_name)).setText("Anna Lee");
        name.findViewById(R.id.tv_save).performClick();
        answer(profile, asked, name);
        assertEquals("Anna Lee", ((TextView) profile.findViewById(R.id.tv_username)).getText().toString());

        profile.findViewById(R.id.tv_save).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                JSONObject user = server.records("users").get(0);
                return "Anna Lee".equals(user.getString("name")) && "上海 黄浦".equals(user.getString("birthprovince"));
            }
        });
    }
}
