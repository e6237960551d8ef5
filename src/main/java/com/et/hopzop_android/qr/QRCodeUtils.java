/*
 * The QR code of a claimed offer: generateQRCode draws the server's redemption code with ZXing
 * (null when it can't be encoded); showQrCodeAlert shows it with the business and offer names.
 */
package com.et.hopzop_android.qr;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Each method is static and keeps no state. generateQRCode's bitmap, which may be null, is what
 * showQrCodeAlert expects as its first argument.
 */
public class QRCodeUtils {

    /**
     * Returns null for any WriterException or IllegalArgumentException from ZXing, which includes
     * empty text, instead of throwing. Callers must allow for a null bitmap.
     */
    public static Bitmap generateQRCode(String text, int sizePx) {
        try {
            // The matrix can come back larger than sizePx when the code needs more modules plus
            // its quiet zone, so the bitmap size is read back from the matrix and not taken from
            // the request.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, sizePx, sizePx);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major indexing: with width 200, module (x=3, y=2) lands at 2*200+3 =
                    // 403. Set modules are black and the rest white, which gives an opaque bitmap.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            // Builds the bitmap straight from the ARGB int array, one int per pixel.
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** With isClaimed the dialog says the offer was just claimed. */
    public static void showQrCodeAlert(Bitmap bitmap, String entityName, String offerName,
                                       AppCompatActivity activity, boolean isClaimed) {
        // Converts 16dp to pixels: at density 2.0 this is 32 px of padding on each side.
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(pad, pad, pad, pad);
        // Adds the entity name first and the offer name second, each as a centred line above the
        // code. A null name gives an empty line.
        for (String line : new String[]{entityName, offerName}) {
            TextView textView = new TextView(activity);
            textView.setText(line);
            textView.setGravity(Gravity.CENTER);
            layout.addView(textView);
        }
        ImageView imageView = new ImageView(activity);
        // A null bitmap from generateQRCode leaves the image area empty, but the dialog is still
        // shown.
        imageView.setImageBitmap(bitmap);
        layout.addView(imageView);
        // The dialog belongs to the given activity. OK only dismisses it.
        new AlertDialog.Builder(activity)
                .setTitle(isClaimed ? "Offer claimed" : "Your offer code")
                .setMessage("Show this code at the business to redeem the offer.")
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
