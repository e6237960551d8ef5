/*
 * Lets the user edit one field of an existing search, chosen by the type string in SearchValuesBO,
 * which is compared ignoring case. Category and Building use an auto-complete list backed by the
 * local database, while Name and Product take free text. onCreate prefills the text and selection
 * from the passed values, and each drop-down pick is kept in selItem. In Building mode the city
 * spinner reloads the building list whenever the city changes. The submit view copies the result
 * back into the same SearchValuesBO object the caller passed, reports it through
 * SearchChangeListener and dismisses the dialog.
 */
package com.et.hopzop_android.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.et.hopzop_android.HopzopApplication;
import com.et.hopzop_android.R;
import com.et.hopzop_android.adapter.CustomBuildingsAutoListAdapter;
import com.et.hopzop_android.adapter.CustomCategoryAutoListAdapter;
import com.et.hopzop_android.bo.Category_BO;
import com.et.hopzop_android.bo.SearchValuesBO;
import com.et.hopzop_android.db.AppDatabase;
import com.et.hopzop_android.db.dao.CategoryDao;
import com.et.hopzop_android.db.dao.CommunityBuildingsDao;
import com.et.hopzop_android.db.entity.CommBuildingEntity;
import com.et.hopzop_android.db.entity.CommCityEntity;
import com.et.hopzop_android.utils.KeyboardUtils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.List;

public class ChangeSearchDialog extends AppCompatDialog {

    private Activity mContext;

    private TextView titleTxtView;
    private AppCompatAutoCompleteTextView autoCompleteTextView;
    private String selCityName;
    private Spinner citySpinner;
    CategoryDao categoryDao;
    CommunityBuildingsDao buildingsDao;
    private Tracker mTracker;
    private SearchValuesBO searchValues;
    private SearchChangeListener searchChangeListener;
    /**
     * Holds the current pick from the auto-complete list. Only item clicks, the prefill and a city
     * change set it; typed text alone does not, so submitting keeps the last picked item even if
     * the text was edited.
     */
    Object selItem;

    public interface SearchChangeListener {

        void onSearchChange(SearchValuesBO searchValues);

    }

    public ChangeSearchDialog(Activity context, SearchValuesBO searchValues,
                              SearchChangeListener searchChangeListener) {
        super(context);
        mContext = context;
        this.searchValues = searchValues;
        this.searchChangeListener = searchChangeListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.dialog_change_search);

            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            titleTxtView = (TextView) findViewById(R.id.dialog_title_view);
            citySpinner =findViewById(R.id.search_city_spinner);
            citySpinner.setVisibility(View.GONE);
            autoCompleteTextView = findViewById(R.id.search_auto_txt);

            titleTxtView.setText("Change Search");
            findViewById(R.id.closeView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyboardUtils.hideKeyboardFrom(mContext, v);
                    dismiss();
                }
            });

            // Category and Building read their lists through the DAOs synchronously while the
            // dialog is being created.
            if(searchValues.getType().equalsIgnoreCase("Category")){
                categoryDao = AppDatabase.getInstance(mContext.getApplicationContext()).categoryDao();
                autoCompleteTextView.setHint("Search Category");
                autoCompleteTextView.setText(searchValues.getSelCategoryBo()!=null ? searchValues.getSelCategoryBo().cName : "");
                updateCategoryAutoCompleteText(categoryDao.loadAllCategoryBos());
                selItem = searchValues.getSelCategoryBo();
            }else if(searchValues.getType().equalsIgnoreCase("Name")){
                    autoCompleteTextView.setHint("Search Business Name");
                autoCompleteTextView.setText(searchValues.getBusinessName());
            }else if(searchValues.getType().equalsIgnoreCase("Product")){
                autoCompleteTextView.setHint("Search Product/Services");
                autoCompleteTextView.setText(searchValues.getProductName());
            }else if(searchValues.getType().equalsIgnoreCase("Building")){
                // The spinner is set up before the text, selection and city are prefilled. A
                // selection callback raised during setup therefore cannot leave the stored
                // building cleared: the prefill runs afterwards, and once selCityName holds the
                // stored city, a later callback for that same city keeps them.
                citySpinner.setVisibility(View.VISIBLE);
                buildingsDao = AppDatabase.getInstance(mContext.getApplicationContext()).communityBuildingsDao();
                updateCitySpinner(buildingsDao.getAllCityList());
                autoCompleteTextView.setHint("Building/Market/Society");
                autoCompleteTextView.setText(searchValues.getBuildingEntity()!=null? searchValues.getBuildingEntity().buildingName : "");
                selItem = searchValues.getBuildingEntity();
                selCityName = searchValues.getCity();
            }

            // Submission writes back only the field for the current type. Name and Product use the
            // trimmed text; Category and Building use selItem, which may be null. The dialog
            // closes even when no listener was given.
            findViewById(R.id.entity_detail_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyboardUtils.hideKeyboardFrom(mContext, v);
                    if(searchChangeListener!=null){
                        if(searchValues.getType().equalsIgnoreCase("Category")){
                            searchValues.setSelCategoryBo((Category_BO) selItem);
                        }else if(searchValues.getType().equalsIgnoreCase("Name")){
                            searchValues.setBusinessName(autoCompleteTextView.getText().toString().trim());
                        }else if(searchValues.getType().equalsIgnoreCase("Product")){
                            searchValues.setProductName(autoCompleteTextView.getText().toString().trim());
                        }else if(searchValues.getType().equalsIgnoreCase("Building")){
                            searchValues.setCity(selCityName);
                            searchValues.setBuildingEntity((CommBuildingEntity) selItem);
                        }
                        searchChangeListener.onSearchChange(searchValues);
                    }
                    dismiss();
                }
            });

            HopzopApplication application = ((HopzopApplication) mContext.getApplication());
            mTracker = application.getDefaultTracker();
            if (mTracker != null) {
                mTracker.setScreenName("Change Search Dialog");
                // Send a screen view.
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateCategoryAutoCompleteText(List<Category_BO> data){
        CustomCategoryAutoListAdapter mAdapter = new CustomCategoryAutoListAdapter(mContext, R.layout.category_vert_row, data);
        autoCompleteTextView.setAdapter(mAdapter);

        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                selItem = arg0.getItemAtPosition(position);
            }
        });
    }

    /**
     * Fills the spinner with the city names from the database. When the search already names a
     * city, it selects the first entry matching it ignoring case; with no match the spinner keeps
     * its default item.
     */
    private void updateCitySpinner(String[] citys){
        ArrayAdapter adapter = new ArrayAdapter(mContext, android.R.layout.simple_spinner_dropdown_item, citys);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        citySpinner.setAdapter(adapter);

        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selCityName0 = (String)parent.getSelectedItem();
                updateAutoCompleteTextView(selCityName0);

                if(selCityName == null || !selCityName.equalsIgnoreCase(selCityName0)){
                    autoCompleteTextView.setText(null);
                    selItem = null;
                }
                selCityName = selCityName0;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        if(searchValues.getCity()!=null && citys!=null){
            int index = 0;
            for(int i=0; i< citys.length; i++){
                if(citys[i].equalsIgnoreCase(searchValues.getCity())){
                    index = i;
                    citySpinner.setSelection(index, true);
                    break;
                }
            }
        }
    }

    /**
     * Looks up the city record and returns its buildings, or null when the DAO finds no record for
     * that name.
     */
    public List<CommBuildingEntity> getBuildingsByCityName(String cityName){
        List<CommBuildingEntity> buildingEntities = null;
        CommCityEntity cityEntity = buildingsDao.getBuildingNamesByCity(cityName);
        if(cityEntity!=null)
            buildingEntities = cityEntity.getBuildings();
        return buildingEntities;
    }

    /**
     * Replaces the adapter, so after a city change the suggestions come only from that city's
     * buildings.
     */
    private void updateAutoCompleteTextView(String selCityName){

        CustomBuildingsAutoListAdapter mBldAdapter = new CustomBuildingsAutoListAdapter(mContext,R.layout.category_vert_row, getBuildingsByCityName(selCityName));
        autoCompleteTextView.setAdapter(mBldAdapter);

        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                // Only CommBuildingEntity items become the selection, and the keyboard is hidden
                // after any pick.
                if(arg0.getItemAtPosition(position) instanceof CommBuildingEntity){
                    selItem = arg0.getItemAtPosition(position);
                }
                KeyboardUtils.hideKeyboardFrom(mContext, autoCompleteTextView);
            }
        });
    }


}
