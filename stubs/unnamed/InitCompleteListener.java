// Stand-in for the mobile ad SDK (its served builds lack the calls that the app makes): it serves no ad and makes no network call.
package unnamed;

public interface InitCompleteListener extends AdsInitListener {
    void onInitComplete(InitStatus status);

    @Override
    default void onInitComplete(AdsInitStatus status) {
        onInitComplete((InitStatus) status);
    }
}
