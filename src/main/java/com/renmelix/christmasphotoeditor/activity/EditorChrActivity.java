/*
 * Builds the final picture from the cutout that the eraser last wrote and the background. onCreate
 * decodes the cutout file into the cutout view inside editArea, and composePicture renders that
 * whole area into one bitmap. Preview keeps the bitmap in finalBitmap and opens the preview
 * screen. Save writes it as a JPEG to a folder on external storage, then records savedBitmap and
 * SaveState.savedPath before opening the share screen. Nothing is recorded or opened when the
 * write fails.
 */
package com.renmelix.christmasphotoeditor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.renmelix.christmasphotoeditor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.SaveState;

/**
 * Shows the erased cutout over a background. Preview hands the composed picture to
 * EditedImgChrActivity; save writes it where MyHistoryChrActivity lists it and opens ShareChrActivity.
 */
public class EditorChrActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The composed picture that the preview screen shows.
     */
    public static Bitmap finalBitmap;
    /**
     * The last saved picture, which the share screen shows.
     */
    public static Bitmap savedBitmap;
    /**
     * Holds the background and the cutout; its rendered contents, at its own laid-out size, become
     * the composed picture.
     */
    public FrameLayout editArea;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_editor);
        editArea = (FrameLayout) findViewById(R.id.editArea);
        ((ImageView) findViewById(R.id.cutout)).setImageBitmap(BitmapFactory.decodeFile(EraserChrActivity.cutoutFile(this).getPath()));
        findViewById(R.id.preview).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
    }

    /**
     * Draws the background and the cutout as they show on screen.
     */
    public Bitmap composePicture() {
        // The size comes from the laid-out area, and Bitmap.createBitmap rejects a zero width or
        // height, so this works only after the area has been measured and laid out.
        Bitmap picture = Bitmap.createBitmap(editArea.getWidth(), editArea.getHeight(), Bitmap.Config.ARGB_8888);
        // draw renders the area with all its children, so the cutout lands exactly where it shows
        // over the background.
        editArea.draw(new Canvas(picture));
        return picture;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.preview:
                // The bitmap travels through this static field and not through the Intent;
                // EditedImgChrActivity reads finalBitmap.
                finalBitmap = composePicture();
                startActivity(new Intent(this, EditedImgChrActivity.class));
                break;
            case R.id.save:
                Bitmap picture = composePicture();
                // The history screen scans this same folder; mkdirs does nothing when the folder
                // already exists.
                File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Christmas Photo Editor/");
                folder.mkdirs();
                // The name is IMG_ followed by the current time in milliseconds, so later saves
                // sort after earlier ones by name.
                File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
                } catch (IOException e) {
                    Toast.makeText(this, "The picture could not be saved", Toast.LENGTH_SHORT).show();
                    // Leaving the switch here skips recording the save and opening the share
                    // screen when the write fails.
                    break;
                }
                // Both statics are set only after a successful write; the share screen reads them
                // to show the picture and its location.
                savedBitmap = picture;
                SaveState.savedPath = file.getAbsolutePath();
                startActivity(new Intent(this, ShareChrActivity.class));
                break;
        }
    }
}
