// Stand-in for the mobile ad SDK (not served here): it serves no ad and makes no network call.
package unnamed;

public class InitStatus extends AdsInitStatus {
}
