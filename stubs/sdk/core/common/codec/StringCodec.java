// Stand-in for the maker's SDK StringCodec: the literals it would reveal stay hidden, so decode hands back
// the text as given.
package sdk.core.common.codec;

public class StringCodec {

    public static String decode(String text, String charset) {
        return text;
    }
}
