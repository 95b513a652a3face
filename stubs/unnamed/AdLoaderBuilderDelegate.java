// Stand-in for the mobile ad SDK (its served builds lack the calls that the app makes): it serves no ad and makes no network call.
package unnamed;

import android.os.RemoteException;

/** Collects the listeners of a native ad loader; it is also the loader that it builds. */
public class AdLoaderBuilderDelegate {
    public NativeAdListenerWrapper nativeAdListener;
    public AdListenerWrapper adListener;

    public void setNativeAdListener(NativeAdListenerWrapper listener) throws RemoteException {
        this.nativeAdListener = listener;
    }

    public void setAdListener(AdListenerWrapper listener) throws RemoteException {
        this.adListener = listener;
    }

    public AdLoaderBuilderDelegate buildAdLoader() throws RemoteException {
        return this;
    }
}
