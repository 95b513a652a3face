/*
 * An ad listener tied to one share screen; it stores the activity and overrides no callback here.
 */
package unnamed;

import com.renmelix.christmasphotoeditor.activity.ShareChrActivity;

/** Hears how the native ad of ShareChrActivity loaded. */
public class ShareAdCallback extends AdListener {
    public final ShareChrActivity activity;

    public ShareAdCallback(ShareChrActivity activity) {
        this.activity = activity;
    }
}
