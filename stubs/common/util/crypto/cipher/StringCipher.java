// Stand-in for the maker's SDK StringCipher: the literals it would reveal stay hidden, so decrypt hands
// back the text as given.
package common.util.crypto.cipher;

public class StringCipher {

    public static String decrypt(String text, String charset) {
        return text;
    }
}
