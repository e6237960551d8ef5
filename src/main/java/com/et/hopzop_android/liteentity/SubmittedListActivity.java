/*
 * Shows the businesses the current user has submitted as a list, and opens a business's details
 * when a row is tapped. onCreate sets up the app bar with this screen's layout, gets the
 * SubmittedEntityViewModel, asks it to load entities by creating user, and builds the adapter with
 * a tap handler. It then subscribes to the view model's results. The observer either fills the
 * adapter or shows the empty-state layout, so the adapter and views must already exist when
 * observeData is called.
 */
package com.et.hopzop_android.liteentity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.et.hopzop_android.BaseActivity;
import com.et.hopzop_android.R;
import com.et.hopzop_android.bo.Result_list_Bo;
import com.et.hopzop_android.endpoints.ListingMethods;
import com.et.hopzop_android.utils.MenudrawerSupport;
import com.et.hopzop_android.utils.Utils;
import com.et.hopzop_android.view.SimpleDividerItemDecoration;

public class SubmittedListActivity extends BaseActivity  {

    private RecyclerView recyclerView;
    private SubmittedListAdapter resultsAdapter;
    private SubmittedEntityViewModel mViewModel;
    private View noDataLay;
    private TextView noDataTextView;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow acts like the back button; every other item falls through to
        // the base class.
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // No setContentView call appears in this method; the layout id goes to this call, and
            // the view lookups below run after it.
            new MenudrawerSupport().intializeAppBar(this, R.layout.activity_submitted_list);
            setTitle("Submitted Businesses");
            mViewModel = ViewModelProviders.of(this).get(SubmittedEntityViewModel.class);
            recyclerView = findViewById(R.id.recyclerView);
            recyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));
            // The load is started before the adapter and observer exist; its results reach the
            // screen only through the LiveData observed in observeData.
            mViewModel.getEntitiesByCreatedUser(this);
            noDataLay=findViewById(R.id.nodataLay);
            noDataTextView=findViewById(R.id.nodataTxt);
            noDataTextView.setText(getString(R.string.no_submitted_business));
            // A tap opens the entity only when the item is a Result_list_Bo and a network
            // connection exists. Without a network a no-network message is shown, and a null item
            // is ignored.
            resultsAdapter = new SubmittedListAdapter(this, (position, object) -> {
                if(object!=null){
                    if(Utils.checkNetworkConnection(getApplicationContext())){
                        if(object instanceof Result_list_Bo){
                            ListingMethods.getEntity(this,((Result_list_Bo)object).entityId);
                        }
                    }else Utils.showNoNetwork(this);
                }
            });
            recyclerView.setAdapter(resultsAdapter);
            observeData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void observeData() {
        // The activity is the lifecycle owner, so updates arrive only while it is started. A null
        // or empty list reveals the empty-state layout and leaves the adapter as it was.
        mViewModel.getResults().observe(this, resultBOList -> {
            if (resultBOList != null && resultBOList.size() != 0) {
                noDataLay.setVisibility(View.GONE);
                resultsAdapter.setData(resultBOList);
            } else {
                noDataLay.setVisibility(View.VISIBLE);
            }
        });
    }
}
