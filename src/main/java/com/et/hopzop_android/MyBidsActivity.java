/*
 * Shows the user's bid requests and a form to request a new bid. The form picks a city from the
 * stored bidding data, then a category of that city, then a product of that category. Choosing a
 * city clears the category and product, and choosing a category clears the product. onCreate shows
 * the stored cities first, then asks the server for the data's version and reloads the cities once
 * a new copy is stored. A sent request reloads the fragment's list.
 */
package com.et.hopzop_android;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.et.hopzop_android.adapter.BidCategoryAdapter;
import com.et.hopzop_android.db.BidJsonDatabase;
import com.et.hopzop_android.db.dao.BidJsonDao;
import com.et.hopzop_android.db.entity.B_Category;
import com.et.hopzop_android.db.entity.B_City;
import com.et.hopzop_android.db.entity.B_Product;
import com.et.hopzop_android.endpoints.ListingMethods;
import com.et.hopzop_android.fragments.MyBiddingsFragment;
import com.et.hopzop_android.services.ReadJsonAndInsertInDBTask;
import com.et.hopzop_android.utils.AppData;
import com.et.hopzop_android.utils.JsonPrefData;
import com.et.hopzop_android.utils.MenudrawerSupport;
import com.et.hopzop_android.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * My Bids: the user's bid requests (MyBiddingsFragment), and a form to request bids for a product
 * in a city, picked from the reverse-bidding data (HZ-REVBIDDING in BidJsonDatabase).
 */
public class MyBidsActivity extends BaseActivity {

    /**
     * Kept so onPostCreate and a successful submit can make it load the bids again.
     */
    private MyBiddingsFragment biddingsFragment;
    private View createBidLay;
    private Spinner citySpinner;
    private RecyclerView categoryList, productList;
    private EditText detailsEdit;
    private TextView reqDateTxt;
    /**
     * Indexed by spinner position, in the same order as the spinner's names.
     */
    private List<B_City> cities = new ArrayList<>();
    private B_City selCity;
    private B_Category selCategory;
    private B_Product selProduct;
    /**
     * Starts as today and keeps the last picked date, so the date picker reopens on it.
     */
    private final Calendar reqCal = Calendar.getInstance();
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            new MenudrawerSupport().intializeMenudrawer(this, R.layout.activity_my_bids);
            setTitle("My Bids");
            createBidLay = findViewById(R.id.create_bid_lay);
            citySpinner = findViewById(R.id.citySpinner);
            categoryList = findViewById(R.id.categoryList);
            productList = findViewById(R.id.productList);
            detailsEdit = findViewById(R.id.detailsEdit);
            reqDateTxt = findViewById(R.id.reqDateTxt);
            categoryList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            productList.setLayoutManager(new LinearLayoutManager(this));

            biddingsFragment = new MyBiddingsFragment();
            // commitNow attaches the fragment before onCreate returns. onPostCreate can then call
            // it.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, biddingsFragment).commitNow();

            findViewById(R.id.add_bid_btn).setOnClickListener(v -> createBidLay.setVisibility(View.VISIBLE));
            reqDateTxt.setOnClickListener(v -> pickRequiredByDate());
            findViewById(R.id.submit_bid_btn).setOnClickListener(v -> createBid());
            citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The selected position indexes cities, whose order matches the spinner's
                    // names.
                    showCategories(cities.get(position));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // Shows the stored cities first; checkBidData refreshes them if the server has newer
            // data.
            showCities();
            checkBidData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // the fragment loads the bids when it is shown, as a pager page would be
        biddingsFragment.setUserVisibleHint(true);
    }

    /** Downloads the bidding data when the server has another version or none is stored yet. */
    private void checkBidData() {
        // An empty URL in the reply changes nothing. Otherwise the data downloads when the
        // server's version differs from the stored one, or when no cities are stored. For example,
        // stored "3" and server "4" downloads, and the same version downloads only if cities is
        // empty.
        ListingMethods.getBidReqJsonVersion(this, (response, obj) -> {
            String url = obj.optString("bidRequestJsonURL");
            String version = obj.optString("bidRequestJsonVersion");
            if (url.length() > 0) {
                if (!version.equalsIgnoreCase(JsonPrefData.getJsonFileVersion(getApplicationContext())) || cities.isEmpty()) {
                    new ReadJsonAndInsertInDBTask(getApplicationContext(), result -> {
                        // The version is stored only after the download finishes, so an
                        // interrupted download is tried again on the next visit.
                        JsonPrefData.setJsonFileVersion(getApplicationContext(), version);
                        showCities();
                    }).execute(url);
                }
                // The URL is stored whether or not a download starts.
                JsonPrefData.setJsonUrl(getApplicationContext(), url);
            }
        });
    }

    private void showCities() {
        // Only cities of the stored country code are listed.
        cities = BidJsonDatabase.getInstance(this).bidJsonDao().getAllBidCitiesByCountryId(AppData.getCountryCode(this));
        List<String> names = new ArrayList<>();
        for (B_City city : cities) {
            names.add(city.cityName);
        }
        citySpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
    }

    private void showCategories(B_City city) {
        selCity = city;
        // A new city clears the earlier category and product. This keeps selCategory and
        // selProduct within selCity.
        selCategory = null;
        selProduct = null;
        BidJsonDao dao = BidJsonDatabase.getInstance(this).bidJsonDao();
        categoryList.setAdapter(new BidCategoryAdapter(this, (B_Category) null, new ArrayList<>(dao.getAllBidCategoriesByCityId(city.cityCode)), (pos, category) -> {
            selCategory = (B_Category) category;
            selProduct = null;
            productList.setAdapter(new BidCategoryAdapter(this, (B_Product) null, new ArrayList<>(dao.getAllBidProductsByCategoryId(selCategory.categoryId)), (p, product) -> {
                selProduct = (B_Product) product;
                // The details field's hint becomes the selected product's textbox1_en text.
                detailsEdit.setHint(selProduct.textbox1_en);
            }));
        }));
        // The product list stays empty until a category of the new city is picked.
        productList.setAdapter(null);
    }

    private void pickRequiredByDate() {
        DatePickerDialog picker = new DatePickerDialog(this, (view, year, month, day) -> {
            // DatePickerDialog and Calendar both count months from 0, so the month passes through
            // unchanged.
            reqCal.set(year, month, day);
            reqDateTxt.setText(dateFormat.format(reqCal.getTime()));
        }, reqCal.get(Calendar.YEAR), reqCal.get(Calendar.MONTH), reqCal.get(Calendar.DAY_OF_MONTH));
        // Dates before today cannot be picked.
        picker.getDatePicker().setMinDate(System.currentTimeMillis());
        picker.show();
    }

    private void createBid() {
        // Only a product is required to be chosen. A product can only be chosen after a category
        // and a city, so selCategory and selCity are set here too.
        if (selProduct == null) {
            Utils.showToast(this, "Please select the product.");
            return;
        }
        if (detailsEdit.getText().toString().trim().length() == 0) {
            detailsEdit.requestFocus();
            detailsEdit.setError("Please enter the product details.");
            return;
        }
        try {
            JSONObject bid = new JSONObject();
            bid.put("product", selProduct.name_en);
            bid.put("productCategory", selCategory.name_en);
            bid.put("productDetails1", detailsEdit.getText().toString().trim());
            bid.put("city", selCity.cityName);
            // Sends the date text as shown; it stays as the layout set it if no date was picked.
            bid.put("bidRequiredByDate", reqDateTxt.getText().toString());
            ListingMethods.createABid(this, bid, result -> {
                // Only the result SUCCESS resets the form and reloads the list; any other result
                // leaves the form as filled.
                if ("SUCCESS".equals(result)) {
                    Utils.showToast(this, "Bid request sent.");
                    detailsEdit.setText("");
                    createBidLay.setVisibility(View.GONE);
                    biddingsFragment.setUserVisibleHint(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
