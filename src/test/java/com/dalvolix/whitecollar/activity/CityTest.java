/*
 * Robolectric tests of the listing screens. They open a listing from a channel's tab list, post
 * comments on it online, offline and blank, show a listing's details and an unknown id, and switch
 * the weekend trips by kind. The openListing and send helpers keep the order a comment needs: open
 * the listing and wait for its comments, then open the box, type and send. The comments helper's
 * count checks what the server stored, so each comment test checks storage as well as the screen.
 */
package com.dalvolix.whitecollar.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dalvolix.whitecollar.AppTest;
import com.dalvolix.whitecollar.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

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
        signIn("1");
        final JourneyActivity journey = start(JourneyActivity.class);
        // The channel's tv_introduce entry opens the listings; the first row's first text line is
        // then kept as the title to find on the listing page.
        journey.getWindow().getDecorView().findViewById(R.id.tv_introduce).performClick();
        PageTest3Activity listings = startNext(journey, PageTest3Activity.class);
        waitForText(listings, "Shortcut 60 place 1");
        RecyclerView rv = (RecyclerView) listings.findViewById(R.id.show_list);
        String title = texts(rv.getChildAt(0)).split("\n")[0];
        rv.getChildAt(0).performClick();
        Intent open = started(listings, CityActivity.class);

        CityActivity city = start(CityActivity.class, open);
        // The trailing newline matches the title as a whole text line, not as the start of a
        // longer one.
        waitForText(city, title + "\n");
        waitForText(city, "What listing " + open.getStringExtra("id") + " offers.");
    }

    @Test
    public void postedListingCommentIsStoredAndShown() throws Exception {
        signIn("2");
        CityActivity city = openListing("3");
        // sent offline, the comment fails and the page says so
        offline();
        try {
            send(city, "Lovely place");
            waitForToast("网络请求失败");
            // settle lets any pending work finish before online() restores the network.
            settle();
        } finally {
            online();
        }
        // Zero stored comments shows the failed send stored nothing; the second send, now online,
        // must then store exactly one.
        assertEquals(0, comments("ad", "3", "Lovely place"));
        send(city, "Lovely place");
        final RecyclerView comments = (RecyclerView) city.findViewById(R.id.comm_list);
        waitUntil(() -> texts(comments).contains("Lovely place"));
        assertEquals(1, comments("ad", "3", "Lovely place"));
    }

    @Test
    public void blankListingCommentIsNotSent() throws Exception {
        signIn("2");
        CityActivity city = openListing("4");
        send(city, "   ");
        // A text of only spaces is refused at once with a toast, read without waiting. Neither an
        // empty nor a spaces-only comment is stored.
        assertEquals("提交内容不能为空", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(0, comments("ad", "4", ""));
        assertEquals(0, comments("ad", "4", "   "));
    }

    @Test
    public void listingPageShowsTheListing() throws Exception {
        signIn("1");
        Intent intent = new Intent().putExtra("id", "2");
        CityActivity2 city = start(CityActivity2.class, intent);
        waitForText(city, "Listing 2");
        String screen = screen(city);
        assertTrue(screen, screen.contains("2 Main Road, Luohu") && screen.contains("Opening hours of listing 2."));
    }

    @Test
    public void removedListingOpensEmptyWithoutCrashing() throws Exception {
        signIn("1");
        // Id 999 names no listing; both listing pages must load and stay open rather than finish.
        CityActivity2 city2 = start(CityActivity2.class, new Intent().putExtra("id", "999"));
        CityActivity city = start(CityActivity.class, new Intent().putExtra("id", "999"));
        settle();
        assertFalse(city2.isFinishing() || city.isFinishing());
    }

    @Test
    public void weekendTripsShowByKind() throws Exception {
        signIn("1");
        JourneyWeekendActivity weekend = start(JourneyWeekendActivity.class);
        waitForText(weekend, "Event 6");
        weekend.findViewById(R.id.journey_weekend_drift).performClick();
        // The final copy lets the lambda below capture the screen.
        final JourneyWeekendActivity w = weekend;
        // Tapping the drift kind reloads the list; the wait ends once Event 6 is no longer a whole
        // line. Some event must still show, and Event 7 must not.
        waitUntil(() -> !screen(w).contains("Event 6\n"));
        String screen = screen(weekend);
        assertTrue(screen, screen.contains("Event"));
        assertFalse(screen, screen.contains("Event 7\n"));
    }

    /** Opens the comment box, types and sends. */
    private static void send(CityActivity city, String text) {
        city.findViewById(R.id.tv_ok).performClick();
        ((EditText) city.findViewById(R.id.et_content)).setText(text);
        city.findViewById(R.id.tv_send).performClick();
    }

    /** Opens a listing with the "id" extra the listings send and waits for its page. */
    private static CityActivity openListing(String id) throws Exception {
        CityActivity city = start(CityActivity.class, new Intent().putExtra("id", id));
        // Seeing the ad comment text means the comment list has loaded; idling the main looper
        // then runs posted work before the caller types.
        waitForText(city, "Listing " + id);
        waitForText(city, "ad comment");
        shadowOf(Looper.getMainLooper()).idle();
        return city;
    }
}
