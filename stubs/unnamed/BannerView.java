// Stand-in for the mobile ad SDK (its served builds lack the calls that the app makes): it serves no ad and makes no network call.
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

/** A plain, empty frame where a banner would show; with no ad in it, it takes no height. */
public class BannerView extends FrameLayout {
    public String adUnitId;
    public BannerSize adSize;

    public BannerView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(BannerSize adSize) {
        this.adSize = adSize;
    }

    /** No ad is served, so the banner stays empty. */
    public void loadAd(AdRequestInfo request) {
    }
}
