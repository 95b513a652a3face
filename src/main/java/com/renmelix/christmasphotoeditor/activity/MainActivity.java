/*
 * Home screen with two routes. The start button opens StartActivity for a result under
 * REQUEST_PICTURE; only a RESULT_OK answer then opens EditorChrActivity, which reads the saved
 * cutout file. The creations button opens the history list directly, with no result expected.
 */
package com.renmelix.christmasphotoeditor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.renmelix.christmasphotoeditor.R;

/**
 * Home screen: makes a new picture, or lists the saved ones.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * StartActivity returns RESULT_OK under this code once the eraser has saved a cutout.
     */
    public static final int REQUEST_PICTURE = 1001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnStart).setOnClickListener(this);
        findViewById(R.id.btnMyCreations).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnStart:
                startActivityForResult(new Intent(this, StartActivity.class), REQUEST_PICTURE);
                break;
            case R.id.btnMyCreations:
                startActivity(new Intent(this, MyHistoryChrActivity.class));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed, because a cancel (for example backing out of the photo screen)
        // or another request code must not open the editor.
        if (requestCode == REQUEST_PICTURE && resultCode == RESULT_OK) {
            startActivity(new Intent(this, EditorChrActivity.class));
        }
    }
}
