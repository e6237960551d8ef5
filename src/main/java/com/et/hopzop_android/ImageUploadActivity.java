/*
 * Runs one pick-or-capture round and leaves the result in a file and in SelImageModel. onCreate
 * opens a chooser offering the gallery and the camera only when there is no saved state. A
 * re-created activity therefore waits for the pending result instead of opening a second chooser.
 * onActivityResult writes the picked image into the caller's FILE_NAME, records it in
 * SelImageModel and finishes. The caller should read SelImageModel only after it receives
 * RESULT_OK.
 */
package com.et.hopzop_android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import com.et.hopzop_android.model.SelImageModel;
import com.et.hopzop_android.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets the user pick a photo from the gallery or take one with the camera, saves it as FILE_NAME in
 * the app's files and hands it back through SelImageModel with RESULT_OK.
 */
public class ImageUploadActivity extends AppCompatActivity {

    /**
     * Matches the chooser's result in onActivityResult.
     */
    private final int PICK_IMAGE_REQ_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent gallery = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(Intent.createChooser(gallery, "Select Image")
                    .putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera}), PICK_IMAGE_REQ_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, an empty result or another request code writes nothing. It goes
        // straight to finish with no result set, which the caller sees as cancelled.
        if (requestCode == PICK_IMAGE_REQ_CODE && resultCode == RESULT_OK && data != null) {
            // The caller must pass FILE_NAME. FileOutputStream replaces any existing file of that
            // name.
            File file = new File(Utils.getFilesDirectory(this), getIntent().getStringExtra("FILE_NAME"));
            try (OutputStream out = new FileOutputStream(file)) {
                if (data.getData() != null) {
                    try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                        // The image is copied in 8 KB chunks until read returns -1 at the end of
                        // the stream.
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                } else {
                    // the camera without an output file returns a thumbnail
                    ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
                // The model is filled and RESULT_OK set only after the whole image is written.
                SelImageModel.SelImage image = new SelImageModel.SelImage();
                image.file = file;
                image.fileName = file.getName();
                // The extension is fixed as jpg for both branches.
                image.fileExtn = "jpg";
                SelImageModel.setImage(image);
                setResult(RESULT_OK);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs on every path, so the screen always closes after one attempt.
        finish();
    }
}
