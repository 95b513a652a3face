/*
 * Erases parts of the cutout that the crop screen stored in the shared cutoutFile. onCreate
 * decodes that file into a mutable ARGB copy and wraps it in a Canvas. It also sets up a
 * round-capped stroke paint that clears pixels. Each touch is mapped through the inverse of the
 * view's image matrix, and a cleared segment is drawn from the previous point. Done writes the
 * bitmap back to the same file as PNG, sets RESULT_OK only when the write succeeds, and finishes
 * either way. Back leaves through the back dispatcher with no result set.
 */
package com.renmelix.christmasphotoeditor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.renmelix.christmasphotoeditor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the cutout that CropSelChrActivity saved; a finger drag erases what it passes over, and Done
 * writes the result back to the same file and returns RESULT_OK.
 */
public class EraserChrActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * Width of the erasing stroke, in the cutout's pixels.
     */
    public static final float ERASER_WIDTH = 30;
    public ImageView eraseImageView;
    /**
     * A mutable copy of the decoded cutout; the canvas draws into it, so erasing changes these
     * pixels directly, and they are what Done saves.
     */
    public Bitmap bitmap;
    public Canvas canvas;
    public Paint eraserPaint;
    /**
     * The end of the previous segment, in bitmap pixels.
     */
    public float lastX, lastY;
    /**
     * Maps view coordinates to the cutout's pixels; refreshed from the image matrix on each touch.
     */
    private final Matrix toBitmap = new Matrix();

    /**
     * The caller's onActivityResult gets RESULT_OK under requestCode only when Done saved the
     * file; the crop screen uses 1025, as its test shows.
     */
    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, EraserChrActivity.class), requestCode);
    }

    /**
     * The app-private file that the crop screen writes the cutout to, as PNG.
     */
    public static File cutoutFile(Context context) {
        // getDir creates the folder if it is missing. The crop screen, this screen and
        // EditorChrActivity all use this one path, so they share a single file.
        return new File(context.getDir("temp_image", Context.MODE_PRIVATE), "profile.jpg");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_eraser);
        Bitmap cutout = BitmapFactory.decodeFile(cutoutFile(this).getPath());
        // Without a readable cutout the screen closes at once; no result is set, so the caller
        // sees RESULT_CANCELED.
        if (cutout == null) {
            finish();
            return;
        }
        // Canvas needs a mutable bitmap, so a mutable ARGB_8888 copy is made; that format also has
        // the alpha channel that erasing writes to.
        bitmap = cutout.copy(Bitmap.Config.ARGB_8888, true);
        canvas = new Canvas(bitmap);
        eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLEAR makes every covered pixel fully transparent instead of painting a colour.
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraserPaint.setStyle(Paint.Style.STROKE);
        // Round caps fill the joins between consecutive segments, so a drag leaves an unbroken
        // stroke.
        eraserPaint.setStrokeCap(Paint.Cap.ROUND);
        eraserPaint.setStrokeWidth(ERASER_WIDTH);
        eraseImageView = (ImageView) findViewById(R.id.eraseImage);
        eraseImageView.setImageBitmap(bitmap);
        eraseImageView.setOnTouchListener(this);
        findViewById(R.id.done).setOnClickListener(this);
        findViewById(R.id.ic_back).setOnClickListener(this);
    }

    /**
     * Maps the finger from the view to the cutout's pixels and clears the line from its last point.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The image matrix maps bitmap pixels to view pixels, so its inverse maps the touch back.
        // For example, a 100 px cutout shown 300 px wide with no offset has scale 3, and a touch
        // at view x 150 becomes bitmap x 50.
        float[] point = {event.getX(), event.getY()};
        eraseImageView.getImageMatrix().invert(toBitmap);
        toBitmap.mapPoints(point);
        // A new touch moves the start to the finger, so the stroke does not join the end of the
        // previous stroke.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = point[0];
            lastY = point[1];
        }
        canvas.drawLine(lastX, lastY, point[0], point[1], eraserPaint);
        lastX = point[0];
        lastY = point[1];
        // The view keeps showing the same bitmap object, so invalidate is enough to show the
        // cleared pixels.
        eraseImageView.invalidate();
        // Returning true keeps the move and up events of this gesture coming to this listener.
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.done:
                // setResult runs only when opening and writing the file did not throw, so a failed
                // save leaves RESULT_CANCELED; finish runs in both cases.
                try (FileOutputStream out = new FileOutputStream(cutoutFile(this))) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    setResult(RESULT_OK);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                finish();
                break;
            case R.id.ic_back:
                // This goes through the back dispatcher, which by default finishes without setting
                // a result.
                getOnBackPressedDispatcher().onBackPressed();
                break;
        }
    }
}
