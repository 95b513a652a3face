/*
 * Robolectric tests for the home screen. The app is started from the launcher intent that the
 * manifest declares. The tests check that the ads SDK gets the app id from resources, that the
 * start button waits for a RESULT_OK before opening the editor, and that the creations button
 * opens the history list.
 */
package com.renmelix.christmasphotoeditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renmelix.christmasphotoeditor.activity.EditorChrActivity;
import com.renmelix.christmasphotoeditor.activity.MainActivity;
import com.renmelix.christmasphotoeditor.activity.MyHistoryChrActivity;
import com.renmelix.christmasphotoeditor.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import unnamed.MobileAds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Checks first that the launcher entry in the manifest is MainActivity, then builds it from
     * that very intent.
     */
    private MainActivity startApp() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    @Test
    public void startShowsHomeAfterTheAdsAreInitialisedWithTheAppId() {
        MainActivity home = startApp();
        // Creating the home screen must initialise the ads SDK with the app id string resource.
        assertEquals(app.getString(R.string.admob_app_id), MobileAds.getInstance().appId);
        assertTrue(home.findViewById(R.id.btnStart).isShown());
        assertTrue(home.findViewById(R.id.btnMyCreations).isShown());
    }

    @Test
    public void makePictureOpensThePhotoScreenAndItsResultOpensTheEditor() {
        MainActivity home = startApp();
        home.findViewById(R.id.btnStart).performClick();
        ShadowActivity.IntentForResult photo = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(StartActivity.class.getName(), photo.intent.getComponent().getClassName());
        // Empties the queue of started activities, so the null check below sees only what the
        // cancel caused.
        shadowOf(home).clearNextStartedActivities();
        // A cancelled result must start nothing.
        shadowOf(home).receiveResult(photo.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(home).getNextStartedActivity());
        // Only RESULT_OK under the same request opens the editor.
        shadowOf(home).receiveResult(photo.intent, Activity.RESULT_OK, null);
        assertEquals(EditorChrActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myCreationsOpensTheListOfSavedPictures() {
        MainActivity home = startApp();
        // The creations button starts the history list directly, not for a result.
        home.findViewById(R.id.btnMyCreations).performClick();
        assertEquals(MyHistoryChrActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
