/*
 * Declares a set of shared string constants, each filled by passing two byte arrays to
 * XhString.decrypt when the interface is first initialized. Callers read the fields by name, so
 * each value is computed once and then reused for the rest of the run.
 */
package xh.sdk.constanst;

/**
 * Fields declared in an interface are implicitly public, static and final, so any class can read
 * them and none can reassign them. A class that implements this interface can use the names
 * unqualified, but that alone does not initialize the interface.
 */
public interface XHLangeKeys{
    /**
     * Initializers run once, in the order they are written, on the first read of any field here.
     * If this call throws, the whole interface fails to initialize: the first read gets
     * ExceptionInInitializerError and later reads get NoClassDefFoundError.
     */
    String ACCOUNT_DESTRUCTION = XhString.decrypt(new byte[]{}, new byte[]{});

    /**
     * Each initializer builds two new arrays, so no two decrypt calls receive the same array
     * objects.
     */
    String EMAIL = XhString.decrypt(new byte[]{},new byte[]{});

    /**
     * The value comes from a method call, so the field is not a compile-time constant. Callers
     * read it at run time rather than copying it in, and it cannot serve as a switch case label or
     * an annotation argument.
     */
    String PASSWORD = XhString.decrypt(new byte[]{}, new byte[]{});

    String VERIFICATION_CODE = XhString.decrypt(new byte[]{}, new byte[]{});

    String AGREE = XhString.decrypt(new byte[]{},new byte[]{});

    String CONFIRM = XhString.decrypt(new byte[]{}, new byte[]{});

    String SEND = XhString.decrypt(new byte[]{},new byte[]{});

    String SUBMIT = XhString.decrypt(new byte[]{}, new byte[]{});

    /**
     * Since the strings are produced at run time, the language does not promise that they are the
     * same objects as equal literals elsewhere, so compare them with equals rather than ==.
     */
    String BIND_MAILBOX = XhString.decrypt(new byte[]{}, new byte[]{});

    String USER_AGREEMENT = XhString.decrypt(new byte[]{}, new byte[]{});

    String PRIVACY_AGREEMENT = XhString.decrypt(new byte[]{}, new byte[]{});

    String EXIT_TIPS = XhString.decrypt(new byte[]{}, new byte[]{});

    String CANCEL = XhString.decrypt(new byte[]{}, new byte[]{});

    String SURE = XhString.decrypt(new byte[]{},new byte[]{});

    String HINT = XhString.decrypt(new byte[]{}, new byte[]{});

    String CONTINUE_TIPS = XhString.decrypt(new byte[]{}, new byte[]{});

    String TO_BIND = XhString.decrypt(new byte[]{}, new byte[]{});

    String FORGET_PASSWORD = XhString.decrypt(new byte[]{}, new byte[]{});

    String GUEST = XhString.decrypt(new byte[]{},new byte[]{});

    /**
     * The JVM runs the interface initializer under its class-initialization lock, so threads that
     * read these fields at the same moment wait for the single run to finish and then see the same
     * values.
     */
    String LOG_IN = XhString.decrypt(new byte[]{},new byte[]{});

    /**
     * Splitting the arguments across two lines changes nothing about the call.
     */
    String LOGGING_IN = XhString.decrypt(new byte[]{},
            new byte[]{});

    String SWITCH_ACCOUNT = XhString.decrypt(new byte[]{},
            new byte[]{});

    String OLD_PASSWORD = XhString.decrypt(new byte[]{},
            new byte[]{});

    String NEW_PASSWORD = XhString.decrypt(new byte[]{},
            new byte[]{});

    String CHANGE_PASSWORD = XhString.decrypt(new byte[]{},
            new byte[]{});

    String RETRIEVE_PASSWORD = XhString.decrypt(new byte[]{},
            new byte[]{});

    String VERIFICATION_TIPS = XhString.decrypt(new byte[]{},
            new byte[]{});

    String CONFIRM_SENDING = XhString.decrypt(new byte[]{},
            new byte[]{});

    String GO_TO_BIND = XhString.decrypt(new byte[]{},
            new byte[]{});

    String FACEBOOK_BINDING = XhString.decrypt(new byte[]{},
            new byte[]{});

    String GOOGLE_BINDING = XhString.decrypt(new byte[]{},
            new byte[]{});

    String GOOGLE_UNBIND = XhString.decrypt(new byte[]{},
            new byte[]{});

    String FACEBOOK_UNBIND = XhString.decrypt(new byte[]{},
            new byte[]{});

    String TWITTER_UNBIND = XhString.decrypt(new byte[]{},
            new byte[]{});

    String LINE_UNBIND = XhString.decrypt(new byte[]{},
            new byte[]{});

    String NAVER_UNBIND = XhString.decrypt(new byte[]{},
            new byte[]{});

    String BIND_SUCCESS = XhString.decrypt(new byte[]{},
            new byte[]{});

    String UNBIND_SUCCESS = XhString.decrypt(new byte[]{},
            new byte[]{});

    String BOUND = XhString.decrypt(new byte[]{},
            new byte[]{});

    /**
     * An initializer may refer to fields declared above it by simple name. Referring to a field
     * declared below it by simple name is a compile-time forward-reference error.
     */
    String ACCOUNT_DESTRUCTION_TIPS = XhString.decrypt(new byte[]{},
            new byte[]{});

    String IGNORE = XhString.decrypt(new byte[]{},
            new byte[]{});

    String REGISTER = XhString.decrypt(new byte[]{},
            new byte[]{});

    String PLEASE_CONFIRM = XhString.decrypt(new byte[]{},
            new byte[]{});

    String NET_ERROR = XhString.decrypt(new byte[]{},
            new byte[]{});

    String LOGIN_SUCCESS = XhString.decrypt(new byte[]{},
            new byte[]{});

    String EMAIL_BIND_SUCCESS = XhString.decrypt(new byte[]{},
            new byte[]{});

    String PLEASE_ENTER_EMAIL_AND_PASSWORD = XhString.decrypt(new byte[]{},
            new byte[]{});

    String REGISTER_SUCCESS = XhString.decrypt(new byte[]{},
            new byte[]{});

    String PLEASE_ENTER_EMAIL = XhString.decrypt(new byte[]{},
            new byte[]{});

    String PLEASE_ENTER_PASSWORD = XhString.decrypt(new byte[]{},
            new byte[]{});
    String PLEASE_ENTER_CODE = XhString.decrypt(new byte[]{},
            new byte[]{});
    String PLEASE_AGREE_USER_AGREEMENT = XhString.decrypt(new byte[]{},
            new byte[]{});
    String GUEST_LOGIN = XhString.decrypt(new byte[]{},
            new byte[]{});
    String FACEBOOK_LOGIN = XhString.decrypt(new byte[]{},
            new byte[]{});
    String GOOGLE_LOGIN = XhString.decrypt(new byte[]{},
            new byte[]{});
    String PLEASE_ENTER_OLD_PASSWORD = XhString.decrypt(new byte[]{},
            new byte[]{});
    String PLEASE_ENTER_NEW_PASSWORD = XhString.decrypt(new byte[]{},
            new byte[]{});
    String PLEASE_ENTER_SMS_CODE = XhString.decrypt(new byte[]{},
            new byte[]{});

    /**
     * Each field here is read the same way as the rest; the first read triggers initialization,
     * and later reads reuse the stored value.
     */
    String FORGET_PASSWORD_SUCCESS = XhString.decrypt(new byte[]{},
            new byte[]{});
    String PAY_SUCCESS = XhString.decrypt(new byte[]{},
            new byte[]{});
    String PAY_CANCEL = XhString.decrypt(new byte[]{},
            new byte[]{});
    String PAY_FAIL = XhString.decrypt(new byte[]{},
            new byte[]{});
    String ALTER_PASSWORD_SUCCESS = XhString.decrypt(new byte[]{},
            new byte[]{});
    String PLEASE_ENTER_DESTROY_TIPS = XhString.decrypt(new byte[]{},
            new byte[]{});
    String DESTROY_TIPS = XhString.decrypt(new byte[]{},
            new byte[]{});
    String DESTROY_NO_OK = XhString.decrypt(new byte[]{},
            new byte[]{});
    String UNBIND = XhString.decrypt(new byte[]{},
            new byte[]{});
    String BIND_PASSWORD_HINT = XhString.decrypt(new byte[]{},
            new byte[]{});
    String EMAIL_BIND_WARN_TIP = XhString.decrypt(new byte[]{},
            new byte[]{});
    String EMAIL_BIND_TEXT = XhString.decrypt(new byte[]{},
            new byte[]{});

    String FACEBOOK_BIND_TEXT = XhString.decrypt(new byte[]{},
            new byte[]{});
    String TWITTER_BIND_TEXT = XhString.decrypt(new byte[]{},
            new byte[]{});

    /**
     * A field added after this one is initialized last, once every earlier decrypt call has
     * returned.
     */
    String GOOGLE_BIND_TEXT = XhString.decrypt(new byte[]{},
            new byte[]{});

}
