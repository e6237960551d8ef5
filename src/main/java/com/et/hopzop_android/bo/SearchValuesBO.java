/*
 * Holds one set of search criteria (category, business and product names, country code, city,
 * building, coordinates, radius and a type string) and carries it between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * because a Parcel is read back by position. CREATOR is the static hook Android uses to rebuild an
 * instance. getCategoryId and getBuildingId replace a missing category or building with a fixed
 * fallback string.
 */
package com.et.hopzop_android.bo;

import android.os.Parcel;
import android.os.Parcelable;

import com.et.hopzop_android.db.entity.CommBuildingEntity;

public class SearchValuesBO implements Parcelable {

    private Category_BO selCategoryBo;
    private String businessName;
    private String productName;
    private String countryCode;
    private String city;
    private CommBuildingEntity buildingEntity;
    private double latitude;
    private double longitude;
    private int searchRadius;
    private String type;


    public SearchValuesBO(Category_BO selCategoryBo, String businessName, String productName, String countryCode, String city, CommBuildingEntity buildingEntity, double latitude, double longitude, int searchRadius, String type) {
        this.selCategoryBo = selCategoryBo;
        this.businessName = businessName;
        this.productName = productName;
        this.countryCode = countryCode;
        this.city = city;
        this.buildingEntity = buildingEntity;
        this.latitude = latitude;
        this.longitude = longitude;
        this.searchRadius = searchRadius;
        this.type = type;
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them: category, four strings,
     * building, two doubles, the int radius, then type. Adding or moving a field on one side only
     * shifts every later read onto the wrong value.
     */
    protected SearchValuesBO(Parcel in) {
        // Passes Category_BO's own class loader so the nested Parcelable class can be resolved
        // while unparcelling.
        selCategoryBo = in.readParcelable(Category_BO.class.getClassLoader());
        businessName = in.readString();
        productName = in.readString();
        countryCode = in.readString();
        city = in.readString();
        buildingEntity = in.readParcelable(CommBuildingEntity.class.getClassLoader());
        latitude = in.readDouble();
        longitude = in.readDouble();
        searchRadius = in.readInt();
        type = in.readString();
    }

    /**
     * Android finds this field by name to recreate instances. createFromParcel delegates to the
     * Parcel constructor, and newArray only allocates an empty array.
     */
    public static final Creator<SearchValuesBO> CREATOR = new Creator<SearchValuesBO>() {
        @Override
        public SearchValuesBO createFromParcel(Parcel in) {
            return new SearchValuesBO(in);
        }

        @Override
        public SearchValuesBO[] newArray(int size) {
            return new SearchValuesBO[size];
        }
    };

    public Category_BO getSelCategoryBo() {
        return selCategoryBo;
    }

    /**
     * Falls back to the literal "All" when no category is selected, so callers get that string
     * instead of reading a field of a null object.
     */
    public String getCategoryId() {
        if (selCategoryBo != null)
            return selCategoryBo.cId;
        return "All";
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getProductName() {
        return productName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCity() {
        return city;
    }

    public CommBuildingEntity getBuildingEntity() {
        return buildingEntity;
    }

    /**
     * Falls back to the empty string when no building is set.
     */
    public String getBuildingId() {
        if (buildingEntity != null)
            return buildingEntity.getBuildingId();
        return "";
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getSearchRadius() {
        return searchRadius;
    }

    public String getType() {
        return type;
    }


    public void setBuildingEntity(CommBuildingEntity buildingEntity) {
        this.buildingEntity = buildingEntity;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    /**
     * Only five fields have setters. countryCode, the coordinates, searchRadius and type are set
     * only by a constructor.
     */
    public void setSelCategoryBo(Category_BO selCategoryBo) {
        this.selCategoryBo = selCategoryBo;

    }


    /**
     * Returns 0 because the contents include no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them. The flags argument is
     * passed on unchanged to the two nested Parcelables.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(selCategoryBo, i);
        parcel.writeString(businessName);
        parcel.writeString(productName);
        parcel.writeString(countryCode);
        parcel.writeString(city);
        parcel.writeParcelable(buildingEntity, i);
        parcel.writeDouble(latitude);
        parcel.writeDouble(longitude);
        parcel.writeInt(searchRadius);
        parcel.writeString(type);
    }
}
