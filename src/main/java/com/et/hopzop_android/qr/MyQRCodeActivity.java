/*
 * Stand-in for the camera QR scanner: a camera is a device this build can't have, so this plain
 * screen takes the code's text as typed (or given in the RESULT extra) and returns it as RESULT,
 * the way a scan would.
 */
package com.et.hopzop_android.qr;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.et.hopzop_android.R;

public class MyQRCodeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qrcode);

        EditText codeEdit = findViewById(R.id.qr_code_edit);
        codeEdit.setText(getIntent().getStringExtra("RESULT"));
        findViewById(R.id.scan_done_btn).setOnClickListener(view -> {
            setResult(RESULT_OK, new Intent().putExtra("RESULT", codeEdit.getText().toString().trim()));
            finish();
        });
    }
}
