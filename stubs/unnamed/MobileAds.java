// Stand-in for the mobile ad SDK (its served builds lack the calls that the app makes): it serves no ad and makes no network call.
package unnamed;

import android.content.Context;

public class MobileAds {
    private static final MobileAds INSTANCE = new MobileAds();
    /** The app id that the app initialised the SDK with. */
    public String appId;

    public static MobileAds getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, String appId, AdsInitListener listener) {
        if (appId != null) {
            this.appId = appId;
        }
        if (listener != null) {
            listener.onInitComplete(new InitStatus());
        }
    }
}
