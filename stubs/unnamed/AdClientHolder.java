// Stand-in for the mobile ad SDK (not served here): it serves no ad and makes no network call.
package unnamed;

public class AdClientHolder {
    public static final AdClientHolder instance = new AdClientHolder();
    public final AdClientFactory clientFactory = new AdClientFactory();
}
