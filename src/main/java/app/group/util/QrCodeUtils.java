/*
 * Builds QR code bitmaps with ZXing. Each payload is encoded to a BitMatrix and painted pixel by
 * pixel into an ARGB_8888 bitmap, opaque black for set modules and opaque white otherwise.
 * encodeQrBitmap serves the group, user-info and plain codes. encodeQrBitmapSized adds UTF-8 and
 * highest error-correction hints and trims the white margin through cropQuietZone.
 * createGroupQrCode, createSquareQrCode, createUserInfoQrCode and createQrCode catch any exception
 * and return null.
 */
package app.group.util;

import android.graphics.Bitmap;

import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.qrcode.QRCodeWriter;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QrCodeUtils {
    /**
     * GROUP_PREFIX and then SHARE_URL_PREFIX are placed before the encrypted payload in
     * createGroupQrCode.
     */
    public static final String GROUP_PREFIX = "GROUP:";
    public static final String SHARE_URL_PREFIX = "mc.m.share.example/other/app/10050.html?d=";
    public static final String SIGNIN_PREFIX = "SIGNIN:";
    public static final String USER_INFO_PREFIX = "userInfoQR:";
    public static final String USER_INVITE_CODE_PREFIX = "userInviteCodeQR:";
    public static final String SEAT_PREFIX = "seatQR:";
    public static final String WEIXIN_URL = "http://weixin.qq.com/q";
    public static int unusedCounter;

    /**
     * Returns one JSON member in the form "name":"value", with a trailing comma so fields can be
     * chained. An empty or null name yields an empty string, and value is inserted as is without
     * escaping.
     */
    public static String jsonField(String name, String value) {
        if (StringUtils3.isEmpty(name)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("\"");
        sb.append(name);
        sb.append("\":");
        sb.append("\"");
        sb.append(value);
        sb.append("\",");
        return sb.toString();
    }

    public static Bitmap createGroupQrCode(String title, long cropId, int size) {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append(jsonField("c", title));
        sb.append(jsonField("t", (cropId + "")));
        // Both fields end with a comma, so deleting the last character drops the final one: title
        // A and id 7 give {"c":"A","t":"7"}.
        sb.deleteCharAt(sb.length() - 1);
        sb.append("}");
        try {
            // The JSON is encrypted and turned into text through ImageLoader before the two
            // prefixes are added in front.
            return encodeQrBitmap(GROUP_PREFIX + SHARE_URL_PREFIX + ImageLoader.encodeText(ImageLoader.encrypt("CHANGEME", sb.toString())), size);
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap createSquareQrCode(String data, int size) {
        try {
            return encodeQrBitmapSized(data, size, size);
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap encodeQrBitmapSized(String data, int width, int height) {
        Hashtable hits = new Hashtable();
        hits.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hits.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        try {
            // QRCodeWriter pads the symbol with a white margin to fill width by height;
            // cropQuietZone removes that margin, so the bitmap can come out smaller than
            // requested.
            BitMatrix result = cropQuietZone(new QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, width, height, hits));
            int w = result.getWidth();
            int h = result.getHeight();
            // Pixels are stored row by row, so module (x, y) goes to index y * w + x; -16777216 is
            // 0xFF000000, opaque black, and -1 is 0xFFFFFFFF, opaque white.
            int[] pixels = new int[(w * h)];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    if (result.get(x, y)) {
                        pixels[(y * w) + x] = -16777216;
                    } else {
                        pixels[(y * w) + x] = -1;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return bitmap;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * The payload is the user-info prefix followed by the uid, so uid 42 encodes as userInfoQR:42.
     */
    public static Bitmap createUserInfoQrCode(String uid, int size) {
        Bitmap bitmap = null;
        try {
            bitmap = encodeQrBitmap(USER_INFO_PREFIX + uid, size);
        } catch (Exception ignored) {
        }
        return bitmap;
    }

    public static Bitmap createQrCode(String data, int size) {
        Bitmap bitmap = null;
        try {
            bitmap = encodeQrBitmap(data, size);
        } catch (Exception ignored) {
        }
        return bitmap;
    }

    /**
     * Unlike the sized variant, this one passes no hints and keeps the white margin. It catches
     * only WriterException, printing it and returning null, so other runtime exceptions reach the
     * caller.
     */
    public static Bitmap encodeQrBitmap(String data, int size) {
        Bitmap bitmap = null;
        try {
            BitMatrix result = new MultiFormatWriter().encode(data, BarcodeFormat.QR_CODE, size, size);
            int w = result.getWidth();
            int h = result.getHeight();
            int[] pixels = new int[(w * h)];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    if (result.get(x, y)) {
                        pixels[(y * w) + x] = -16777216;
                    } else {
                        pixels[(y * w) + x] = -1;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * getEnclosingRectangle locates the set modules; the loop copies that region into a new matrix
     * anchored at 0,0, dropping the white border around it.
     */
    public static BitMatrix cropQuietZone(BitMatrix original) {
        int[] rect = original.getEnclosingRectangle();
        int left = rect[0];
        int top = rect[1];
        int width = rect[2] + 1;
        int height = rect[3] + 1;
        BitMatrix cropped = new BitMatrix(width, height);
        cropped.clear();
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                if (original.get(left + x, top + y)) {
                    cropped.set(x, y);
                }
            }
        }
        return cropped;
    }
}
