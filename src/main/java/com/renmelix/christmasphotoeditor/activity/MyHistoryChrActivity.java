/*
 * Scans a fixed folder on external storage for saved pictures and shows them in a two-column grid,
 * with an adaptive banner ad loaded above the list setup. onCreate does all the work in order: it
 * builds and loads the banner, then rebuilds the shared static MyCreations.imagePaths list from
 * the folder listing. It then configures the grid with GridSpacingDecoration, toggles between the
 * grid and an empty-state text, and hands the sorted list to CreationAdapter. The back image and
 * the system back key both open MainActivity.
 */
package com.renmelix.christmasphotoeditor.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmelix.christmasphotoeditor.R;

import java.io.File;
import java.util.Collections;

import unnamed.AdRequestInfo;
import unnamed.BannerSize;
import unnamed.BannerView;
import unnamed.CreationAdapter;
import unnamed.InitCompleteListener;
import unnamed.InitStatus;
import unnamed.MyCreations;
import unnamed.Util;

public class MyHistoryChrActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public TextView text;
    public CreationAdapter adapter;

    public ImageView back;
    public BannerView adView;
    public FrameLayout adContainer;

    /**
     * Replaces the default back behaviour with starting MainActivity; the back image at the top
     * calls this same method.
     */
    public void onBackPressed() {
        startActivity(new Intent(MyHistoryChrActivity.this, MainActivity.class));
    }


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passed as both value and mask so only that flag changes.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_mycreation);



        //add banner
        Util.initializeAds(this, new InitCompleteListener() {
            @Override
            public void onInitComplete(InitStatus initializationStatus) {
            }
        });

        // The banner is created in code and added to the layout's container, with its unit id
        // taken from a string resource.
        adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adView = new BannerView(this);
        adView.setAdUnitId(getString(R.string.ads_mob_banner));
        adContainer.addView(adView);
        AdRequestInfo.Builder builder = new AdRequestInfo.Builder();
        // Adds one device id to the request parameters before the request object is built from the
        // builder.
        builder.requestParams.testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
        final AdRequestInfo adRequest = new AdRequestInfo(builder);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density  = outMetrics.density;
        // Banner width in dp is screen pixels over density, e.g. 1080 px at density 3 gives 360;
        // the int cast truncates any fraction. The size is set on the view before loadAd is
        // called.
        int adWidth    = (int) (widthPixels / density);
        BannerSize adSize = BannerSize.getAdaptiveSize(this,adWidth);
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);



        this.text = (TextView) findViewById(R.id.noimg);
        this.back = (ImageView) findViewById(R.id.back);
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);



        // imagePaths is a static list shared with the adapter; clearing it first keeps a repeated
        // onCreate from listing every image twice.
        MyCreations.imagePaths.clear();
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Christmas Photo Editor/";
        File home = new File(path);
        // listFiles returns null when the folder is missing or cannot be read, which sends control
        // to the else branch below.
        File[] listFiles = home.listFiles();
        if (listFiles != null) {
            // Walks the listing from the end, though the order found here is replaced by the sort
            // further down.
            for (int i = listFiles.length - 1; i >= 0; i--) {
                File file = listFiles[i];
                String createImagePath = file.toString();
                Log.d(String.valueOf(file.length()), String.valueOf(file.length()));
                // Files of 1024 bytes or less are left out of the list; for them only a log line
                // is written and nothing is deleted.
                if (file.length() <= 1024) {
                    Log.i("Invalid Image", "Delete Image");
                } else if (file.toString().contains(".jpg") || file.toString().contains(".png") || file.toString().contains(".jpeg")) {
                    // The type test is a substring match on the whole path, so a name such as
                    // x.jpg.bak also qualifies.
                    MyCreations.imagePaths.add(createImagePath);
                }
            }
        } else {
            System.out.println("Empty Folder");
        }


        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Spacing is 5 dp converted to pixels, e.g. 15 px at density
        // 3.
        this.recyclerView.addItemDecoration(new GridSpacingDecoration(2, Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, getResources().getDisplayMetrics())), true));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        // With no qualifying images the empty-state text is shown and the grid is hidden.
        if (MyCreations.imagePaths.size() <= 0) {
            this.text.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
        } else {
            this.text.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.VISIBLE);
        }
        this.back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MyHistoryChrActivity.this.onBackPressed();
            }
        });
        // Sort then reverse gives descending order of the full path string, e.g. b.jpg before
        // a.jpg; the adapter receives this same shared list.
        Collections.sort(MyCreations.imagePaths);
        Collections.reverse(MyCreations.imagePaths);
        adapter = new CreationAdapter(MyHistoryChrActivity.this, MyCreations.imagePaths);
        this.recyclerView.setAdapter(adapter);
    }

    /**
     * Gives grid items offsets so that gaps between columns and rows are all equal to spacing;
     * with includeEdge the outer edges get the same gap.
     */
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        public boolean includeEdge;
        public int spacing;
        /**
         * Must be above zero, since it divides the column offsets and the position modulus.
         */
        public int spanCount;

        public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
            // The column comes from the adapter position, e.g. position 5 with two spans is column
            // 1.
            int position = parent.getChildAdapterPosition(view);
            int column = position % this.spanCount;
            if (this.includeEdge) {
                // Each column gives up a share of the spacing: with spacing 15 and two spans,
                // column 0 gets left 15 and right 7, column 1 gets left 8 and right 15, so the
                // middle gap is 7 plus 8, or 15.
                rect.left = this.spacing - ((this.spacing * column) / this.spanCount);
                rect.right = ((column + 1) * this.spacing) / this.spanCount;
                // Only the first row gets top spacing while every item gets bottom spacing, so
                // rows end up exactly one spacing apart.
                if (position < this.spanCount) {
                    rect.top = this.spacing;
                }
                rect.bottom = this.spacing;
                return;
            }
            // Without edges, spacing 15 and two spans give column 0 left 0 and right 8, and column
            // 1 left 7 and right 0, leaving only the inner gap.
            rect.left = (this.spacing * column) / this.spanCount;
            rect.right = this.spacing - (((column + 1) * this.spacing) / this.spanCount);
            // Here the top gap goes to every row after the first instead of a bottom gap.
            if (position >= this.spanCount) {
                rect.top = this.spacing;
            }
        }
    }
}
