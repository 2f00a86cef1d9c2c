// Stand-in for SiliCompressor (not served): only the members this app calls.
package com.iceteck.silicompressorr;

import android.content.Context;

import java.net.URISyntaxException;

/**
 * Video compression cannot run here: compressVideo returns the source path unchanged.
 */
public class SiliCompressor {
    private static SiliCompressor instance;

    public static SiliCompressor with(Context context) {
        if (instance == null) {
            instance = new SiliCompressor();
        }
        return instance;
    }

    public String compressVideo(String videoFilePath, String destinationDir, int outWidth, int outHeight, int bitrate)
            throws URISyntaxException {
        return videoFilePath;
    }
}
