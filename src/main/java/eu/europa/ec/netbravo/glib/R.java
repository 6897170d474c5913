package eu.europa.ec.netbravo.glib;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int animDurationEntityRemoved = 2130968631;
        public static final int animDurationPowerChanged = 2130968632;
        public static final int animInterpolatorEntityRemoved = 2130968633;
        public static final int animInterpolatorPowerChanged = 2130968634;
        public static final int baremptyColor = 2130968684;
        public static final int barfullColor = 2130968685;
        public static final int channelMarkingLength = 2130968756;
        public static final int channelMarkingThickness = 2130968757;
        public static final int channelMaxNumber = 2130968758;
        public static final int channelMinNumber = 2130968759;
        public static final int drawMode = 2130968979;
        public static final int drawModeFixedBarsNumber = 2130968980;
        public static final int drawModeMustFitBarsWidth = 2130968981;
        public static final int ellipseMarginThickness = 2130969009;
        public static final int fullMode = 2130969124;
        public static final int graphLinesWidth = 2130969128;
        public static final int graphTextExtraSpacing = 2130969129;
        public static final int graphTextSize = 2130969130;
        public static final int graphVerticalDashedLineGapLength = 2130969131;
        public static final int graphVerticalDashedLineStrokeLength = 2130969132;
        public static final int hasToAproximateTouch = 2130969135;
        public static final int maxProgress = 2130969385;
        public static final int maximumTransparency = 2130969388;
        public static final int minimumTransparency = 2130969399;
        public static final int percentSmallBackground = 2130969488;
        public static final int powerMax = 2130969505;
        public static final int powerMin = 2130969506;
        public static final int powerStep = 2130969507;
        public static final int progressAnimDurationPerBar = 2130969524;
        public static final int spacingBetweenBars = 2130969604;
        public static final int titleFontSize = 2130969781;
        public static final int titlePaddingHorizontal = 2130969788;
        public static final int titlePaddingVertical = 2130969789;
        public static final int titleShortModeLettersNumber = 2130969791;
    }

    public static final class color {
        private color() {
        }

        public static final int avatar_data_tab_selector = 2131099677;
        public static final int base_end_color_default = 2131099682;
        public static final int base_end_color_pressed = 2131099683;
        public static final int base_start_color_default = 2131099684;
        public static final int base_start_color_pressed = 2131099685;
        public static final int btn_default_normal_color = 2131099693;
        public static final int btn_default_normal_disable_color = 2131099694;
        public static final int btn_default_normal_pressed_color = 2131099695;
        public static final int btn_default_start_color = 2131099696;
        public static final int btn_default_stop_color = 2131099697;
        public static final int color_wifi_free_fill = 2131099706;
        public static final int color_wifi_free_fill_select = 2131099707;
        public static final int color_wifi_free_margin = 2131099708;
        public static final int color_wifi_free_margin_select = 2131099709;
        public static final int color_wifi_secure_fill = 2131099710;
        public static final int color_wifi_secure_fill_select = 2131099711;
        public static final int color_wifi_secure_margin = 2131099712;
        public static final int color_wifi_secure_margin_select = 2131099713;
        public static final int itemspseudolist_highlight_background = 2131099791;
        public static final int itemspseudolist_highlight_background2 = 2131099792;
        public static final int itemspseudolist_highlight_font = 2131099793;
        public static final int itemspseudolist_idle_background = 2131099794;
        public static final int itemspseudolist_idle_font = 2131099795;
        public static final int layout_grey_separator = 2131099796;
        public static final int menubar_idle_color = 2131100397;
        public static final int menubar_select_color = 2131100398;
        public static final int rounded_container_border = 2131100473;
        public static final int tableview_color_selector = 2131100492;
        public static final int text_blink_color = 2131100496;
        public static final int text_color_default = 2131100497;
        public static final int text_color_pressed = 2131100498;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int blue_button_shape_corner_radius = 2131165270;
        public static final int blue_button_shape_padding_outside = 2131165271;
        public static final int itemspseudolist_separator_thickness = 2131165357;
        public static final int menubar_text_height = 2131165783;
        public static final int speed_gauge_arrow_pivot_y_offset_relative_to_gauge = 2131166004;
        public static final int speed_gauge_arrow_pivot_y_offset_relative_to_self = 2131166005;
        public static final int testspeed_speedindication_big_size = 2131166012;
        public static final int testspeed_speedindication_small_size = 2131166013;
        public static final int testspeed_texts_big_size = 2131166014;
        public static final int testspeed_texts_small_size = 2131166015;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int background_view_rounded_bottom = 2131230846;
        public static final int background_view_rounded_container = 2131230847;
        public static final int background_view_rounded_middle = 2131230848;
        public static final int background_view_rounded_single = 2131230849;
        public static final int background_view_rounded_top = 2131230850;
        public static final int blue_button = 2131230851;
        public static final int btn_default_normal = 2131230858;
        public static final int btn_default_normal_disabled = 2131230859;
        public static final int btn_default_pressed = 2131230860;
        public static final int btn_default_start = 2131230861;
        public static final int btn_default_stop = 2131230862;
        public static final int button_text_color = 2131230867;
        public static final int chevron = 2131230868;
        public static final int chevron_default = 2131230869;
        public static final int chevron_default_down = 2131230870;
        public static final int chevron_white = 2131230871;
        public static final int chevron_white_down = 2131230872;
        public static final int gauge_arrow = 2131230905;
        public static final int gauge_off = 2131230906;
        public static final int gauge_on = 2131230907;
        public static final int ic_drawer = 2131230923;
        public static final int ic_launcher = 2131230927;
        public static final int ic_nok = 2131230937;
        public static final int ic_ok = 2131230938;
        public static final int speed_gauge_progressbar = 2131231044;
        public static final int srm_logo = 2131231048;
        public static final int start_button = 2131231049;
        public static final int stop_button = 2131231050;
    }

    public static final class id {
        private id() {
        }

        public static final int buttonsContainer = 2131296377;
        public static final int chevron = 2131296403;
        public static final int fixed_bars_number = 2131296545;
        public static final int fixed_bars_width = 2131296546;
        public static final int image = 2131296626;
        public static final int itemContainer = 2131296644;
        public static final int itempseudolist_icon = 2131296647;
        public static final int itempseudolist_progress = 2131296648;
        public static final int itemspseudolist_property = 2131296649;
        public static final int itemspseudolist_value = 2131296650;
        public static final int subtitle = 2131296952;
        public static final int tableView = 2131296955;
        public static final int title = 2131296998;
        public static final int viewsContainer = 2131297246;
        public static final int scrollView = 2131296870;

        public static final int itemCount = 2131296645;
    }

    public static final class layout {
        private layout() {
        }

        public static final int itempseudolist_item_icons = 2131492972;
        public static final int itemspseudolist_item = 2131492973;
        public static final int list_container = 2131492975;
        public static final int list_item_bottom = 2131492976;
        public static final int list_item_middle = 2131492977;
        public static final int list_item_single = 2131492978;
        public static final int list_item_top = 2131492979;
        public static final int uitableview_activity = 2131493071;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int PowerLevelBar_baremptyColor = 0;
        public static final int PowerLevelBar_barfullColor = 1;
        public static final int PowerLevelBar_drawMode = 2;
        public static final int PowerLevelBar_drawModeFixedBarsNumber = 3;
        public static final int PowerLevelBar_drawModeMustFitBarsWidth = 4;
        public static final int PowerLevelBar_maxProgress = 5;
        public static final int PowerLevelBar_progressAnimDurationPerBar = 6;
        public static final int PowerLevelBar_spacingBetweenBars = 7;
        public static final int WifiGraph_animDurationEntityRemoved = 0;
        public static final int WifiGraph_animDurationPowerChanged = 1;
        public static final int WifiGraph_animInterpolatorEntityRemoved = 2;
        public static final int WifiGraph_animInterpolatorPowerChanged = 3;
        public static final int WifiGraph_channelMarkingLength = 4;
        public static final int WifiGraph_channelMarkingThickness = 5;
        public static final int WifiGraph_channelMaxNumber = 6;
        public static final int WifiGraph_channelMinNumber = 7;
        public static final int WifiGraph_ellipseMarginThickness = 8;
        public static final int WifiGraph_fullMode = 9;
        public static final int WifiGraph_graphLinesWidth = 10;
        public static final int WifiGraph_graphTextExtraSpacing = 11;
        public static final int WifiGraph_graphTextSize = 12;
        public static final int WifiGraph_graphVerticalDashedLineGapLength = 13;
        public static final int WifiGraph_graphVerticalDashedLineStrokeLength = 14;
        public static final int WifiGraph_hasToAproximateTouch = 15;
        public static final int WifiGraph_maximumTransparency = 16;
        public static final int WifiGraph_minimumTransparency = 17;
        public static final int WifiGraph_percentSmallBackground = 18;
        public static final int WifiGraph_powerMax = 19;
        public static final int WifiGraph_powerMin = 20;
        public static final int WifiGraph_powerStep = 21;
        public static final int WifiGraph_titleFontSize = 22;
        public static final int WifiGraph_titlePaddingHorizontal = 23;
        public static final int WifiGraph_titlePaddingVertical = 24;
        public static final int WifiGraph_titleShortModeLettersNumber = 25;
        public static final int[] PowerLevelBar = {
                2130968684, 2130968685, 2130968979, 2130968980, 2130968981, 2130969385, 2130969524, 2130969604
        };
        public static final int[] WifiGraph = {
                2130968631, 2130968632, 2130968633, 2130968634, 2130968756, 2130968757, 2130968758, 2130968759, 2130969009, 2130969124, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969135, 2130969388, 2130969399, 2130969488, 2130969505, 2130969506, 2130969507, 2130969781, 2130969788, 2130969789, 2130969791
        };
    }

    public static final class style {
        private style() {
        }

        public static final int AppBaseTheme = 2131951627;
        public static final int AppTheme = 2131951628;
        public static final int Blue_Button = 2131951906;
        public static final int Start_Button = 2131952059;
        public static final int UITableView = 2131952405;
        public static final int content_page_large_count_text = 2131952793;
        public static final int content_page_large_text = 2131952794;
        public static final int content_page_small_text = 2131952795;
        public static final int list_container = 2131952796;
        public static final int list_item_bottom = 2131952797;
        public static final int list_item_chevron = 2131952798;
        public static final int list_item_middle = 2131952799;
        public static final int list_item_single = 2131952800;
        public static final int list_item_top = 2131952801;
    }
}
