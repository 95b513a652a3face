/*
 * Stores each loaded native ad in the nativeAd field of the share screen.
 */
package unnamed;

import com.renmelix.christmasphotoeditor.activity.ShareChrActivity;

/** Keeps a loaded native ad in ShareChrActivity, which destroys it with itself. */
public class ShareNativeAdCallback implements NativeAdListener {
    public final ShareChrActivity activity;

    public ShareNativeAdCallback(ShareChrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAdHandle ad) {
        // A later load overwrites any ad stored here earlier.
        activity.nativeAd = ad;
    }
}
