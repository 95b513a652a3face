// Stand-in for the image-picker library whose preference keys the app uses (not served here): it starts the
// system gallery, document and camera intents and hands what comes back to a PickCallback.
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

public class ImagePicker {
    private static final String KEY_TYPE = "pl.aprilapps.easyimage.type";
    private static final String KEY_LAST_PHOTO = "pl.aprilapps.easyphotopicker.last_photo";
    private static final String KEY_FOLDER_NAME = "pl.aprilapps.folder_name";

    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static Intent galleryIntent() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    /** Remembers the type, then starts the pick; the result comes back to the activity's onActivityResult. */
    private static void startPick(Activity activity, Intent intent, int requestCode, int type) {
        preferences(activity).edit().putInt(KEY_TYPE, type).commit();
        activity.startActivityForResult(intent, requestCode);
    }

    public static boolean canPickFromGallery(Context context) {
        return !context.getPackageManager().queryIntentActivities(galleryIntent(), 0).isEmpty();
    }

    public static void openGallery(Activity activity, int type) {
        startPick(activity, galleryIntent(), 4972, type);
    }

    public static void openDocuments(Activity activity, int type) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
        startPick(activity, intent, 2924, type);
    }

    /** The camera writes into a new file of the app, which it reaches through the app's FileProvider. */
    public static void openCamera(Activity activity, int type) throws IOException, PackageManager.NameNotFoundException {
        File photo = File.createTempFile("camera_", ".jpg", activity.getCacheDir());
        preferences(activity).edit().putString(KEY_LAST_PHOTO, photo.getAbsolutePath()).commit();
        String authority = activity.getPackageManager().getProviderInfo(new ComponentName(activity, FileProvider.class), 0).authority;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, authority, photo))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startPick(activity, intent, 9068, type);
    }

    /** A camera result brings no picked Uri with it. */
    public static boolean isCameraResult(Intent data) {
        return data == null || (data.getData() == null && data.getClipData() == null);
    }

    public static int getSavedType(Context context) {
        return preferences(context).getInt(KEY_TYPE, 0);
    }

    private static void copy(InputStream in, File target) throws IOException {
        try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int read; (read = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, read);
            }
        }
    }

    /** Copies the content of a picked Uri into a file of the app. */
    public static File fileFromUri(Context context, Uri uri) throws IOException {
        File file = File.createTempFile("picked_", ".jpg", context.getCacheDir());
        copy(context.getContentResolver().openInputStream(uri), file);
        return file;
    }

    /** Copies the picked files into the pictures folder named by the folder preference. */
    public static void copyPickedFiles(Context context, List<File> files) throws IOException {
        File folder = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), preferences(context).getString(KEY_FOLDER_NAME, "Picked"));
        folder.mkdirs();
        for (File file : files) {
            copy(new FileInputStream(file), new File(folder, file.getName()));
        }
    }

    public static void handleDocumentResult(Intent data, Activity activity, PickCallback callback) {
        int type = getSavedType(activity);
        File file;
        try {
            file = fileFromUri(activity, data.getData());
        } catch (Exception e) {
            callback.onError(e, PickSource.DOCUMENTS, type);
            return;
        }
        callback.onImagesPicked(Collections.singletonList(file), PickSource.DOCUMENTS, type);
    }

    public static void handleCameraResult(Activity activity, PickCallback callback) {
        int type = getSavedType(activity);
        String path = preferences(activity).getString(KEY_LAST_PHOTO, null);
        if (path == null || new File(path).length() == 0) {
            callback.onError(new IOException("The camera wrote no photo"), PickSource.CAMERA, type);
        } else {
            callback.onImagesPicked(Collections.singletonList(new File(path)), PickSource.CAMERA, type);
        }
    }
}
