// Stand-in for the mobile ad SDK (its served builds lack the calls that the app makes): it serves no ad and makes no network call.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class AdRequestInfo {
    public AdRequestInfo(Builder builder) {
    }

    public static class Builder {
        public final RequestParams requestParams = new RequestParams();
    }

    public static class RequestParams {
        public final List<String> testDeviceIds = new ArrayList<>();
    }
}
