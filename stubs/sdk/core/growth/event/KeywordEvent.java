// Stand-in for the maker's SDK KeywordEvent, posted on the EventBus with the keyword the install came from.
package sdk.core.growth.event;

public class KeywordEvent {
    public String keyword;

    public KeywordEvent(String keyword) {
        this.keyword = keyword;
    }
}
