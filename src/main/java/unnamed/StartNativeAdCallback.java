/*
 * Stores each loaded native ad in the nativeAd field of StartActivity.
 */
package unnamed;

import com.renmelix.christmasphotoeditor.activity.StartActivity;

/** Keeps a loaded native ad in StartActivity, which destroys it with itself. */
public class StartNativeAdCallback implements NativeAdListener {
    public final StartActivity activity;

    public StartNativeAdCallback(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAdHandle ad) {
        // A later load overwrites any ad stored here earlier.
        activity.nativeAd = ad;
    }
}
