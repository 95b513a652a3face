// Stand-in for the mobile ad SDK (not served here): it serves no ad and makes no network call.
package unnamed;

/** Makes the SDK's clients; the stand-in needs none. */
public class AdClientFactory {
}
