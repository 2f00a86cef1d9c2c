package com.rensarix.scancode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.quaravel.libs.common.R;
import com.quaravel.libs.common.capture.CaptureActivity;
import com.quaravel.libs.common.zxing.view.ViewfinderView;
import com.rensarix.scancode.config.ScanCodeConfigurator;

import java.util.EnumMap;
import java.util.Map;

/**
 * The scan screen: the camera scanning of CaptureActivity plus, when ScanCodeConfigurator allows
 * it, scanning a picture picked from the album. The decoded text is returned as RESULT_OK with
 * the extra "code".
 */
public class ScanCodeActivity extends CaptureActivity {

    public static final String EXTRA_CODE = "code";
    private static final int REQUEST_ALBUM = 0x3101;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_code;
    }

    @Override
    protected void initView() {
        View albumView = findViewById(R.id.albumText);
        if (albumView != null) {
            boolean albumEnabled = ScanCodeConfigurator.getAlbumEnabled() && ScanCodeConfigurator.getCallback() != null;
            albumView.setVisibility(albumEnabled ? View.VISIBLE : View.GONE);
            albumView.setOnClickListener(v -> {
                ScanCodeCallback callback = ScanCodeConfigurator.getCallback();
                if (callback != null) {
                    callback.openAlbum(this, REQUEST_ALBUM);
                }
            });
        }
    }

    public ViewfinderView getViewfinderView() {
        return findViewById(R.id.viewfinder_view);
    }

    public Handler getHandler() {
        return captureHandler;
    }

    public void drawViewfinder() {
        ViewfinderView viewfinderView = getViewfinderView();
        if (viewfinderView != null) {
            viewfinderView.invalidate();
        }
    }

    /**
     * A code was read by the camera.
     */
    public void handleDecode(Result result, Bitmap barcode) {
        returnCode(result == null ? null : result.getText());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_ALBUM || resultCode != Activity.RESULT_OK) {
            return;
        }
        ScanCodeCallback callback = ScanCodeConfigurator.getCallback();
        String path = callback == null ? "" : callback.getImagePath(data);
        String code = TextUtils.isEmpty(path) ? null : decodeImage(path);
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "未识别到二维码", Toast.LENGTH_SHORT).show();
        } else {
            returnCode(code);
        }
    }

    private void returnCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(EXTRA_CODE, code);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Reads a code from the picture at path, scaled down to at most about 1000 px a side; null when
     * there is none.
     */
    private static String decodeImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / sampleSize > 1000 || options.outHeight / sampleSize > 1000) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            return result.getText();
        } catch (Exception e) {
            return null;
        }
    }
}
