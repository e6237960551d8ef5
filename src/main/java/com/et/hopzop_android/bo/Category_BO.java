/*
 * Category record that compares and hashes by its id alone, so two objects with the same cId count
 * as equal in sets, maps and list lookups even when their names differ. Converting one to text
 * shows its name, and it can be written to an Android Parcel.
 */
package com.et.hopzop_android.bo;

import android.os.Parcel;
import android.os.Parcelable;

public class Category_BO implements Parcelable {

    public String cId;
    public String cName;
    public String categoryTags;

    @Override
    public boolean equals(Object o) {
        // If the object is compared with itself then return true
        if (o == this) {
            return true;
        }

        // This checks for the exact class rather than using instanceof, so a subclass instance
        // never equals a Category_BO.
        if (o == null || o.getClass() != getClass()) {
            return false;
        }

        // typecast o to Category_BO so that we can compare data members
        Category_BO obj = (Category_BO) o;

        // Compare the data members and return accordingly
        return (this.cId == null ? obj.cId == null : this.cId.equals(obj.cId));
    }

    /**
     * Agrees with equals by hashing only cId, with 0 for a null id, so equal objects share a hash.
     */
    @Override
    public int hashCode() {
        return cId == null ? 0 : cId.hashCode();
    }

    /**
     * Adapters that call toString show cName; a null name gives null.
     */
    @Override
    public String toString() {
        return cName;
    }

    /**
     * Reads the three strings in the same order writeToParcel writes them.
     */
    protected Category_BO(Parcel in) {
        cId = in.readString();
        cName = in.readString();
        categoryTags = in.readString();
    }

    public static final Creator<Category_BO> CREATOR = new Creator<Category_BO>() {
        @Override
        public Category_BO createFromParcel(Parcel in) {
            return new Category_BO(in);
        }

        @Override
        public Category_BO[] newArray(int size) {
            return new Category_BO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(cId);
        parcel.writeString(cName);
        parcel.writeString(categoryTags);
    }

    public Category_BO() {
    }
}
