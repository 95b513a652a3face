// Stand-in for the mobile ad SDK (its served builds lack the calls that the app makes): it serves no ad and makes no network call.
package unnamed;

import android.content.Context;

public class BannerSize {
    /** Width in dp. */
    public final int width;

    public BannerSize(int width) {
        this.width = width;
    }

    /**
     * Keeps width only; the SDK also derives a height.
     */
    public static BannerSize adaptiveForWidth(Context context, int width) {
        return new BannerSize(width);
    }

    public static BannerSize getAdaptiveSize(Context context, int width) {
        return adaptiveForWidth(context, width);
    }
}
