/*
 * Robolectric tests for the bids screens, run while logged in and opened from the drawer, using
 * the stub server's bid data. One test lists my bids and their quotations, one submits a bid
 * request through category and product lists and reads it back from the server, and one checks
 * that reference data that failed to download is replaced on the next open. Lists fill
 * asynchronously, so every read waits for rows first.
 */
package com.et.hopzop_android;

import static com.et.hopzop_android.TestLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.et.hopzop_android.db.BidJsonDatabase;
import com.et.hopzop_android.db.dao.BidJsonDao;
import com.et.hopzop_android.db.entity.B_City;
import com.et.hopzop_android.utils.AppData;
import com.et.hopzop_android.utils.JsonPrefData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyBidsActivityTest {

    private MyBidsActivity bids;

    @Before
    public void setUp() {
        TestLogin.logIn(Robolectric.buildActivity(Activity.class).setup().get());
        bids = TestLogin.openFromDrawer("My Bids", MyBidsActivity.class);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps the row at index once the list shows it. */
    private static void tap(RecyclerView list, int index) {
        assertTrue(waitFor(() -> list.getChildCount() > index));
        // The click listener sits on the row's rowLay child, not on the row view itself.
        list.getChildAt(index).findViewById(R.id.rowLay).performClick();
    }

    @Test
    public void myBidsAndTheirQuotationsAreShown() {
        RecyclerView list = bids.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> list.getChildCount() > 0));
        assertEquals("Hardware :: Paint", text(list.getChildAt(0), R.id.productTxt));
        assertEquals("White emulsion, 20 litres", text(list.getChildAt(0), R.id.productDetailsTxt));

        tap(list, 0);
        // Tapping a bid starts the quotations screen, which is built from that intent so it loads
        // the quotes for the bid.
        Intent open = shadowOf(bids).getNextStartedActivity();
        BidResponseActivity quotations = Robolectric.buildActivity(BidResponseActivity.class, open).setup().get();
        RecyclerView quotes = quotations.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> quotes.getChildCount() > 0));
        assertEquals("Toolbox Hardware", text(quotes.getChildAt(0), R.id.productTxt));
        assertEquals("Price :: 4200", text(quotes.getChildAt(0), R.id.productDetailsTxt));
    }

    @Test
    public void bidRequestReachesTheServer() {
        bids.findViewById(R.id.add_bid_btn).performClick();
        // Submitting with no product chosen is refused with a toast before any request is made.
        bids.findViewById(R.id.submit_bid_btn).performClick();
        assertEquals("Please select the product.", ShadowToast.getTextOfLatestToast());

        RecyclerView categories = bids.findViewById(R.id.categoryList);
        assertTrue(waitFor(() -> categories.getChildCount() > 0));
        assertEquals("Hardware", text(categories.getChildAt(0), R.id.catTitleTxt));
        tap(categories, 0);
        RecyclerView products = bids.findViewById(R.id.productList);
        // Row 1 is the product "Power drill"; choosing it sets the details hint to "Brand".
        tap(products, 1);
        EditText details = bids.findViewById(R.id.detailsEdit);
        assertEquals("Brand", details.getHint().toString());
        details.setText("Bosch, 13 mm chuck");
        bids.findViewById(R.id.submit_bid_btn).performClick();

        assertTrue(waitFor(() -> "Bid request sent.".equals(ShadowToast.getTextOfLatestToast())));
        String stored = StubServer.records("bidRequests");
        // The stored request carries the product, the typed details and the city Bengaluru.
        assertTrue(stored.contains("\"product\":\"Power drill\"") && stored.contains("Bosch, 13 mm chuck") && stored.contains("Bengaluru"));
    }

    @Test
    public void bidDataThatFailedToDownloadIsFetchedWhenTheScreenNextOpens() {
        // A stored JSON file version shows that the first download of bid data has finished.
        assertTrue(waitFor(() -> !JsonPrefData.getJsonFileVersion(bids).isEmpty()));
        BidJsonDao data = BidJsonDatabase.getInstance(bids).bidJsonDao();
        B_City old = new B_City();
        old.cityCode = "OLD";
        old.countryCode = AppData.getCountryCode(bids);
        old.cityName = "Oldtown";
        data.insertAllCities(Arrays.asList(old));
        // The "old" version, together with the planted city, makes the next open see outdated
        // data.
        JsonPrefData.setJsonFileVersion(bids, "old");
        // Opens the screen while one data file download fails, so the planted city must survive
        // that open.
        TestLogin.withDataFilesDown(1, () -> Robolectric.buildActivity(MyBidsActivity.class, bids.getIntent()).setup());
        assertEquals(1, data.getAllBidCitiesByCountryId(old.countryCode).stream().filter(c -> c.cityName.equals("Oldtown")).count());

        // A later open with the downloads working fetches the data again and replaces the cities,
        // removing Oldtown.
        Robolectric.buildActivity(MyBidsActivity.class, bids.getIntent()).setup();
        assertTrue(waitFor(() -> data.getAllBidCitiesByCountryId(old.countryCode).stream().noneMatch(c -> c.cityName.equals("Oldtown"))));
    }
}
