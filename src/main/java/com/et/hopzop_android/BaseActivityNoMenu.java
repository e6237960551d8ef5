/*
 * BaseActivity's toolbar handling without the drawer, side menu and footer: the layout's toolbar
 * becomes the action bar with an up arrow, and the title given through setTitle shows in
 * action_bar_title1 when the layout has it.
 */
package com.et.hopzop_android;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class BaseActivityNoMenu extends AppCompatActivity {

    Toolbar toolbar;
    private String toolbar_title;
    protected TextView action_bar_title;

    @Override
    protected void onStart() {
        super.onStart();

        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setPageTitle();
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    private void setPageTitle() {
        if (findViewById(R.id.action_bar_title1) != null) {
            action_bar_title = findViewById(R.id.action_bar_title1);
            action_bar_title.setText(toolbar_title);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (title != null)
            toolbar_title = title.toString();
        super.setTitle("");
    }
}
