// Stand-in for the mobile ad SDK (not served here): it serves no ad and makes no network call.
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
