/*
 * Holds one selected image in a static field shared across the process, carried as a bitmap, file,
 * bytes and name parts. The field is null until set, and each set replaces the previous image.
 */
package com.et.hopzop_android.model;

import android.graphics.Bitmap;

import java.io.File;

public class SelImageModel {

    private static SelImage image = null;

    public static SelImage getImage() {
        return image;
    }

    public static void setImage(SelImage imgs) {
        image = imgs;
    }

    public static class SelImage {
        public Bitmap bitmap;
        public File file;
        public byte[] bytes;
        public String fileName;
        public String fileExtn;
    }
}
