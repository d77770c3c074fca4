// Stand-in for the maker's SDK StringHelper: the text is taken as it is.
package sdk.core.common.util;

public class StringHelper {

    public static String prepare(String text) {
        return text;
    }
}
