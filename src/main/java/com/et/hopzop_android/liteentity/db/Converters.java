/*
 * Lets Room store ArrayList<String> fields as one JSON text column: lists are written with Gson
 * and read back through a TypeToken.
 */
package com.et.hopzop_android.liteentity.db;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class Converters {
    @TypeConverter
    public static ArrayList<String> fromString(String value) {
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds a list of String
        // rather than an untyped list.
        Type listType = new TypeToken<ArrayList<String>>() {}.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String fromArrayList(ArrayList<String> list) {
        Gson gson = new Gson();
        String json = gson.toJson(list);
        return json;
    }
}
