/*
 * Robolectric tests for the editor, preview, share and history screens. They share state through
 * static fields and the external picture folder. The editor test writes a cutout, composes and
 * saves a picture, and checks that the history screen then lists it. The preview and share tests
 * set EditorChrActivity statics and SaveState directly before opening their screens. The history
 * test writes files of chosen names and sizes to check which of them are listed and in what order.
 */
package com.renmelix.christmasphotoeditor;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmelix.christmasphotoeditor.activity.EditedImgChrActivity;
import com.renmelix.christmasphotoeditor.activity.EditorChrActivity;
import com.renmelix.christmasphotoeditor.activity.EraserChrActivity;
import com.renmelix.christmasphotoeditor.activity.MainActivity;
import com.renmelix.christmasphotoeditor.activity.MyHistoryChrActivity;
import com.renmelix.christmasphotoeditor.activity.ShareChrActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import unnamed.MyCreations;
import unnamed.SaveState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditShareTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same external folder that the editor saves into and the history screen scans.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "Christmas Photo Editor");

    /**
     * Takes the next started intent off the queue, so consecutive calls see successive starts.
     */
    private static String startedClass(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Writes a file of the given size; its content is not an image, because the listing depends
     * only on the name and the size.
     */
    private File file(String name, int bytes) throws IOException {
        folder.mkdirs();
        File file = new File(folder, name);
        Files.write(file.toPath(), new byte[bytes]);
        return file.getAbsoluteFile();
    }

    @Test
    public void editorPreviewsAndSavesTheCutoutOverTheBackgroundWhereMyCreationsListsIt() throws IOException {
        // A 40x40 opaque red cutout, written to the file that the editor reads in onCreate.
        Bitmap cutout = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        cutout.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(EraserChrActivity.cutoutFile(app))) {
            cutout.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EditorChrActivity editor = Robolectric.buildActivity(EditorChrActivity.class).setup().get();
        editor.findViewById(R.id.preview).performClick();
        Bitmap picture = EditorChrActivity.finalBitmap;
        assertEquals(editor.editArea.getWidth(), picture.getWidth());
        // The middle of the composed picture is red, so the cutout is drawn over the background at
        // the centre of the area.
        assertEquals(Color.RED, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
        assertEquals(EditedImgChrActivity.class.getName(), startedClass(editor));

        editor.findViewById(R.id.save).performClick();
        assertEquals(ShareChrActivity.class.getName(), startedClass(editor));
        File saved = new File(SaveState.savedPath);
        // The saved file must be in the scanned folder and have a .jpg name.
        assertEquals(folder.getAbsolutePath(), saved.getParentFile().getAbsolutePath());
        assertTrue(saved.getName().endsWith(".jpg"));
        assertEquals(picture.getWidth(), EditorChrActivity.savedBitmap.getWidth());
        // Creating the history screen refills MyCreations from the folder, which must then hold
        // exactly the saved path.
        Robolectric.buildActivity(MyHistoryChrActivity.class).setup();
        assertEquals(Arrays.asList(saved.getAbsolutePath()), MyCreations.imagePaths);
    }

    @Test
    public void previewShowsTheFinalBitmapAndBackLeaves() {
        // Setting the static directly lets the preview open without the editor.
        EditorChrActivity.finalBitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        EditedImgChrActivity preview = Robolectric.buildActivity(EditedImgChrActivity.class).setup().get();
        ImageView image = preview.findViewById(R.id.previewImg);
        assertSame(EditorChrActivity.finalBitmap, ((BitmapDrawable) image.getDrawable()).getBitmap());
        preview.backImageView.performClick();
        assertTrue(preview.isFinishing());
    }

    @Test
    public void shareShowsThePictureAndSendsItToOneAppOrTheChooser() throws IOException {
        // With no saved bitmap, tapping a share target must start nothing.
        EditorChrActivity.savedBitmap = null;
        ShareChrActivity unsaved = Robolectric.buildActivity(ShareChrActivity.class).setup().get();
        unsaved.findViewById(R.id.ivFb).performClick();
        assertNull(shadowOf(unsaved).getNextStartedActivity());

        EditorChrActivity.savedBitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // 2000 bytes is large enough for the file to count as a saved picture.
        SaveState.savedPath = file("IMG_1.jpg", 2000).getPath();
        ShareChrActivity share = Robolectric.buildActivity(ShareChrActivity.class).setup().get();
        assertEquals("Location :" + SaveState.savedPath, ((TextView) share.findViewById(R.id.tvPhotoPath)).getText().toString());

        // The more button wraps an ACTION_SEND in a chooser. Its stream is a content URI from the
        // app's file provider, not the raw file path.
        share.findViewById(R.id.ivMore).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri sent = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.sampleapps.christmasphotoeditor.provider", sent.getAuthority());

        // From here on, starting an intent that no activity resolves fails, so a target app that
        // is not installed produces the toast instead of a start.
        shadowOf(app).checkActivities(true);
        share.findViewById(R.id.ivFb).performClick();
        assertEquals("Facebook doesn't installed", ShadowToast.getTextOfLatestToast());
        // Registers an activity for image sends addressed to one package, so that button's intent
        // resolves and carries the same content URI.
        ResolveInfo whatsApp = new ResolveInfo();
        whatsApp.activityInfo = new ActivityInfo();
        whatsApp.activityInfo.packageName = "com.whatsapp";
        whatsApp.activityInfo.name = "Send";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*").setPackage("com.whatsapp"), whatsApp);
        share.findViewById(R.id.ivWa).performClick();
        Intent toWhatsApp = shadowOf(share).getNextStartedActivity();
        assertEquals("com.whatsapp", toWhatsApp.getPackage());
        assertEquals(sent, toWhatsApp.getParcelableExtra(Intent.EXTRA_STREAM));

        share.findViewById(R.id.ivSharePhoto).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog shows the very same bitmap instance that the editor saved.
        assertSame(EditorChrActivity.savedBitmap, ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.iv_image)).getDrawable()).getBitmap());
        // Home starts MainActivity and closes the share screen.
        share.findViewById(R.id.rlHome).performClick();
        assertEquals(MainActivity.class.getName(), startedClass(share));
        assertTrue(share.isFinishing());
    }

    @Test
    public void myCreationsListsLargeEnoughPicturesInDescendingOrder() throws IOException {
        // An empty folder shows the message and hides the list.
        MyHistoryChrActivity empty = Robolectric.buildActivity(MyHistoryChrActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.text.getVisibility());
        assertEquals(View.GONE, empty.recyclerView.getVisibility());

        // Only the 2000-byte image files are listed; the 1024-byte file and the text file are left
        // out.
        File older = file("IMG_1.jpg", 2000);
        File newer = file("IMG_2.png", 2000);
        file("IMG_3.jpg", 1024);
        file("notes.txt", 2000);
        MyHistoryChrActivity history = Robolectric.buildActivity(MyHistoryChrActivity.class).setup().get();
        // The later name comes first, because the order is descending.
        assertEquals(Arrays.asList(newer.getPath(), older.getPath()), MyCreations.imagePaths);
        assertEquals(View.GONE, history.text.getVisibility());
        assertEquals(2, history.recyclerView.getAdapter().getItemCount());
        // Back starts MainActivity instead of only finishing.
        history.back.performClick();
        assertEquals(MainActivity.class.getName(), startedClass(history));
    }
}
