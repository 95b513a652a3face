/*
 * Loads a picked image, fits it to the screen and lets the user trace an outline to cut out a
 * piece of it. The image arrives as a URI extra, is decoded into the shared BitmapHolder slot,
 * scaled and handed to a fresh CropView inside the crop container. Rotate and reset swap in a new
 * CropView through addCropView. Done reads the static CropView.points list and masks the bitmap
 * with the feathered outline for an on-screen preview. SaveImageTask then repeats the mask off the
 * UI thread, trims it to its opaque area, writes it to private storage and opens EraserChrActivity
 * with request code 1025, whose OK result closes this screen too.
 */
package com.renmelix.christmasphotoeditor.activity;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.renmelix.christmasphotoeditor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import unnamed.AdLoadRequest;
import unnamed.AdsInitListener;
import unnamed.AdsInitStatus;
import unnamed.AdsInitializer;
import unnamed.BannerAdView;
import unnamed.BannerSize;
import unnamed.BitmapHolder;
import unnamed.CropAdListener;
import unnamed.CropView;
import unnamed.FullScreenAd;
import unnamed.LoadingDialog;

/**
 * Every click on the screen's buttons goes through onClick, switched on the view id.
 */
public class CropSelChrActivity extends AppCompatActivity implements View.OnClickListener {
    public ImageView backImageView;
    public FrameLayout adContainer;
    public BannerAdView bannerAd;
    public FullScreenAd interstitialAd;
    public RelativeLayout cropLayout;
    public RelativeLayout closeLayout;
    public CropView cropView;
    public ImageView closeImageView;
    public ImageView showImageView;
    public ImageView ourImageView;
    public LinearLayout resetButton;
    public LinearLayout doneButton;
    public LinearLayout rotateButton;
    /**
     * Always set to 90 before use, so each rotate tap turns the current bitmap a further quarter
     * turn rather than setting an absolute angle.
     */
    public int rotation = 0;
    public Uri imageUri;
    /**
     * Replaced by the scaled copy in onCreate and by each rotation. addCropView, the preview mask
     * and SaveImageTask all read whichever bitmap is current.
     */
    public Bitmap sourceBitmap;
    public RelativeLayout rootLayout;
    /**
     * Custom progress dialog.
     */
    public LoadingDialog progressDialog;
    /**
     * Full display size in pixels; the preview bitmap in the done handler is created at this size.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Target size for the scaled bitmap. Rotation does not update these.
     */
    public int imageWidth, imageHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_cropsel);

        // The completion callback is empty, so nothing here waits for initialization before the
        // banner loads.
        AdsInitializer.initialize(this, new AdsInitListener() {
            @Override
            public void onInitComplete(AdsInitStatus initializationStatus) {
            }
        });
        adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        bannerAd = new BannerAdView(CropSelChrActivity.this);
        bannerAd.setAdUnitId(getString(R.string.ads_mob_banner));
        adContainer.addView(bannerAd);

        AdLoadRequest.Builder adRequestBuilder = new AdLoadRequest.Builder();
        adRequestBuilder.requestParams.testDeviceIds.add("YOUR_TEST_DEVICE_ID");
        AdLoadRequest adRequest = new AdLoadRequest(adRequestBuilder);
        Display adDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        adDisplay.getMetrics(outMetrics);
        // Adaptive banners take a width in dp, so pixels are divided by density: 1080 px at
        // density 2.75 gives 392 dp.
        float widthPixels = outMetrics.widthPixels;
        float adDensity = outMetrics.density;
        int adWidth = (int) (widthPixels / adDensity);
        BannerSize adSize = BannerSize.adaptiveForWidth(CropSelChrActivity.this, adWidth);
        bannerAd.setAdSize(adSize);
        bannerAd.loadAd(adRequest);

        interstitialAd = new FullScreenAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_inter));
        interstitialAd.setAdListener(new CropAdListener(this));
        if (interstitialAd != null) {
            AdLoadRequest.Builder requestBuilder = new AdLoadRequest.Builder();
            interstitialAd.loadAd(new AdLoadRequest(requestBuilder));
        }
        Bundle b = getIntent().getExtras();
        // finish() only marks the activity to close, so the return stops the screen being built.
        if (b != null && b.containsKey("uri_img")) {
            this.imageUri = Uri.parse(b.getString("uri_img"));
        } else {
            Toast.makeText(this, "Null ...", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // decodeStream returns null for data it cannot decode, so the null check below ends the
        // screen in that case as well.
        try {
            InputStream imageStream = getContentResolver().openInputStream(imageUri);
            BitmapHolder.bitmap = BitmapFactory.decodeStream(imageStream);
            imageStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            finish();
        }
        // The local field reads the shared holder rather than a local decode result.
        this.sourceBitmap = BitmapHolder.bitmap;
        if (this.sourceBitmap != null) {
            this.cropLayout = (RelativeLayout) findViewById(R.id.cropIt);
            this.resetButton = (LinearLayout) findViewById(R.id.reset);
            this.resetButton.setOnClickListener(this);
            this.doneButton = (LinearLayout) findViewById(R.id.done);
            this.doneButton.setOnClickListener(this);
            this.closeLayout = (RelativeLayout) findViewById(R.id.rlCloseView);
            this.closeLayout.setOnClickListener(this);
            this.closeImageView = (ImageView) findViewById(R.id.ivCloseView);
            this.showImageView = (ImageView) findViewById(R.id.show);
            this.ourImageView = (ImageView) findViewById(R.id.ourImage);
            this.rotateButton = (LinearLayout) findViewById(R.id.rotate);
            this.rotateButton.setOnClickListener(this);
            this.backImageView = (ImageView) findViewById(R.id.ic_back);
            this.backImageView.setOnClickListener(this);
            this.rootLayout = (RelativeLayout) findViewById(R.id.rootRelative);
            // Kept hidden until done is pressed; SaveImageTask later sizes its output bitmap from
            // this layout.
            this.rootLayout.setVisibility(View.INVISIBLE);
            this.imageWidth = this.sourceBitmap.getWidth();
            this.imageHeight = this.sourceBitmap.getHeight();
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            this.screenWidth = metrics.widthPixels;
            this.screenHeight = metrics.heightPixels;

            // The width loses 1 dp and the height loses 60 dp of the display size.
            final float density = getResources().getDisplayMetrics().density;
            int maxWidth = this.screenWidth - (int) (1 * density);    // padding 1
            int maxHeight = this.screenHeight - (int) (60 * density);
            // Grow small images in 10% steps, shrink large ones in 10% steps, until they fit the screen
            if (imageWidth < maxWidth && imageHeight < maxHeight) {
                // Each step truncates to int, so the aspect ratio drifts slightly. With 500x400
                // and limits 1077x1740, eight steps reach 1069x854. The loop stops as soon as the
                // width reaches maxWidth - 20 or the height reaches maxHeight, or the next step
                // would no longer fit.
                for (; imageWidth < maxWidth - 20 && imageHeight < maxHeight
                        && (int) (imageWidth * 1.1) <= maxWidth && (int) (imageHeight * 1.1) <= maxHeight; ) {
                    imageWidth  = (int) (imageWidth * 1.1);
                    imageHeight = (int) (imageHeight * 1.1);
                    System.out.println("mImageWidth"+imageWidth+"mImageHeight"+imageHeight);
                }
                this.sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, imageWidth, imageHeight, true);
                System.out.println("mImageWidth"+imageWidth+"mImageHeight"+imageHeight);
            } else {
                // Shrinks both sides by 10% until both fit. For example, 2000x3000 within
                // 1077x1740 takes six steps: 1800x2700, 1620x2430, 1458x2187, 1312x1968,
                // 1180x1771, 1062x1593.
                for (; imageWidth > maxWidth || imageHeight > maxHeight; ) {
                    imageWidth  = (int) (imageWidth  * 0.9);
                    imageHeight = (int) (imageHeight * 0.9);
                    System.out.println("mImageWidth"+imageWidth+"mImageHeight"+imageHeight);
                }
                this.sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, imageWidth, imageHeight, true);
                System.out.println("mImageWidth"+imageWidth+"mImageHeight"+imageHeight);
            }

            // Only reached with a non-null bitmap, so the crop view always has an image to show.
            addCropView();
        } else {
            finish();
        }
    }

    /**
     * Sizes the crop container to the current bitmap and puts a new CropView in place of the
     * old one. Rotate, reset and the end of a save all call this.
     */
    public final void addCropView() {
        // The container takes the bitmap's exact pixel size, and the done handler uses the traced
        // points unchanged as coordinates on that bitmap drawn at 0,0.
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cropLayout.getLayoutParams();
        layoutParams.height = this.sourceBitmap.getHeight();
        layoutParams.width = this.sourceBitmap.getWidth();
        cropLayout.setLayoutParams(layoutParams);
        this.cropLayout.removeView(cropView);
        // A new CropView is built each time, so a reset or rotation starts from a blank outline
        // over the current bitmap.
        cropView = new CropView(this, this.sourceBitmap);
        this.cropLayout.addView(cropView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1025 matches the code passed when the eraser screen is started in onPostExecute. An OK
        // result is passed back to this screen's caller and this screen closes.
        if (resultCode == RESULT_OK && requestCode == 1025) {
            setResult(RESULT_OK);
            finish();
        }
    }

    //OnClick of activity other than image
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset:
                // Clears the masked preview left by an earlier done tap before the outline is
                // redrawn.
                this.ourImageView.setImageBitmap(null);
                addCropView();
                break;
            case R.id.rotate:
                this.rotation = 90;
                Bitmap bmp = this.sourceBitmap;
                Matrix matrix = new Matrix();
                matrix.postRotate(this.rotation);
                // The rotated copy has width and height swapped, and addCropView resizes the
                // container to match. Four taps bring back the starting orientation.
                this.sourceBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
                this.ourImageView.setImageBitmap(null);
                addCropView();
                break;
            case R.id.ic_back:
                getOnBackPressedDispatcher().onBackPressed();
                break;
            case R.id.rlCloseView:
                this.closeLayout.setVisibility(View.GONE);
                break;
            case R.id.done:
                // Made visible before the point check, so it stays visible even when the snackbar
                // is shown.
                this.rootLayout.setVisibility(View.VISIBLE);
                // An empty list means no outline has been traced yet; the user is asked to crop,
                // and no mask or save happens.
                if (CropView.points.size() == 0) {
                    Snackbar snackbar = Snackbar.make(rootLayout, "Please Crop it", Snackbar.LENGTH_SHORT);
                    View snackbarView = snackbar.getView();
                    TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.WHITE);
                    snackbar.show();
                } else {
                    System.out.println("boolean_valuetrue");
                    // The preview canvas is screen-sized and uses the source bitmap's pixel
                    // config.
                    Bitmap b = Bitmap.createBitmap(this.screenWidth, this.screenHeight, this.sourceBitmap.getConfig());
                    Canvas canvas = new Canvas(b);
                    Paint paint = new Paint();
                    // The 40 px normal blur feathers the outline's edge, so the cut-out fades out
                    // instead of ending sharply.
                    paint.setMaskFilter(new BlurMaskFilter(40, BlurMaskFilter.Blur.NORMAL));
                    paint.setAntiAlias(true);
                    final Path path = new Path();
                    // The path starts at the first point and then lines through every point, the
                    // first one included. With the paint's default fill style the enclosed outline
                    // is filled.
                    path.moveTo(CropView.points.get(0).x, CropView.points.get(0).y);
                    for (int i = 0; i < CropView.points.size(); i++) {
                        path.lineTo(CropView.points.get(i).x, CropView.points.get(i).y);
                    }
                    System.out.println("points" + CropView.points.size());
                    canvas.drawPath(path, paint);
                    // SRC_IN keeps the bitmap's pixels only where the blurred path was drawn,
                    // scaled by the mask's alpha. Everything outside stays transparent.
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    canvas.drawBitmap(this.sourceBitmap, 0, 0, paint);
                    this.ourImageView.setImageBitmap(b);
                    // The dialog cannot be cancelled, so it stays up until onPostExecute dismisses
                    // it.
                    progressDialog = new LoadingDialog(this);
                    progressDialog.show();
                    progressDialog.setCancelable(false);
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    new SaveImageTask().execute();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs the mask-and-trim again into its own bitmap, stores the result as a file, then moves on
     * to the eraser screen on the UI thread.
     */
    public class SaveImageTask extends AsyncTask<Void, Integer, Bitmap> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Bitmap doInBackground(Void... arg0) {
            // Sized from the root layout's current on-screen size, not from the screen or the
            // bitmap, and ARGB_8888 keeps the transparency the mask creates.
            Bitmap bitmap = Bitmap.createBitmap(rootLayout.getWidth(), rootLayout.getHeight(), Bitmap.Config.ARGB_8888  );
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setMaskFilter(new BlurMaskFilter(40, BlurMaskFilter.Blur.NORMAL));
            paint.setAntiAlias(true);
            Path path = new Path();
            path.moveTo(CropView.points.get(0).x, CropView.points.get(0).y);
            for (int i = 0; i < CropView.points.size(); i++) {
                path.lineTo(CropView.points.get(i).x, CropView.points.get(i).y);
            }
            canvas.drawPath(path, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(sourceBitmap, 0, 0, paint);
            // Trims away the transparent margin, so the saved image covers only the cut-out area.
            Bitmap updatedBitmap = cropImage(bitmap);
            File directory;
            ContextWrapper cw = new ContextWrapper(CropSelChrActivity.this);
            // getDir creates the app-private directory if needed, so each save overwrites the same
            // profile.jpg.
            directory = cw.getDir("temp_image", Context.MODE_PRIVATE);
            File mypath = new File(directory, "profile.jpg");
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(mypath);
                // Use the compress method on the BitMap object to write image to the OutputStream
                updatedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // onPostExecute does not use this returned bitmap.
            return updatedBitmap;
        }

        /**
         * Overridden method to do tasks when progress info updated.
         *
         * @param progress progress information.
         */
        @Override
        public void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
        }

        /**
         * Overridden method after finishing all operations.
         *
         * @param result Result after processing function
         */
        @Override
        public void onPostExecute(Bitmap result) {
            try{
                // The request code 1025 links this launch to the check in onActivityResult.
                EraserChrActivity.startForResult(CropSelChrActivity.this, 1025);
            }catch (Exception e){
                e.printStackTrace();
            }

            // Clears the preview and puts a blank crop view back, so the screen is ready if the
            // user returns without an OK result.
            ourImageView.setImageBitmap(null);
            addCropView();
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The interstitial is shown only if it has finished loading by this point; otherwise
            // nothing is shown.
            if (interstitialAd != null) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        }

        // Trims the bitmap to the bounding box of its non-transparent pixels
        private Bitmap cropImage(Bitmap targetBitmap) {
            // The start values begin past the last pixel and the end values at -1, so if no pixel
            // is opaque the range stays empty and the check below fails.
            int startX = targetBitmap.getWidth();
            int endX = -1;
            int startY = targetBitmap.getHeight();
            int endY = -1;

            for (int y = 0; y < targetBitmap.getHeight(); y++) {
                for (int x = 0; x < targetBitmap.getWidth(); x++) {
                    // Shifting right by 24 and masking with 0xff isolates the alpha byte. Any
                    // alpha above zero counts, so faint feathered edges stay inside the box.
                    if ((targetBitmap.getPixel(x, y) >> 24 & 0xff) > 0) {
                        if (x < startX) startX = x;
                        if (x > endX) endX = x;

                        if (y < startY) startY = y;
                        if (y > endY) endY = y;
                    }
                }
            }
            Bitmap cropedBitmap = null;
            // For example, opaque pixels only at (10,5) and (20,8) give a box from x 10 to 20 and
            // y 5 to 8, which is 11x4 pixels. A fully transparent bitmap yields null.
            if (endX >= startX && endY >= startY) {
                cropedBitmap = Bitmap.createBitmap(targetBitmap, startX, startY, endX - startX + 1, endY - startY + 1);
            }

            return cropedBitmap;
        }
    }
}
