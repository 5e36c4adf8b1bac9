/*
 * Renders a group QR code bitmap and reads it back with the ZXing decoder. The check is that the
 * encoded text is the group share link followed by some data.
 */
package app.group.util;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QrCodeUtilsTest {

    @Test
    public void groupQrCodeReadsBackAsTheGroupShareLinkWithItsData() throws Exception {
        Bitmap bitmap = QrCodeUtils.createGroupQrCode("Reading club", 42L, 300);
        assertNotNull(bitmap);

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // The luminance source reads ARGB ints, so the bitmap's pixels are copied out first, with
        // a stride equal to its width, before being binarized and decoded.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        Result result = new QRCodeReader().decode(
                new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))));

        String prefix = QrCodeUtils.GROUP_PREFIX + QrCodeUtils.SHARE_URL_PREFIX;
        // The decoded text is the failure message, so a wrong link shows what was actually
        // encoded; the length check ensures data follows the prefix.
        assertTrue(result.getText(), result.getText().startsWith(prefix));
        assertTrue(result.getText(), result.getText().length() > prefix.length());
    }
}
