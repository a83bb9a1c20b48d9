/*
 * Default values for the watch face settings, grouped by kind into nested holder classes: general,
 * visibility, batteries, colors, ambient mode, text sizes, info texts and date patterns. Most
 * constants match a Consts key by name, though some differ, such as Colors.PHONE_BATTERY_BG_COLOR
 * for PHONE_BATTERY_BACKGROUND_COLOR. The Colors fields are computed by Color.parseColor when that
 * nested class is first initialized.
 */
package org.telmelin.sharedlibrary;

import android.graphics.Color;

public class DefValues {

    public static class WatchFaceSettings {
        public static final int CLOCK_MODE = 0;
        public static final int STATUS_BAR_GRAVITY = 1;
        public static final int NOTIFICATION_CARD_STYLE = 1;
        /**
         * No Consts key named REMOVE_COLOR_FILTER exists.
         */
        public static final boolean REMOVE_COLOR_FILTER = true;
        public static final int BACKGROUND_IMAGE_ALPHA = 100;
        public static final int RING_ROTATION_ANGLE = 120;
        public static final int CARD_OPACITY_MODE = 1;
        public static final boolean SECONDS_UPDATE = true;
    }

    public static class ShowHideSettings {
        public static final boolean SHOW_AM_PM = true;
        public static final boolean SHOW_HOURS_AND_MINUTES_INDICATOR = true;
        public static final boolean SHOW_ANALOG_CLOCK = true;
        public static final boolean SHOW_INVENTORY = true;
        public static final boolean SHOW_OUTER_RING = true;
        public static final boolean SHOW_BACKGROUND_IMAGE = true;
        /**
         * An int mode among boolean flags, matching Consts.MAIN_LOGO_VISIBILITY_MODE, whereas
         * AmbientModeSettings.MAIN_LOGO_VISIBILITY is a boolean.
         */
        public static final int MAIN_LOGO_VISIBILITY_MODE = 1;
    }

    public static class BatterySettings {
        public static final boolean SHOW_WATCH_BATTERY_RING = true;
        public static final boolean SHOW_PHONE_BATTERY_RING = true;
        public static final boolean SHOW_PHONE_BATTERY_INNER_ELEMENTS = true;
        public static final boolean SHOW_WATCH_BATTERY_INNER_ELEMENTS = true;
        public static final boolean SHOW_BATTERIES = false;
    }

    /**
     * Color.parseColor makes a six-digit #RRGGBB string fully opaque.
     */
    public static class Colors {
        public static final int BACKGROUND_MAIN_COLOR = Color.BLACK;
        public static final int BACKGROUND_GRADIENT_COLOR = Color.parseColor("#006165");
        public static final int OUTER_RING_COLOR = Color.parseColor("#006165");
        public static final int SECONDS_HANDS_COLOR = Color.parseColor("#006165");
        public static final int HOUR_MINUTE_HANDS_COLOR = Color.WHITE;
        public static final int HOURS_AND_MINUTES_INDICATORS_COLOR = Color.parseColor("#006165");
        public static final int MAIN_LOGO_COLOR = Color.parseColor("#006165");
        public static final int FIRST_INFO_TEXT_COLOR = Color.WHITE;
        public static final int SECOND_INFO_TEXT_COLOR = Color.parseColor("#FFEDB4");
        public static final int THIRD_INFO_TEXT_COLOR = Color.WHITE;
        public static final int FOURTH_INFO_TEXT_COLOR = Color.parseColor("#FFEDB4");
        public static final int FIFTH_INFO_TEXT_COLOR = Color.parseColor("#00D8DF");
        /**
         * The only eight-digit #AARRGGBB value here, so it carries its own alpha rather than full
         * opacity.
         */
        public static final int INVENTORY_COLOR = Color.parseColor("#99006165");
        public static final int PHONE_BATTERY_RING_COLOR = Color.parseColor("#006165");
        public static final int WATCH_BATTERY_RING_COLOR = Color.parseColor("#006165");
        public static final int PHONE_BATTERY_INNER_COLOR = Color.parseColor("#006165");
        public static final int WATCH_BATTERY_INNER_COLOR = Color.parseColor("#006165");
        public static final int PHONE_BATTERY_PERCENTAGE_COLOR = Color.parseColor("#00D8DF");
        public static final int WATCH_BATTERY_PERCENTAGE_COLOR = Color.parseColor("#00D8DF");
        public static final int PHONE_BATTERY_BG_COLOR = Color.TRANSPARENT;
        public static final int WATCH_BATTERY_BG_COLOR = Color.TRANSPARENT;
    }

    public static class AmbientModeSettings {
        public static final boolean SHOW_ANALOG_CLOCK = true;
        public static final boolean SHOW_INFORMATION = true;
        public static final boolean SHOW_INVENTORY = true;
        public static final boolean SHOW_OUTER_RING = false;
        public static final boolean SHOW_HOURS_AND_MINUTES_INDICATOR = true;
        public static final boolean SHOW_BACKGROUND_IMAGE = false;
        public static final boolean SHOW_BATTERY_INDICATORS = false;
        public static final boolean MAIN_LOGO_VISIBILITY = true;
    }

    /**
     * The only float defaults, matching the Consts text size keys.
     */
    public static class TextSize {
        public static final float WATCH_BATTERY_TEXT_SIZE = 15f;
        public static final float PHONE_BATTERY_TEXT_SIZE = 15f;
        public static final float FIRST_TEXT_SIZE = 20f;
        public static final float SECOND_TEXT_SIZE = 30f;
        public static final float THIRD_TEXT_SIZE = 20f;
        public static final float FOURTH_TEXT_SIZE = 25f;
        public static final float FIFTH_TEXT_SIZE = 20f;
    }

    public static class InfoText {
        public static final String FIRST_TEXT = "INGRESS";
        /**
         * These two texts default to the Delimiter tokens DIGITAL_CLOCK and DATETIME rather than
         * to literal words.
         */
        public static final String SECOND_TEXT = Delimiter.DIGITAL_CLOCK;
        public static final String THIRD_TEXT = Delimiter.DATETIME;
        public static final String FOURTH_TEXT = "ENLIGHTENED BULGARIA";
        public static final String FIFTH_TEXT = "It's time to move.";
        /**
         * The same pattern as DateFormats.DEFAULT, written as a separate literal, so changing one
         * leaves the other as it was.
         */
        public static final String CUSTOM_DATE_FORMAT = "EEEE d MMMM";
    }

    /**
     * Java date-pattern letters: dd is a two-digit day, MM a two-digit month and yyyy the year, so
     * DAY_MONTH_YEAR_DOT turns day 5 of month 3 into 05.03 followed by the four-digit year.
     */
    public static class DateFormats {
        public static final String DAY_MONTH_YEAR = "dd MM yyyy";
        public static final String DEFAULT = "EEEE d MMMM";
        public static final String DAY_MONTH_YEAR_LINE = "dd/MM/yyyy";
        public static final String DAY_MONTH_YEAR_DOT = "dd.MM.yyyy";
        public static final String DAY_MONTH_YEAR_DASH = "dd-MM-yyyy";
        /**
         * Separators are literal characters, so DEFAULT_COMMA puts commas with no spaces between
         * the weekday, the day and the month.
         */
        public static final String DEFAULT_COMMA = "EEEE,d,MMMM";
        public static final String DEFAULT_LINE = "EEEE/d/MMMM";
    }
}
