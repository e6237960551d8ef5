/*
 * Shows the responses to one posted requirement. onCreate reads a MyPostedRequirements_bo from the
 * intent, gives it to the activity-scoped RequirementResponseViewModel, and adds
 * RequirementResponseFragment to the container. The menu reuses the profile menu's edit item as a
 * Refresh action, which asks the view model to fetch the responses again.
 */
package com.et.hopzop_android.mytabs;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.lifecycle.ViewModelProviders;

import com.et.hopzop_android.BaseActivityNoMenu;
import com.et.hopzop_android.R;
import com.et.hopzop_android.mypostedrequirements.MyPostedRequirements_bo;
import com.et.hopzop_android.mytabs.ui.requirement_response.RequirementResponseFragment;
import com.et.hopzop_android.mytabs.ui.requirement_response.RequirementResponseViewModel;
import com.et.hopzop_android.utils.MenudrawerSupport;

public class RequirementResponseActivity extends BaseActivityNoMenu {

    /**
     * Extra key that callers use to pass the requirement into this screen.
     */
    public static final String Requirement = "REQUIREMENT_BO";
    RequirementResponseViewModel viewModel;


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_profile, menu);
        MenuItem item = menu.findItem(R.id.action_edit);
        // The edit item is given a refresh title and icon, and its id is still handled as
        // action_edit below.
        item.setTitle("Refresh").setIcon(R.drawable.ic_refresh);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.action_edit) {
            // viewModel is null if onCreate threw before assigning it.
            if (viewModel != null) {
                viewModel.getRequirementResponseById(this, true);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            new MenudrawerSupport().intializeAppBar(this, R.layout.requirement_response_activity);


            viewModel = ViewModelProviders.of(this).get(RequirementResponseViewModel.class);
            // Without this extra, setRequirement is never called.
            if (getIntent().getExtras() != null && getIntent().getSerializableExtra(Requirement) != null) {
                MyPostedRequirements_bo requirement = (MyPostedRequirements_bo) getIntent().getSerializableExtra(Requirement);
                viewModel.setRequirement(requirement);
            }

            setTitle("View Responses");


            // The fragment is added only on first creation. After a recreation, the
            // FragmentManager restores the existing one, so no second copy is added. commitNow
            // applies the change at once.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, RequirementResponseFragment.newInstance())
                        .commitNow();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
