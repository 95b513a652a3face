// Stand-in for the mobile ad SDK (its served builds lack the calls that the app makes): it serves no ad and makes no network call.
package unnamed;

public class NativeAdListenerWrapper {
    private final NativeAdListener listener;

    public NativeAdListenerWrapper(NativeAdListener listener) {
        this.listener = listener;
    }

    public void onNativeAdLoaded(NativeAdHandle ad) {
        listener.onNativeAdLoaded(ad);
    }
}
