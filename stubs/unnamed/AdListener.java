// Stand-in for the mobile ad SDK (its served builds lack the calls that the app makes): it serves no ad and makes no network call.
package unnamed;

/** Told how an ad load ended. */
public abstract class AdListener {
    /** No ad is served here, so every load ends with this. */
    public void onAdFailedToLoad(int errorCode) {
    }
}
