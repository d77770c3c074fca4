// Stand-in for the maker's SDK TaskRefreshEvent, posted on the EventBus when the app's fetches should run again.
package sdk.core.push.event;

public class TaskRefreshEvent {
}
