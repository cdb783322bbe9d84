/*
 * Scans barcodes from the camera preview and from a picked gallery image, and opens
 * BarcodeResultActivity when the text is all digits. Camera startup depends on the preview
 * surface: onResume opens it at once when hasSurface is true, otherwise it registers as
 * SurfaceHolder callback and surfaceCreated opens it; initCamera then creates the CaptureHandler.
 * onPause, goBack and onDestroy undo this by quitting that handler, closing the camera driver and
 * releasing the screen wake lock. An image returned for request code 100 is decoded on a
 * background thread while a progress dialog shows, and the handler field turns a success message
 * into a handleDecode call.
 */
package com.fenreza.winehelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.mining.app.zxing.camera.CameraManager;
import com.mining.app.zxing.decoding.BitmapLuminanceSource;
import com.mining.app.zxing.decoding.CaptureHandler;
import com.mining.app.zxing.decoding.InactivityTimer;
import com.mining.app.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 条码识别界面，打开摄像头
 */
public class CaptureActivity extends BaseActivity implements
        SurfaceHolder.Callback, View.OnClickListener {

    /**
     * Left and right channel volume, as a fraction of the stream volume, applied in onResume.
     */
    private static final float BEEP_VOLUME = 0.10f;
    /**
     * Vibration length in milliseconds for each accepted code.
     */
    private static final long VIBRATE_DURATION = 200L;
    private CaptureHandler captureHandler;
    private ViewfinderView viewfinderView;
    /**
     * True between surfaceCreated and surfaceDestroyed; onResume uses it to decide whether the
     * camera can open now or must wait for the callback.
     */
    private boolean hasSurface;
    /**
     * Reset to null in every onResume and passed unchanged to the CaptureHandler constructor.
     */
    private Vector<com.google.zxing.BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer beepPlayer;
    /**
     * Turned off in onResume whenever the ringer is not in normal mode.
     */
    private boolean playBeep;
    private boolean vibrate;
    /**
     * Keeps the screen bright and on while scanning; set to null in goBack and onDestroy once
     * released.
     */
    private PowerManager.WakeLock wakeLock;

    ProgressDialog progressDialog;
    /**
     * File path of the picked image from the MediaStore DATA column; keeps its previous value when
     * the query has no rows.
     */
    String photoPath;

    /**
     * Downsampled image from the last decodeImage call; handed to handleDecode as the barcode
     * bitmap.
     */
    Bitmap scanBitmap;
    Handler resultHandler = new CaptureResultHandler(this);

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture);
        this.setTitle("条码识伪");
        // CameraManager must be initialised before onResume or surfaceCreated reach
        // CameraManager.get().
        CameraManager.init(getApplication());

        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        //WakeLock防止锁屏
        wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
        // The wake lock is acquired here and again in onResume after a pause; onPause, goBack and
        // onDestroy release it.
        wakeLock.acquire();
    }


    @Override
    public void onClick(View v) {

    }

    // 处理图片解码的结果
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        // Built with the activity on the main thread, so it may dismiss the dialog and start
        // activities; progressDialog must already exist, which onActivityResult ensures before
        // starting the decode thread.
        public void handleMessage(Message msg) {
            progressDialog.dismiss();
            // what 1 means obj holds a Result; any other value only shows a failure toast.
            if (msg.what == 1) {
                com.google.zxing.Result result = (com.google.zxing.Result) msg.obj;
                handleDecode(result, scanBitmap);
            }else{
                Toast.makeText(CaptureActivity.this, "Scan failed!", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first for every result; only RESULT_OK with request code 100 starts image
        // decoding here.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    ContentResolver resolver = getContentResolver();
                    // 照片的原始资源地址
                    Uri originalUri = data.getData();
                    // Resolves the content Uri into a file path, since decodeImage reads from a
                    // path.
                    Cursor cursor =  resolver.query(originalUri, null, null, null, null);
                    if(cursor.moveToFirst()){
                        photoPath=cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    }
                    cursor.close();
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setMessage("正在扫描...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    // Decoding runs off the main thread; the non-cancelable dialog blocks input
                    // until the handler dismisses it.
                    new Thread(new CaptureDecodeTask(this)).start();
                    break;
            }
        }
    }

    /**
     * 解析图片中的条码
     * */
    public final com.google.zxing.Result decodeImage(String path)
    {
        // A null or empty path returns null without touching any file.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
        hints.put(DecodeHintType.CHARACTER_SET, "UTF8");

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;//设置成了true,不占用内存，只获取bitmap宽高
        // With inJustDecodeBounds only the size is read into options; the returned bitmap is null
        // here and is replaced below.
        scanBitmap = BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false; //设置为false,可以获取bitmap的像素值
        int picHeight = options.outHeight;
        float reqHeight= 200;
        // Height divided by 200, truncated: a 1000-pixel-high image gives 5, so it is decoded
        // about 200 pixels high; anything under 200 pixels gives 0 and falls back to 1.
        int picRatio=(int)(picHeight/reqHeight);
        options.inSampleSize = picRatio > 0 ? picRatio:1;

        scanBitmap = BitmapFactory.decodeFile(path, options);
        BitmapLuminanceSource source = new BitmapLuminanceSource(scanBitmap);
        BinaryBitmap bitmap = new BinaryBitmap(new com.google.zxing.common.HybridBinarizer(source));

        // Only QR codes are tried; NotFound, Checksum and Format exceptions all end in a null
        // return.
        com.google.zxing.qrcode.QRCodeReader reader = new com.google.zxing.qrcode.QRCodeReader();
        try {
            return reader.decode(bitmap, hints);
        }catch (com.google.zxing.NotFoundException e){
            e.printStackTrace();
        }catch (ChecksumException e){
            e.printStackTrace();
        }catch (com.google.zxing.FormatException e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // activity在paused时但不会stopped,因此surface仍旧存在；
            // surfaceCreated()不会调用，因此在这里初始化camera
            initCamera(surfaceHolder);
        } else {
            // 重置callback，等待surfaceCreated()来初始化camera
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Vibrate and silent modes both turn the beep off for this resume.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // The player is created once and kept; if loading the sound throws, it is set null and the
        // next resume tries again.
        if (playBeep && beepPlayer == null) {
            // 媒体音量配置音频流
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                beepPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                beepPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                beepPlayer.prepare();
            } catch (IOException e) {
                beepPlayer = null;
            }
        }
        vibrate = true;
        // Re-acquires after onPause released it; after goBack or onDestroy the field is null and
        // nothing is taken.
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Quitting and clearing the handler makes initCamera build a fresh one on the next resume.
        if (captureHandler != null) {
            captureHandler.quit();
            captureHandler = null;
        }
        CameraManager.get().closeDriver();

        if(wakeLock != null && wakeLock.isHeld()){
            wakeLock.release();
        }
    }


    @Override
    protected void onDestroy() {
        // The inactivity timer is stopped before the base class unregisters the activity.
        inactivityTimer.shutdown();
        super.onDestroy();
        if(wakeLock != null && wakeLock.isHeld()){
            wakeLock.release();
            wakeLock = null;
        }
    }

    @Override
    public void goBack () {
        // Stops preview and frees the camera and wake lock before BaseActivity.goBack finishes,
        // which may first start MainActivity.
        if (captureHandler != null) {
            captureHandler.quit();
            captureHandler = null;
        }
        CameraManager.get().stopPreview();
        CameraManager.get().closeDriver();
        if(wakeLock != null && wakeLock.isHeld()){
            wakeLock.release();
            wakeLock = null;
        }

        super.goBack();
    }

    /**
     * 处理扫描得到的条码
     */
    public final void handleDecode(com.google.zxing.Result result, Bitmap barcode) {
        // Tells the inactivity timer that a scan just happened.
        inactivityTimer.onActivity();

        String resultString = result.getText();
        // Only all-digit text passes: "6901234567890" matches, while "ABC123" or an empty string
        // fails because \d+ needs at least one digit.
        Pattern p = Pattern.compile("^\\d+$");
        Matcher m = p.matcher(resultString);

        if (m.matches()) {
            if (playBeep && beepPlayer != null) {
                beepPlayer.start();
            }
            if (vibrate) {
                Vibrator vibrator = (Vibrator) getSystemService(Activity.VIBRATOR_SERVICE);
                vibrator.vibrate(VIBRATE_DURATION);
            }
            openResultActivity(resultString, barcode);
        } else {
            // Rejected text keeps the user on this screen: the camera is reopened and the existing
            // handler is asked to decode again.
            com.fenreza.winehelper.utils.ToastUtils.showToast(getApplicationContext(), "扫描的不是有效的条码");
            SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            initCamera(surfaceHolder);
            if (captureHandler != null) {
                captureHandler.restartDecode();
            }
        }
    }

    /**
     * 打开BarcodeResultActivity 显示扫描结果
     */
    void openResultActivity(String result, Bitmap barcode) {
        // Empty text only shows a toast and leaves the scanner open.
        if (TextUtils.isEmpty(result)) {
            result = "Scan failed!";
            Toast.makeText(CaptureActivity.this, result, Toast.LENGTH_SHORT).show();
        } else {

            Intent openProductDetailActivityIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("result", result);
            // Text and bitmap travel in the extras under "result" and "bitmap".
            bundle.putParcelable("bitmap", barcode);
            openProductDetailActivityIntent.putExtras(bundle);

            openProductDetailActivityIntent.setClass(this,
                    BarcodeResultActivity.class);

            this.startActivity(openProductDetailActivityIntent);
            // Finishing removes the scanner, so pressing back on the result screen does not return
            // to it.
            this.finish();
        }
    }

    /**
     * 启动摄像头画面
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        // IOException or RuntimeException from opening the camera ends the call quietly, and no
        // CaptureHandler is created, so no decoding starts.
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        // An existing handler is reused, so calls from handleDecode do not create a second one.
        if (captureHandler == null) {
            captureHandler = new CaptureHandler(CaptureActivity.this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Opens the camera once per surface lifetime and records that a surface exists for later
        // resumes.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Makes the next onResume wait for surfaceCreated before opening the camera.
        hasSurface = false;
    }

    public final ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Returns captureHandler, not the image-decoding handler field; null while the camera is
     * closed.
     */
    public final Handler getHandler() {
        return captureHandler;
    }

    public final void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /**
     * Rewinds after each beep so the next start plays the sound from the beginning.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

}
