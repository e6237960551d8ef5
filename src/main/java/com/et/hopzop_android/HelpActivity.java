/*
 * The drawer's "Help": fetches the help and FAQ list (AccountMethods.getHelpAndFAQ) and hands it
 * on to FaqsActivity as FAQLIST, which shows it.
 */
package com.et.hopzop_android;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.et.hopzop_android.bo.FAQ_BO;
import com.et.hopzop_android.endpoints.AccountMethods;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountMethods.getHelpAndFAQ(this, (message, json) -> {
            ArrayList<FAQ_BO> faqs = new Gson().fromJson(String.valueOf(json.optJSONArray("faqs")),
                    new TypeToken<ArrayList<FAQ_BO>>() {}.getType());
            startActivity(new Intent(this, FaqsActivity.class).putParcelableArrayListExtra("FAQLIST", faqs));
            finish();
        });
    }
}
