package com.quaravel.libs.common.zxing.autofocus;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * 相机管理：打开/关闭相机、预览、单帧取图、自动对焦及扫描框位置。预览按竖屏显示（旋转90度）。
 */
public final class CameraManager {

    private static CameraManager cameraManager;

    private final Context context;
    private final PreviewCallback previewCallback = new PreviewCallback();
    private final AutoFocusHandler autoFocusHandler = new AutoFocusHandler();
    private Camera camera;
    private Rect framingRect;
    private boolean previewing;

    /**
     * Only the first call creates the manager.
     */
    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context.getApplicationContext());
        }
    }

    public static CameraManager getInstance() {
        return cameraManager;
    }

    private CameraManager(Context context) {
        this.context = context;
    }

    /**
     * 打开相机并显示到 holder
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
            camera.setPreviewDisplay(holder);
            camera.setDisplayOrientation(90);
        }
    }

    /**
     * 关闭相机
     */
    public void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
            framingRect = null;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewCallback.setHandler(null, 0);
            autoFocusHandler.setFocusHandler(null, 0);
            previewing = false;
        }
    }

    /**
     * The next preview frame goes to handler as message: obj is the data, arg1 and arg2 the
     * preview width and height.
     */
    public void requestPreviewFrame(Handler handler, int message) {
        if (camera != null && previewing) {
            previewCallback.setHandler(handler, message);
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    public void requestAutoFocus(Handler handler, int message) {
        if (camera != null && previewing) {
            autoFocusHandler.setFocusHandler(handler, message);
            camera.autoFocus(autoFocusHandler);
        }
    }

    /**
     * 扫描框：屏幕中间，边长为屏幕宽度的5/8，单位为屏幕像素
     */
    public Rect getFramingRect() {
        if (framingRect == null) {
            if (camera == null) {
                return null;
            }
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int side = metrics.widthPixels * 5 / 8;
            int left = (metrics.widthPixels - side) / 2;
            int top = (metrics.heightPixels - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /**
     * The framing rect in the coordinates of the portrait frame (rotated preview), which is height
     * x width of the preview.
     */
    private Rect getFramingRectInPreview(int width, int height) {
        Rect frame = getFramingRect();
        if (frame == null) {
            return null;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Rect rect = new Rect(frame);
        rect.left = rect.left * width / metrics.widthPixels;
        rect.right = rect.right * width / metrics.widthPixels;
        rect.top = rect.top * height / metrics.heightPixels;
        rect.bottom = rect.bottom * height / metrics.heightPixels;
        return rect;
    }

    /**
     * Source for the part of a portrait frame (width x height) inside the framing rect.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRectInPreview(width, height);
        if (rect == null) {
            return null;
        }
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
                rect.width(), rect.height(), false);
    }

    /**
     * One-shot: the handler is dropped after one frame.
     */
    private static final class PreviewCallback implements Camera.PreviewCallback {
        private Handler handler;
        private int message;

        void setHandler(Handler handler, int message) {
            this.handler = handler;
            this.message = message;
        }

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            if (handler != null) {
                Camera.Size size = camera.getParameters().getPreviewSize();
                handler.obtainMessage(message, size.width, size.height, data).sendToTarget();
                handler = null;
            }
        }
    }
}
