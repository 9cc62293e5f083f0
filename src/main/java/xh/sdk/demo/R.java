package xh.sdk.demo;

public final class R {
   private R() {
    }

    public static final class layout {
        public static int activity_main = 0x7f0d00e3;
    }

    public static final class id {
        public static int event_value = 0x7f0a038c;
        public static int event_submit = 0x7f0a038a;
        public static int login_btn = 0x7f0a038f;
        public static int pay_btn = 0x7f0a0391;
        public static int logout_btn = 0x7f0a0390;
        public static int exit_btn = 0x7f0a038d;
        public static int bind_email_btn = 0x7f0a0388;
        public static int create_btn = 0x7f0a0389;
        public static int upgrade_btn = 0x7f0a0396;
        public static int event_test = 0x7f0a038b;
        public static int show_bind_btn = 0x7f0a0395;
        public static int share_et = 0x7f0a0392;
        public static int share_facebook_btn = 0x7f0a0393;
        public static int share_twitter_btn = 0x7f0a0394;
        public static int google_pays_core_btn = 0x7f0a038e;


        private id() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0f0001;
        private mipmap() {
        }
    }

    
    public static final class string {
        public static int app_name = 0x7f120057;
        public static int facebook_app_id = 0x7f1200c2;
        public static int facebook_client_token = 0x7f1200c4;
        public static int google_app_id = 0x7f120201;
        public static int default_web_client_id = 0x7f1201fe;
        public static int google_api_key = 0x7f120200;
        public static int google_crash_reporting_api_key = 0x7f120202;
        public static int gcm_defaultSenderId = 0x7f1201ff;
        public static int google_storage_bucket = 0x7f120203;
        public static int project_id = 0x7f120204;
        public static int server_client_id= 0x7f120177;
        private string() {
        }
    }
}
