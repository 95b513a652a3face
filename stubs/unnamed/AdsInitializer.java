// Stand-in for the mobile ad SDK (not served here): it serves no ad and makes no network call.
package unnamed;

import android.content.Context;

public class AdsInitializer {
    public static void initialize(Context context, AdsInitListener listener) {
        MobileAds.getInstance().initialize(context, null, listener);
    }
}
