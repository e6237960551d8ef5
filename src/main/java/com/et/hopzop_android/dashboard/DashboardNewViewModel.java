/*
 * Keeps the dashboard's search selections in one place: search type, country id, city, building,
 * category and a latitude/longitude pair. Most of them are MutableLiveData so screens can observe
 * changes. It exposes DAO queries for categories, cities and the buildings of the selected city.
 * The two callGet...JSONURL methods ask a listing endpoint for a JSON URL and version. When that
 * version differs from the stored one, or the table is empty, they start a task that loads the
 * JSON into the database, and the new version is recorded when the task reports back.
 */
package com.et.hopzop_android.dashboard;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.et.hopzop_android.bo.Category_BO;
import com.et.hopzop_android.db.AppDatabase;
import com.et.hopzop_android.db.dao.CategoryDao;
import com.et.hopzop_android.db.dao.CommunityBuildingsDao;
import com.et.hopzop_android.db.entity.CommBuildingEntity;
import com.et.hopzop_android.db.entity.CommCityEntity;
import com.et.hopzop_android.endpoints.ListingMethods;
import com.et.hopzop_android.services.ReadCatJsonAndInsertInDBTask;
import com.et.hopzop_android.services.ReadCommJsonAndInsertInDBTask;
import com.et.hopzop_android.utils.JsonPrefData;

import java.util.List;

public class DashboardNewViewModel extends AndroidViewModel {

    /**
     * These five constants are the values selTypeData is meant to hold; isCategoryVisible tests
     * only for CATEGORY_TYPE and ADV_TYPE.
     */
    public static final String NAME_TYPE="Name";
    public static final String BUILDING_TYPE="Building";

    public static final String  PRODUCT_TYPE="Product";
    public static final String  CATEGORY_TYPE="Category";

    public static final String  ADV_TYPE="Advanced";

    /**
     * These are plain fields rather than LiveData, so no observer is notified when setLatLangs
     * changes them.
     */
    private double selLatitude,selLongitude;
    private boolean isCurrentAndSelectLocation=true;
    /**
     * Starts at CATEGORY_TYPE, so getValue() is non-null from the first read; isCategoryVisible
     * depends on that.
     */
    private MutableLiveData<String> selTypeData=new MutableLiveData<>(CATEGORY_TYPE);
    private MutableLiveData<Integer> selCountryId=new MutableLiveData<>(101);
    private MutableLiveData<String> selCityData=new MutableLiveData<>();
    private MutableLiveData<CommBuildingEntity> selBuilding=new MutableLiveData<>();

    private MutableLiveData<Category_BO> selCategoryData=new MutableLiveData<>();

    public void setLatLangs(double latitude, double longitude) {
        selLatitude= latitude;
        selLongitude = longitude;
    }

    /**
     * Both DAOs are fetched here through AppDatabase.getInstance, so every query method below can
     * use them straight away.
     */
    public DashboardNewViewModel(Application application) {
        super(application);
        this.application=application;
        buildingsDao= AppDatabase.getInstance(application).communityBuildingsDao();
        categoryDao=AppDatabase.getInstance(application).categoryDao();
    }

    public void setCurrentAndSelectLocationSame(boolean currentAndSelectLocation) {
        isCurrentAndSelectLocation = currentAndSelectLocation;
    }

    /**
     * Returns true only for CATEGORY_TYPE or ADV_TYPE. getValue() is dereferenced directly, so
     * setType must never be given null.
     */
    public boolean isCategoryVisible() {
        if (selTypeData!=null && (selTypeData.getValue().equals(CATEGORY_TYPE)||selTypeData.getValue().equals(ADV_TYPE)))
            return true;
        return false;
    }

    public boolean isCurrentAndSelectLocation() {
        return isCurrentAndSelectLocation;
    }

    public double getSelLatitude() {
        return selLatitude;
    }

    public double getSelLongitude() {
        return selLongitude;
    }

    public LiveData<String> getTypeData () {
        return selTypeData;
    }

    /**
     * LiveData.setValue must run on the main thread; a background caller would need postValue
     * instead.
     */
    public void setType(String type) {
        selTypeData.setValue(type);
    }
    public MutableLiveData<String> getCityData() {
        return selCityData;
    }

    public void setSelCityData(String city) {
        selCityData.setValue(city);
    }

    public MutableLiveData<CommBuildingEntity> getSelBuilding() {
        return selBuilding;
    }

    public void setSelBuilding(CommBuildingEntity building) {
        selBuilding.setValue(building);
    }

    /**
     * Set once in the constructor. These three fields back all the database queries and are not
     * reassigned.
     */
    Application application;
    CommunityBuildingsDao buildingsDao;
    CategoryDao categoryDao;

    /**
     * Hands back the DAO's LiveData directly, so observers see updates made by
     * ReadCatJsonAndInsertInDBTask.
     */
    public LiveData<List<Category_BO>> getCategoryDatafromDB(){
        return categoryDao.loadAllCategoryData();
    }

    public LiveData<String[]> getCityDatafromDB(){
        return buildingsDao.getAllCities();
    }


    /**
     * Looks up the city currently in selCityData and returns its result directly, unlike the
     * LiveData queries above. Returns null, not an empty list, when the DAO finds no entity for
     * that city.
     */
    public List<CommBuildingEntity> getBuildingsByCityName(){
       CommCityEntity entity= buildingsDao.getBuildingNamesByCity(selCityData.getValue());
       if (entity==null) return null;
       return entity.getBuildings();
    }

    /**
     * The endpoint replies asynchronously through the lambda; on error the response is null and
     * nothing is changed.
     */
    void callGetBuildingJSONURL(Activity activity) {
        ListingMethods.getBuildIngJsonUrl(activity, (error, response) -> {
            if (response != null) {
                String bidRequestJsonURL = response.optString("bidRequestJsonURL");
                String bidRequestJsonVersion = response.optString("bidRequestJsonVersion");

                // optString returns "" for a missing key, so this length check is what skips a
                // reply without a URL.
                if (bidRequestJsonURL != null && bidRequestJsonURL.length() > 0) {

                    // Reloads when the versions differ, ignoring case, or the building table is
                    // empty. For example, stored "3" and received "4" triggers a load. Received
                    // "4" with stored "4" loads only if getCount() is 0.
                    if (!bidRequestJsonVersion.equalsIgnoreCase(JsonPrefData.getCommJsonFileVersion(activity.getApplicationContext())) || AppDatabase.getInstance(activity.getApplicationContext()).communityBuildingsDao().getCount() == 0) {
                        // The new version is saved in the task's callback rather than here, so it
                        // is recorded only once the task reports back.
                        new ReadCommJsonAndInsertInDBTask(activity.getApplicationContext(), done -> JsonPrefData.setCommJsonFileVersion(activity.getApplicationContext(), bidRequestJsonVersion)).execute(bidRequestJsonURL);
                    }

                    // The URL and the checked flag are stored for every non-empty URL, whether or
                    // not a download was started.
                    JsonPrefData.setCommJsonUrl(activity.getApplicationContext(), bidRequestJsonURL);
                    JsonPrefData.setIsCommVersionChecked(activity.getApplicationContext(), true);
                }
            }

        });
    }

    public MutableLiveData<Category_BO> getSelcategoriesData() {
        return selCategoryData;
    }

    public void setSelCategories(Category_BO cbos) {
        selCategoryData.setValue(cbos);
    }

    /**
     * Same flow as callGetBuildingJSONURL, but for categories. It uses the category version key,
     * getCategoryCount and ReadCatJsonAndInsertInDBTask.
     */
    void callGetCategoryJSONURL(Activity activity) {
        ListingMethods.getMainCategoryUrl(activity, (error, response) -> {
            if (response != null) {
                String bidRequestJsonURL = response.optString("bidRequestJsonURL");
                String bidRequestJsonVersion = response.optString("bidRequestJsonVersion");

                if (bidRequestJsonURL != null && bidRequestJsonURL.length() > 0) {

                    // A changed version, ignoring case, or an empty category table triggers the
                    // load; otherwise the stored data is kept.
                    if (!bidRequestJsonVersion.equalsIgnoreCase(JsonPrefData.getCatJsonFileVersion(activity.getApplicationContext())) || AppDatabase.getInstance(activity.getApplicationContext()).categoryDao().getCategoryCount() == 0) {
                        new ReadCatJsonAndInsertInDBTask(activity.getApplicationContext(), done -> JsonPrefData.setCatJsonFileVersion(activity.getApplicationContext(), bidRequestJsonVersion)).execute(bidRequestJsonURL);
                    }

                    // Stored even when no load was started, matching the building flow.
                    JsonPrefData.setCatJsonUrl(activity.getApplicationContext(), bidRequestJsonURL);
                    JsonPrefData.setIsCatVersionChecked(activity.getApplicationContext(), true);
                }
            }

        });
    }

}
