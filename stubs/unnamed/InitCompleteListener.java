// Stand-in for the mobile ad SDK (not served here): it serves no ad and makes no network call.
package unnamed;

public interface InitCompleteListener extends AdsInitListener {
    void onInitComplete(InitStatus status);

    @Override
    default void onInitComplete(AdsInitStatus status) {
        onInitComplete((InitStatus) status);
    }
}
