// Stand-in for CameraKit's CameraView, which is not served: a device camera with no sensor. While
// started it shows a grey preview, and a capture hands the listener a small generated JPEG (a grey
// frame with a white square) on the main thread. A stopped camera captures nothing.
package com.wonderkiln.camerakit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;

public class CameraView extends FrameLayout {

    private static final int WIDTH = 320;
    private static final int HEIGHT = 240;
    private boolean started;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        started = true;
        setBackgroundColor(Color.GRAY);
    }

    public void stop() {
        started = false;
        setBackgroundColor(Color.BLACK);
    }

    public void captureImage(final CameraKitEventCallback<CameraKitImage> callback) {
        if (!started) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.callback(new CameraKitImage(takePicture()));
            }
        });
    }

    private static byte[] takePicture() {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.GRAY);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        canvas.drawRect(WIDTH / 3f, HEIGHT / 3f, 2 * WIDTH / 3f, 2 * HEIGHT / 3f, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        bitmap.recycle();
        return out.toByteArray();
    }
}
