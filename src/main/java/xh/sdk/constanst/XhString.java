package xh.sdk.constanst;

/**
 * The strings that this code hides stay hidden: nothing here decodes them,
 * and every call answers the empty string.
 */
public class XhString {

    public static String decrypt(byte[] data, byte[] key) {
        return "";
    }
}
