package mobi.zendanix.integrate.channel_zendanix;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    private R() {
    }

    public static final class xml {
        public static final int zendanix_file_paths = 0x7f060001;

        private xml() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f050000;

        private string() {
        }
    }

    public static final class raw {
        public static final int crt = 0x7f040000;
        public static final int crt2 = 0x7f040001;

        private raw() {
        }
    }
}
