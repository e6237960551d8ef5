/*
 * Seeds the local state table from a bundled JSON asset the first time the table is found empty.
 * checkIfNotExistsStoreInDB queries the table on the calling thread and starts this service only
 * if it has no rows; onHandleIntent checks again on the worker thread before loading. Loading
 * reads the whole asset, parses it with Gson and inserts the list in one call.
 */
package com.et.hopzop_android.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.et.hopzop_android.endpoints.RESTServiceCall;
import com.et.hopzop_android.liteentity.db.LiteEntityDatabase;
import com.et.hopzop_android.liteentity.db.entity.StateEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class StoreINDBIntentService extends IntentService {
    public StoreINDBIntentService() {
        super("StoreINDBIntentService");
    }

    /**
     * Entry point for callers; skips starting the service when states already exist.
     */
    public static void checkIfNotExistsStoreInDB(Context context) {

        LiteEntityDatabase db = LiteEntityDatabase.getInstance(context);
        List<StateEntity> stateList = db.stateDao().loadAllStates();
        if(stateList.size()==0) {
            //Load States from Json in DB
            Intent stateIntent = new Intent(context, StoreINDBIntentService.class);
            context.startService(stateIntent);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        if(intent!=null){
            List<StateEntity> stateList = LiteEntityDatabase.getInstance(this).stateDao().loadAllStates();
            // Rechecked because intents are handled one at a time: if several starts were queued,
            // the first fills the table and later ones find rows and skip, so states are not
            // inserted twice.
            if(stateList.size()==0) {
                //Load States from Json in DB
                getStatesFromJson();
            }
        }
    }

    void getStatesFromJson() {
        //read json file data to String
        try (InputStream is = getAssets().open("india_states.json");
             BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"))) {
            String jsonString;

            StringBuilder builder = new StringBuilder();

            // Lines are joined without separators, which keeps the JSON valid since line breaks
            // between tokens are only whitespace.
            while ((jsonString = br.readLine()) != null) {
                builder.append(jsonString);
            }
            //Create Gson instance
            Gson gson = new Gson();

            //use TypeToken to create List of type State
            Type userListType = new TypeToken<List<StateEntity>>() {
            }.getType();

            //use Gson instance to convert JSON string to a list of states

            ArrayList<StateEntity> list = gson.fromJson(builder.toString(), userListType);
            LiteEntityDatabase.getInstance(this).stateDao().insertAll(list);
            RESTServiceCall.myLog("TAG", "getStatesFromJson: LOADED  ");
        } catch (Exception e) {
            // A missing asset or malformed JSON is printed here, nothing is inserted, and a later
            // check will start the load again.
            e.printStackTrace();
        }
    }
}
