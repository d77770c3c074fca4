// Stand-in for the maker's SDK StringCipher.decode, which reveals a hidden literal: here it hands the text back
// as given.
package sdk.base.util.codec;

public class StringCipher {

    public static String decode(String text, String charset) {
        return text;
    }
}
