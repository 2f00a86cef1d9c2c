/*
 * Renders text as a QR code bitmap with ZXing: the writer produces a BitMatrix at the requested
 * pixel size, each cell is copied row by row into an int array of opaque black or white ARGB
 * colors, and that array fills an ARGB_4444 bitmap. createQrCodeWithLogo uses the highest
 * error-correction level and no margin, then draws an optional logo centered on top through
 * overlayBitmap.
 */
package com.quaravel.libs.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;
import java.util.Map;

public class QrCodeUtils {

    public static Bitmap createQrCode(String str, int width, int height) {
        // Null or empty text gives null instead of a bitmap.
        if ((str == null) || "".equals(str) || (str.length() < 1)) {
            return null;
        }

        try {

            Hashtable<EncodeHintType, String> hashtable = new Hashtable<EncodeHintType, String>();
            hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Text is encoded as UTF-8 and the quiet zone is set to one module; the margin hint is
            // passed as a string here.
            hashtable.put(EncodeHintType.MARGIN, "1"); // 传递边距参数
            QRCodeWriter writer = new QRCodeWriter();
            // The matrix is produced at width by height, so the loop below reads exactly width *
            // height cells.
            BitMatrix matrix = writer.encode(str, BarcodeFormat.QR_CODE, width, height, hashtable);

            // 二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // Index y * width + x lays rows end to end; in a 200-wide image, cell (5,
                        // 2) lands at 405.
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            // A stride equal to width means each row starts right after the previous one in the
            // array.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Bitmap createQrCodeWithLogo(String content, Bitmap logoBm, int widthPix) {

        try {
            // 判断内容是否为空
            if (content == null || "".equals(content)) {
                return null;
            }

            // 二维码配置参数
            Map<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H lets a scanner still read the code when the center is covered by the logo.
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hst.put(EncodeHintType.MARGIN, 0); // 设置白边为0
            // 实例化二维码对象
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE,
                                             widthPix, widthPix, hst);
            int width = widthPix;
            int height = widthPix;

            // 生成二维码图片,使用ARGB_4444格式
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            // Without a logo the plain code is returned; any exception in encoding or drawing
            // gives null.
            return logoBm != null ? overlayBitmap(bitmap, logoBm) : bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static Bitmap overlayBitmap(Bitmap original, Bitmap bmp) {
        if (original == null) {
            return null;
        }

        if (bmp == null) {
            return original;
        }

        int bmpWidth = original.getWidth();
        int bmpHeight = original.getHeight();

        int width = bmp.getWidth();
        int height = bmp.getHeight();

        // An empty base image gives null, while an empty logo returns the base unchanged.
        if (bmpWidth == 0 || bmpHeight == 0) {
            return null;
        }

        if (width == 0 || height == 0) {
            return original;
        }

        // Both images are drawn onto a new bitmap of the base's size, so neither input is
        // modified.
        Bitmap overlayBitmap = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_4444);
        Bitmap newBitmap = null;
        Canvas cv = null;
        try {
            // The logo is offset by half the size difference: a 60-pixel logo on a 300-pixel code
            // is drawn at (120, 120), and a logo larger than the base gets a negative offset and
            // is clipped.
            cv = new Canvas(overlayBitmap);
            // 在 canvas 上绘制原图 bmp
            cv.drawBitmap(original, 0, 0, null);
            // 在 canvas 上绘制水印图片
            cv.drawBitmap(bmp, (bmpWidth - width) / 2, (bmpHeight - height) / 2, null);
            newBitmap = overlayBitmap;
        } catch (Exception e) {
            e.getStackTrace();
        }
        // newBitmap stays null if drawing threw.
        return newBitmap;
    }
}
