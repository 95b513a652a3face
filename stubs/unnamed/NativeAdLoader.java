// Stand-in for the mobile ad SDK (its served builds lack the calls that the app makes): it serves no ad and makes no network call.
package unnamed;

import android.content.Context;

public class NativeAdLoader {
    private final AdLoaderBuilderDelegate loader;

    public NativeAdLoader(Context context, AdLoaderBuilderDelegate loader) {
        this.loader = loader;
    }

    /** No native ad is served: the ad listener is told that the load failed. */
    public void loadAd(AdRequestInfo request) {
        if (loader.adListener != null) {
            loader.adListener.onAdFailedToLoad(FullScreenAd.ERROR_CODE_NO_FILL);
        }
    }
}
