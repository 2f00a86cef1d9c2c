package com.rensarix.octopus.testing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The camera device is not here: a plain picture stands in for what it would take. */
public final class Photos {

    private Photos() {
    }

    public static File plain(Context context, String name) throws IOException {
        Bitmap bmp = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.GRAY);
        File f = new File(context.getCacheDir(), name);
        try (FileOutputStream os = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        return f;
    }

    /** The text of the QR code that the laid-out view shows on screen (drawn on white), or null when none can be read. */
    public static String qrShown(View view) {
        int w = view.getWidth();
        int h = view.getHeight();
        Bitmap shot = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.WHITE);
        view.draw(new Canvas(shot));
        int[] pixels = new int[w * h];
        shot.getPixels(pixels, 0, w, 0, 0, w, h);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
