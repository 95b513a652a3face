/*
 * An ad listener tied to one StartActivity; it stores the activity and overrides no callback here.
 */
package unnamed;

import com.renmelix.christmasphotoeditor.activity.StartActivity;

/** Hears how the native ad of StartActivity loaded. */
public class StartAdCallback extends AdListener {
    public final StartActivity activity;

    public StartAdCallback(StartActivity activity) {
        this.activity = activity;
    }
}
