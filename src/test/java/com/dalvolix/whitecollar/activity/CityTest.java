package com.dalvolix.whitecollar.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dalvolix.whitecollar.AppTest;
import com.dalvolix.whitecollar.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.dalvolix.whitecollar.activity.NewsTest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * City: a channel's listings by tab, a listing page with its comments, commenting on it, and weekend trips.
 */
@Config(qualifiers = "w360dp-h1200dp")
public class CityTest extends AppTest {

    @Test
    public void channelListingsOpenAListingWithItsComments() throws Exception {
        signIn("1", "user1");
        final JourneyActivity journey = Robolectric.buildActivity(JourneyActivity.class).setup().get();
        journey.getWindow().getDecorView().findViewById(R.id.tv_introduce).performClick();
        final Intent[] started = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(journey).getNextStartedActivity();
                return started[0] != null;
            }
        });
        assertEquals(PageTest3Activity.class.getName(), started[0].getComponent().getClassName());

        PageTest3Activity listings = Robolectric.buildActivity(PageTest3Activity.class, started[0]).setup().get();
        waitForText(listings, "Shortcut 60 place 1");
        RecyclerView rv = (RecyclerView) listings.findViewById(R.id.show_list);
        String title = texts(rv.getChildAt(0)).split("\n")[0];
        rv.getChildAt(0).performClick();
        Intent open = shadowOf(listings).getNextStartedActivity();
        assertEquals(CityActivity.class.getName(), open.getComponent().getClassName());

        CityActivity city = Robolectric.buildActivity(CityActivity.class, open).setup().get();
        waitForText(city, title + "\n");
        waitForText(city, "What listing " + open.getStringExtra("id") + " offers.");
    }

    @Test
    public void postedListingCommentIsStoredAndShown() throws Exception {
        signIn("2", "user2");
        CityActivity city = openListing("3");
        city.findViewById(R.id.tv_ok).performClick();
        ((EditText) city.findViewById(R.id.et_content)).setText("Lovely place");
        city.findViewById(R.id.tv_send).performClick();
        final RecyclerView comments = (RecyclerView) city.findViewById(R.id.comm_list);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return stored("ad", "3", "Lovely place") == 1 && texts(comments).contains("Lovely place");
            }
        });
    }

    @Test
    public void blankListingCommentIsNotSent() throws Exception {
        signIn("2", "user2");
        CityActivity city = openListing("4");
        city.findViewById(R.id.tv_ok).performClick();
        ((EditText) city.findViewById(R.id.et_content)).setText("   ");
        city.findViewById(R.id.tv_send).performClick();
        assertEquals("提交内容不能为空", ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        assertEquals(0, stored("ad", "4", ""));
        assertEquals(0, stored("ad", "4", "   "));
    }

    @Test
    public void listingPageShowsTheListing() throws Exception {
        signIn("1", "user1");
        Intent intent = new Intent().putExtra("id", "2");
        CityActivity2 city = Robolectric.buildActivity(CityActivity2.class, intent).setup().get();
        waitForText(city, "Listing 2");
        String screen = texts(city.getWindow().getDecorView());
        assertTrue(screen, screen.contains("2 Main Road, Luohu") && screen.contains("Opening hours of listing 2."));
    }

    @Test
    public void weekendTripsShowByKind() throws Exception {
        signIn("1", "user1");
        JourneyWeekendActivity weekend = Robolectric.buildActivity(JourneyWeekendActivity.class).setup().get();
        waitForText(weekend, "Event 6");
        weekend.findViewById(R.id.journey_weekend_drift).performClick();
        final JourneyWeekendActivity w = weekend;
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !texts(w.getWindow().getDecorView()).contains("Event 6\n");
            }
        });
        String screen = texts(weekend.getWindow().getDecorView());
        assertTrue(screen, screen.contains("Event"));
        assertFalse(screen, screen.contains("Event 7\n"));
    }

    /** Opens a listing with the "id" extra the listings send and waits for its page. */
    private static CityActivity openListing(String id) throws Exception {
        CityActivity city = Robolectric.buildActivity(CityActivity.class, new Intent().putExtra("id", id)).setup().get();
        waitForText(city, "Listing " + id);
        waitForText(city, "ad comment");
        shadowOf(Looper.getMainLooper()).idle();
        return city;
    }
}
