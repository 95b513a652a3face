// Stand-in for the mobile ad SDK (its served builds lack the calls that the app makes): it serves no ad and makes no network call.
package unnamed;

import android.content.Context;

/** Creates the builder of a native ad loader for one ad unit. */
public class AdLoaderCreationTask {
    public AdLoaderCreationTask(AdClientFactory clientFactory, Context context, String adUnitId, MediationAdapterFactory adapterFactory) {
    }

    public Object execute(Context context, boolean remote) {
        return new AdLoaderBuilderDelegate();
    }
}
