/*
 * Downloads one JSON document, parses it into a single BidJsonBo and, after the background step,
 * rebuilds five tables from it: countries, cities, categories, products and city-category links.
 * jsonBo carries the parsed object from doInBackground to onPostExecute; the string result is
 * always null. All five tables are cleared first, then refilled from the matching lists in the
 * same order. If the request or parsing fails, jsonBo stays null and the database is left as it
 * was.
 */
package com.et.hopzop_android.services;

import android.content.Context;
import android.os.AsyncTask;

import com.et.hopzop_android.bo.BidJsonBo;
import com.et.hopzop_android.db.BidJsonDatabase;
import com.et.hopzop_android.db.dao.BidJsonDao;
import com.et.hopzop_android.endpoints.RESTServiceCall;
import com.et.hopzop_android.listeners.AsyncDoneListener;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ReadJsonAndInsertInDBTask extends AsyncTask<String, String, String> {

    /**
     * Null until a response parses; while null, onPostExecute does nothing.
     */
    private BidJsonBo jsonBo;
    private Context context = null;
    private AsyncDoneListener listener;

    public ReadJsonAndInsertInDBTask(Context context, AsyncDoneListener listener){
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... url) {
        RESTServiceCall.myLog("TAG", "Read JSON FROM URL");
        URL urlObj;
        HttpURLConnection http = null;
        BufferedReader reader = null;
        try {
            // Expects the URL as the first argument to execute; further arguments are not read.
            urlObj = new URL(url[0]);
            http = (HttpURLConnection) urlObj.openConnection();
            http.connect();
            InputStream stream = http.getInputStream();
            reader = new BufferedReader(new InputStreamReader(stream));
            Gson gson = new Gson();
            jsonBo = gson.fromJson(reader, BidJsonBo.class);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
        } finally {
            if (http != null) {
                http.disconnect();
            }
            try {
                if(reader!=null)
                    reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try {
            if (jsonBo != null) {
                RESTServiceCall.myLog("TAG", "Inserting Data in JSON BID DB...");
                BidJsonDao bidJsonDao = BidJsonDatabase.getInstance(context).bidJsonDao();
                // Every table is emptied before any insert, so stored data reflects only this
                // download, not a merge with the previous one.
                bidJsonDao.deleteAllCountries();
                bidJsonDao.deleteAllCities();
                bidJsonDao.deleteAllCategories();
                bidJsonDao.deleteAllProducts();
                bidJsonDao.deleteAllCityCategoryLinks();

                bidJsonDao.insertAllCountries(jsonBo.mCountryList);
                bidJsonDao.insertAllCities(jsonBo.mCityList);
                bidJsonDao.insertAllCategories(jsonBo.mCategoryList);
                bidJsonDao.insertAllProducts(jsonBo.mProductList);
                bidJsonDao.insertAllCityCategoryLinks(jsonBo.mCityCategoryList);

                // The listener hears "DONE" only after all five inserts returned without throwing.
                if(listener!=null)
                    listener.onComplete("DONE");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
