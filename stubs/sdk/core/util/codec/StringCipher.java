// Stand-in for the maker's SDK StringCipher: the literals it would reveal stay hidden, so decrypt hands
// back the text as given; encode writes a slice of bytes as text (TextCodec).
package sdk.core.util.codec;

import java.util.Arrays;

import sdk.core.common.codec.TextCodec;

public class StringCipher {

    public static String decrypt(String text, String charset) {
        return text;
    }

    public static String encode(byte[] data, int offset, int length, Object options) {
        return TextCodec.toText(Arrays.copyOfRange(data, offset, offset + length));
    }
}
