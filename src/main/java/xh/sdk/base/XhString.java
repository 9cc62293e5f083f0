package xh.sdk.base;

/**
 * The strings that this code hides stay hidden: nothing here decodes them,
 * and every call answers the empty string.
 */
public class XhString {

    public static String decrypt(String data, String key) {
        return "";
    }
}
