// Stand-in for the maker's SDK ShiftCipher (also its CharShifter / TextCipher): shifts each char by n.
package sdk.base.util.codec;

public class ShiftCipher {

    public static String shift(String text, int n) {
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            out.append((char) (text.charAt(i) + n));
        }
        return out.toString();
    }
}
