/*
 * Shows locally stored LiteEntity records that are waiting to sync, lets the user add, edit or
 * delete them, and uploads them to the server. onCreate wires up the RecyclerView adapter and the
 * buttons. listenData then observes the view model's LiveData, so every database change, including
 * a delete after a successful upload, resubmits the list to the adapter and toggles the
 * empty-state layout. The sync button fetches pending entities from the view model and calls
 * uploadEntity for each one. uploadEntity turns an entity into a CreateLiteEntity_bo, embeds its
 * images as Base64 JPEG strings and posts it; on success it removes the image files and the local
 * record.
 */
package com.et.hopzop_android.liteentity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.et.hopzop_android.BaseActivity;
import com.et.hopzop_android.R;
import com.et.hopzop_android.endpoints.RESTServiceCall;
import com.et.hopzop_android.liteentity.db.entity.LiteEntity;
import com.et.hopzop_android.utils.AppData;
import com.et.hopzop_android.utils.MenudrawerSupport;
import com.et.hopzop_android.utils.Utils;
import com.et.hopzop_android.view.SimpleDividerItemDecoration;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LiteEntiyListActivity extends BaseActivity implements LiteEntityListAdapter.LiteEntityListener {

    RecyclerView recyclerView;
    private View noDataLay;
    private TextView noDataTextView;

    private Button addNewBtn, syncBtn,submittedEntityBtn;

    LiteEntityViewModel entityViewModel;
    LiteEntityListAdapter listAdapter;

    /**
     * Two rows count as the same item when both etName and createdAt match. Contents count as
     * unchanged while etName is equal, so an edit that changes only other fields raises no change
     * for the visible row.
     */
    DiffUtil.ItemCallback<LiteEntity> diffUtil = new DiffUtil.ItemCallback<LiteEntity>() {
        @Override
        public boolean areItemsTheSame(@NonNull LiteEntity oldItem, @NonNull LiteEntity newItem) {
            return oldItem.etName.equals(newItem.etName) && oldItem.createdAt == newItem.createdAt;
        }

        @Override
        public boolean areContentsTheSame(@NonNull LiteEntity oldItem, @NonNull LiteEntity newItem) {
            return oldItem.etName.equals(newItem.etName);
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu;
        getMenuInflater().inflate(R.menu.menu_profile, menu);
        // Reuses the profile menu's edit item as the Add action, which onOptionsItemSelected
        // routes to launchCreateEntity(null).
        menu.findItem(R.id.action_edit).setTitle("Add").setIcon(android.R.drawable.ic_menu_add);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        if (item.getItemId() == R.id.action_edit) {
            launchCreateEntity(null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A null entity opens CreateLiteEntityActivity in create mode. A non-null one is passed under
     * "Entity" with EDIT set to true. CLEAR_TOP clears any activities sitting above an existing
     * instance of that screen instead of stacking another one.
     */
    void launchCreateEntity(LiteEntity entity){
        startActivity(new Intent(this, CreateLiteEntityActivity.class)
                .putExtra("Entity", entity)
                .putExtra("EDIT",entity != null)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Runs before the lookups below, which read views from the activity_lite_entiy_list
            // layout passed here.
            new MenudrawerSupport().intializeAppBar(this, R.layout.activity_lite_entiy_list);
            entityViewModel = ViewModelProviders.of(this).get(LiteEntityViewModel.class);
            setTitle("Business List");

            recyclerView = findViewById(R.id.recyclerView);
            noDataLay = findViewById(R.id.nodataLay);
            noDataTextView = findViewById(R.id.nodataTxt);
            addNewBtn = findViewById(R.id.add_btn);
            syncBtn = findViewById(R.id.sync_btn);
            submittedEntityBtn = findViewById(R.id.submitted_list_btn);

            noDataTextView.setText("No Business found to sync.");

            // The adapter calls back into this activity through LiteEntityListener for edit,
            // delete and row clicks.
            listAdapter = new LiteEntityListAdapter(diffUtil, this);

            recyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));
            recyclerView.setAdapter(listAdapter);

            // Must come after setAdapter, because the observer pushes each list straight into
            // listAdapter.
            listenData();

            syncBtn.setOnClickListener(v -> {
                if (Utils.checkNetworkConnection(getApplicationContext())) {
                    // Each pending entity is uploaded in its own request. Nothing is refreshed
                    // here: successful uploads delete records, and the LiveData observer then
                    // redraws the list.
                    List<LiteEntity> list = entityViewModel.getLiteEntityListToSync();

                    if (list != null && list.size() != 0) {
                        for (LiteEntity entity : list) {
                            uploadEntity(entity);
                        }
                    } else {
                        Utils.showToast(this, "There are no businesses available to sync.");
                    }
                } else {
                    Utils.showNoNetwork(this);
                }
            });

            addNewBtn.setOnClickListener(v->{
                launchCreateEntity(null);
            });

            submittedEntityBtn.setOnClickListener(v->{
                startActivity(new Intent(this,SubmittedListActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void listenData() {
        entityViewModel.getLiteEntityList().observe(this, list -> {
            listAdapter.submitList(list);
            // A null or empty list shows the no-data layout. The adapter still receives that list,
            // so stale rows are cleared.
            if (list == null || list.size() == 0) {
                noDataLay.setVisibility(View.VISIBLE);
            } else {
                noDataLay.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onEditClicked(LiteEntity entity) {
        launchCreateEntity(entity);
    }

    @Override
    public void onDeleteClicked(LiteEntity entity) {
        // Deleting goes through the view model only; the observer removes the row once the stored
        // list changes.
        entityViewModel.deleteLiteEntity(entity);
    }

    @Override
    public void onRowClicked(LiteEntity entity) {

    }

    private void uploadEntity(LiteEntity entity) {
        if(entity == null) return;

        try {
            if (Utils.checkNetworkConnection(this)) {
                Utils.showLoadingLay(this);
                CreateLiteEntity_bo create = new CreateLiteEntity_bo();
                create.etName = entity.etName;

                create.mobileCCode = entity.mobileCode;
                // A mobileNumber of "NA", in any letter case, is replaced with a fixed ten-digit
                // number; any other value is sent unchanged.
                if(entity.mobileNumber.equalsIgnoreCase("NA")){
                    create.mobileNumber = "9999999999";
                }else{
                    create.mobileNumber = entity.mobileNumber;
                }
                create.contactPersonName = entity.contactPerson;
                create.categories = entity.categoryIds;
                // The first category id doubles as the subcategory, so categoryIds must be
                // non-empty. An empty list throws here, the outer catch prints the error, and this
                // entity is not sent.
                create.subCategory = entity.categoryIds.get(0);

                create.keywords = entity.keyWords;
                create.listImagesName = entity.listImagesName;

                // Images are encoded in the same order as listImages, one string per path, so
                // positions line up with listImagesName. A missing or empty file adds an empty
                // string rather than being skipped.
                ArrayList<String> listImages = new ArrayList<>();
                for (String path : entity.listImages) {
                    String base64 = getBase64FromFileImage(path);
                    listImages.add(base64);
                }

                create.listImages = listImages;

                //location & address
                create.location = create.new LLocation();
                // The array holds entity.lang first and entity.lat second; swapping them would
                // misplace the business.
                create.location.coordinates = new double[]{entity.lang,entity.lat};

                create.address = create.new Address();
                create.address.zipCode = entity.postalCode;
                create.address.city = entity.city;
                create.address.state = entity.stateCode;
                create.address.country = entity.countryCode;
                create.isCreatedAtLocation = entity.isCreatedAtLocation;
                create.is_tagged_to_Building_Market_Society = entity.is_tagged_to_Building_Market_Society;
                create.building_Market_Society_name = entity.building_Market_Society_id;
                // Gson serialises the bo, including its inner LLocation and Address, and the
                // result is reparsed as a JSONObject because callPostStringRequest takes one.
                JSONObject jsonObject = new JSONObject(new Gson().toJson(create));

                RESTServiceCall.callPostStringRequest(this,
                        "https://listings-api.example:4000/listings/entity/createNewEntityLite/?access_token=" +
                        AppData.getAuthToken(this), jsonObject, (error, dataResp) -> {
                    Utils.hideLoadingLay(this);
                    // A non-empty error keeps both the entity and its image files, so the next
                    // sync sends them again.
                    if (error != null && error.length() > 0) {
                        Utils.showToast(this, error);
                    } else if (dataResp != null) {
                        //delete image files from storage
                        if(entity.listImages != null){
                            // Image files are removed only once the server has returned data,
                            // since a failed upload still needs them. The record is deleted
                            // afterwards, which drops its row through the observer.
                            for(String path : entity.listImages){
                                File file = new File(path);
                                if(file.exists()){
                                    file.delete();
                                }
                            }
                        }

                        //delete
                        entityViewModel.deleteLiteEntity(entity);
                    }
                });
            } else {
                Utils.showNoNetwork(this);
            }

        } catch (Exception e){
            e.printStackTrace();
            Utils.hideLoadingLay(this);
        }
    }

    /**
     * Decodes the file to a bitmap, re-encodes it as JPEG at quality 100, then encodes it as
     * Base64 with no line breaks so the string fits in one JSON value. For example, a PNG on disk
     * is still sent as JPEG bytes. A missing or zero-length file returns an empty string.
     */
    String getBase64FromFileImage(String imageFilePath) {
        File file = new File(imageFilePath);
        if (file.exists() && file.length() > 0) {
            Bitmap bitmap = BitmapFactory.decodeFile(imageFilePath);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            return Base64.encodeToString(byteArray, Base64.NO_WRAP);
        }
        return "";
    }
}
