/*
 * Drives the listing detail screen against the stub server: a plain host activity calls
 * ListingMethods.getEntity, the intent it starts builds EntityDetailActivity, and tests read its
 * header, tabs and popup menu. Actions such as favourites, bookmarks, reviews, check-ins and offer
 * claims are checked on both sides, in the views and in the stub server's tables through records
 * and hasRecord. Server work finishes asynchronously, so checks after a tap poll with waitFor, and
 * tab() idles the main looper so the ViewPager attaches its fragments before they are searched.
 */
package com.et.hopzop_android.detail;

import static com.et.hopzop_android.TestLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.et.hopzop_android.PDFwebview;
import com.et.hopzop_android.R;
import com.et.hopzop_android.TestLogin;
import com.et.hopzop_android.endpoints.ListingMethods;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class EntityDetailActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A bare Activity used as the caller for ListingMethods and TestLogin; its shadow queues the
     * intents they start.
     */
    private Activity host;

    @Before
    public void setUp() {
        StubServer.startOnce();
        // A new host per test starts with an empty started-intent queue, so listingIntent reads
        // the intent its own call started.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The intent ListingMethods.getEntity builds for a search result at position 2, as the app opens a listing. */
    public static Intent listingIntent(Activity host, String entityId) {
        // The coordinates and position 2 travel into the intent; it appears after a delay, so it
        // is waited for rather than read at once.
        ListingMethods.getEntity(host, entityId, 12.97, 77.59, 2);
        return nextStarted(host);
    }

    public static Intent nextStarted(Activity activity) {
        // peekNextStartedActivity leaves the intent queued while polling; the get call below then
        // removes it, so a later call sees the next one.
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        return shadowOf(activity).getNextStartedActivity();
    }

    private EntityDetailActivity open(String entityId) {
        EntityDetailActivity detail = Robolectric.buildActivity(EntityDetailActivity.class, listingIntent(host, entityId)).setup().get();
        // open() treats a value in the Google reviews LiveData as the point where the listing has
        // loaded enough to inspect.
        DetailViewModel model = ViewModelProviders.of(detail).get(DetailViewModel.class);
        assertTrue(waitFor(() -> model.getGReviewsData().getValue() != null));
        return detail;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        // Goes through the decor view so ids in the activity's window resolve the same way as in a
        // dialog's.
        return text(screen.getWindow().getDecorView(), id);
    }

    private static void menu(EntityDetailActivity detail, int itemId) {
        detail.findViewById(R.id.moreView).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Popup items are not clicked through views here; the popup's listener is called with the
        // item looked up by id.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
    }

    private static JsonArray records(String table) {
        return JsonParser.parseString(StubServer.records(table)).getAsJsonArray();
    }

    private static boolean hasRecord(String table, String key, String value, String entityId) {
        for (JsonElement e : records(table)) {
            JsonObject o = e.getAsJsonObject();
            // A record that matches key and value must also carry entityId, which is read without
            // a has check.
            if (o.has(key) && value.equals(o.get(key).getAsString()) && entityId.equals(o.get("entityId").getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static int iconOf(EntityDetailActivity detail, int id) {
        // Robolectric records the resource id a drawable was made from, so icons are compared by
        // drawable resource rather than by pixels.
        return shadowOf(((ImageView) detail.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private <T extends Fragment> View tab(EntityDetailActivity detail, int position, Class<T> type) {
        ((ViewPager) detail.findViewById(R.id.tabViewPager)).setCurrentItem(position);
        // Idling lets the ViewPager attach the page's fragment before the manager is searched; the
        // first fragment of the given type wins, and none attached fails the test.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type + " is not shown");
    }

    @Test
    public void showsListingHeaderMediaAndTabs() {
        EntityDetailActivity detail = open("E1001");
        assertEquals("Green Leaf Cafe", text(detail, R.id.title_txt));
        assertTrue(text(detail, R.id.addr_txt).contains("12 Church Street"));
        assertEquals("Cafes", text(detail, R.id.category_val_txt));
        assertTrue(text(detail, R.id.open_close_txt).endsWith(" Now"));
        // The expected count is taken from the stub server's reviews for E1001, so the label
        // follows the data; note the trailing space.
        assertEquals(records("reviews").asList().stream().filter(r -> r.getAsJsonObject().get("entityId").getAsString().equals("E1001")).count()
                + " Review(s) ", text(detail, R.id.rating_txt));
        assertEquals("1 of 2", text(detail, R.id.pagesTxt));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.docsTxt).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.videosTxt).getVisibility());

        TabLayout tabs = detail.findViewById(R.id.tabsLayout);
        // Five tabs, by position: updates, offers, products and services, ratings and about, the
        // positions tab() is called with below.
        assertEquals(5, tabs.getTabCount());
        assertEquals("Products & Services", tabs.getTabAt(2).getText().toString());
        // Only the updates tab is polled; the others are read straight after tab() idles the
        // looper.
        assertTrue(waitFor(() -> text(tab(detail, 0, UpdatesFragment.class), R.id.msg_txt).equals("New cold brew on the menu!")));
        assertEquals("10% off on coffee", text(tab(detail, 1, OffersFragment.class), R.id.name_txt));
        assertEquals("Dine-in\nTakeaway", text(tab(detail, 2, Products_ServicesFragment.class), R.id.detail_txt));
        assertEquals("Great filter coffee", text(tab(detail, 3, RatingsFragment.class), R.id.comment_txt));
        String about = text(tab(detail, 4, AboutFragment.class), R.id.detail_txt);
        // About joins the description, the hours as day, slot type and from - to, and the payment
        // methods into one text.
        assertTrue(about.contains("filter coffee, teas and bakes") && about.contains("Monday: All day 08:00 - 22:00")
                && about.contains("Payment methods: Cash, Card, UPI"));
    }

    /** The offer details dialog shown from the Offers tab of the screen that the controller holds. */
    private DialogFragment offerDetails(ActivityController<EntityDetailActivity> screen) {
        tab(screen.get(), 1, OffersFragment.class);
        for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
            // The details dialog lives in the Offers fragment's child manager under the tag
            // OFFER_DETAILS, so the search looks through each fragment's children.
            if (f instanceof OffersFragment && f.getChildFragmentManager().findFragmentByTag("OFFER_DETAILS") != null) {
                return (DialogFragment) f.getChildFragmentManager().findFragmentByTag("OFFER_DETAILS");
            }
        }
        throw new AssertionError("no offer details shown");
    }

    @Test
    public void offerDetailsKeepTheirOfferThroughARotationAndTheirClaimShowsTheQrCodeAfterTheyClose() {
        TestLogin.logIn(host);
        ActivityController<EntityDetailActivity> screen = Robolectric.buildActivity(EntityDetailActivity.class, listingIntent(host, "E1001")).setup();
        ((ViewGroup) tab(screen.get(), 1, OffersFragment.class).findViewById(R.id.offersLay)).getChildAt(0).performClick();
        // After the first offer row is tapped, idling lets the dialog fragment's transaction
        // commit before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("10% off on coffee", text(offerDetails(screen).getDialog().getWindow().getDecorView(), R.id.name_txt));

        // recreate() destroys and rebuilds the activity as a rotation would, so the dialog is
        // looked up again from the rebuilt screen.
        screen.recreate();
        DialogFragment details = offerDetails(screen);
        assertEquals("10% off on coffee", text(details.getDialog().getWindow().getDecorView(), R.id.name_txt));
        // Claim is tapped and the dialog dismissed; the QR code dialog is awaited only after that,
        // as an AlertDialog.
        details.getDialog().findViewById(R.id.claim_btn).performClick();
        details.dismiss();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        // O1 is the offer shown, and its claim is expected in the redemptions table.
        assertTrue(StubServer.records("redemptions").contains("\"offerId\":\"O1\""));
    }

    /** Two taps on the icon: each flips what the server stores for the user and the icon with it. */
    private void assertToggles(int iconId, String table, int onIcon, int offIcon) {
        TestLogin.logIn(host);
        EntityDetailActivity detail = open("E1004");
        // The starting state is read from the server rather than assumed, so a favourite or
        // bookmark left by another test does not break the check.
        for (int i = 0; i < 2; i++) {
            boolean was = hasRecord(table, "userName", TestLogin.MOBILE_USER, "E1004");
            assertEquals(was ? onIcon : offIcon, iconOf(detail, iconId));
            detail.findViewById(iconId).performClick();
            // was is captured per pass, so the wait ends once the server's answer differs from it;
            // the icon is then awaited on its own.
            assertTrue(waitFor(() -> hasRecord(table, "userName", TestLogin.MOBILE_USER, "E1004") != was));
            assertTrue(waitFor(() -> iconOf(detail, iconId) == (was ? offIcon : onIcon)));
        }
    }

    @Test
    public void favouriteAndUnfavourite() {
        assertToggles(R.id.favImg, "favorites", R.drawable.detail_loveit_sel, R.drawable.detail_add_loveit);
    }

    @Test
    public void bookmarkAndRemove() {
        assertToggles(R.id.bookmarkImg, "bookmarks", R.drawable.detail_bookmark_sel, R.drawable.detail_add_bookmark);
    }

    private static void rate(EntityDetailActivity detail, int stars, String review) {
        menu(detail, R.id.action_rateus);
        // The rate dialog is the latest dialog shown; rating, review text and submit are set on
        // its views directly.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(stars);
        ((EditText) dialog.findViewById(R.id.reviewEdit)).setText(review);
        dialog.findViewById(R.id.submitBtn).performClick();
    }

    @Test
    public void reviewUpdatesTheAverage() {
        TestLogin.logIn(host);
        EntityDetailActivity detail = open("E1005");
        // The fixed review text is how the new review is found on the server below.
        rate(detail, 1, "Slow service today");

        assertTrue(waitFor(() -> hasRecord("reviews", "prosReview", "Slow service today", "E1005")));
        double sum = 0;
        int count = 0;
        for (JsonElement e : records("reviews")) {
            if (e.getAsJsonObject().get("entityId").getAsString().equals("E1005")) {
                sum += e.getAsJsonObject().get("noOfStars").getAsDouble();
                count++;
            }
        }
        // Expected values come from every review the server now holds for E1005, the new one
        // included: stars 5, 4 and 1 give 10 over 3, times 10 is 33.3, rounded 33, average 3.3.
        String expected = count + " Review(s) ";
        float average = (float) (Math.round(sum / count * 10) / 10.0);
        assertTrue(waitFor(() -> text(detail, R.id.rating_txt).equals(expected)));
        // A tolerance of 0.05 absorbs the float conversion of the one-decimal average.
        assertEquals(average, ((RatingBar) detail.findViewById(R.id.ratingBar)).getRating(), 0.05);
    }

    @Test
    public void firstReviewShowsInRatings() {
        TestLogin.logIn(host);
        EntityDetailActivity detail = open("E1006");
        // The ratings view is taken before rating; E1006 starts with no reviews, so its no-data
        // text shows, and this same view must refresh after the submit.
        View ratings = tab(detail, 3, RatingsFragment.class);
        assertEquals(View.VISIBLE, ratings.findViewById(R.id.nodata_txt).getVisibility());
        rate(detail, 4, "Found every tool I needed");
        assertTrue(waitFor(() -> ratings.findViewById(R.id.nodata_txt).getVisibility() == View.GONE));
        assertEquals("Found every tool I needed", text(ratings, R.id.comment_txt));
    }

    @Test
    public void shareSendsTheShortUrlToTheChooser() {
        EntityDetailActivity detail = open("E1001");
        menu(detail, R.id.action_share);
        Intent chooser = nextStarted(detail);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text is title, description and a short URL on separate lines; the assertion
        // message prints the text on failure.
        assertTrue(shared, shared.startsWith("Green Leaf Cafe\nCoffee, tea and fresh snacks\nhttps://"));
        // The stub server's shortUrls table keeps the long listing address that was shortened.
        assertTrue(StubServer.records("shortUrls").contains("http://listings.example/listings/entity/E1001"));
    }

    @Test
    public void checkInOnlyWithinTwoHundredMetres() {
        TestLogin.logIn(host);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        EntityDetailActivity detail = open("E1001");
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // The listing sits at 12.9756, 77.605; 0.003 degrees of latitude is about 333 m, beyond
        // 200 m, while the 0.001 used below is about 111 m, inside it.
        fix.setLatitude(12.9756 + 0.003);
        fix.setLongitude(77.605);
        // Each fix carries a later time than the one before it.
        fix.setTime(1);
        shadowOf(manager).simulateLocation(fix);
        menu(detail, R.id.action_checkin);
        assertTrue(waitFor(() -> app.getString(R.string.checkin_out_of_range).equals(ShadowToast.getTextOfLatestToast())));
        // Out of range, the check-in is refused with a toast and nothing reaches the checkIns
        // table.
        assertFalse(hasRecord("checkIns", "userName", TestLogin.MOBILE_USER, "E1001"));

        fix.setLatitude(12.9756 + 0.001);
        fix.setTime(2);
        shadowOf(manager).simulateLocation(fix);
        // Checking in again after the nearer fix stores the record, and the success toast names
        // the listing.
        menu(detail, R.id.action_checkin);
        assertTrue(waitFor(() -> hasRecord("checkIns", "userName", TestLogin.MOBILE_USER, "E1001")));
        assertTrue(waitFor(() -> "Checked in at Green Leaf Cafe successfully.".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void claimMyBusinessMailsOnlyForAPlaceholderOwner() {
        TestLogin.logIn(host);
        EntityDetailActivity owned = open("E1001");
        owned.findViewById(R.id.moreView).performClick();
        // E1001 has a real owner, so Claim my business is hidden from its menu.
        assertFalse(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.action_claim_my_business).isVisible());

        EntityDetailActivity detail = open("E1002");
        menu(detail, R.id.action_claim_my_business);
        // For E1002, whose owner is a placeholder, the claim mails the vendor contact on the stub
        // server with the entity id in the text; lastMail is null until that mail arrives, hence
        // the null check.
        assertTrue(waitFor(() -> StubServer.lastMail("contact@vendor.example") != null
                && StubServer.lastMail("contact@vendor.example").contains("for the entity E1002")));
        // The item stays visible after the claim has been sent.
        assertTrue(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.action_claim_my_business).isVisible());
        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Thanks for your request.")));
    }

    @Test
    public void showOnMapMarksTheListing() {
        EntityDetailActivity detail = open("E1001");
        detail.findViewById(R.id.viewOnMapTxt).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShowOnMapActivity.class.getName(), next.getComponent().getClassName());

        ShowOnMapActivity map = Robolectric.buildActivity(ShowOnMapActivity.class, next).setup().get();
        // A one-element array holds the map because the callback lambda can only capture
        // effectively final locals.
        GoogleMap[] ready = new GoogleMap[1];
        ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> ready[0] = m);
        // Polls until the callback has run and exactly one marker is on the map.
        assertTrue(waitFor(() -> ready[0] != null && ready[0].getMarkers().size() == 1));
        assertEquals("Green Leaf Cafe", ready[0].getMarkers().get(0).getTitle());
        assertEquals(12.9756, ready[0].getMarkers().get(0).getPosition().latitude, 1e-6);
        assertEquals(77.605, ready[0].getMarkers().get(0).getPosition().longitude, 1e-6);
    }

    @Test
    public void mediaOpensFullScreen() {
        EntityDetailActivity detail = open("E1001");
        ViewPager carousel = detail.findViewById(R.id.viewPager);
        // The first carousel page's image opens full screen in PDFwebview, with the photo's
        // address as the URL extra.
        carousel.getChildAt(0).findViewById(R.id.imageView2).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(PDFwebview.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("URL").endsWith("/entity/E1001/photo1.png"));

        PDFwebview viewer = Robolectric.buildActivity(PDFwebview.class, next).setup().get();
        // The viewer loads that same URL into its WebView.
        assertEquals(next.getStringExtra("URL"), shadowOf((WebView) viewer.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void wrongInfoIsAnnouncedAsComing() {
        EntityDetailActivity detail = open("E1001");
        menu(detail, R.id.action_wrong_info);
        assertEquals(app.getString(R.string.upcoming_feature_alert_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void actionsAskToLogInFirst() {
        EntityDetailActivity detail = open("E1004");
        // Signed out, the favourite tap shows the login toast and the icon stays unselected.
        detail.findViewById(R.id.favImg).performClick();
        assertEquals(app.getString(R.string.login_alert_msg), ShadowToast.getTextOfLatestToast());
        // Reset clears the recorded toasts so the next assertion cannot pass on the favourite
        // tap's toast.
        ShadowToast.reset();
        menu(detail, R.id.action_rateus);
        assertEquals(app.getString(R.string.login_alert_msg), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.detail_add_loveit, iconOf(detail, R.id.favImg));
    }
}
