/*
 * Drives StartActivity's gallery, camera and document buttons under Robolectric and checks what
 * each one starts for a result and what it does with the answer. Each test builds a fresh activity
 * through open, which grants the storage permission first when asked to. Started activities are
 * read from the shadow's queue with getNextStartedActivityForResult, so every check consumes one
 * start, in the order the starts happened. picked writes a cache file whose text is its own name,
 * and croppedText reads back the file handed to the crop screen, so comparing that text shows
 * which pick was passed on.
 */
package com.renmelix.christmasphotoeditor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import com.renmelix.christmasphotoeditor.activity.CropSelChrActivity;
import com.renmelix.christmasphotoeditor.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickTest {
    /**
     * The storage permission: open(true) grants it up front, and the gallery click requests it
     * when it is missing.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Grants before building, since setup already runs create, start and resume; with false
     * nothing is granted, so a click that needs storage has to ask for it.
     */
    private ActivityController<StartActivity> open(boolean storageGranted) {
        if (storageGranted) {
            shadowOf(app).grantPermissions(STORAGE);
        }
        return Robolectric.buildActivity(StartActivity.class).setup();
    }

    private Uri picked(String name) throws IOException {
        File file = new File(app.getCacheDir(), name);
        // The file's text is its name, e.g. picked("first") holds the five bytes of first, so
        // croppedText returning "first" proves that this file reached the crop screen.
        Files.write(file.toPath(), name.getBytes(StandardCharsets.UTF_8));
        return Uri.fromFile(file);
    }

    /** The crop screen was opened for a result with the picked file in uri_img; returns that file's text. */
    private String croppedText(StartActivity activity) throws IOException {
        // Consumes the next unread start-for-result, so any earlier start must already have been
        // read or cleared by the caller.
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1032, crop.requestCode);
        assertEquals(CropSelChrActivity.class.getName(), crop.intent.getComponent().getClassName());
        // uri_img must hold a file Uri string: only its path is used to open the file, so any
        // other scheme leaves no file at that path and readAllBytes throws.
        File file = new File(Uri.parse(crop.intent.getStringExtra("uri_img")).getPath());
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void galleryAsksForStorageThenCropsTheFirstPickedImageAndPassesTheCropResultOn() throws IOException {
        // Registering an activity for the ACTION_PICK intent makes a gallery resolvable; the third
        // test registers none and gets ACTION_OPEN_DOCUMENT instead.
        ResolveInfo galleryApp = new ResolveInfo();
        galleryApp.activityInfo = new ActivityInfo();
        galleryApp.activityInfo.packageName = "gallery.app";
        galleryApp.activityInfo.name = "Pick";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), galleryApp);
        // With rationale on, the activity also shows the rationale toast that is checked after the
        // click.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        // Storage is not granted, so the gallery click must ask for it instead of starting
        // anything.
        StartActivity activity = open(false).get();

        activity.findViewById(R.id.ivGallery).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Request 102 asks for storage alone; both answers below reuse its code and permissions.
        assertEquals(102, request.requestCode);
        assertArrayEquals(new String[]{STORAGE}, request.requestedPermissions);
        assertEquals(app.getString(R.string.permission_write_storage_rationale), ShadowToast.getTextOfLatestToast());
        // Empties the queue so that the null check after the denial shows the denial started
        // nothing.
        shadowOf(activity).clearNextStartedActivities();
        activity.onRequestPermissionsResult(102, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // Answering the same request with a grant is what opens the gallery.
        activity.onRequestPermissionsResult(102, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // Two picks in ClipData, as a multi-select gallery returns them; only the first, whose
        // file text is first, must reach the crop screen.
        ClipData two = ClipData.newRawUri("", picked("first"));
        two.addItem(new ClipData.Item(picked("second")));
        Intent result = new Intent();
        result.setClipData(two);
        // receiveResult finds the request code from the started gallery intent and calls
        // onActivityResult with it.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, result);
        assertEquals("first", croppedText(activity));

        // The crop screen's answer is matched to its earlier start by component, so a bare Intent
        // for CropSelChrActivity is enough; RESULT_OK with no data must finish StartActivity with
        // RESULT_OK.
        shadowOf(activity).receiveResult(new Intent(activity, CropSelChrActivity.class), Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void cameraPhotoIsCroppedAndACancelledCaptureIsDeleted() throws IOException {
        // Storage is granted up front, so the camera click starts the capture right away.
        StartActivity activity = open(true).get();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);

        activity.findViewById(R.id.ivCamera).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo target is handed out as a content Uri under this provider authority, not as a
        // file Uri.
        assertEquals("com.sampleapps.christmasphotoeditor.provider", output.getAuthority());
        // That content Uri can't be opened as a File, so the target's path is read from the
        // last-photo preference key instead.
        File photo = new File(preferences.getString("pl.aprilapps.easyphotopicker.last_photo", null));
        // Does what the camera app would do and writes non-empty bytes into the target, since the
        // result below carries no data and the photo is found only through this file.
        Files.write(photo.toPath(), "photo".getBytes(StandardCharsets.UTF_8));
        // Null data with RESULT_OK counts as a camera answer; the file's text photo must then
        // reach the crop screen.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals("photo", croppedText(activity));

        activity.findViewById(R.id.ivCamera).performClick();
        camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Each click makes a new target file, which already exists before the camera answers.
        File cancelled = new File(preferences.getString("pl.aprilapps.easyphotopicker.last_photo", null));
        assertTrue(cancelled.exists());
        // Cancelling must delete that file and start no crop screen.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertFalse(cancelled.exists());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void documentIsCroppedWhereNoGalleryAnswersAndLeavingClearsThePickerPreferences() throws IOException {
        // No ACTION_PICK activity is registered here, so the gallery button falls back to
        // ACTION_OPEN_DOCUMENT.
        ActivityController<StartActivity> controller = open(true);
        StartActivity activity = controller.get();
        activity.findViewById(R.id.ivGallery).performClick();
        Intent documents = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, documents.getAction());
        // A document answer carries its single Uri in data, not in ClipData.
        shadowOf(activity).receiveResult(documents, Activity.RESULT_OK, new Intent().setData(picked("document")));
        assertEquals("document", croppedText(activity));

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        // Sets a picker preference so that its removal can be checked once the activity has gone.
        preferences.edit().putBoolean("pl.aprilapps.easyimage.copy_picked_images", true).apply();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Runs the rest of the lifecycle; the check below only needs the key gone by the end of
        // destroy, not the step that removed it.
        controller.pause().stop().destroy();
        assertFalse(preferences.contains("pl.aprilapps.easyimage.copy_picked_images"));
    }
}
