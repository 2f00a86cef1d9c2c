package com.quaravel.libs.common.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;

import com.google.zxing.Result;
import com.quaravel.libs.common.zxing.view.ViewfinderView;

/**
 * 扫码页面：提供取景框，接收解码结果
 */
public interface CaptureCallback {

    ViewfinderView getViewfinderView();

    Handler getHandler();

    void drawViewfinder();

    /**
     * 扫码成功
     */
    void handleDecode(Result result, Bitmap barcode);
}
