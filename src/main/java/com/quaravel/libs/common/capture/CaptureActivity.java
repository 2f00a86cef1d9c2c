/*
 * Base screen for barcode scanning that ties the camera and decoding to the activity lifecycle.
 * The camera opens either in onResume, when the preview surface already exists, or in
 * surfaceCreated; hasSurface records which case applies. onPause stops the decoding handler and
 * then closes the camera, and onDestroy frees the timer and the beep player. Views are looked up
 * right after super.onCreate, so the layout with these ids must be in place by then.
 */
package com.quaravel.libs.common.capture;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.quaravel.libs.common.R;
import com.quaravel.libs.common.base.BaseActivity;
import com.quaravel.libs.common.log.LogUtil;
import com.quaravel.libs.common.support.ActivityStack;
import com.quaravel.libs.common.utils.ScreenUtils;
import com.quaravel.libs.common.zxing.autofocus.CameraManager;
import com.quaravel.libs.common.zxing.decoding.CaptureActivityHandler;
import com.quaravel.libs.common.zxing.decoding.CaptureCallback;
import com.quaravel.libs.common.zxing.decoding.InactivityTimer;
import com.quaravel.libs.common.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

/**
 * Base activity for barcode scanning screens: sets up the camera preview and the beep sound.
 */
public abstract class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener, CaptureCallback {

	private static final String TAG = CaptureActivity.class.getSimpleName();

	/**
	 * Created only when null and cleared in onPause, so each resume gets a new handler.
	 */
	protected CaptureActivityHandler captureHandler;
	private ViewfinderView viewfinderView;
	/**
	 * True between surfaceCreated and surfaceDestroyed.
	 */
	private boolean hasSurface;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	private boolean playBeep;
	protected TextView captureTitleView;

	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;

	private boolean resumed;
	private BeepCompletionListener beepListener;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		ActivityStack.getInstance().push(this);

		// Must run before any CameraManager.getInstance call in initCamera or onPause.
		CameraManager.init(getApplication());

		viewfinderView = findViewById(R.id.viewfinder_view);
		captureTitleView = findViewById(R.id.title);
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
		View mBackView = findViewById(R.id.goBack);
		mBackView.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;

		SurfaceView surfaceView = findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			// The activity was paused but not stopped, so the surface still exists. Therefore
			// surfaceCreated() won't be called, so init the camera here.
			initCamera(surfaceHolder);
		} else {
			// Install the callback and wait for surfaceCreated() to init the camera.
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}

		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Silent and vibrate modes both turn the beep off.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		// Builds the player only if none exists, so it survives pauses until onDestroy.
		initBeepSound();
	}

	@Override
	protected void onPause() {

		super.onPause();
		if (captureHandler != null) {
			// The handler is stopped and cleared before the camera driver closes.
			captureHandler.quitSynchronously();
			captureHandler = null;
		}
		CameraManager.getInstance().closeDriver();
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}

		super.onDestroy();
		ActivityStack.getInstance().remove(this);
	}

	@Override
	public Resources getResources(){
		// Applies to every resource this activity loads, including the beep sound.
		return ScreenUtils.resetFontScale(super.getResources());
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.getInstance().openDriver(surfaceHolder);
			// An existing handler is kept rather than replaced.
			if (captureHandler == null) {
				captureHandler = new CaptureActivityHandler(CaptureActivity.this, decodeFormats, characterSet);
			}
		} catch (IOException e) {
			// Failures are only logged. The activity stays open with no handler when the driver
			// fails to open.
			LogUtil.error(TAG, "initCamera1: " + e.toString());
		} catch (RuntimeException e) {
			LogUtil.error(TAG, "initCamera2: " + e.toString());
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The camera starts once per surface; onResume starts it when the surface already exists.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The next onResume will wait for surfaceCreated instead of opening the camera directly.
		hasSurface = false;
	}

	/**
	 * Prepares the beep player once, if the ringer mode allows sound.
	 */
	private void initBeepSound() {
		if (playBeep && mediaPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			if (beepListener == null) {
				beepListener = new BeepCompletionListener();
			}
			mediaPlayer.setOnCompletionListener(beepListener);
			// The descriptor is closed once the player has its data source.
			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				// Plays at one tenth of full volume on both channels.
				mediaPlayer.setVolume(0.1f, 0.1f);
				mediaPlayer.prepare();
			} catch (IOException e) {
				// Without a player no beep plays; the next onResume tries again because
				// mediaPlayer is null.
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back view has this listener here, so any click finishes the screen.
		finish();
	}

	/**
	 * Static, so it holds no reference to the activity. Rewinding after each play lets the same
	 * prepared player beep again.
	 */
	private static class BeepCompletionListener implements MediaPlayer.OnCompletionListener {
		@Override
		public void onCompletion(MediaPlayer mp) {
			mp.seekTo(0);
		}
	}
}
