/*
 * Shows the picture that was just saved, requests a native ad, and lets the user share the saved
 * file through one of three fixed apps or the system chooser. The preview bitmap and file path are
 * read from static fields written elsewhere (EditorChrActivity.savedBitmap and
 * SaveState.savedPath). They are read once in onCreate, and the path then gates every share in
 * onClick. Tapping the preview opens it full screen in a dialog. The home area and the back key
 * both return to MainActivity with FLAG_ACTIVITY_CLEAR_TOP and close this screen; onDestroy
 * releases nativeAd when it is set.
 */
package com.renmelix.christmasphotoeditor.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.renmelix.christmasphotoeditor.R;

import java.io.File;

import unnamed.AdClientFactory;
import unnamed.AdClientHolder;
import unnamed.AdListenerWrapper;
import unnamed.AdLoaderBuilderDelegate;
import unnamed.AdLoaderCreationTask;
import unnamed.AdRequestInfo;
import unnamed.MediationAdapterFactory;
import unnamed.NativeAdHandle;
import unnamed.NativeAdListenerWrapper;
import unnamed.NativeAdLoader;
import unnamed.SaveState;
import unnamed.ShareAdCallback;
import unnamed.ShareNativeAdCallback;
import unnamed.Util;

public class ShareChrActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Released in onDestroy when it is not null.
     */
    public NativeAdHandle nativeAd;
    public ImageView fbButton;
    public RelativeLayout homeLayout;
    /**
     * Copied from SaveState.savedPath only when a saved bitmap exists; while null, every share
     * button does nothing.
     */
    public String imagePath;
    public ImageView instaButton;
    public ImageView moreButton;
    public TextView pathText;
    public ImageView sharePhotoView;
    public TextView saveText;
    public ImageView waButton;
    /**
     * The content URI built by the most recent targeted share; each click overwrites it.
     */
    public Uri imageUri;


    /**
     * FLAG_ACTIVITY_CLEAR_TOP: a running MainActivity is brought forward and the
     * activities above it are cleared. finish() closes this one in either case.
     */
    public void onBackPressed() {

        Intent intent = new Intent(ShareChrActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public void onResume() {
        super.onResume();
    }


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FEATURE_NO_TITLE must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_share_chr);


        //add native
        String adUnitId = getString(R.string.admob_native_advance);
        Util.checkNotNull(this, "context cannot be null");
        // The client factory comes from a shared singleton holder; when it is null onCreate throws
        // and the screen does not open.
        AdClientFactory clientFactory = AdClientHolder.instance.clientFactory;
        MediationAdapterFactory adapterFactory = new MediationAdapterFactory();
        if (clientFactory == null) {
            throw new NullPointerException();
        }
        // The creation task yields the loader builder, and both listeners are attached to it
        // before buildAdLoader is called.
        AdLoaderBuilderDelegate loaderBuilder = (AdLoaderBuilderDelegate) new AdLoaderCreationTask(clientFactory, this, adUnitId, adapterFactory).execute(this, false);
        ShareNativeAdCallback nativeAdCallback = new ShareNativeAdCallback(this);
        try {
            // A RemoteException while attaching a listener is only logged, and loading goes on
            // without that listener.
            loaderBuilder.setNativeAdListener(new NativeAdListenerWrapper(nativeAdCallback));
        } catch (RemoteException e) {
            Util.logWarning("Failed to add google native ad listener", e);
        }


        ShareAdCallback adCallback = new ShareAdCallback(this);
        try {
            loaderBuilder.setAdListener(new AdListenerWrapper(adCallback));
        } catch (RemoteException e) {
            Util.logWarning("Failed to set AdListener.", e);
        }


        NativeAdLoader adLoader;
        try {
            // When building fails, adLoader is set to null and no ad is requested.
            adLoader = new NativeAdLoader(this, loaderBuilder.buildAdLoader());
        } catch (RemoteException e) {
            Util.logError("Failed to build AdLoader.", e);
            adLoader = null;
        }
        AdRequestInfo.Builder requestBuilder = new AdRequestInfo.Builder();
        if (adLoader != null) {
            // The request carries only the builder's default settings.
            adLoader.loadAd(new AdRequestInfo(requestBuilder));
        }






        this.homeLayout = (RelativeLayout) findViewById(R.id.rlHome);
        this.sharePhotoView = (ImageView) findViewById(R.id.ivSharePhoto);
        this.saveText = (TextView) findViewById(R.id.tvSave);
        this.pathText = (TextView) findViewById(R.id.tvPhotoPath);
        this.moreButton = (ImageView) findViewById(R.id.ivMore);
        this.fbButton = (ImageView) findViewById(R.id.ivFb);
        this.instaButton = (ImageView) findViewById(R.id.ivInsta);
        this.waButton = (ImageView) findViewById(R.id.ivWa);
        // The more and three app buttons route to onClick below; the home area's listener is
        // replaced further down.
        this.homeLayout.setOnClickListener(this);
        this.moreButton.setOnClickListener(this);
        this.fbButton.setOnClickListener(this);
        this.instaButton.setOnClickListener(this);
        this.waButton.setOnClickListener(this);

        // If no bitmap is present, the preview stays empty and imagePath keeps its null value.
        if (EditorChrActivity.savedBitmap != null) {
            this.sharePhotoView.setImageBitmap(EditorChrActivity.savedBitmap);
            this.imagePath = SaveState.savedPath;
        }
        this.saveText.setText(null);
        this.saveText.setText("Image Has Been Saved.");
        // When no path was copied the label reads "Location :null".
        this.pathText.setText("Location :" + this.imagePath);
        this.homeLayout.setVisibility(View.VISIBLE);
        // Replaces the listener set to this activity above, so home clicks are handled here and
        // never reach onClick.
        this.homeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(ShareChrActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ShareChrActivity.this.startActivity(intent);
                ShareChrActivity.this.finish();
            }
        });
        this.sharePhotoView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The full-screen dialog shows the same static bitmap and closes on a touch
                // outside it.
                Dialog dialog = new Dialog(ShareChrActivity.this, R.style.MyDialog);
                dialog.setContentView(R.layout.activity_full_screen_view1);
                dialog.setCanceledOnTouchOutside(true);
                if (EditorChrActivity.savedBitmap != null) {
                    ((ImageView) dialog.findViewById(R.id.iv_image)).setImageBitmap(EditorChrActivity.savedBitmap);
                }
                dialog.show();
            }
        });
    }


    @Override
    public void onDestroy() {

        // The ad is released before super.onDestroy runs.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    public void onClick(View view) {
        // Without a saved picture there is nothing to share.
        if (imagePath == null) {
            return;
        }
        // Each targeted case builds an ACTION_SEND intent with image type, a promotional text and
        // the saved file. It pins the intent to one app package and shows a toast if startActivity
        // throws.
        switch (view.getId()) {
            case R.id.ivFb:

                // getUriForFile needs an authority matching a FileProvider declared in the
                // manifest and a file under its configured paths; otherwise it throws
                // IllegalArgumentException.
                imageUri = FileProvider.getUriForFile(ShareChrActivity.this, "com.sampleapps.christmasphotoeditor.provider", new File(imagePath));
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_TEXT, "Christmas Photo Editor" + "\nCreated By : " + "https://play.google.com/store/apps/details?id=com.sampleapps.christmasphotoeditor");

                // From API 24 the content URI is attached, and older versions get a plain file
                // URI; the content URI is still built first on every version.
                if (Build.VERSION.SDK_INT >= 24) {
                    intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                } else {
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
                }

                try {
                    // With a package set, startActivity throws ActivityNotFoundException when that
                    // app is not installed; the catch turns this into a toast.
                    intent.setPackage("com.facebook.katana");
                    startActivity(intent);
                } catch (Exception ex) {
                    Toast.makeText(getApplicationContext(), "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }

                return;
            case R.id.ivInsta:


                // Same steps as the first case, with a different target package and toast text.
                imageUri = FileProvider.getUriForFile(ShareChrActivity.this, "com.sampleapps.christmasphotoeditor.provider", new File(imagePath));
                Intent instaIntent = new Intent(Intent.ACTION_SEND);
                instaIntent.setType("image/*");
                instaIntent.putExtra(Intent.EXTRA_TEXT, "Christmas Photo Editor" + "\nCreated By : " + "https://play.google.com/store/apps/details?id=com.sampleapps.christmasphotoeditor");

                if (Build.VERSION.SDK_INT >= 24) {
                    instaIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                } else {
                    instaIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
                }

                try {
                    instaIntent.setPackage("com.instagram.android");
                    startActivity(instaIntent);
                } catch (Exception ex) {
                    Toast.makeText(getApplicationContext(), "Instragram doesn't installed", Toast.LENGTH_LONG).show();
                }

                return;
            case R.id.ivMore:

                // No package is set here: the chooser lets the user pick any app that accepts the
                // share, and the content URI is attached on every API level.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_TEXT, "Christmas Photo Editor" + "\nCreated By : " + "https://play.google.com/store/apps/details?id=com.sampleapps.christmasphotoeditor");
                share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(), "com.sampleapps.christmasphotoeditor.provider", new File(imagePath)));
                startActivity(Intent.createChooser(share, "Share Image using"));
                return;
            case R.id.ivWa:

                // Same steps as the first case, with a third target package and its own toast
                // text.
                imageUri = FileProvider.getUriForFile(ShareChrActivity.this, "com.sampleapps.christmasphotoeditor.provider", new File(imagePath));
                Intent waIntent = new Intent(Intent.ACTION_SEND);
                waIntent.setType("image/*");
                waIntent.putExtra(Intent.EXTRA_TEXT, "Christmas Photo Editor" + "\nCreated By : " + "https://play.google.com/store/apps/details?id=com.sampleapps.christmasphotoeditor");

                if (Build.VERSION.SDK_INT >= 24) {
                    waIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                } else {
                    waIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
                }

                try {
                    waIntent.setPackage("com.whatsapp");
                    startActivity(waIntent);
                } catch (Exception ex) {
                    Toast.makeText(getApplicationContext(), "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
                return;
            // Views without a case are ignored.
            default:
                return;
        }
    }
}
