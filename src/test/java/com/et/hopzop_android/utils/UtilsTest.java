package com.et.hopzop_android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.et.hopzop_android.qr.QRCodeUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void loadingOverlayCoversTheScreenUntilHidden() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);

        Utils.showLoadingLay(activity);
        Utils.showLoadingLay(activity);
        assertEquals(1, content.getChildCount());
        View overlay = content.getChildAt(0);
        assertTrue(overlay.isClickable());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, overlay.getLayoutParams().height);

        Utils.hideLoadingLay(activity);
        assertEquals(0, content.getChildCount());
        Utils.showLoadingLay(RuntimeEnvironment.getApplication());
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void claimedOfferQrCodeReadsBackAsTheRedemptionCode() throws Exception {
        Bitmap bitmap = QRCodeUtils.generateQRCode("RDM-1234-abc", 200);
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        assertEquals("RDM-1234-abc", new QRCodeReader().decode(image).getText());
        assertNull(QRCodeUtils.generateQRCode("", 200));
    }
}
