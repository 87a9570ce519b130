package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalvolix.whitecollar.AppTest;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Groups: lists by category, a club's home with its members, joining (request, the owner's answer in the
 * messages, membership), my groups, creating a group, and the club's cards and themes.
 */
@Config(qualifiers = "w360dp-h1600dp")
public class GroupTest extends AppTest {

    // ------------------------------------------------------------------ helpers

    /** The shown TextView whose text is exactly the given one, or null. */
    static TextView textView(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = textView(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row (RecyclerView or ListView child) that shows the text. */
    static View row(Activity activity, String text) {
        View v = textView(activity.getWindow().getDecorView(), text);
        assertNotNull("no row shows \"" + text + "\":\n" + texts(activity.getWindow().getDecorView()), v);
        while (!(v.getParent() instanceof RecyclerView) && !(v.getParent() instanceof AbsListView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Taps the row that shows the text, as a user does. */
    static void clickRow(Activity activity, String text) {
        View row = row(activity, text);
        if (row.getParent() instanceof AbsListView) {
            AbsListView list = (AbsListView) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else {
            row.performClick();
        }
    }

    static Intent nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        return intent;
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static void waitForStored(final String kind, final String... fieldValues) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return stored(kind, fieldValues) != null;
            }
        });
    }

    /** The stand-in's record of the kind with all the field values, or null. */
    static JSONObject stored(String kind, String... fieldValues) {
        synchronized (server) {
            for (JSONObject rec : server.records(kind)) {
                boolean ok = true;
                for (int i = 0; i < fieldValues.length; i += 2) {
                    ok &= fieldValues[i + 1].equals(rec.getString(fieldValues[i]));
                }
                if (ok) {
                    return rec;
                }
            }
        }
        return null;
    }

    /** A club's page opened from ProfessionGroupActivity's row, with the extras that row sends. */
    private ClubDetailActivity openClubFromList(String listUrl, String clubName) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfessionGroupActivity.class);
        intent.putExtra("url", listUrl);
        intent.putExtra("title", "俱乐部");
        ProfessionGroupActivity list = start(ProfessionGroupActivity.class, intent);
        waitForText(list, clubName);
        clickRow(list, clubName);
        Intent club = nextStarted(list);
        assertEquals(ClubDetailActivity.class.getName(), club.getComponent().getClassName());
        return start(ClubDetailActivity.class, club);
    }

    /** A member club's page, opened from GroupActivity (MyCreateActivity's rows open it with no extras). */
    private ClubDetailActivity openMemberClub(String clubName) throws Exception {
        GroupActivity clubs = Robolectric.buildActivity(GroupActivity.class).setup().get();
        waitForText(clubs, "会员俱乐部");
        waitForText(clubs, clubName);
        clickRow(clubs, clubName);
        return start(ClubDetailActivity.class, nextStarted(clubs));
    }

    private static final String PROFESSION_CLUBS = "http://app.example/appapi/home/group/group_list?&tagid=7802";

    // ------------------------------------------------------------------ jobs

    @Test
    public void groupListByCategoryOpensTheGroupHome() throws Exception {
        signIn("2", "user2");
        ShowGroupActivity activity = Robolectric.buildActivity(ShowGroupActivity.class).setup().get();
        waitForText(activity, "Club 1");
        clickRow(activity, "Club 1");
        Intent intent = nextStarted(activity);
        assertEquals(PaisanTotalActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("851", intent.getStringExtra("gid"));
        PaisanTotalActivity home = start(PaisanTotalActivity.class, intent);
        waitForText(home, "user3");

        // the second tab ("登山") shows the groups of its own category
        ((android.support.v4.view.ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        waitForText(activity, "Club 13");
    }

    @Test
    public void clubHomeShowsItsMembers() throws Exception {
        signIn("20", "user20");
        ClubDetailActivity club = openClubFromList(PROFESSION_CLUBS, "Club 13");
        waitForText(club, "user37");
        waitForText(club, "12人");
    }

    @Test
    public void alreadyAMemberCannotJoinAgain() throws Exception {
        signIn("2", "user2");
        ClubDetailActivity club = openClubFromList(PROFESSION_CLUBS, "Club 13");
        waitForText(club, "已经是成员了");
        assertFalse(club.findViewById(R.id.tv_join).isEnabled());
    }

    @Test
    public void joiningStoresARequestForTheOwner() throws Exception {
        signIn("21", "user21");
        ClubDetailActivity club = openClubFromList(PROFESSION_CLUBS, "Club 14");
        waitForText(club, "加入");
        club.findViewById(R.id.tv_join).performClick();
        waitForStored("audits", "app_type", "2", "uid", "21", "group_id", "864", "status", "0");
        assertEquals("2", stored("audits", "uid", "21", "group_id", "864").getString("owner"));
        assertNull(stored("members", "gid", "864", "uid", "21"));
    }

    @Test
    public void ownerAcceptsARequestInTheMessagesAndTheAskerBecomesAMember() throws Exception {
        // user30 has asked to join Club 1 (owner user1)
        signIn("1", "user1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_gmsg).performClick();
        MsgActivity msgs = start(MsgActivity.class, nextStarted(main));
        waitForText(msgs, "社群加入申请：user30");
        row(msgs, "社群加入申请：user30").findViewById(R.id.tv_agree).performClick();
        waitForStored("members", "gid", "851", "uid", "30");

        signIn("30", "user30");
        MainActivity asker = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForText(asker, "你申请加入的Club 1群主已经通过了");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClubDetailActivity.class);
        intent.putExtra("gid", "851");
        waitForText(start(ClubDetailActivity.class, intent), "已经是成员了");
    }

    @Test
    public void refusedRequestMakesNoMemberAndTellsTheAsker() throws Exception {
        // user31 has asked to join Club 1 (owner user1)
        signIn("1", "user1");
        MsgActivity msgs = Robolectric.buildActivity(MsgActivity.class).setup().get();
        waitForText(msgs, "社群加入申请：user31");
        row(msgs, "社群加入申请：user31").findViewById(R.id.tv_refuse).performClick();
        waitForStored("audits", "uid", "31", "group_id", "851", "status", "2");
        assertNull(stored("members", "gid", "851", "uid", "31"));

        signIn("31", "user31");
        MainActivity asker = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForText(asker, "你申请加入的Club 1被群主拒绝了");
    }

    @Test
    public void acceptedFriendRequestInTheMessagesMakesFriends() throws Exception {
        // user25 has asked user1 to be friends
        signIn("1", "user1");
        MsgActivity msgs = Robolectric.buildActivity(MsgActivity.class).setup().get();
        waitForText(msgs, "好友加入申请：user25");
        row(msgs, "好友加入申请：user25").findViewById(R.id.tv_agree).performClick();
        waitForStored("friends", "uid", "1", "fuid", "25");
        assertNotNull(stored("friends", "uid", "25", "fuid", "1"));
        assertNull(textView(msgs.getWindow().getDecorView(), "好友加入申请：user25"));
    }

    @Test
    public void myGroupsAreTheSignedInUsersGroups() throws Exception {
        signIn("2", "user2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.add_club).performClick();
        PersonGroupActivity mine = start(PersonGroupActivity.class, nextStarted(main));
        // Club 14 has user2 and not user1 among its members; Club 5 has neither
        waitForText(mine, "Club 14");
        assertNull(textView(mine.getWindow().getDecorView(), "Club 5"));
        // a club of type 1 opens its home with its own gid
        clickRow(mine, "Club 1");
        Intent home = nextStarted(mine);
        assertEquals(WomenGroupTotalActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("851", home.getStringExtra("gid"));
    }

    @Test
    public void creatingAGroupMakesTheCreatorItsFirstMember() throws Exception {
        signIn("3", "user3");
        ShowGroupActivity groups = Robolectric.buildActivity(ShowGroupActivity.class).setup().get();
        groups.findViewById(R.id.create_group).performClick();
        SelectSortActivity sort = start(SelectSortActivity.class, nextStarted(groups));
        sort.findViewById(R.id.next).performClick();
        GroupDetailActivity create = start(GroupDetailActivity.class, nextStarted(sort));

        create.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入圈子名称", ShadowToast.getTextOfLatestToast());

        ((EditText) create.findViewById(R.id.et_name)).setText("Chess Club");
        ((EditText) create.findViewById(R.id.et_desc)).setText("Chess on Fridays.");
        create.findViewById(R.id.tv_submit).performClick();
        waitForStored("groups", "group_name", "Chess Club", "uid", "3", "introduce", "Chess on Fridays.");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return create.isFinishing();
            }
        });
        String gid = stored("groups", "group_name", "Chess Club").getString("gid");
        assertNotNull(stored("members", "gid", gid, "uid", "3"));

        PersonGroupActivity mine = Robolectric.buildActivity(PersonGroupActivity.class).setup().get();
        waitForText(mine, "Chess Club");
    }

    // ------------------------------------------------------------------ the club's cards, themes, member clubs

    @Test
    public void clubCardsShowTheClubsPosts() throws Exception {
        signIn("1", "user1");
        ClubDetailActivity club = openMemberClub("Club 21");
        club.findViewById(R.id.tv_card).performClick();
        assertEquals("871", AppSharedPreferences.getInstance(club).get("tagid"));
        HotCardActivity cards = start(HotCardActivity.class, nextStarted(club));
        waitForText(cards, "News 40");
        assertFalse(texts(cards.getWindow().getDecorView()).contains("News 41"));
    }

    @Test
    public void clubThemesShowTheClubsTopics() throws Exception {
        signIn("1", "user1");
        ClubDetailActivity club = openMemberClub("Club 21");
        club.findViewById(R.id.tv_theme).performClick();
        ThemeActivity themes = start(ThemeActivity.class, nextStarted(club));
        waitForText(themes, "News 42");
    }

    @Test
    public void channelCardsShowTheChannelsPosts() throws Exception {
        signIn("1", "user1");
        // ProfessionActivity's card shortcut sets these prefs and opens HotActivity with no extras
        AppSharedPreferences.getInstance(RuntimeEnvironment.getApplication()).set("tagid", "7802");
        AppSharedPreferences.getInstance(RuntimeEnvironment.getApplication()).set("aid", "0");
        HotActivity hot = Robolectric.buildActivity(HotActivity.class).setup().get();
        waitForText(hot, "News 40");
        assertFalse(hot.findViewById(R.id.ll_head).isShown());
    }

    @Test
    public void bannerEventHeadsTheCardsAndOpensItsPage() throws Exception {
        signIn("1", "user1");
        // ProfessionActivity's banner: its tagid and aid in the prefs, the banner event's fields as extras
        AppSharedPreferences.getInstance(RuntimeEnvironment.getApplication()).set("tagid", "7802");
        AppSharedPreferences.getInstance(RuntimeEnvironment.getApplication()).set("aid", "22");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotActivity.class);
        intent.putExtra("img", "http://img.example/img/banner22.png");
        intent.putExtra("pic", "http://img.example/img/bannerevent22.png");
        intent.putExtra("name", "Highlight 22");
        intent.putExtra("desc", "What banner 22 is about.");
        intent.putExtra("jurl", "http://img.example/page/banner22.html");
        HotActivity hot = start(HotActivity.class, intent);
        waitForText(hot, "What banner 22 is about.");
        hot.findViewById(R.id.ll_head).performClick();
        Intent page = nextStarted(hot);
        assertEquals(ProTestActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://img.example/page/banner22.html", page.getStringExtra("url"));
    }

    @Test
    public void memberClubsAreForVipsAndOthersSeeTheirIntroduction() throws Exception {
        signIn("2", "user2");
        AppSharedPreferences.getInstance(RuntimeEnvironment.getApplication()).set("is_vip", "0");
        SingleFriendsActivity singles = Robolectric.buildActivity(SingleFriendsActivity.class).setup().get();
        singles.findViewById(R.id.f_act).performClick();
        Intent intent = nextStarted(singles);
        assertEquals(MemberIntroduceActivity.class.getName(), intent.getComponent().getClassName());
        MemberIntroduceActivity intro = start(MemberIntroduceActivity.class, intent);
        waitForText(intro, "会员俱乐部");
        assertEquals(intent.getStringExtra("url"),
                shadowOf((android.webkit.WebView) intro.findViewById(R.id.webview)).getLastLoadedUrl());

        AppSharedPreferences.getInstance(RuntimeEnvironment.getApplication()).set("is_vip", "1");
        singles.findViewById(R.id.f_act).performClick();
        intent = nextStarted(singles);
        assertEquals(ProfessionGroupActivity.class.getName(), intent.getComponent().getClassName());
        waitForText(start(ProfessionGroupActivity.class, intent), "Club 21");
    }
}
