// Stand-in for the mobile ad SDK (not served here): it serves no ad and makes no network call.
package unnamed;

import android.content.Context;

public class BannerAdView extends BannerView {
    public BannerAdView(Context context) {
        super(context);
    }
}
