/*
 * Builds an activity's screen from shared navigation layouts: either a drawer layout whose header
 * and content come from ViewStubs, or a plain app bar with one content stub. intializeMenudrawer
 * replaces the activity's own setContentView call, because it sets the content view itself and
 * then inflates the caller's layout into a stub. Once the drawer is built, tapping a side-menu
 * item closes the drawer, and opening it hides the soft keyboard.
 */
package com.et.hopzop_android.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.et.hopzop_android.R;

public class MenudrawerSupport {
    private  DrawerLayout mDrawerLayout;
    private  ListView listView;
    private Activity activity;
    private ViewStub stub,headerStub;

    /**
     * The two-argument form uses the default app bar header and puts the caller's layout in the
     * content stub.
     */
    public void intializeMenudrawer(final Activity activity, int layoutResID) {
        intializeMenudrawer(activity,layoutResID,false);
    }


    public void intializeMenudrawer(final Activity activity, int layoutResID,boolean isCustomHeader) {
        this.activity = activity;
        activity.setContentView(R.layout.nav_main_layout);
        mDrawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        listView = (ListView) activity.findViewById(R.id.sideMenuListView);
        headerStub = (ViewStub) activity.findViewById(R.id.headerStub);
        // With a custom header the caller's layout fills the header stub and the content stub is
        // left alone; otherwise app_bar_main fills the header and the caller's layout goes into
        // R.id.stub, which is looked up only after app_bar_main has been inflated.
        if (isCustomHeader){
            headerStub.setLayoutResource(layoutResID);
            headerStub.inflate();
        }else {
            headerStub.setLayoutResource(R.layout.app_bar_main);
            headerStub.inflate();
            stub = (ViewStub) activity.findViewById(R.id.stub);
            stub.setLayoutResource(layoutResID);
            stub.inflate();
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                mDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
                    @Override
                    public void onDrawerClosed(View drawerView) {
                        super.onDrawerClosed(drawerView);
                        mDrawerLayout.removeDrawerListener(this);
                    }
                });


                mDrawerLayout.closeDrawer(activity.findViewById(R.id.sideMenuLay));
            }
        });

        // Registered here, after activity has been set, because the listener's callbacks read
        // activity.
        mDrawerLayout.addDrawerListener(listener);
    }

    /**
     * Created with the object; its callbacks assume intializeMenudrawer has already assigned
     * activity and mDrawerLayout.
     */
    DrawerLayout.DrawerListener listener = new DrawerLayout.DrawerListener() {
        @Override
        public void onDrawerStateChanged(int newState) {

        }

        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {

        }

        @Override
        public void onDrawerOpened(View drawerView) {
            // A focused view supplies the window token needed to hide the keyboard; with nothing
            // focused, nothing is hidden.
            View view = activity.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

        }

        @Override
        public void onDrawerClosed(View drawerView) {
            mDrawerLayout.closeDrawer(activity.findViewById(R.id.sideMenuLay));
        }
    };


    /**
     * Builds only the app bar with no drawer, so mDrawerLayout and listView stay unset on this
     * path.
     */
    public void intializeAppBar(Activity activity, int layoutResID){
        this.activity = activity;
        activity.setContentView(R.layout.app_bar_main);
        stub = (ViewStub) activity.findViewById(R.id.stub);
        stub.setLayoutResource(layoutResID);
        stub.inflate();
    }

}
