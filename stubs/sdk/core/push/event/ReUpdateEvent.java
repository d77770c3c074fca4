// Stand-in for the maker's SDK ReUpdateEvent, posted on the EventBus when the app runs a new version.
package sdk.core.push.event;

public class ReUpdateEvent {
}
