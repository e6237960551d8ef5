/*
 * Holds two Room converter pairs, each turning a column value into Gson JSON text and back, with
 * null passed through unchanged in both directions. One pair handles String[] and the other
 * handles List<CommBuildingEntity>. The list pair writes the same JSON form as
 * BuildingListDataConverter, so text written by one can be read by the other.
 */
package com.et.hopzop_android.db;

import androidx.room.TypeConverter;

import com.et.hopzop_android.db.entity.CommBuildingEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class DataConverter implements Serializable {

    @TypeConverter
    public String fromOptionValuesList(String[] optionValues) {
        if (optionValues == null) {
            return (null);
        }
        Gson gson = new Gson();
        // Gson writes the array as a JSON array of strings, so for example {"a","b"} becomes
        // ["a","b"], and reading that text restores a two-element array.
        Type type = new TypeToken<String[]>() {
        }.getType();
        String json = gson.toJson(optionValues, type);
        return json;
    }

    @TypeConverter
    public String[] toOptionValuesList(String optionValuesString) {
        if (optionValuesString == null) {
            return (null);
        }
        Gson gson = new Gson();
        Type type = new TypeToken<String[]>() {
        }.getType();
        String[] productCMSEntities = gson.fromJson(optionValuesString, type);
        return productCMSEntities;
    }

    @TypeConverter
    public String fromArrayListToString(List< CommBuildingEntity> list) {
        if (list == null) {
            return (null);
        }
        Gson gson = new Gson();
        // The TypeToken keeps the generic element type, so stringToArrayList returns
        // CommBuildingEntity elements instead of untyped maps.
        Type type = new TypeToken<List< CommBuildingEntity>>() {
        }.getType();
        String json = gson.toJson(list, type);
        return json;
    }

    @TypeConverter
    public List<CommBuildingEntity> stringToArrayList(String string) {
        if (string == null) {
            return (null);
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List< CommBuildingEntity>>() {
        }.getType();
        List< CommBuildingEntity> productCMSEntities = gson.fromJson(string, type);
        return productCMSEntities;
    }

}
