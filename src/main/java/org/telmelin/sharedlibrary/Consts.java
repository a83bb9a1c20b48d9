/*
 * String constants for one data path and the keys of each watch face setting: texts, visibility
 * toggles, colors, images, battery elements and text sizes. DefValues holds the matching default
 * for most keys, grouped by kind. Each key string is distinct, and code that reads a setting by
 * one spelling will not find a value written under another, so the values must not change.
 */
package org.telmelin.sharedlibrary;

public class Consts {

    // Paths.
    public static final String PATH_WITH_FEATURE = "/watch_face_config/IngressWatchFace";

    // Data keys
    public static final String FIRST_TEXT = "first_text";
    /**
     * Keys for five free texts; DefValues.InfoText holds their defaults.
     */
    public static final String SECOND_TEXT = "second_text";
    public static final String THIRD_TEXT = "third_text";
    public static final String FOURTH_TEXT = "fourth_text";
    public static final String FIFTH_TEXT = "fifth_text";
    /**
     * Defaults to EEEE d MMMM, which in Java date-pattern letters is the full weekday, the day
     * number and the full month name.
     */
    public static final String CUSTOM_DATE_FORMAT = "custom_date_format";

    /**
     * Holds an int mode, not a flag: DefValues.ShowHideSettings.MAIN_LOGO_VISIBILITY_MODE defaults
     * to 1.
     */
    public static final String MAIN_LOGO_VISIBILITY_MODE = "show_main_logo";
    public static final String TIME_INDICATOR = "time_indicator";
    public static final String TIME_HANDS = "time_hands";
    /**
     * STATUS_BAR_GRAVITY and NOTIFICATION_CARD_STYLE both default to the int 1 in
     * DefValues.WatchFaceSettings.
     */
    public static final String STATUS_BAR_GRAVITY = "status_bar_gravity";
    public static final String NOTIFICATION_CARD_STYLE = "notification_style_card";

    /**
     * Int-valued settings whose defaults in DefValues.WatchFaceSettings are clock mode 0,
     * background image alpha 100, card opacity mode 1 and ring rotation angle 120.
     */
    public static final String CLOCK_MODE = "clock_mode";
    public static final String BACKGROUND_IMAGE_ALPHA = "background_image_alpha";
    public static final String CARD_OPACITY_MODE = "card_opacity_mode";
    public static final String RING_ROTATION_ANGLE = "ring_rotation_angle";

    /**
     * Per-device battery toggles, all true by default in DefValues.BatterySettings.
     */
    public static final String SHOW_PHONE_BATTERY_RING = "show_phone_battery_indicator";
    public static final String SHOW_WATCH_BATTERY_RING = "show_watch_battery_indicator";
    public static final String SHOW_PHONE_BATTERY_INNER_ELEMENTS = "show_phone_battery_inner_elements";
    public static final String SHOW_WATCH_BATTERY_INNER_ELEMENTS = "show_watch_battery_inner_elements";

    // Ambient mode.
    public static final String AMBIENT_MAIN_LOGO_VISIBILITY = "ambient_logo_visibility";
    /**
     * Ambient versions of the normal show keys, with their own defaults in
     * DefValues.AmbientModeSettings: the outer ring and background image start hidden in ambient
     * mode, though their normal-mode keys start shown.
     */
    public static final String AMBIENT_SHOW_ANALOG_CLOCK = "ambient_show_analog";

    /**
     * No non-ambient key for information exists here; it defaults to true.
     */
    public static final String AMBIENT_SHOW_INFORMATION = "ambient_show_information";

    public static final String AMBIENT_SHOW_INVENTORY = "ambient_show_inventory";

    public static final String AMBIENT_SHOW_OUTER_RING = "ambient_show_ring";

    public static final String AMBIENT_SHOW_HOURS_AND_MINUTES_INDICATOR = "ambient_hours_indicator";

    public static final String AMBIENT_SHOW_BACKGROUND_IMAGE = "ambient_show_background";
    public static final String AMBIENT_SHOW_BATTERY_INDICATORS = "ambient_show_batteries";

    // Colors.
    public static final String BACKGROUND_MAIN_COLOR = "background_main_color";
    /**
     * Color keys whose defaults in DefValues.Colors are packed ARGB ints.
     */
    public static final String BACKGROUND_GRADIENT_COLOR = "background_gradient_color";
    public static final String OUTER_RING_COLOR = "outer_ring_color";
    public static final String SECONDS_HANDS_COLOR = "seconds_hands_color";
    public static final String HOUR_MINUTE_HANDS_COLOR = "hour_and_minutes_hands_color";
    public static final String HOURS_AND_MINUTES_INDICATORS_COLOR = "hours_and_minutes_indicator_color";
    public static final String MAIN_LOGO_COLOR = "main_logo_color";
    public static final String FIRST_INFO_TEXT_COLOR = "first_info_text_color";
    public static final String SECOND_INFO_TEXT_COLOR = "second_info_text_color";
    public static final String THIRD_INFO_TEXT_COLOR = "third_info_text_color";
    public static final String FOURTH_INFO_TEXT_COLOR = "fourth_info_text_color";
    public static final String INVENTORY_LOGO = "inventory_logo";

    public static final String FIFTH_INFO_TEXT_COLOR = "fifth_info_text_color";
    public static final String PHONE_BATTERY_RING_COLOR = "phone_battery_ring_color";
    public static final String WATCH_BATTERY_RING_COLOR = "watch_battery_ring_color";
    public static final String PHONE_BATTERY_INNER_COLOR = "phone_battery_inner_color";
    public static final String WATCH_BATTERY_INNER_COLOR = "watch_battery_inner_color";
    /**
     * Both percentage colors default to the same #00D8DF as the fifth info text.
     */
    public static final String PHONE_BATTERY_PERCENTAGE_COLOR = "phone_battery_percentage_color";
    public static final String WATCH_BATTERY_PERCENTAGE_COLOR = "watch_battery_percentage_color";

    // Image keys.
    public static final String BACKGROUND_IMAGE = "background_image";
    /**
     * DefValues holds no default for either image key.
     */
    public static final String MAIN_LOGO = "main_logo";

    // Battery elements
    public static final String WATCH_BATTERY_INDICATOR_TYPE = "watch_battery_ring_indicator_type";
    /**
     * DefValues holds no default for either indicator-type key.
     */
    public static final String PHONE_BATTERY_INDICATOR_TYPE = "phone_battery_ring_indicator_type";

    /**
     * Defaults are DefValues.Colors.PHONE_BATTERY_BG_COLOR and WATCH_BATTERY_BG_COLOR, both
     * transparent.
     */
    public static final String PHONE_BATTERY_BACKGROUND_COLOR = "phone_battery_background_color";
    public static final String WATCH_BATTERY_BACKGROUND_COLOR = "watch_battery_background_color";

    /**
     * DefValues.TextSize gives float defaults, such as 15 for each battery and 30 for the second
     * text.
     */
    public static final String WATCH_BATTERY_TEXT_SIZE = "watch_battery_text_size";
    public static final String PHONE_BATTERY_TEXT_SIZE = "phone_battery_text_size";
    public static final String FIRST_TEXT_SIZE = "first_text_size";
    public static final String SECOND_TEXT_SIZE = "second_text_size";
    public static final String THIRD_TEXT_SIZE = "third_text_size";
    public static final String FOURTH_TEXT_SIZE = "fourth_text_size";
    public static final String FIFTH_TEXT_SIZE = "fifth_text_size";

    /**
     * PHONE_BATTERY has no DefValues entry; SECONDS_UPDATE defaults to true in WatchFaceSettings
     * and SHOW_AM_PM to true in ShowHideSettings.
     */
    public static final String PHONE_BATTERY = "phone_battery_level";
    public static final String SECONDS_UPDATE = "seconds_update";
    public static final String SHOW_AM_PM = "show_am_pm_indicator";

    /**
     * All three default to true in DefValues.ShowHideSettings.
     */
    public static final String SHOW_ANALOG_CLOCK = "show_analog_clock";
    public static final String SHOW_OUTER_RING = "show_outer_ring";
    public static final String SHOW_HOURS_AND_MINUTES_INDICATOR = "show_hours_and_minutes_indicator";

    public static final String SHOW_BACKGROUND_IMAGE = "show_background_image";


    /**
     * Defaults to false in DefValues.BatterySettings, while each per-device ring toggle defaults
     * to true.
     */
    public static final String SHOW_BATTERIES = "show_batteries";

    /**
     * Defaults to true in normal mode, as AMBIENT_SHOW_INVENTORY does in ambient mode.
     */
    public static final String SHOW_INVENTORY = "show_inventory";
}
