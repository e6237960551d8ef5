/*
 * Hosts the app's tabbed screen inside the menu drawer. onCreate attaches a SectionsPagerAdapter
 * to the ViewPager and links it to the TabLayout. It optionally opens the tab named by the LAUNCH
 * extra. It then sets a FAB-visibility flag in PageViewModel as pages change. Because
 * PageViewModel is scoped to this activity, fragments that obtain it through this activity share
 * that flag.
 */
package com.et.hopzop_android.mytabs;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.et.hopzop_android.BaseActivity;
import com.et.hopzop_android.R;
import com.et.hopzop_android.mytabs.ui.main.PageViewModel;
import com.et.hopzop_android.mytabs.ui.main.SectionsPagerAdapter;
import com.et.hopzop_android.utils.MenudrawerSupport;
import com.google.android.material.tabs.TabLayout;

public class MyTabsActivity extends BaseActivity {

    private final int REQ_CODE_POST_REQUIREMENT = 11;
    PageViewModel pageViewModel;
    /**
     * Intent extra key holding the index of the tab to open.
     */
    public static String LAUNCH="LAUNCH";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            // Must run before the findViewById calls below, which look up views from the layout
            // passed here.
            new MenudrawerSupport().intializeMenudrawer(this,  R.layout.activity_my_tabs);
            setTitle(getString(R.string.app_name));


            pageViewModel = ViewModelProviders.of(this).get(PageViewModel.class);

            SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager());
            ViewPager viewPager = findViewById(R.id.view_pager);
            viewPager.setAdapter(sectionsPagerAdapter);


            TabLayout tabs = findViewById(R.id.tabs);
            tabs.setupWithViewPager(viewPager);


            Toolbar toolbar=findViewById(R.id.toolbar);
            toolbar.setNavigationIcon(R.drawable.back_icon);
            toolbar.setNavigationOnClickListener((view -> {
                onBackPressed();
            }));


            // Only a positive index is applied, since tab 0 is shown anyway. For example, LAUNCH=2
            // opens the third tab.
            if(getIntent().getExtras()!=null && getIntent().getIntExtra(LAUNCH,0)>0)
                viewPager.setCurrentItem(getIntent().getIntExtra(LAUNCH,0));

            // This listener is added after setCurrentItem, so the jump to the LAUNCH tab doesn't
            // reach onPageSelected here.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The FAB shows only on the first tab and is hidden on every other tab.
                    if(position==0) {
                        pageViewModel.setFabVisible(true);
                    }
                    else {
                        pageViewModel.setFabVisible(false);
                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });


        } catch (Exception e) {
            // Any setup exception is only printed, and the activity stays open with whatever setup
            // had finished.
            e.printStackTrace();
        }

    }
}
