/*
 * Supplies shared chrome for subclasses: on every onStart it looks up the toolbar, navigation
 * drawer, side menu list and footer tabs in whatever layout the subclass set, and wires only those
 * present. Stored user data from AppData decides the drawer header, the side menu entries and
 * whether footer taps open a screen or the login screen. The overridden setTitle keeps the title
 * for a custom TextView instead of the action bar, and setPageTitle copies it there during
 * onStart, so a title set after onStart appears only at the next onStart.
 */
package com.et.hopzop_android;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.et.hopzop_android.adapter.SideMenuAdapter;
import com.et.hopzop_android.dashboard.DashboardNewActivity;
import com.et.hopzop_android.login.LoginNewActivity;
import com.et.hopzop_android.myaccount.MyAccountActivity;
import com.et.hopzop_android.mytabs.MyTabsActivity;
import com.et.hopzop_android.utils.AppData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONObject;

public class BaseActivity extends AppCompatActivity {

    Toolbar toolbar;
    private ArrayList<String> mSideItems;
    public DrawerLayout drawer;
    /**
     * Last non-null title passed to setTitle; displayed by setPageTitle.
     */
    private String toolbar_title;
    private boolean isAlrdyTitleSet = false;
    protected TextView action_bar_title;

    View sideMUserLay;
    ImageView sideMUserIcon;
    TextView sideMUserEmailTxt, sideMUserNameTxt, mFMyAccountTxt, mFMyFavTxt, mFMyReqTxt;
    ListView sideList;
    /**
     * Toggle currently registered on the drawer, kept so the next onStart can unregister it before
     * adding a new one.
     */
    private ActionBarDrawerToggle mDrawerToggle;

    @Override
    protected void onStart() {
        super.onStart();

        // Views are looked up again on each start, and any of them may be null when the subclass
        // layout lacks it, hence the null checks below.
        sideList = findViewById(R.id.sideMenuListView);
        drawer = findViewById(R.id.drawer_layout);
        sideMUserEmailTxt = findViewById(R.id.sideMUserEmailTxt);
        sideMUserNameTxt = findViewById(R.id.sideMUserNameTxt);
        sideMUserIcon = findViewById(R.id.sideMUserIcon);
        sideMUserLay = findViewById(R.id.sideMUserLay);

        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setPageTitle();
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            if (drawer != null) {
                ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                        this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
                // onStart runs each time the activity returns to the foreground, so the previous
                // toggle is removed to keep a single drawer listener registered.
                if (mDrawerToggle != null)
                    drawer.removeDrawerListener(mDrawerToggle);
                mDrawerToggle = toggle;
                drawer.addDrawerListener(toggle);
                // The toggle's own indicator is turned off; the toolbar gets ic_menu and a
                // listener that opens the drawer from the left edge instead.
                toggle.setDrawerIndicatorEnabled(false);
                toggle.syncState();

                toolbar.setNavigationIcon(R.drawable.ic_menu);
                toolbar.setNavigationOnClickListener(v -> {
                    drawer.openDrawer(Gravity.LEFT);
                });
            }
        }

        if (drawer != null && sideMUserLay != null) {

            JSONObject u_data = AppData.getUserdata(this);

            // Without stored user data the whole header is hidden.
            if (u_data != null) {
                sideMUserLay.setVisibility(View.VISIBLE);

                // Shows firstName and lastName joined by a space when firstName is non-empty, else
                // "Guest"; firstName "A" with lastName "B" gives "A B", while an empty firstName
                // gives "Guest" even if lastName is set.
                if (sideMUserNameTxt != null)
                    sideMUserNameTxt.setText(u_data.optString("firstName").length() > 0 ? u_data.optString("firstName") + " " + u_data.optString("lastName") : "Guest");

                if (sideMUserEmailTxt != null)
                    sideMUserEmailTxt.setText(AppData.getEmail(getApplicationContext()));

                if (sideMUserIcon != null) {
                    String UImage = u_data.optString("profileImage");
                    // The image URL is the storage location plus "/" plus the file name; an empty
                    // file name skips loading and leaves the ImageView as it was, while nophoto
                    // shows during Picasso's fetch.
                    if (UImage.length() > 0)
                        Picasso.with(this).
                                load(u_data.optString("profileImageStorageLocation") + "/" + UImage).
                                placeholder(R.drawable.nophoto).
                                into(sideMUserIcon);
                }
            } else {
                sideMUserLay.setVisibility(View.GONE);
            }
        }

        if (sideList != null) {
            // The list is rebuilt on every start so it follows the current sign-in state.
            loadItems();
            SideMenuAdapter adapter = new SideMenuAdapter(this, mSideItems);
            sideList.setAdapter(adapter);
        }

        mFMyReqTxt = findViewById(R.id.f_my_req_txt);
        mFMyFavTxt = findViewById(R.id.f_search_txt);
        mFMyAccountTxt = findViewById(R.id.f_my_account_txt);

        AppCompatImageView reqImg = findViewById(R.id.f_my_req_img);
        AppCompatImageView searchImg = findViewById(R.id.f_search_img);
        AppCompatImageView accountImg = findViewById(R.id.f_my_account_img);
        View reqLay = findViewById(R.id.f_my_req_lay);
        View favLay = findViewById(R.id.f_search_lay);
        View accountLay = findViewById(R.id.f_my_account_lay);

        if (mFMyAccountTxt != null) {
            // The tab matching the current screen is found by a substring of getLocalClassName and
            // gets white text and a white icon tint.
            if (getLocalClassName().contains("MyAccountActivity")) {
                mFMyAccountTxt.setTextColor(ContextCompat.getColor(BaseActivity.this, R.color.white));
                ImageViewCompat.setImageTintList(accountImg, ColorStateList.valueOf(ContextCompat.getColor(BaseActivity.this, R.color.white)));
            }

            // Does nothing on the account screen itself; elsewhere a non-empty auth token opens
            // MyAccountActivity with CLEAR_TOP, otherwise the login screen opens.
            accountLay.setOnClickListener((v -> {
                if (!getLocalClassName().contains("MyAccountActivity")) {
                    if (AppData.getAuthToken(BaseActivity.this).length() > 0) {
                        Intent intent = new Intent(BaseActivity.this, MyAccountActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(BaseActivity.this, LoginNewActivity.class));
                    }
                }
            }));
        }

        if (mFMyReqTxt != null) {
            if (getLocalClassName().contains("MyTabsActivity")) {
                mFMyReqTxt.setTextColor(ContextCompat.getColor(BaseActivity.this, R.color.white));
                ImageViewCompat.setImageTintList(reqImg, ColorStateList.valueOf(ContextCompat.getColor(BaseActivity.this, R.color.white)));
            }

            // Same rule as the account tab, applied to MyTabsActivity.
            reqLay.setOnClickListener((v -> {
                if (!getLocalClassName().contains("MyTabsActivity")) {
                    if (AppData.getAuthToken(BaseActivity.this).length() > 0) {
                        Intent intent1 = new Intent(BaseActivity.this, MyTabsActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent1);
                    } else {
                        startActivity(new Intent(BaseActivity.this, LoginNewActivity.class));
                    }
                }
            }));
        }

        if (mFMyFavTxt != null) {
            // The search tab counts as current on either of two screens.
            if (getLocalClassName().contains("DashboardNewActivity") || getLocalClassName().contains("SearchResultActivity")) {
                mFMyFavTxt.setTextColor(ContextCompat.getColor(BaseActivity.this, R.color.white));
                ImageViewCompat.setImageTintList(searchImg, ColorStateList.valueOf(ContextCompat.getColor(BaseActivity.this, R.color.white)));
            }

            // No sign-in check here: the dashboard opens for anyone, carrying the COMIGNFROM extra
            // set to FOOTER.
            favLay.setOnClickListener((v -> {
                if (!getLocalClassName().contains("DashboardNewActivity") && !getLocalClassName().contains("SearchResultActivity")) {
                    Intent intent2 = new Intent(BaseActivity.this, DashboardNewActivity.class).putExtra("COMIGNFROM", "FOOTER").setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent2);
                }
            }));
        }
    }

    /**
     * Tints every non-null compound drawable of the TextView by drawing the color with SRC_ATOP,
     * which keeps each drawable's shape.
     */
    private void setTextViewDrawableColor(TextView textView, int color) {
        for (Drawable drawable : textView.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
            }
        }
    }

    /**
     * Builds the side menu in display order: Home, then Logout, an optional Field Data Staff, My
     * Bids and Lucky Draw when an auth token is stored, or just Login otherwise, followed by eight
     * fixed entries. A signed-out user gets 10 items, a signed-in one 12, or 13 for field data
     * staff.
     */
    private void loadItems() {
        mSideItems = new ArrayList<>();
        mSideItems.add("Home");

        if (AppData.getAuthToken(this).length() > 0) {
            mSideItems.add("Logout");
            if (AppData.isFieldDataStaff(getApplicationContext()))
                mSideItems.add("Field Data Staff");
            mSideItems.add("My Bids");
            mSideItems.add("Lucky Draw");
        } else {
            mSideItems.add("Login");
        }

        mSideItems.add("My Account");
        mSideItems.add("My Settings");
        mSideItems.add("Own a Business?");
        mSideItems.add("Shop Online");
        mSideItems.add("Emergency Numbers");
        mSideItems.add("Reach Us");
        mSideItems.add("Tell A Friend");
        mSideItems.add("Help");
    }

    private void setPageTitle() {
        // Acts only when the layout has action_bar_title1; toolbar_title is still null if setTitle
        // was never given a non-null value.
        if (findViewById(R.id.action_bar_title1) != null) {
            action_bar_title = findViewById(R.id.action_bar_title1);
            action_bar_title.setText(toolbar_title);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // A null title leaves the stored one unchanged; the platform title is always set to empty
        // so only the custom view shows text.
        if (title != null)
            toolbar_title = title.toString();
        super.setTitle("");
    }
}
