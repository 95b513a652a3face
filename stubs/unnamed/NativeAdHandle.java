// Stand-in for the mobile ad SDK (not served here): it serves no ad and makes no network call.
package unnamed;

/** A loaded native ad. */
public class NativeAdHandle {
    public void destroy() {
    }
}
