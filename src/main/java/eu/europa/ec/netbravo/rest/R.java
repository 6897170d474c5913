package eu.europa.ec.netbravo.rest;

public final class R {
    private R() {}

    public static final class string {
        private string() {}

        public static final int app_name=2131886137;
        public static final int rest_default_config_internal=2131886770;
        public static final int rest_default_config_internal_backup=2131886771;
        public static final int rest_default_disclaimer_filename_in_assets=2131886772;
        public static final int rest_default_disclaimer_keyword=2131886773;
        public static final int rest_default_test_config=2131886774;
        public static final int speed_test_server_tag=2131886787;
    }
    public static final class style {
        private style() {}

        public static final int AppBaseTheme=2131951627;
        public static final int AppTheme=2131951628;
    }
}
