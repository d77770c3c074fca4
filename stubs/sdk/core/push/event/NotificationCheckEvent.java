// Stand-in for the maker's SDK NotificationCheckEvent, posted on the EventBus when a notification may be shown.
package sdk.core.push.event;

import sdk.core.push.model.NotificationSchedule;

public class NotificationCheckEvent {
    public NotificationSchedule schedule;

    public NotificationCheckEvent(NotificationSchedule schedule) {
        this.schedule = schedule;
    }
}
