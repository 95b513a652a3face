// Stand-in for the mobile ad SDK (its served builds lack the calls that the app makes): it serves no ad and makes no network call.
package unnamed;

public class AdLoadRequest extends AdRequestInfo {
    public AdLoadRequest(Builder builder) {
        super(builder);
    }

    public static class Builder extends AdRequestInfo.Builder {
    }
}
