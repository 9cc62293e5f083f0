/*
 * Constant enums: third-party account types with numeric codes and display names, email
 * verification-code purposes with numeric codes, and the two ad platforms.
 */
package xh.sdk.constanst;

public class XhConstants {

    /**
     * 第三方账号类型
     */
    public enum SnsType {
        /**
         * typeCode is each platform's numeric id, for example FACE_BOOK is 2; XhSdk switches on
         * the enum itself, not on the code.
         */
        GOOGLE(1, "Google"),
        FACE_BOOK(2, "Facebook"),
        TWITTER(3, "Twitter"),
        LINE(4, "LINE"),
        NAVER(5, "Naver");

        private final int typeCode;
        private final String desc;

        SnsType(int typeCode, String desc) {
            this.typeCode = typeCode;
            this.desc = desc;
        }

        public int getTypeCode() {
            return typeCode;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * 邮箱验证码类型
     */
    public enum EmailCodeType {
        REGISTER(1),
        BIND(2),
        FORGET_PASSWORD(3);

        private final int typeCode;

        EmailCodeType(int typeCode) {
            this.typeCode = typeCode;
        }

        public int getTypeCode() {
            return typeCode;
        }
    }

    /**
     * 广告平台
     */
    public enum XhAdPlatform {
        MAX,
        MOBILE_ADS
    }
}
