/*
 * Image loading for the screens through Picasso (placeholder shown for a missing URL), country
 * flags and map markers looked up by drawable name, default category pictures and images as
 * Base64 for upload bodies.
 */
package com.et.hopzop_android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class MyImageUtils {

    /** Default pictures per category on the listings server, DEFAULT_THUMB_COUNT each. */
    private static final String DEFAULT_THUMB_URL = "http://listings.example:4001/media/default-thumbs/";
    private static final int DEFAULT_THUMB_COUNT = 4;

    public static void loadImage(Context context, String url, int placeholderRes, ImageView imageView) {
        if (url == null || url.trim().length() == 0) {
            if (placeholderRes != 0) {
                imageView.setImageResource(placeholderRes);
            }
            return;
        }
        RequestCreator request = Picasso.with(context).load(url);
        if (placeholderRes != 0) {
            request.placeholder(placeholderRes).error(placeholderRes);
        }
        request.into(imageView);
    }

    public static void loadImage(Context context, File file, ImageView imageView) {
        Picasso.with(context).load(file).into(imageView);
    }

    public static void loadFullImage(Context context, String url, int placeholderRes, ImageView imageView) {
        loadImage(context, url, placeholderRes, imageView);
    }

    public static String getDefaultThumbnailImage(String category, int index) {
        String name = category == null ? "all" : category.trim().toLowerCase().replaceAll("[^a-z0-9]+", "_");
        return DEFAULT_THUMB_URL + Uri.encode(name) + "/" + (Math.abs(index) % DEFAULT_THUMB_COUNT) + ".jpg";
    }

    public static int getDrawableFromString(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /** The image re-encoded as JPEG in one line of Base64; "" for a missing or empty file. */
    public static String getBase64FromFileImage(String path) {
        File file = new File(path);
        if (file.exists() && file.length() > 0) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap == null) {
                return "";
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        }
        return "";
    }
}
