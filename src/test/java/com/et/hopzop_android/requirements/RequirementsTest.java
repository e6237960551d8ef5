/*
 * Exercises posting, listing, deleting and answering requirements against StubServer, then reads
 * the stored records back as JSON to check what the screens sent. setUp grants location
 * permission, seeds a single category (C09) in the local database and logs in. form() fills a
 * requirement form, picking that category and an address returned by ChangeLocationActivity.
 * save() posts it and waits for the form to close, and stored() looks up the resulting record by a
 * field value. Texts carry a per-instance nonce so that search boxes and stored() ignore rows left
 * by other tests.
 */
package com.et.hopzop_android.requirements;

import static com.et.hopzop_android.TestLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.et.hopzop_android.ImageUploadActivity;
import com.et.hopzop_android.R;
import com.et.hopzop_android.TestLogin;
import com.et.hopzop_android.db.AppDatabase;
import com.et.hopzop_android.db.entity.CategoryEntity;
import com.et.hopzop_android.liteentity.ChangeLocationActivity;
import com.et.hopzop_android.mytabs.MyTabsActivity;
import com.et.hopzop_android.mytabs.RequirementResponseActivity;
import com.et.hopzop_android.mytabs.ui.main.MyRequirementsFragment;
import com.et.hopzop_android.mytabs.ui.requirement_response.RequirementResponse_bo;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RequirementsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance for each test method, so every test gets its own nanoTime-based
     * nonce.
     */
    private final String nonce = "n" + System.nanoTime();

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        CategoryEntity plumbing = new CategoryEntity();
        plumbing.cId = "C09";
        plumbing.cName = "Plumbing";
        // deleteAll before insertAll leaves exactly one category, so position 0 in the category
        // dialog is always C09.
        AppDatabase.getInstance(app).categoryDao().deleteAll();
        AppDatabase.getInstance(app).categoryDao().insertAll(Collections.singletonList(plumbing));
        // Logging in needs some activity as context, and a bare Activity is enough.
        TestLogin.logIn(Robolectric.buildActivity(Activity.class).setup().get());
    }

    /** The form with a description, the category picked in the dialog and a location chosen through ChangeLocationActivity. */
    private PostRequirements form(String text) {
        PostRequirements post = Robolectric.buildActivity(PostRequirements.class).setup().get();
        ((EditText) post.findViewById(R.id.et_nameEdit)).setText(text);
        post.findViewById(R.id.et_categoryEdit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rows = dialog.findViewById(R.id.catListView);
        // The dialog's RecyclerView is not laid out here, so a view holder for position 0 is
        // created and bound by hand and its item view clicked.
        RecyclerView.ViewHolder holder = rows.getAdapter().createViewHolder(rows, 0);
        rows.getAdapter().bindViewHolder(holder, 0);
        holder.itemView.performClick();
        dialog.findViewById(R.id.doneBtn).performClick();

        post.findViewById(R.id.change_loc_txt).performClick();
        // The started request is kept so that receiveResult can answer that same intent.
        Intent change = shadowOf(post).getNextStartedActivityForResult().intent;
        assertEquals(ChangeLocationActivity.class.getName(), change.getComponent().getClassName());
        // Later assertions rely on these values: city becomes the locality Bengaluru, and
        // coordinates[0] must equal the longitude 77.5946, so longitude comes first.
        Address address = new Address(Locale.US);
        address.setAddressLine(0, "MG Road, Bengaluru");
        address.setLocality("Bengaluru");
        address.setCountryCode("IN");
        address.setLatitude(12.9716);
        address.setLongitude(77.5946);
        shadowOf(post).receiveResult(change, Activity.RESULT_OK, new Intent().putExtra("SEL_ADDR", address));
        assertEquals("MG Road, Bengaluru", ((TextView) post.findViewById(R.id.addr_txt)).getText().toString());
        return post;
    }

    private static void save(PostRequirements post) {
        post.findViewById(R.id.save_btn).performClick();
        // Posting finishes asynchronously, so the test polls until the form finishes before
        // reading the toast.
        assertTrue(waitFor(post::isFinishing));
        assertEquals("Requirement posted successfully.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Parses StubServer.records(table) as a JSON array and returns the first object whose key
     * field's string equals value. Objects lacking the key are skipped, so get(key) is never null
     * there. It returns null when nothing matches, and callers that chain get() then fail with a
     * NullPointerException.
     */
    private static JsonObject stored(String table, String key, String value) {
        for (JsonElement e : JsonParser.parseString(StubServer.records(table)).getAsJsonArray()) {
            if (e.getAsJsonObject().has(key) && value.equals(e.getAsJsonObject().get(key).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Waits until more than index children are laid out, then returns the child at that index.
     * Child order is the on-screen order of laid-out rows.
     */
    private static View row(RecyclerView list, int index) {
        assertTrue(waitFor(() -> list.getChildCount() > index));
        return list.getChildAt(index);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void postedRequirementIsStoredWithItsPhotoAndDate() throws Exception {
        PostRequirements post = form("Need a plumber for a leaking tap " + nonce);

        // The requirement date is set one week ahead, and the stored requiredByDate must be that
        // day in dd/MM/yyyy form.
        Calendar week = Calendar.getInstance();
        week.add(Calendar.DAY_OF_MONTH, 7);
        post.findViewById(R.id.end_date_value).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(week.get(Calendar.YEAR), week.get(Calendar.MONTH), week.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // An 8x8 PNG in the cache directory becomes the image the chooser returns.
        File png = new File(app.getCacheDir(), "tap.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        post.findViewById(R.id.image1).performClick();
        // The intent that image1 started is used to build ImageUploadActivity. That activity
        // starts a chooser of its own, which is answered with the PNG's file URI. Once
        // ImageUploadActivity has finished, its result code is relayed back to the form with null
        // data.
        Intent pick = shadowOf(post).getNextStartedActivityForResult().intent;
        ImageUploadActivity upload = Robolectric.buildActivity(ImageUploadActivity.class, pick).setup().get();
        ShadowActivity.IntentForResult chooser = shadowOf(upload).getNextStartedActivityForResult();
        shadowOf(upload).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertTrue(upload.isFinishing());
        shadowOf(post).receiveResult(pick, shadowOf(upload).getResultCode(), null);
        save(post);

        JsonObject q = stored("requirements", "requirementText", "Need a plumber for a leaking tap " + nonce);
        assertEquals("C09", q.getAsJsonArray("entityCategory").get(0).getAsString());
        assertEquals("Bengaluru", q.get("city").getAsString());
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(week.getTime()), q.get("requiredByDate").getAsString());
        assertEquals(77.5946, q.getAsJsonObject("location").getAsJsonArray("coordinates").get(0).getAsDouble(), 1e-9);
        // The first image slot's stored name starts with ENTITY_IMAGE_1_.
        assertTrue(q.getAsJsonArray("requirementImagesName").get(0).getAsString().startsWith("ENTITY_IMAGE_1_"));
    }

    @Test
    public void missingDescriptionOrCategoryShowsItsMessage() {
        // An untouched form fails first on the description rule, which is reported as an EditText
        // error rather than a toast.
        PostRequirements post = Robolectric.buildActivity(PostRequirements.class).setup().get();
        EditText description = post.findViewById(R.id.et_nameEdit);
        post.findViewById(R.id.save_btn).performClick();
        assertEquals("Requirement description should be more than 5 characters", description.getError().toString());

        // This description passes the length check, so the category check comes next; with no
        // category picked, a toast appears and the form stays open.
        description.setText("Need a ladder");
        post.findViewById(R.id.save_btn).performClick();
        assertEquals("Please select the Category.", ShadowToast.getTextOfLatestToast());
        assertFalse(post.isFinishing());
    }

    /**
     * Scans the fragments attached to the tabs activity's support fragment manager, and throws an
     * AssertionError when none is a MyRequirementsFragment.
     */
    private MyRequirementsFragment myRequirements(MyTabsActivity tabs) {
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyRequirementsFragment) {
                return (MyRequirementsFragment) f;
            }
        }
        throw new AssertionError("no My Requirements tab");
    }

    /** My Requirements narrowed by the search box to this test's rows. */
    private RecyclerView myRows(MyTabsActivity tabs, String search) {
        View tab = myRequirements(tabs).getView();
        RecyclerView rows = tab.findViewById(R.id.recyclerView);
        // The list must hold items before the search text is set, so that the filter works on
        // loaded data. Callers still poll for filtered counts afterwards.
        assertTrue(waitFor(() -> rows.getAdapter().getItemCount() > 0));
        ((EditText) tab.findViewById(R.id.search_edit)).setText(search);
        return rows;
    }

    @Test
    public void myRequirementsAreListedFilteredAndDeleted() {
        save(form("Need a plumber " + nonce));
        save(form("Need a painter " + nonce));
        MyTabsActivity tabs = Robolectric.buildActivity(MyTabsActivity.class).setup().get();

        RecyclerView rows = myRows(tabs, nonce);
        // Searching by the nonce leaves exactly this test's two requirements.
        assertTrue(waitFor(() -> rows.getAdapter().getItemCount() == 2));
        EditText search = myRequirements(tabs).getView().findViewById(R.id.search_edit);
        search.setText("plumber " + nonce);
        assertTrue(waitFor(() -> rows.getChildCount() == 1 && text(rows.getChildAt(0), R.id.requirement_txt).equals("Need a plumber " + nonce)));
        assertEquals("Plumbing", text(rows.getChildAt(0), R.id.category_txt));

        // Delete asks for confirmation in an AlertDialog, which the positive button accepts.
        rows.getChildAt(0).findViewById(R.id.deleteIcon).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> "Requirement deleted successfully.".equals(ShadowToast.getTextOfLatestToast())));
        // After deletion the server record can still be found, with isActive set to "N".
        assertEquals("N", stored("requirements", "requirementText", "Need a plumber " + nonce).get("isActive").getAsString());
        // Widening the search back to the nonce shows only the painter row, because the deleted
        // plumber row is no longer listed.
        search.setText(nonce);
        assertTrue(waitFor(() -> rows.getChildCount() == 1 && text(rows.getChildAt(0), R.id.requirement_txt).equals("Need a painter " + nonce)));
    }

    /** A requirement at MG Road answered by a café 1.2 km away and a second business (E1007: a fish market in Mumbai); the screen of its responses. */
    private RequirementResponseActivity responses(String second) {
        // Saves a requirement, reads back its requirementId and has StubServer record responses
        // from E1001 and from second. It then opens My Requirements, clicks the single row and
        // builds the responses screen from the intent that click started.
        save(form("Need a caterer " + nonce));
        String id = stored("requirements", "requirementText", "Need a caterer " + nonce).get("requirementId").getAsString();
        StubServer.respondToRequirement(id, "E1001", "We can cater for 20 people");
        StubServer.respondToRequirement(id, second, "Reply from " + second);

        MyTabsActivity tabs = Robolectric.buildActivity(MyTabsActivity.class).setup().get();
        RecyclerView rows = myRows(tabs, nonce);
        assertTrue(waitFor(() -> rows.getAdapter().getItemCount() == 1));
        row(rows, 0).performClick();
        Intent open = shadowOf(tabs).getNextStartedActivity();
        return Robolectric.buildActivity(RequirementResponseActivity.class, open).setup().get();
    }

    @Test
    public void responsesAreListedWithinTheChosenDistance() {
        RequirementResponseActivity screen = responses("E1007");
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        View near = row(list, 0);
        // With E1007 as the second responder, only the E1001 response is listed at the default
        // distance, and its date line ends in km.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Green Leaf Cafe", text(near, R.id.entity_txt));
        assertEquals("We can cater for 20 people", text(near, R.id.requirement_txt));
        assertTrue(text(near, R.id.date_txt).endsWith("km"));

        ((SeekBar) screen.findViewById(R.id.distanceBar)).setProgress(1);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 0));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.nodata_txt).getVisibility());
    }

    @Test
    public void chatShowsTheResponseAndPostsAReply() {
        RequirementResponseActivity screen = responses("E1007");
        row(screen.findViewById(R.id.recyclerView), 0).performClick();
        // Clicking a response switches the screen to a chat view, and sendView is polled for
        // because it appears only after that switch.
        assertTrue(waitFor(() -> screen.findViewById(R.id.sendView) != null));
        assertEquals("Green Leaf Cafe", ((TextView) screen.findViewById(R.id.entity_txt)).getText().toString());
        RecyclerView chat = screen.findViewById(R.id.recyclerView);
        assertEquals("We can cater for 20 people", text(row(chat, 0), R.id.response_txt));

        // An empty reply is refused with a toast before anything is posted.
        screen.findViewById(R.id.sendView).performClick();
        assertEquals("Please enter the response.", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.response_edit)).setText("Please send a quote");
        screen.findViewById(R.id.sendView).performClick();
        assertTrue(waitFor(() -> "Response posted successfully.".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("Please send a quote", text(row(chat, 1), R.id.response_txt));
        // The stored reply carries sourceApp CONSUMER and the entityId of the thread that is open,
        // E1001.
        JsonObject reply = stored("requirementResponses", "requirementResponseText", "Please send a quote");
        assertEquals("CONSUMER", reply.get("sourceApp").getAsString());
        assertEquals("E1001", reply.get("entityId").getAsString());
    }

    @Test
    public void arrowsShowEachBusinessOwnThread() {
        // Here the second responder is E1005, whose thread the arrows can reach.
        RequirementResponseActivity screen = responses("E1005");
        row(screen.findViewById(R.id.recyclerView), 0).performClick();
        assertTrue(waitFor(() -> screen.findViewById(R.id.sendView) != null));
        assertEquals("Green Leaf Cafe", ((TextView) screen.findViewById(R.id.entity_txt)).getText().toString());
        RecyclerView chat = screen.findViewById(R.id.recyclerView);
        ((EditText) screen.findViewById(R.id.response_edit)).setText("Can you do Sunday?");
        screen.findViewById(R.id.sendView).performClick();
        assertTrue(waitFor(() -> "Response posted successfully.".equals(ShadowToast.getTextOfLatestToast())));

        // rightarrow moves to the next responder, whose thread holds only its own reply, so the
        // count is 1. leftarrow returns to the first thread, which holds 2 items: the original
        // response and the reply posted above.
        screen.findViewById(R.id.rightarrow).performClick();
        assertEquals("Style Studio Salon", ((TextView) screen.findViewById(R.id.entity_txt)).getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.address_txt)).getText().toString().contains("Garden City Mall"));
        assertTrue(waitFor(() -> chat.getAdapter().getItemCount() == 1));
        assertEquals("Reply from E1005", text(row(chat, 0), R.id.response_txt));
        screen.findViewById(R.id.leftarrow).performClick();
        assertTrue(waitFor(() -> chat.getAdapter().getItemCount() == 2));
        assertEquals("Can you do Sunday?", text(row(chat, 1), R.id.response_txt));
    }

    @Test
    public void callSkipsANumberOfOnlyNines() {
        // contactNumber is all nines, so getPhoneNoWithCCode is expected to end with
        // businessOwnerPhoneNumber instead.
        RequirementResponse_bo responder = new Gson().fromJson("{\"contactNumber\":\"9999999999\",\"contactNumberCountryCode\":\"91\","
                + "\"businessOwnerPhoneNumber\":\"8041234567\",\"businessOwnerPhoneNumberCountryCode\":\"91\"}", RequirementResponse_bo.class);
        assertTrue(responder.getPhoneNoWithCCode().endsWith("8041234567"));
    }
}
