/*
 * Serves as the start screen: it requests a native ad and offers a gallery button and a camera
 * button for choosing a photo. Each button records its choice in the static PickState.mode, then
 * either asks for storage permission with code 102 or opens the picker at once.
 * onRequestPermissionsResult reads that mode back to open the same picker after the grant.
 * onActivityResult turns picker results into files and sends the first one to CropSelChrActivity
 * under request code 1032. A successful crop comes back to the same method, which finishes this
 * screen with RESULT_OK. onDestroy releases the ad and removes the picker's stored preferences.
 */
package com.renmelix.christmasphotoeditor.activity;

import android.content.ClipData;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.renmelix.christmasphotoeditor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdClientFactory;
import unnamed.AdClientHolder;
import unnamed.AdListenerWrapper;
import unnamed.AdLoaderBuilderDelegate;
import unnamed.AdLoaderCreationTask;
import unnamed.AdRequestInfo;
import unnamed.ImagePicker;
import unnamed.MediationAdapterFactory;
import unnamed.NativeAdHandle;
import unnamed.NativeAdListenerWrapper;
import unnamed.NativeAdLoader;
import unnamed.PermissionActivity;
import unnamed.PickCallback;
import unnamed.PickSource;
import unnamed.PickState;
import unnamed.StartAdCallback;
import unnamed.StartNativeAdCallback;
import unnamed.Util;

public class StartActivity extends PermissionActivity {
    public NativeAdHandle nativeAd;



    /**
     * A crop result is handled only as RESULT_OK; a picker result of any code goes on to the
     * picker handling below, which also cleans up a cancelled camera capture.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // So a cancelled crop (1032, not OK) is ignored, while a cancelled gallery pick (4972)
        // still goes on to the cancel handling.
        if (resultCode == RESULT_OK || requestCode != 1032) {
            if (requestCode == 1032) {
                // A confirmed crop ends this screen and passes RESULT_OK on to whatever started
                // it.
                setResult(RESULT_OK);
                finish();
            } else {
                // The callback sends picked files to cropping, and cleans up a cancelled camera
                // capture: it deletes the file stored under the last-photo preference key if that
                // file still exists.
                PickCallback pickCallback = new PickCallback() {

                    @Override
                    public void onImagesPicked(List<File> files, PickSource source, int type) {
                        // Picked files from the document and camera handlers go straight to
                        // cropping.
                        StartActivity.openCropActivity(StartActivity.this, files);
                    }

                    @Override
                    public void onCanceled(PickSource source, int type) {
                        SharedPreferences defaultSharedPreferences;
                        String lastPhotoPath;
                        // Only a cancelled camera capture triggers cleanup; gallery and document
                        // cancels leave files alone, and a missing preference or missing file
                        // deletes nothing.
                        if (source == PickSource.CAMERA && (defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(StartActivity.this)) != null && (lastPhotoPath = defaultSharedPreferences.getString("pl.aprilapps.easyphotopicker.last_photo", null)) != null) {
                            File file = new File(lastPhotoPath);
                            if (!file.exists()) {
                                file = null;
                            }
                            if (file != null) {
                                file.delete();
                            }
                        }
                    }
                };
                // picker request codes, compared with the 0x4000 bit masked off
                if ((requestCode & 0x36c) > 0) {
                    // Masking 0x4000 maps a code with that bit back to its base, e.g. 21356 (4972
                    // plus 0x4000) gives 4972; 4972, 9068 and 2924 all contain the 0x36c bits, so
                    // they pass the test above.
                    int pickerCode = requestCode & ~0x4000;
                    // The cancel branches below show the mapping: 2924 is documents, 4972 is
                    // gallery and 9068 is camera.
                    if (pickerCode == 4972 || pickerCode == 9068 || pickerCode == 2924) {
                        if (resultCode == RESULT_OK) {
                            int index = 0;
                            if (pickerCode == 2924) {
                                // A documents result that holds a camera capture falls through to
                                // the camera handling at the bottom.
                                if (!ImagePicker.isCameraResult(data)) {
                                    ImagePicker.handleDocumentResult(data, this, pickCallback);
                                    return;
                                }
                            }
                            if (pickerCode == 4972) {
                                if (!ImagePicker.isCameraResult(data)) {
                                    try {
                                        // A multiple selection arrives as ClipData, and a single
                                        // pick arrives only in getData.
                                        ClipData clipData = data.getClipData();
                                        ArrayList<File> pickedFiles = new ArrayList<>();
                                        if (clipData == null) {
                                            pickedFiles.add(ImagePicker.fileFromUri(this, data.getData()));
                                        } else {
                                            while (index < clipData.getItemCount()) {
                                                pickedFiles.add(ImagePicker.fileFromUri(this, clipData.getItemAt(index).getUri()));
                                                index++;
                                            }
                                        }
                                        // When the copy preference is set, the picked files are
                                        // copied before cropping.
                                        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pl.aprilapps.easyimage.copy_picked_images", false)) {
                                            ImagePicker.copyPickedFiles(this, pickedFiles);
                                        }
                                        StartActivity.openCropActivity(StartActivity.this, pickedFiles);
                                        return;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        return;
                                    }
                                }
                            }
                            // Reached by 9068, and by 2924 or 4972 only when the camera test above
                            // was true; 9068 goes straight to the camera handler.
                            if (pickerCode == 9068) {
                                ImagePicker.handleCameraResult(this, pickCallback);
                            } else {
                                if (!ImagePicker.isCameraResult(data)) {

                                    ImagePicker.handleDocumentResult(data, this, pickCallback);
                                    return;
                                }
                                ImagePicker.handleCameraResult(this, pickCallback);
                            }
                        } else if (pickerCode == 2924) {
                            pickCallback.onCanceled(PickSource.DOCUMENTS, ImagePicker.getSavedType(this));
                        } else if (pickerCode == 4972) {
                            pickCallback.onCanceled(PickSource.GALLERY, ImagePicker.getSavedType(this));
                        } else {
                            pickCallback.onCanceled(PickSource.CAMERA, ImagePicker.getSavedType(this));
                        }
                    }
                }
            }
        }
    }

    /**
     * files must be non-empty, since get(0) throws otherwise. Only the first file is sent, as a
     * file-URI string under uri_img, and code 1032 is what onActivityResult treats as the crop
     * result.
     */
    public static void openCropActivity(StartActivity startActivity, List<File> files) {
        Intent data = new Intent(startActivity, CropSelChrActivity.class);
        data.putExtra("uri_img", Uri.fromFile(files.get(0)).toString());
        startActivity.startActivityForResult(data, 1032);
    }

    public void onBackPressed() {
        // Back closes this screen directly.
        finish();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FEATURE_NO_TITLE is requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_start);

        //add native
        String adUnitId = getString(R.string.admob_native_advance);
        Util.checkNotNull(this, "context cannot be null");
        // The client factory comes from a shared singleton holder; when it is null onCreate throws
        // before any view is wired.
        AdClientFactory clientFactory = AdClientHolder.instance.clientFactory;
        MediationAdapterFactory adapterFactory = new MediationAdapterFactory();
        NativeAdLoader adLoader = null;
        if (clientFactory == null) {
            throw new NullPointerException();
        }
        // Both listeners are attached to the builder before the loader is built.
        AdLoaderBuilderDelegate loaderBuilder = (AdLoaderBuilderDelegate) new AdLoaderCreationTask(clientFactory, this, adUnitId, adapterFactory).execute(this, false);
        StartNativeAdCallback nativeAdCallback = new StartNativeAdCallback(this);
        try {
            loaderBuilder.setNativeAdListener(new NativeAdListenerWrapper(nativeAdCallback));
        } catch (RemoteException e) {
            Util.logWarning("Failed to add google native ad listener", e);
        }


        StartAdCallback adCallback = new StartAdCallback(this);
        try {
            loaderBuilder.setAdListener(new AdListenerWrapper(adCallback));
        } catch (RemoteException e) {
            Util.logWarning("Failed to set AdListener.", e);
        }


        try {
            adLoader = new NativeAdLoader(this, loaderBuilder.buildAdLoader());
        } catch (RemoteException e) {
            // A build failure leaves adLoader null, so the request below is skipped.
            Util.logError("Failed to build AdLoader.", e);
        }
        AdRequestInfo.Builder requestBuilder = new AdRequestInfo.Builder();
        if (adLoader != null) {
            adLoader.loadAd(new AdRequestInfo(requestBuilder));
        }

        findViewById(R.id.ivGallery).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                try {
                    // Mode 1 marks a gallery pick so that the permission result opens the same
                    // picker.
                    PickState.mode = 1;
                    // 102 must match the code checked in onRequestPermissionsResult.
                    if (ContextCompat.checkSelfPermission(StartActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                        requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", StartActivity.this.getString(R.string.permission_write_storage_rationale), 102);
                    } else if (ImagePicker.canPickFromGallery(StartActivity.this)) {
                        ImagePicker.openGallery(StartActivity.this, 0);
                    } else {
                        ImagePicker.openDocuments(StartActivity.this, 0);
                    }
                } catch (Exception e) {
                    // Any failure here is only logged.
                    Log.i("Photos to Collage", e.getMessage());
                }
            }
        });
        findViewById(R.id.ivCamera).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                try {
                    // Mode 2 marks a camera request for the permission result.
                    PickState.mode = 2;
                    if (ContextCompat.checkSelfPermission(StartActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                        requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", StartActivity.this.getString(R.string.permission_write_storage_rationale), 102);
                    } else {
                        ImagePicker.openCamera(StartActivity.this, 0);
                    }
                } catch (Exception e) {
                    Log.i("Photos to Collage", e.getMessage());
                }
            }
        });
    }

    public void onDestroy() {

        if (nativeAd != null) {
            nativeAd.destroy();
        }
        // Removing the picker's stored settings keeps them from carrying over to the next time
        // this screen is created.
        PreferenceManager.getDefaultSharedPreferences(this).edit().remove("pl.aprilapps.folder_name").remove("pl.aprilapps.easyimage.allow_multiple").remove("pl.aprilapps.easyimage.copy_taken_photos").remove("pl.aprilapps.easyimage.copy_picked_images").apply();
        super.onDestroy();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 102 is the storage request made by both buttons; other codes go to the parent
        // class.
        if (requestCode == 102) {
            try {
                // A denial opens nothing.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The mode set before the request selects gallery or camera, and any other
                    // value opens nothing.
                    if (PickState.mode == 1) {
                        if (ImagePicker.canPickFromGallery(this)) {
                            ImagePicker.openGallery(this, 0);
                        } else {
                            ImagePicker.openDocuments(this, 0);
                        }
                    } else if (PickState.mode == 2) {
                        ImagePicker.openCamera(this, 0);
                    }
                }
            } catch (Exception e) {
                // If the first attempt throws, including when grantResults is empty, the same
                // picker is opened again without checking the grant; a second failure is only
                // printed.
                try {
                    if (PickState.mode == 1) {
                        if (ImagePicker.canPickFromGallery(this)) {
                            ImagePicker.openGallery(this, 0);
                        } else {
                            ImagePicker.openDocuments(this, 0);
                        }
                    } else if (PickState.mode == 2) {
                        ImagePicker.openCamera(this, 0);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } else {
            // Other request codes are left to PermissionActivity.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
