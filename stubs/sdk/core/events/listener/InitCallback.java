// Stand-in for the maker's SDK InitCallback, the app's marker for the SDK's start.
package sdk.core.events.listener;

public interface InitCallback {
}
