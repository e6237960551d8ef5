/*
 * Tests how field staff capture businesses offline, then edit, delete and upload them. Setup
 * starts the stub server, empties the local business table, replaces the categories with the
 * single row C02, opens the list screen and logs in as staff. Helpers click a button and build
 * whatever screen it started, fill the category, country code, contact and mobile fields from the
 * first rows of their dialogs, and wait until the list holds a given number of bound rows. Syncing
 * must empty the local list and leave each name in the server's listings records. The tests cover
 * form validation and saved fields, edit, delete and sync, the submitted list, keyword hints, and
 * which roles see the staff drawer item.
 */
package com.et.hopzop_android.liteentity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.et.hopzop_android.R;
import com.et.hopzop_android.TestLogin;
import com.et.hopzop_android.dashboard.LaunchDashBoardActivity;
import com.et.hopzop_android.db.AppDatabase;
import com.et.hopzop_android.db.entity.CategoryEntity;
import com.et.hopzop_android.liteentity.db.LiteEntityDatabase;
import com.et.hopzop_android.liteentity.db.dao.LiteEntityDao;
import com.et.hopzop_android.liteentity.db.entity.LiteEntity;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LiteEntityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The DAO comes from the app's database instance, so rows written by the screens are visible
     * here and are cleared in setUp.
     */
    private final LiteEntityDao dao = LiteEntityDatabase.getInstance(app).entityDao();
    private LiteEntiyListActivity list;

    @Before
    public void setUp() {
        StubServer.startOnce();
        // Emptied first, so counts such as one row to sync do not depend on earlier tests in the
        // same process.
        dao.deleteAllLiteEntities();
        CategoryEntity cafes = new CategoryEntity();
        cafes.cId = "C02";
        cafes.cName = "Cafes";
        AppDatabase.getInstance(app).categoryDao().deleteAll();
        // With only one category, picking the first row always selects C02, which the save test
        // checks.
        AppDatabase.getInstance(app).categoryDao().insertAll(Collections.singletonList(cafes));
        list = Robolectric.buildActivity(LiteEntiyListActivity.class).setup().get();
        TestLogin.logIn(list, TestLogin.STAFF_EMAIL, TestLogin.STAFF_PASSWORD);
    }

    /**
     * Clicks the button and asserts that the started intent targets the expected class. It then
     * builds that screen from the same intent, so any extras it carries reach the new screen.
     */
    private static <T extends Activity> T next(Activity from, View button, Class<T> screen) {
        button.performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps the first row of the list in the dialog on top. */
    private static Dialog pickFirst(int listId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rows = dialog.findViewById(listId);
        // The result of this wait is not asserted; if no rows arrive, binding position 0 below
        // fails instead.
        TestLogin.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        RecyclerView.Adapter adapter = rows.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, 0);
        adapter.bindViewHolder(holder, 0);
        // The click goes to the rowLay child of the row, not to the item view itself.
        holder.itemView.findViewById(R.id.rowLay).performClick();
        return dialog;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Picks the category and the country code, and types the contact person and "NA" for the mobile number. */
    private static void fillForm(CreateLiteEntityActivity form) {
        form.findViewById(R.id.et_categoryEdit).performClick();
        // The category dialog is confirmed with its Done button; the country dialog gets no
        // confirming click after its pick.
        pickFirst(R.id.catListView).findViewById(R.id.doneBtn).performClick();
        form.findViewById(R.id.ci_mobileCCEdit).performClick();
        pickFirst(R.id.countryList);
        type(form, R.id.cp_name_edit, "Ravi");
        // capture() saves with this value, so the form must accept "NA" as a mobile number, while
        // the first test shows that 12345 is refused.
        type(form, R.id.ci_mobileNoEdit, "NA");
    }

    private void capture(String name) {
        CreateLiteEntityActivity form = next(list, list.findViewById(R.id.add_btn), CreateLiteEntityActivity.class);
        type(form, R.id.et_nameEdit, name);
        fillForm(form);
        form.findViewById(R.id.save_btn).performClick();
        // The form finishing is the sign that the save passed validation.
        assertTrue(form.isFinishing());
    }

    private RecyclerView shownRows(Activity screen, int count) {
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        // Waits for both the count and a bound holder at the last position, because rowTitle reads
        // holders. For example, count 2 waits until position 1 has a holder; count 0 needs only an
        // empty adapter.
        TestLogin.waitFor(() -> rows.getAdapter().getItemCount() == count && (count == 0 || rows.findViewHolderForAdapterPosition(count - 1) != null));
        assertEquals(count, rows.getAdapter().getItemCount());
        return rows;
    }

    private static String rowTitle(RecyclerView rows, int position) {
        // The holder must be bound, or findViewHolderForAdapterPosition returns null here.
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.titleTxt)).getText().toString();
    }

    private void sync(String name) {
        // Sync is expected to upload every pending business and empty the local list, which then
        // shows the no-data layout.
        list.findViewById(R.id.sync_btn).performClick();
        shownRows(list, 0);
        assertEquals(View.VISIBLE, list.findViewById(R.id.nodataLay).getVisibility());
        // The name must appear as an entityName JSON field in the server's listings records.
        assertTrue(StubServer.records("listings").contains("\"entityName\":\"" + name + "\""));
    }

    @Test
    public void capturesABusinessOfflineOnceTheFormIsValid() {
        CreateLiteEntityActivity form = next(list, list.findViewById(R.id.add_btn), CreateLiteEntityActivity.class);
        Address place = new Address(Locale.getDefault());
        place.setAddressLine(0, "12 MG Road, Bengaluru");
        place.setLocality("Bengaluru");
        place.setLatitude(12.97);
        place.setLongitude(77.59);
        form.findViewById(R.id.change_loc_txt).performClick();
        // The change-location screen is not run; its result is fed straight back with the address
        // under SEL_ADDR, the key that screen returns.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("SEL_ADDR", place));
        assertEquals("12 MG Road, Bengaluru", ((TextView) form.findViewById(R.id.addr_txt)).getText().toString());
        type(form, R.id.et_nameEdit, "Tea");
        form.findViewById(R.id.save_btn).performClick();
        // "Tea" has 3 characters, one short of the 4 to 75 range.
        assertEquals("Entity Name should be with in 4 to 75 characters.", ((EditText) form.findViewById(R.id.et_nameEdit)).getError().toString());
        type(form, R.id.et_nameEdit, "Ganesh Tea Stall");
        form.findViewById(R.id.save_btn).performClick();
        assertEquals("Please select the Category.", ShadowToast.getTextOfLatestToast());
        fillForm(form);
        type(form, R.id.ci_mobileNoEdit, "12345");
        form.findViewById(R.id.save_btn).performClick();
        assertEquals("Invalid Mobile Number.", ((EditText) form.findViewById(R.id.ci_mobileNoEdit)).getError().toString());
        // None of the rejected saves stored anything to sync.
        assertEquals(0, dao.getAllEntitiesToSync().size());

        type(form, R.id.ci_mobileNoEdit, "9812345670");
        form.findViewById(R.id.save_btn).performClick();
        assertTrue(form.isFinishing());
        List<LiteEntity> saved = dao.getAllEntitiesToSync();
        assertEquals(1, saved.size());
        LiteEntity entity = saved.get(0);
        assertEquals("Ganesh Tea Stall", entity.etName);
        assertEquals(Collections.singletonList("C02"), entity.categoryIds);
        // 91 comes from the first row of the country list, picked in fillForm.
        assertEquals("91", entity.mobileCode);
        assertEquals("9812345670", entity.mobileNumber);
        assertEquals("Ravi", entity.contactPerson);
        assertEquals("12 MG Road, Bengaluru", entity.addr1);
        assertEquals("Bengaluru", entity.city);
        // The lang field holds the longitude, 77.59.
        assertEquals(77.59, entity.lang, 0);
        // The place was chosen by hand rather than from the current location, and is stored as
        // "N".
        assertEquals("N", entity.isCreatedAtLocation);
    }

    @Test
    public void editsDeletesAndSyncsCapturedBusinesses() {
        capture("Lakshmi Stores");
        capture("Old Book House");
        RecyclerView rows = shownRows(list, 2);

        // The test does not fix the list order, so the book shop's row index is taken from the
        // first row's title: 0 if it is first, otherwise 1.
        int books = rowTitle(rows, 0).equals("Old Book House") ? 0 : 1;
        View bookRow = rows.findViewHolderForAdapterPosition(books).itemView;
        CreateLiteEntityActivity form = next(list, bookRow.findViewById(R.id.edit_btn), CreateLiteEntityActivity.class);
        // Opened through a row's edit button, the form labels its save button Update.
        assertEquals("Update", ((TextView) form.findViewById(R.id.save_btn)).getText().toString());
        type(form, R.id.et_nameEdit, "New Book House");
        form.findViewById(R.id.save_btn).performClick();
        // Gives the list time to refresh; the assertion after it fails if it never did.
        TestLogin.waitFor(() -> rowTitle(rows, books).equals("New Book House"));
        assertEquals("New Book House", rowTitle(rows, books));

        // 1 - books is the other row: 0 gives 1 and 1 gives 0.
        rows.findViewHolderForAdapterPosition(1 - books).itemView.findViewById(R.id.delete_btn).performClick();
        assertEquals("New Book House", rowTitle(shownRows(list, 1), 0));

        sync("New Book House");
        // The deleted business was never uploaded.
        assertFalse(StubServer.records("listings").contains("Lakshmi Stores"));
    }

    @Test
    public void theSubmittedListShowsASyncedBusiness() {
        capture("Sri Sai Tailors");
        shownRows(list, 1);
        sync("Sri Sai Tailors");

        // The submitted list must show the business the sync just uploaded.
        SubmittedListActivity submitted = next(list, list.findViewById(R.id.submitted_list_btn), SubmittedListActivity.class);
        RecyclerView rows = submitted.findViewById(R.id.recyclerView);
        // Waits for a child view rather than an adapter count, since rowTitle needs a bound
        // holder.
        TestLogin.waitFor(() -> rows.getChildCount() > 0);
        assertEquals("Sri Sai Tailors", rowTitle(rows, 0));
    }

    @Test
    public void aTickedKeywordHintIsSavedWithTheBusiness() {
        CreateLiteEntityActivity form = next(list, list.findViewById(R.id.add_btn), CreateLiteEntityActivity.class);
        type(form, R.id.et_nameEdit, "Hyderabad House");
        fillForm(form);
        // Typing "bir" must narrow the hint list to the single hint "biryani".
        type(form, R.id.keywords_Edit, "bir");
        RecyclerView hints = form.findViewById(R.id.keyListView);
        TestLogin.waitFor(() -> hints.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, hints.getAdapter().getItemCount());
        CheckBox hint = hints.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.key_check);
        assertEquals("biryani", hint.getText().toString());
        hint.performClick();
        // Ticking only marks the hint; the add button turns ticked hints into chips.
        form.findViewById(R.id.add_keyword_btn).performClick();
        assertEquals("biryani", ((Chip) ((ChipGroup) form.findViewById(R.id.keywords_grp)).getChildAt(0)).getText().toString());
        form.findViewById(R.id.save_btn).performClick();
        assertEquals(Collections.singletonList("biryani"), dao.getAllEntitiesToSync().get(0).keyWords);
        shownRows(list, 1);
        sync("Hyderabad House");
        // The keywords are uploaded as a JSON array.
        assertTrue(StubServer.records("listings").contains("\"keywords\":[\"biryani\"]"));
    }

    private static List<String> drawerItems() {
        // A new home screen is built on each call, so the drawer reflects whoever is logged in at
        // that moment.
        LaunchDashBoardActivity home = Robolectric.buildActivity(LaunchDashBoardActivity.class).setup().get();
        ListAdapter items = ((ListView) home.findViewById(R.id.sideMenuListView)).getAdapter();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < items.getCount(); i++) {
            // Labels are taken as each adapter item's string form.
            labels.add(String.valueOf(items.getItem(i)));
        }
        return labels;
    }

    @Test
    public void onlyFieldStaffSeeTheirDrawerItem() {
        assertTrue(drawerItems().contains("Field Data Staff"));
        // Logging in with only a host activity uses TestLogin's default account, which must not
        // see the staff item.
        TestLogin.logIn(list);
        assertFalse(drawerItems().contains("Field Data Staff"));
    }
}
