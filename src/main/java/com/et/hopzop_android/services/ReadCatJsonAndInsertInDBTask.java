/*
 * Downloads a JSON array of categories from the URL passed to execute and replaces the app
 * database's category table with it. doInBackground fetches and parses the array into the
 * categoryList field. onPostExecute then runs on the main thread and reads that field. A bad URL,
 * an I/O error or a parse error only logs and leaves categoryList null. In that case the table is
 * not touched and the optional listener is not told. When both database steps succeed, the
 * listener gets "DONE".
 */
package com.et.hopzop_android.services;

import android.content.Context;
import android.os.AsyncTask;

import com.et.hopzop_android.db.AppDatabase;
import com.et.hopzop_android.db.entity.CategoryEntity;
import com.et.hopzop_android.listeners.AsyncDoneListener;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class ReadCatJsonAndInsertInDBTask extends AsyncTask<String, String, String> {

    /**
     * Written by doInBackground and read by onPostExecute. It stays null when the download or
     * parse fails.
     */
    List<CategoryEntity> categoryList;
    private Context context = null;
    /**
     * Null when the one-argument constructor is used, so completion is then not reported.
     */
    private AsyncDoneListener listener;

    public ReadCatJsonAndInsertInDBTask(Context context) {
        this.context = context;
    }

    public ReadCatJsonAndInsertInDBTask(Context context, AsyncDoneListener listener) {
        this(context);
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... url) {
        URL urlObj;
        HttpURLConnection http = null;
        BufferedReader reader = null;
        try {
            // Only the first argument given to execute is read.
            urlObj = new URL(url[0]);
            http = (HttpURLConnection) urlObj.openConnection();
            http.connect();
            InputStream stream = http.getInputStream();
            reader = new BufferedReader(new InputStreamReader(stream));

            Gson gson = new Gson();
            // The TypeToken keeps the generic element type, so Gson builds CategoryEntity objects
            // and not maps.
            Type type = new TypeToken<List<CategoryEntity>>(){}.getType();
            // Gson parses directly from the response stream, without buffering the whole body into
            // a string first.
            categoryList = gson.fromJson(reader, type);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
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
        // The return value carries nothing; the result travels through categoryList.
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try {
            // A null list means the fetch or parse failed, so the stored categories are kept as
            // they were.
            if (categoryList != null) {
                // deleteAll runs before insertAll, so afterwards the table holds exactly the
                // downloaded list. Categories dropped on the server disappear locally.
                AppDatabase.getInstance(context.getApplicationContext()).categoryDao().deleteAll();
                AppDatabase.getInstance(context.getApplicationContext()).categoryDao().insertAll(categoryList);
                // The listener is reached only after both database calls return. An exception in
                // either one goes to the catch below, and then the listener is not called.
                if(listener!=null)
                    listener.onComplete("DONE");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
