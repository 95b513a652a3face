/*
 * Robolectric tests for the crop and eraser screens. The crop screen is opened from an intent that
 * carries the photo URI in the uri_img extra. Traces are made by sending synthetic touch events to
 * the CropView. The eraser is driven through the shared cutout file alone. The tests cover photo
 * scaling, exits on missing or unreadable input, the trimmed cutout and the eraser start, rotate,
 * reset, hint and back, and erasing with the result passed back through the crop screen.
 */
package com.renmelix.christmasphotoeditor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmelix.christmasphotoeditor.activity.CropSelChrActivity;
import com.renmelix.christmasphotoeditor.activity.EraserChrActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import unnamed.BannerAdView;
import unnamed.CropView;
import unnamed.LoadingDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The alpha and colour checks read real bitmap pixels, so native graphics replace the legacy
 * bitmap shadows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropEraseTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Writes an opaque red PNG, so every pixel that is later read starts with alpha 255.
     */
    private static File writePng(File file, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * A null photo leaves out the extra, which the crop screen treats as missing; setup drives the
     * activity through create, start and resume.
     */
    private CropSelChrActivity openCrop(File photo) {
        Intent intent = new Intent(app, CropSelChrActivity.class);
        if (photo != null) {
            intent.putExtra("uri_img", Uri.fromFile(photo).toString());
        }
        return Robolectric.buildActivity(CropSelChrActivity.class, intent).setup().get();
    }

    private CropSelChrActivity openCrop() throws IOException {
        return openCrop(writePng(new File(app.getCacheDir(), "photo.png"), 200, 150));
    }

    /**
     * Sends the x,y pairs as one gesture: the first is DOWN, the last is UP and the others are
     * MOVE. Four pairs give DOWN, MOVE, MOVE, UP, with event times 2 ms apart; a single pair sends
     * only DOWN.
     */
    private static void drag(View view, float... xy) {
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i, action, xy[i], xy[i + 1], 0));
        }
    }

    @Test
    public void photoIsScaledToTheScreenUnderACropViewBesideTheAds() throws IOException {
        CropSelChrActivity activity = openCrop();
        // 200x150 grows by 10% steps while the next step still fits 320 - 1 px: 292x218
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.cropLayout.getLayoutParams();
        assertEquals(292, params.width);
        assertEquals(218, params.height);
        // The crop view must be the first child of the scaled layout.
        assertEquals(activity.cropView, activity.cropLayout.getChildAt(0));
        assertTrue(activity.cropView.isShown());
        assertTrue(((FrameLayout) activity.findViewById(R.id.ad_view_container)).getChildAt(0) instanceof BannerAdView);
    }

    @Test
    public void missingOrUnreadablePhotoClosesTheScreen() throws IOException {
        // With no photo extra the screen finishes at once and shows a toast.
        assertTrue(openCrop(null).isFinishing());
        assertEquals("Null ...", ShadowToast.getTextOfLatestToast());
        File notAnImage = new File(app.getCacheDir(), "note.jpg");
        // Three bytes that no image decoder accepts, so decoding returns null and the screen must
        // finish again.
        Files.write(notAnImage.toPath(), new byte[]{1, 2, 3});
        assertTrue(openCrop(notAnImage).isFinishing());
    }

    @Test
    public void doneWithoutATraceAsksForOne() throws IOException {
        CropSelChrActivity activity = openCrop();
        activity.doneButton.performClick();
        // Running the main looper lets the posted snackbar show, so its text view exists to be
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Please Crop it", message.getText().toString());
        // Without a trace, nothing may be started.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void tracedShapeIsCutOutTrimmedAndOpensTheEraser() throws IOException {
        // Background work of the save task runs inline, so after the looper idles the post-execute
        // step has dismissed the dialog and started the eraser.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        CropSelChrActivity activity = openCrop();
        // Traces the four corners of a 100x80 box; each touch event adds exactly one point.
        drag(activity.cropView, 100, 80, 200, 80, 200, 160, 100, 160);
        assertEquals(4, CropView.points.size());
        activity.doneButton.performClick();
        // The loading dialog appears as soon as Done is tapped, before the task has run.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        Bitmap cutout = BitmapFactory.decodeFile(EraserChrActivity.cutoutFile(app).getPath());
        // the 100x80 traced box, widened by the fringe of the radius 40 blur (under 60 px a side)
        assertTrue(cutout.getWidth() > 100 && cutout.getWidth() < 220);
        assertTrue(cutout.getHeight() > 80 && cutout.getHeight() < 200);
        // Inside the trace the photo stays opaque; the corner outside it is cleared to alpha 0.
        assertTrue(Color.alpha(cutout.getPixel(cutout.getWidth() / 2, cutout.getHeight() / 2)) > 200);
        assertEquals(0, Color.alpha(cutout.getPixel(0, 0)));
        ShadowActivity.IntentForResult eraser = shadowOf(activity).getNextStartedActivityForResult();
        // 1025 is the request code under which the crop screen starts the eraser; the last test
        // feeds a result back under the same code.
        assertEquals(1025, eraser.requestCode);
        assertEquals(EraserChrActivity.class.getName(), eraser.intent.getComponent().getClassName());
        // Saving empties the shared trace.
        assertEquals(0, CropView.points.size());
    }

    @Test
    public void rotateResetHintAndBack() throws IOException {
        CropSelChrActivity activity = openCrop();
        activity.rotateButton.performClick();
        // Rotating swaps the sides of the scaled bitmap, so 292x218 becomes 218x292, and the
        // layout width follows the new width.
        assertEquals(218, activity.sourceBitmap.getWidth());
        assertEquals(292, activity.sourceBitmap.getHeight());
        assertEquals(218, activity.cropLayout.getLayoutParams().width);
        drag(activity.cropView, 10, 10, 50, 50);
        // Reset empties the points that the drag added.
        activity.resetButton.performClick();
        assertEquals(0, CropView.points.size());
        // Tapping the hint hides it.
        activity.closeLayout.performClick();
        assertEquals(View.GONE, activity.closeLayout.getVisibility());
        activity.backImageView.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eraserClearsWhereTheFingerWentAndItsResultPassesThroughTheCropScreen() throws IOException {
        // A 100x100 opaque cutout is written straight to the shared file, so the eraser opens
        // without the crop step.
        File cutout = writePng(EraserChrActivity.cutoutFile(app), 100, 100);
        EraserChrActivity eraser = Robolectric.buildActivity(EraserChrActivity.class).setup().get();
        View image = eraser.eraseImageView;
        // A horizontal drag across the middle of the view. The inverse image matrix maps it onto
        // the middle row of the bitmap, row 50.
        drag(image, 0, image.getHeight() / 2f, image.getWidth(), image.getHeight() / 2f);
        eraser.findViewById(R.id.done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(eraser).getResultCode());
        assertTrue(eraser.isFinishing());
        Bitmap erased = BitmapFactory.decodeFile(cutout.getPath());
        // The 30 px stroke clears roughly rows 35 to 65 around row 50, so row 5 keeps alpha 255.
        assertEquals(0, Color.alpha(erased.getPixel(50, 50)));
        assertEquals(255, Color.alpha(erased.getPixel(50, 5)));

        CropSelChrActivity crop = openCrop();
        // The eraser's OK, fed back under 1025, makes the crop screen itself finish with
        // RESULT_OK, which passes the result on to its own caller.
        crop.onActivityResult(1025, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertTrue(crop.isFinishing());
    }
}
