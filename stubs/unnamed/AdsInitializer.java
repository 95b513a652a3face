// Stand-in for the mobile ad SDK (its served builds lack the calls that the app makes): it serves no ad and makes no network call.
package unnamed;

import android.content.Context;

public class AdsInitializer {
    public static void initialize(Context context, AdsInitListener listener) {
        MobileAds.getInstance().initialize(context, null, listener);
    }
}
