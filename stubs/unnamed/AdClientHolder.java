// Stand-in for the mobile ad SDK (its served builds lack the calls that the app makes): it serves no ad and makes no network call.
package unnamed;

public class AdClientHolder {
    public static final AdClientHolder instance = new AdClientHolder();
    public final AdClientFactory clientFactory = new AdClientFactory();
}
