// Stand-in for the maker's SDK ConfigRefreshEvent, posted on the EventBus when the config should be queried again.
package sdk.core.common.event;

public class ConfigRefreshEvent {
}
