// Stand-in for the mobile ad SDK (its served builds lack the calls that the app makes): it serves no ad and makes no network call.
package unnamed;

public class AdListenerWrapper {
    private final AdListener listener;

    public AdListenerWrapper(AdListener listener) {
        this.listener = listener;
    }

    public void onAdFailedToLoad(int errorCode) {
        listener.onAdFailedToLoad(errorCode);
    }
}
