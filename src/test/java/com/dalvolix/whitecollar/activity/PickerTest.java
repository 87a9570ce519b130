/*
 * Tests the dating profile's two pickers end to end. Each row tap starts a picker for a result,
 * and the test starts that picker itself from the recorded intent. It drives the picker and feeds
 * the result back to the profile with answer. The final save must store both picked values in user
 * 1's record.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvolix.whitecollar.AppTest;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.provice.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The pickers answer their caller: the province/city picker and the name editor fill the dating profile, which saves. */
@Config(qualifiers = "w360dp-h1200dp")
public class PickerTest extends AppTest {

    /**
     * Idles the main looper first so the picker's list has laid out its rows, since
     * findViewHolderForAdapterPosition returns null for a position with no attached holder.
     */
    private static void pickRow(Activity picker, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.select_list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void provinceAndNamePickersFillProfileThatSaves() throws Exception {
        signIn("1");
        SingleCheckDetailActivity profile = start(SingleCheckDetailActivity.class);
        waitForText(profile, "Member 1");

        profile.findViewById(R.id.ll_born).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(profile).getNextStartedActivityForResult();
        MainActivity area = start(MainActivity.class, asked.intent);
        // Two taps on the same picker, row 2 then row 0, make up one answer, and the result is
        // handed back only after both. The profile's born field must then read exactly the
        // asserted text.
        pickRow(area, 2);
        pickRow(area, 0);
        answer(profile, asked, area);
        assertEquals("上海 黄浦", ((TextView) profile.findViewById(R.id.tv_born)).getText().toString());

        profile.findViewById(R.id.ll_name).performClick();
        asked = shadowOf(profile).getNextStartedActivityForResult();
        EditNameActivity name = start(EditNameActivity.class, asked.intent);
        ((EditText) name.findViewById(R.id.et_name)).setText("Anna Lee");
        // Saving sets the typed name as the editor's result, which answer passes to the profile's
        // name field.
        name.findViewById(R.id.tv_save).performClick();
        answer(profile, asked, name);
        assertEquals("Anna Lee", ((TextView) profile.findViewById(R.id.tv_username)).getText().toString());

        profile.findViewById(R.id.tv_save).performClick();
        // waitForStored polls until a users record for uid 1 holds both the typed name and the
        // area text. This shows the save sends the values the pickers filled.
        waitForStored("users", "uid", "1", "name", "Anna Lee", "birthprovince", "上海 黄浦");
    }
}
