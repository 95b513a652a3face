/*
 * An ad listener tied to one crop screen; it stores the activity and overrides no callback here.
 */
package unnamed;

import com.renmelix.christmasphotoeditor.activity.CropSelChrActivity;

/** Hears how the interstitial of CropSelChrActivity loaded. */
public class CropAdListener extends AdListener {
    public final CropSelChrActivity activity;

    public CropAdListener(CropSelChrActivity activity) {
        this.activity = activity;
    }
}
