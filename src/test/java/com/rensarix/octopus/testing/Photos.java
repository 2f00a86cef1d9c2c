package com.rensarix.octopus.testing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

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
}
