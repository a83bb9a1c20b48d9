/*
 * Keeps the watch face's display settings in the app's default SharedPreferences, with one key per
 * setting. The settings cover colors, text sizes, visibility flags, info texts, clock options and
 * battery indicators. Callers run init once with a Context and then reach the shared object
 * through getInstance. Each getter reads its key afresh, caches the result in a matching field and
 * falls back to a fixed default when the key is absent. Each setter stores the value in the field
 * and then writes it through one shared Editor with apply. A field is returned unchanged only when
 * no preferences object is held, so the stored preferences decide every value read.
 */
package org.telmelin.ingresswatchface.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;

import org.telmelin.sharedlibrary.DefValues;

public class DataManager {

    /**
     * Process-wide instance created by init; it stays null until init runs, so getInstance returns
     * null before that.
     */
    private static DataManager mInstance;

    /**
     * Default preferences file of the context's package; every getter reads from it on each call
     * instead of trusting the cached fields.
     */
    private SharedPreferences mSharedPrefs;
    /**
     * One Editor reused by every setter; each setter calls apply right after its put, so no edit
     * is left pending between calls.
     */
    private SharedPreferences.Editor mEditor;

    /**
     * Last alpha read or written; it starts at 0 and is returned as-is only when mSharedPrefs is
     * null.
     */
    private int mBackgroundImageAlpha;

    /**
     * Cached sizes of the five info texts, kept with putFloat and getFloat; a key written with
     * another type would make getFloat throw ClassCastException.
     */
    private float mFirstInfoTextSize;
    private float mSecondInfoTextSize;
    private float mThirdInfoTextSize;
    private float mFourthInfoTextSize;
    private float mFifthInfoTextSize;

    /**
     * Colors are packed ARGB ints in the android.graphics.Color format, stored with putInt under
     * their own keys.
     */
    private int mBackgroundMainColor;
    private int mBackgroundGradientColor;
    private int mRingColor;
    private int mInventoryColor;
    private int mHoursHandColor;
    private int mSecondsHandColor;
    private int mHoursIndicatorColor;
    private int mMainLogoColor;

    /**
     * Colors of the five info lines in the same ARGB int form; the first and third default to
     * Color.WHITE, the rest to DefValues constants.
     */
    private int mFirstInfoColor;
    private int mSecondInfoColor;
    private int mThirdInfoColor;
    private int mFourthInfoColor;
    private int mFifthInfoColor;

    /**
     * Visibility flags for the normal, non-ambient drawing; each of these five defaults to true
     * when its key has never been written.
     */
    private boolean mShowInventory;
    private boolean mShowBackgroundImage;
    private boolean mShowRing;
    private boolean mShowHoursIndicator;
    private boolean mShowAmPmMode;

    /**
     * The clock mode is kept as a plain int with no range check here, so any int a caller passes
     * is stored and returned unchanged.
     */
    private int mClockMode;
    private boolean mUpdateSeconds;
    /**
     * Date pattern string; its getter falls back to "EEEE d MMMM" when the key is missing.
     */
    private String mCustomDateFormat;

    /**
     * Texts of the five info lines; they stay null until the first getter call reads them or a
     * setter writes them.
     */
    private String mFirstInfo;
    private String mSecondInfo;
    private String mThirdInfo;
    private String mFourthInfo;
    private String mFifthInfo;

    private boolean mShowAnalogClock;
    private int mRingRotationAngle;

    /**
     * Ambient-mode visibility flags; the logo, inventory, hours indicator, clock and info default
     * to true, while background image and ring default to false.
     */
    private boolean mAmbientMainLogoShow;
    private boolean mAmbientShowInventory;
    private boolean mAmbientShowBackgroundImage;
    private boolean mAmbientShowRing;
    private boolean mAmbientShowHoursIndicator;
    private boolean mAmbientShowClock;
    private boolean mAmbientShowInfo;

    /**
     * Ambient battery flag, which defaults to false, unlike most of the ambient flags above.
     */
    private boolean mAmbientShowBatteryIndicator;

    /**
     * Colors for the phone and watch battery indicators, as ARGB ints whose defaults come from
     * DefValues.Colors.
     */
    private int mPhoneBatteryRingColor;
    private int mPhoneBatteryInnerColor;
    private int mPhoneBatteryPercentageColor;
    private int mWatchBatteryRingColor;
    private int mWatchBatteryInnerColor;
    private int mWatchBatteryPercentageColor;

    /**
     * Battery text sizes and visibility flags; show_batteries defaults to false while the four
     * ring and inner flags default to true.
     */
    private float mPhoneBatteryTextSize;
    private float mWatchBatteryTextSize;
    private boolean mShowWatchBatteryInner;
    private boolean mShowBatteries;
    private boolean mShowPhoneBatteryRing;
    private boolean mShowPhoneBatteryInner;
    private boolean mShowWatchBatteryRing;

    /**
     * Background colors of the two battery indicators, stored under the "…_background_color" keys.
     */
    private int mWatchBatteryBgColor;
    private int mPhoneBatteryBgColor;

    /**
     * Opens the default preferences and creates the Editor once for the object's life. The
     * constructor is public, so a directly built instance uses the same default file as the
     * singleton, and values written through one are read by the other.
     */
    public DataManager(Context context) {
        mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        mEditor = mSharedPrefs.edit();
    }

    /**
     * Builds the instance only on the first call; later calls are ignored, including their
     * Context. It must run before any code that uses getInstance, or that code receives null.
     */
    public static void init(Context context) {
        if (mInstance == null) {
            mInstance = new DataManager(context);
        }
    }

    /**
     * Returns the object built by init without creating one, so it is null until init has been
     * called.
     */
    public static DataManager getInstance() {
        return mInstance;
    }

    /**
     * Reads "background_image_alpha" on every call. If the key was never written, the result is
     * DefValues.WatchFaceSettings.BACKGROUND_IMAGE_ALPHA. After setBackgroundImageAlpha(128), it
     * returns 128 at once, because apply updates the in-memory preferences before the disk write
     * finishes.
     */
    public int getBackgroundImageAlpha() {
        if (mSharedPrefs != null) {
            mBackgroundImageAlpha = mSharedPrefs.getInt("background_image_alpha", DefValues.WatchFaceSettings.BACKGROUND_IMAGE_ALPHA);
        }

        return mBackgroundImageAlpha;
    }

    /**
     * Stores the value as given with no clamping, so values outside the alpha range reach the
     * preferences unchanged. The field is set first, so it holds the new value even if no Editor
     * exists.
     */
    public void setBackgroundImageAlpha(int value) {
        mBackgroundImageAlpha = value;
        if (mEditor != null) {
            mEditor.putInt("background_image_alpha", mBackgroundImageAlpha).apply();
        }
    }

    /**
     * Each text-size getter follows the same pattern: read the float key, fall back to its
     * DefValues.TextSize constant, cache it and return it.
     */
    public float getFirstInfoTextSize() {
        if (mSharedPrefs != null) {
            mFirstInfoTextSize = mSharedPrefs.getFloat("first_text_size", DefValues.TextSize.FIRST_TEXT_SIZE);
        }

        return mFirstInfoTextSize;
    }

    /**
     * Writes "first_text_size"; the key literal must match the getter's exactly, or the getter
     * keeps returning the default.
     */
    public void setFirstInfoTextSize(float textSize) {
        mFirstInfoTextSize = textSize;
        if (mEditor != null) {
            mEditor.putFloat("first_text_size", mFirstInfoTextSize).apply();
        }
    }

    /**
     * Key "second_text_size", default SECOND_TEXT_SIZE.
     */
    public float getSecondInfoTextSize() {
        if (mSharedPrefs != null) {
            mSecondInfoTextSize = mSharedPrefs.getFloat("second_text_size", DefValues.TextSize.SECOND_TEXT_SIZE);
        }

        return mSecondInfoTextSize;
    }

    public void setSecondInfoTextSize(float textSize) {
        mSecondInfoTextSize = textSize;
        if (mEditor != null) {
            mEditor.putFloat("second_text_size", mSecondInfoTextSize).apply();
        }
    }

    /**
     * Key "third_text_size", default THIRD_TEXT_SIZE.
     */
    public float getThirdInfoTextSize() {
        if (mSharedPrefs != null) {
            mThirdInfoTextSize = mSharedPrefs.getFloat("third_text_size", DefValues.TextSize.THIRD_TEXT_SIZE);
        }

        return mThirdInfoTextSize;
    }

    public void setThirdInfoTextSize(float textSize) {
        mThirdInfoTextSize = textSize;
        if (mEditor != null) {
            mEditor.putFloat("third_text_size", mThirdInfoTextSize).apply();
        }
    }

    /**
     * Key "fourth_text_size", default FOURTH_TEXT_SIZE.
     */
    public float getFourthInfoTextSize() {
        if (mSharedPrefs != null) {
            mFourthInfoTextSize = mSharedPrefs.getFloat("fourth_text_size", DefValues.TextSize.FOURTH_TEXT_SIZE);
        }

        return mFourthInfoTextSize;
    }

    public void setFourthInfoTextSize(float textSize) {
        mFourthInfoTextSize = textSize;
        if (mEditor != null) {
            mEditor.putFloat("fourth_text_size", mFourthInfoTextSize).apply();
        }
    }

    /**
     * Key "fifth_text_size", default FIFTH_TEXT_SIZE; it is the last of the five info-text sizes.
     */
    public float getFifthInfoTextSize() {
        if (mSharedPrefs != null) {
            mFifthInfoTextSize = mSharedPrefs.getFloat("fifth_text_size", DefValues.TextSize.FIFTH_TEXT_SIZE);
        }

        return mFifthInfoTextSize;
    }

    public void setFifthInfoTextSize(float textSize) {
        mFifthInfoTextSize = textSize;
        if (mEditor != null) {
            mEditor.putFloat("fifth_text_size", mFifthInfoTextSize).apply();
        }
    }

    /**
     * Falls back to Color.BLACK rather than a DefValues constant when "background_main_color" is
     * unset.
     */
    public int getBackgroundMainColor() {
        if (mSharedPrefs != null) {
            mBackgroundMainColor = mSharedPrefs.getInt("background_main_color", Color.BLACK);
        }

        return mBackgroundMainColor;
    }

    public void setBackgroundMainColor(int color) {
        mBackgroundMainColor = color;
        if (mEditor != null) {
            mEditor.putInt("background_main_color", mBackgroundMainColor).apply();
        }
    }

    /**
     * The gradient color uses its own key, so changing the main background color leaves it
     * untouched.
     */
    public int getBackgroundGradientColor() {
        if (mSharedPrefs != null) {
            mBackgroundGradientColor = mSharedPrefs.getInt("background_gradient_color", DefValues.Colors.BACKGROUND_GRADIENT_COLOR);
        }

        return mBackgroundGradientColor;
    }

    public void setBackgroundGradientColor(int color) {
        mBackgroundGradientColor = color;
        if (mEditor != null) {
            mEditor.putInt("background_gradient_color", mBackgroundGradientColor).apply();
        }
    }

    /**
     * The ring color is stored under "outer_ring_color", a key name that differs from the method
     * name; renaming either literal would hide values saved earlier.
     */
    public int getRingColor() {
        if (mSharedPrefs != null) {
            mRingColor = mSharedPrefs.getInt("outer_ring_color", DefValues.Colors.OUTER_RING_COLOR);
        }

        return mRingColor;
    }

    public void setRingColor(int color) {
        mRingColor = color;
        if (mEditor != null) {
            mEditor.putInt("outer_ring_color", mRingColor).apply();
        }
    }

    /**
     * Key "inventory_color", default DefValues.Colors.INVENTORY_COLOR.
     */
    public int getInventoryColor() {
        if (mSharedPrefs != null) {
            mInventoryColor = mSharedPrefs.getInt("inventory_color", DefValues.Colors.INVENTORY_COLOR);
        }

        return mInventoryColor;
    }

    public void setInventoryColor(int color) {
        mInventoryColor = color;
        if (mEditor != null) {
            mEditor.putInt("inventory_color", mInventoryColor).apply();
        }
    }

    /**
     * The key "hour_and_minutes_hands_color" holds one color shared by the hour and minute hands;
     * the default is Color.WHITE.
     */
    public int getHoursHandColor() {
        if (mSharedPrefs != null) {
            mHoursHandColor = mSharedPrefs.getInt("hour_and_minutes_hands_color", Color.WHITE);
        }

        return mHoursHandColor;
    }

    public void setHoursHandColor(int color) {
        mHoursHandColor = color;
        if (mEditor != null) {
            mEditor.putInt("hour_and_minutes_hands_color", mHoursHandColor).apply();
        }
    }

    /**
     * The seconds hand color is kept apart from the hour and minute hands under
     * "seconds_hands_color".
     */
    public int getSecondsHandColor() {
        if (mSharedPrefs != null) {
            mSecondsHandColor = mSharedPrefs.getInt("seconds_hands_color", DefValues.Colors.SECONDS_HANDS_COLOR);
        }

        return mSecondsHandColor;
    }

    public void setSecondsHandColor(int color) {
        mSecondsHandColor = color;
        if (mEditor != null) {
            mEditor.putInt("seconds_hands_color", mSecondsHandColor).apply();
        }
    }

    /**
     * One color under "hours_and_minutes_indicator_color" serves both the hour and minute
     * indicators.
     */
    public int getHoursIndicatorColor() {
        if (mSharedPrefs != null) {
            mHoursIndicatorColor = mSharedPrefs.getInt("hours_and_minutes_indicator_color", DefValues.Colors.HOURS_AND_MINUTES_INDICATORS_COLOR);
        }

        return mHoursIndicatorColor;
    }

    public void setHoursIndicatorColor(int color) {
        mHoursIndicatorColor = color;
        if (mEditor != null) {
            mEditor.putInt("hours_and_minutes_indicator_color", mHoursIndicatorColor).apply();
        }
    }

    /**
     * Key "main_logo_color", default DefValues.Colors.MAIN_LOGO_COLOR.
     */
    public int getMainLogoColor() {
        if (mSharedPrefs != null) {
            mMainLogoColor = mSharedPrefs.getInt("main_logo_color", DefValues.Colors.MAIN_LOGO_COLOR);
        }

        return mMainLogoColor;
    }

    public void setMainLogoColor(int color) {
        mMainLogoColor = color;
        if (mEditor != null) {
            mEditor.putInt("main_logo_color", mMainLogoColor).apply();
        }
    }

    /**
     * The first info line defaults to Color.WHITE, written directly here rather than taken from
     * DefValues.
     */
    public int getFirstInfoColor() {
        if (mSharedPrefs != null) {
            mFirstInfoColor = mSharedPrefs.getInt("first_info_text_color", Color.WHITE);
        }

        return mFirstInfoColor;
    }

    public void setFirstInfoColor(int color) {
        mFirstInfoColor = color;
        if (mEditor != null) {
            mEditor.putInt("first_info_text_color", mFirstInfoColor).apply();
        }
    }

    /**
     * The second info line defaults to DefValues.Colors.SECOND_INFO_TEXT_COLOR.
     */
    public int getSecondInfoColor() {
        if (mSharedPrefs != null) {
            mSecondInfoColor = mSharedPrefs.getInt("second_info_text_color", DefValues.Colors.SECOND_INFO_TEXT_COLOR);
        }

        return mSecondInfoColor;
    }

    public void setSecondInfoColor(int color) {
        mSecondInfoColor = color;
        if (mEditor != null) {
            mEditor.putInt("second_info_text_color", mSecondInfoColor).apply();
        }
    }

    /**
     * The third info line also defaults to Color.WHITE.
     */
    public int getThirdInfoColor() {
        if (mSharedPrefs != null) {
            mThirdInfoColor = mSharedPrefs.getInt("third_info_text_color", Color.WHITE);
        }

        return mThirdInfoColor;
    }

    public void setThirdInfoColor(int color) {
        mThirdInfoColor = color;
        if (mEditor != null) {
            mEditor.putInt("third_info_text_color", mThirdInfoColor).apply();
        }
    }

    /**
     * Key "fourth_info_text_color", with a DefValues default.
     */
    public int getFourthInfoColor() {
        if (mSharedPrefs != null) {
            mFourthInfoColor = mSharedPrefs.getInt("fourth_info_text_color", DefValues.Colors.FOURTH_INFO_TEXT_COLOR);
        }

        return mFourthInfoColor;
    }

    public void setFourthInfoColor(int color) {
        mFourthInfoColor = color;
        if (mEditor != null) {
            mEditor.putInt("fourth_info_text_color", mFourthInfoColor).apply();
        }
    }

    /**
     * Key "fifth_info_text_color", with a DefValues default.
     */
    public int getFifthInfoColor() {
        if (mSharedPrefs != null) {
            mFifthInfoColor = mSharedPrefs.getInt("fifth_info_text_color", DefValues.Colors.FIFTH_INFO_TEXT_COLOR);
        }

        return mFifthInfoColor;
    }

    public void setFifthInfoColor(int color) {
        mFifthInfoColor = color;
        if (mEditor != null) {
            mEditor.putInt("fifth_info_text_color", mFifthInfoColor).apply();
        }
    }

    /**
     * Boolean getters use the same read-cache-return flow; on a missing key they return the
     * literal default passed here, true in this case.
     */
    public boolean isShowInventory() {
        if (mSharedPrefs != null) {
            mShowInventory = mSharedPrefs.getBoolean("show_inventory", true);
        }

        return mShowInventory;
    }

    public void setShowInventory(boolean value) {
        mShowInventory = value;
        if (mEditor != null) {
            mEditor.putBoolean("show_inventory", mShowInventory).apply();
        }
    }

    /**
     * Key "show_background_image", default true.
     */
    public boolean isShowBackgroundImage() {
        if (mSharedPrefs != null) {
            mShowBackgroundImage = mSharedPrefs.getBoolean("show_background_image", true);
        }

        return mShowBackgroundImage;
    }

    public void setShowBackgroundImage(boolean value) {
        mShowBackgroundImage = value;
        if (mEditor != null) {
            mEditor.putBoolean("show_background_image", mShowBackgroundImage).apply();
        }
    }

    /**
     * The ring flag is stored as "show_outer_ring", matching the "outer_ring_color" naming rather
     * than the method name.
     */
    public boolean isShowRing() {
        if (mSharedPrefs != null) {
            mShowRing = mSharedPrefs.getBoolean("show_outer_ring", true);
        }

        return mShowRing;
    }

    public void setShowRing(boolean value) {
        mShowRing = value;
        if (mEditor != null) {
            mEditor.putBoolean("show_outer_ring", mShowRing).apply();
        }
    }

    /**
     * Key "show_hours_and_minutes_indicator", default true.
     */
    public boolean isShowHoursIndicator() {
        if (mSharedPrefs != null) {
            mShowHoursIndicator = mSharedPrefs.getBoolean("show_hours_and_minutes_indicator", true);
        }

        return mShowHoursIndicator;
    }

    public void setShowHoursIndicator(boolean value) {
        mShowHoursIndicator = value;
        if (mEditor != null) {
            mEditor.putBoolean("show_hours_and_minutes_indicator", mShowHoursIndicator).apply();
        }
    }

    /**
     * Key "show_am_pm_indicator", default true.
     */
    public boolean isShowAmPmMode() {
        if (mSharedPrefs != null) {
            mShowAmPmMode = mSharedPrefs.getBoolean("show_am_pm_indicator", true);
        }

        return mShowAmPmMode;
    }

    public void setShowAmPmMode(boolean value) {
        mShowAmPmMode = value;
        if (mEditor != null) {
            mEditor.putBoolean("show_am_pm_indicator", mShowAmPmMode).apply();
        }
    }

    /**
     * Default is DefValues.WatchFaceSettings.CLOCK_MODE; the meaning of each int value is defined
     * outside this class.
     */
    public int getClockMode() {
        if (mSharedPrefs != null) {
            mClockMode = mSharedPrefs.getInt("clock_mode", DefValues.WatchFaceSettings.CLOCK_MODE);
        }

        return mClockMode;
    }

    public void setClockMode(int value) {
        mClockMode = value;
        if (mEditor != null) {
            mEditor.putInt("clock_mode", mClockMode).apply();
        }
    }

    /**
     * Key "seconds_update", default true.
     */
    public boolean isUpdateSeconds() {
        if (mSharedPrefs != null) {
            mUpdateSeconds = mSharedPrefs.getBoolean("seconds_update", true);
        }

        return mUpdateSeconds;
    }

    public void setUpdateSeconds(boolean value) {
        mUpdateSeconds = value;
        if (mEditor != null) {
            mEditor.putBoolean("seconds_update", mUpdateSeconds).apply();
        }
    }

    /**
     * Returns the stored pattern string, or "EEEE d MMMM" when nothing is stored.
     */
    public String getCustomDateFormat() {
        if (mSharedPrefs != null) {
            mCustomDateFormat = mSharedPrefs.getString("custom_date_format", "EEEE d MMMM");
        }

        return mCustomDateFormat;
    }

    /**
     * Passing null sets the field to null, but putString with null removes the key. The next
     * getCustomDateFormat call therefore returns "EEEE d MMMM", not null.
     */
    public void setCustomDateFormat(String dateFormat) {
        mCustomDateFormat = dateFormat;
        if (mEditor != null) {
            mEditor.putString("custom_date_format", mCustomDateFormat).apply();
        }
    }

    /**
     * String getters can return null only if no preferences object is held and nothing was set;
     * otherwise they return the stored text or the literal default.
     */
    public String getFirstInfo() {
        if (mSharedPrefs != null) {
            mFirstInfo = mSharedPrefs.getString("first_text", "INGRESS");
        }

        return mFirstInfo;
    }

    /**
     * The same null rule as setCustomDateFormat applies: a null value deletes "first_text", so the
     * default text comes back on the next read.
     */
    public void setFirstInfo(String value) {
        mFirstInfo = value;
        if (mEditor != null) {
            mEditor.putString("first_text", mFirstInfo).apply();
        }
    }

    /**
     * Default is the literal "<HM>", returned as-is; any handling of it happens in the code that
     * draws the text.
     */
    public String getSecondInfo() {
        if (mSharedPrefs != null) {
            mSecondInfo = mSharedPrefs.getString("second_text", "<HM>");
        }

        return mSecondInfo;
    }

    public void setSecondInfo(String value) {
        mSecondInfo = value;
        if (mEditor != null) {
            mEditor.putString("second_text", mSecondInfo).apply();
        }
    }

    /**
     * Default is the literal "<DT>", returned unchanged.
     */
    public String getThirdInfo() {
        if (mSharedPrefs != null) {
            mThirdInfo = mSharedPrefs.getString("third_text", "<DT>");
        }

        return mThirdInfo;
    }

    public void setThirdInfo(String value) {
        mThirdInfo = value;
        if (mEditor != null) {
            mEditor.putString("third_text", mThirdInfo).apply();
        }
    }

    /**
     * Key "fourth_text", with a fixed literal default.
     */
    public String getFourthInfo() {
        if (mSharedPrefs != null) {
            mFourthInfo = mSharedPrefs.getString("fourth_text", "ENLIGHTENED BULGARIA");
        }

        return mFourthInfo;
    }

    public void setFourthInfo(String value) {
        mFourthInfo = value;
        if (mEditor != null) {
            mEditor.putString("fourth_text", mFourthInfo).apply();
        }
    }

    /**
     * Key "fifth_text", with a fixed literal default.
     */
    public String getFifthInfo() {
        if (mSharedPrefs != null) {
            mFifthInfo = mSharedPrefs.getString("fifth_text", "It's time to move.");
        }

        return mFifthInfo;
    }

    public void setFifthInfo(String value) {
        mFifthInfo = value;
        if (mEditor != null) {
            mEditor.putString("fifth_text", mFifthInfo).apply();
        }
    }

    /**
     * Key "show_analog_clock", default true.
     */
    public boolean isShowAnalogClock() {
        if (mSharedPrefs != null) {
            mShowAnalogClock = mSharedPrefs.getBoolean("show_analog_clock", true);
        }

        return mShowAnalogClock;
    }

    public void setShowAnalogClock(boolean value) {
        mShowAnalogClock = value;
        if (mEditor != null) {
            mEditor.putBoolean("show_analog_clock", mShowAnalogClock).apply();
        }
    }

    /**
     * The angle is an int with a DefValues default; there is no wrapping, so 370 is stored and
     * returned as 370, not 10.
     */
    public int getRingRotationAngle() {
        if (mSharedPrefs != null) {
            mRingRotationAngle = mSharedPrefs.getInt("ring_rotation_angle", DefValues.WatchFaceSettings.RING_ROTATION_ANGLE);
        }

        return mRingRotationAngle;
    }

    public void setRingRotationAngle(int angle) {
        mRingRotationAngle = angle;
        if (mEditor != null) {
            mEditor.putInt("ring_rotation_angle", mRingRotationAngle).apply();
        }
    }

    /**
     * Ambient getters read keys separate from their normal-mode counterparts, so turning off the
     * normal logo does not change this flag.
     */
    public boolean isAmbientMainLogoShow() {
        if (mSharedPrefs != null) {
            mAmbientMainLogoShow = mSharedPrefs.getBoolean("ambient_logo_visibility", true);
        }

        return mAmbientMainLogoShow;
    }

    public void setAmbientMainLogoShow(boolean value) {
        mAmbientMainLogoShow = value;
        if (mEditor != null) {
            mEditor.putBoolean("ambient_logo_visibility", mAmbientMainLogoShow).apply();
        }
    }

    /**
     * Key "ambient_show_inventory", default true.
     */
    public boolean isAmbientShowInventory() {
        if (mSharedPrefs != null) {
            mAmbientShowInventory = mSharedPrefs.getBoolean("ambient_show_inventory", true);
        }

        return mAmbientShowInventory;
    }

    public void setAmbientShowInventory(boolean value) {
        mAmbientShowInventory = value;
        if (mEditor != null) {
            mEditor.putBoolean("ambient_show_inventory", mAmbientShowInventory).apply();
        }
    }

    /**
     * The ambient background flag uses "ambient_show_background" and defaults to false, while the
     * normal background flag defaults to true.
     */
    public boolean isAmbientShowBackgroundImage() {
        if (mSharedPrefs != null) {
            mAmbientShowBackgroundImage = mSharedPrefs.getBoolean("ambient_show_background", false);
        }

        return mAmbientShowBackgroundImage;
    }

    public void setAmbientShowBackgroundImage(boolean value) {
        mAmbientShowBackgroundImage = value;
        if (mEditor != null) {
            mEditor.putBoolean("ambient_show_background", mAmbientShowBackgroundImage).apply();
        }
    }

    /**
     * The ambient ring also defaults to false, so the ring is hidden in ambient mode until it is
     * enabled.
     */
    public boolean isAmbientShowRing() {
        if (mSharedPrefs != null) {
            mAmbientShowRing = mSharedPrefs.getBoolean("ambient_show_ring", false);
        }

        return mAmbientShowRing;
    }

    public void setAmbientShowRing(boolean value) {
        mAmbientShowRing = value;
        if (mEditor != null) {
            mEditor.putBoolean("ambient_show_ring", mAmbientShowRing).apply();
        }
    }

    /**
     * Key "ambient_hours_indicator", default true.
     */
    public boolean isAmbientShowHoursIndicator() {
        if (mSharedPrefs != null) {
            mAmbientShowHoursIndicator = mSharedPrefs.getBoolean("ambient_hours_indicator", true);
        }

        return mAmbientShowHoursIndicator;
    }

    public void setAmbientShowHoursIndicator(boolean value) {
        mAmbientShowHoursIndicator = value;
        if (mEditor != null) {
            mEditor.putBoolean("ambient_hours_indicator", mAmbientShowHoursIndicator).apply();
        }
    }

    /**
     * The ambient clock flag lives under "ambient_show_analog", so its key does not follow the
     * method name.
     */
    public boolean isAmbientShowClock() {
        if (mSharedPrefs != null) {
            mAmbientShowClock = mSharedPrefs.getBoolean("ambient_show_analog", true);
        }

        return mAmbientShowClock;
    }

    public void setAmbientShowClock(boolean value) {
        mAmbientShowClock = value;
        if (mEditor != null) {
            mEditor.putBoolean("ambient_show_analog", mAmbientShowClock).apply();
        }
    }

    /**
     * Key "ambient_show_information", default true.
     */
    public boolean isAmbientShowInfo() {
        if (mSharedPrefs != null) {
            mAmbientShowInfo = mSharedPrefs.getBoolean("ambient_show_information", true);
        }

        return mAmbientShowInfo;
    }

    public void setAmbientShowInfo(boolean value) {
        mAmbientShowInfo = value;
        if (mEditor != null) {
            mEditor.putBoolean("ambient_show_information", mAmbientShowInfo).apply();
        }
    }

    /**
     * Key "ambient_show_batteries", default false; it is separate from "show_batteries".
     */
    public boolean isAmbientShowBatteryIndicator() {
        if (mSharedPrefs != null) {
            mAmbientShowBatteryIndicator = mSharedPrefs.getBoolean("ambient_show_batteries", false);
        }

        return mAmbientShowBatteryIndicator;
    }

    public void setAmbientShowBatteryIndicator(boolean value) {
        mAmbientShowBatteryIndicator = value;
        if (mEditor != null) {
            mEditor.putBoolean("ambient_show_batteries", mAmbientShowBatteryIndicator).apply();
        }
    }


    /**
     * Key "phone_battery_ring_color", default PHONE_BATTERY_RING_COLOR.
     */
    public int getPhoneBatteryRingColor() {
        if (mSharedPrefs != null) {
            mPhoneBatteryRingColor = mSharedPrefs.getInt("phone_battery_ring_color", DefValues.Colors.PHONE_BATTERY_RING_COLOR);
        }

        return mPhoneBatteryRingColor;
    }

    /**
     * From here on, the setter parameters share the field names, so "this." picks the field.
     * Without it, the assignment would only rewrite the parameter, and the write would save the
     * stale value.
     */
    public void setPhoneBatteryRingColor(int mPhoneBatteryRingColor) {
        this.mPhoneBatteryRingColor = mPhoneBatteryRingColor;
        if (mEditor != null) {
            mEditor.putInt("phone_battery_ring_color", this.mPhoneBatteryRingColor).apply();
        }
    }

    /**
     * Key "watch_battery_percentage_color".
     */
    public int getWatchBatteryPercentageColor() {
        if (mSharedPrefs != null) {
            mWatchBatteryPercentageColor = mSharedPrefs.getInt("watch_battery_percentage_color", DefValues.Colors.WATCH_BATTERY_PERCENTAGE_COLOR);
        }

        return mWatchBatteryPercentageColor;
    }

    public void setWatchBatteryPercentageColor(int mWatchBatteryPercentageColor) {
        this.mWatchBatteryPercentageColor = mWatchBatteryPercentageColor;
        if (mEditor != null) {
            mEditor.putInt("watch_battery_percentage_color", this.mWatchBatteryPercentageColor).apply();
        }
    }

    /**
     * Key "phone_battery_inner_color".
     */
    public int getPhoneBatteryInnerColor() {
        if (mSharedPrefs != null) {
            mPhoneBatteryInnerColor = mSharedPrefs.getInt("phone_battery_inner_color", DefValues.Colors.PHONE_BATTERY_INNER_COLOR);
        }

        return mPhoneBatteryInnerColor;
    }

    public void setPhoneBatteryInnerColor(int mPhoneBatteryInnerColor) {
        this.mPhoneBatteryInnerColor = mPhoneBatteryInnerColor;
        if (mEditor != null) {
            mEditor.putInt("phone_battery_inner_color", this.mPhoneBatteryInnerColor).apply();
        }
    }

    /**
     * Key "phone_battery_percentage_color".
     */
    public int getPhoneBatteryPercentageColor() {
        if (mSharedPrefs != null) {
            mPhoneBatteryPercentageColor = mSharedPrefs.getInt("phone_battery_percentage_color", DefValues.Colors.PHONE_BATTERY_PERCENTAGE_COLOR);
        }

        return mPhoneBatteryPercentageColor;
    }

    public void setPhoneBatteryPercentageColor(int mPhoneBatteryPercentageColor) {
        this.mPhoneBatteryPercentageColor = mPhoneBatteryPercentageColor;
        if (mEditor != null) {
            mEditor.putInt("phone_battery_percentage_color", this.mPhoneBatteryPercentageColor).apply();
        }
    }

    /**
     * Key "watch_battery_ring_color".
     */
    public int getWatchBatteryRingColor() {
        if (mSharedPrefs != null) {
            mWatchBatteryRingColor = mSharedPrefs.getInt("watch_battery_ring_color", DefValues.Colors.WATCH_BATTERY_RING_COLOR);
        }

        return mWatchBatteryRingColor;
    }

    public void setWatchBatteryRingColor(int mWatchBatteryRingColor) {
        this.mWatchBatteryRingColor = mWatchBatteryRingColor;
        if (mEditor != null) {
            mEditor.putInt("watch_battery_ring_color", this.mWatchBatteryRingColor).apply();
        }
    }

    /**
     * Key "watch_battery_inner_color".
     */
    public int getWatchBatteryInnerColor() {
        if (mSharedPrefs != null) {
            mWatchBatteryInnerColor = mSharedPrefs.getInt("watch_battery_inner_color", DefValues.Colors.WATCH_BATTERY_INNER_COLOR);
        }

        return mWatchBatteryInnerColor;
    }

    public void setWatchBatteryInnerColor(int mWatchBatteryInnerColor) {
        this.mWatchBatteryInnerColor = mWatchBatteryInnerColor;
        if (mEditor != null) {
            mEditor.putInt("watch_battery_inner_color", this.mWatchBatteryInnerColor).apply();
        }
    }

    /**
     * Key "phone_battery_text_size", default DefValues.TextSize.PHONE_BATTERY_TEXT_SIZE.
     */
    public float getPhoneBatteryTextSize() {
        if (mSharedPrefs != null) {
            mPhoneBatteryTextSize = mSharedPrefs.getFloat("phone_battery_text_size", DefValues.TextSize.PHONE_BATTERY_TEXT_SIZE);
        }

        return mPhoneBatteryTextSize;
    }

    public void setPhoneBatteryTextSize(float mPhoneBatteryTextSize) {
        this.mPhoneBatteryTextSize = mPhoneBatteryTextSize;
        if (mEditor != null) {
            mEditor.putFloat("phone_battery_text_size", this.mPhoneBatteryTextSize).apply();
        }
    }

    /**
     * Key "watch_battery_text_size", default WATCH_BATTERY_TEXT_SIZE.
     */
    public float getWatchBatteryTextSize() {
        if (mSharedPrefs != null) {
            mWatchBatteryTextSize = mSharedPrefs.getFloat("watch_battery_text_size", DefValues.TextSize.WATCH_BATTERY_TEXT_SIZE);
        }

        return mWatchBatteryTextSize;
    }

    public void setWatchBatteryTextSize(float mWatchBatteryTextSize) {
        this.mWatchBatteryTextSize = mWatchBatteryTextSize;
        if (mEditor != null) {
            mEditor.putFloat("watch_battery_text_size", this.mWatchBatteryTextSize).apply();
        }
    }

    /**
     * The watch inner-elements flag is stored under "show_watch_battery_inner_elements" and
     * defaults to true.
     */
    public boolean isShowWatchBatteryInner() {
        if (mSharedPrefs != null) {
            mShowWatchBatteryInner = mSharedPrefs.getBoolean("show_watch_battery_inner_elements", true);
        }

        return mShowWatchBatteryInner;
    }

    public void setShowWatchBatteryInner(boolean mShowWatchBatteryInner) {
        this.mShowWatchBatteryInner = mShowWatchBatteryInner;
        if (mEditor != null) {
            mEditor.putBoolean("show_watch_battery_inner_elements", this.mShowWatchBatteryInner).apply();
        }
    }

    /**
     * The master battery flag defaults to false, so batteries stay hidden until it is set,
     * whatever the ring and inner flags hold.
     */
    public boolean isShowBatteries() {
        if (mSharedPrefs != null) {
            mShowBatteries = mSharedPrefs.getBoolean("show_batteries", false);
        }

        return mShowBatteries;
    }

    public void setShowBatteries(boolean mShowBatteries) {
        this.mShowBatteries = mShowBatteries;
        if (mEditor != null) {
            mEditor.putBoolean("show_batteries", this.mShowBatteries).apply();
        }
    }

    /**
     * The phone ring flag is stored as "show_phone_battery_indicator", not under a "ring" key.
     */
    public boolean isShowPhoneBatteryRing() {
        if (mSharedPrefs != null) {
            mShowPhoneBatteryRing = mSharedPrefs.getBoolean("show_phone_battery_indicator", true);
        }

        return mShowPhoneBatteryRing;
    }

    public void setShowPhoneBatteryRing(boolean mShowPhoneBatteryRing) {
        this.mShowPhoneBatteryRing = mShowPhoneBatteryRing;
        if (mEditor != null) {
            mEditor.putBoolean("show_phone_battery_indicator", this.mShowPhoneBatteryRing).apply();
        }
    }

    /**
     * Key "show_phone_battery_inner_elements", default true.
     */
    public boolean isShowPhoneBatteryInner() {
        if (mSharedPrefs != null) {
            mShowPhoneBatteryInner = mSharedPrefs.getBoolean("show_phone_battery_inner_elements", true);
        }

        return mShowPhoneBatteryInner;
    }

    public void setShowPhoneBatteryInner(boolean mShowPhoneBatteryInner) {
        this.mShowPhoneBatteryInner = mShowPhoneBatteryInner;
        if (mEditor != null) {
            mEditor.putBoolean("show_phone_battery_inner_elements", this.mShowPhoneBatteryInner).apply();
        }
    }

    /**
     * The watch ring flag uses "show_watch_battery_indicator", in the same naming as the phone
     * flag.
     */
    public boolean isShowWatchBatteryRing() {
        if (mSharedPrefs != null) {
            mShowWatchBatteryRing = mSharedPrefs.getBoolean("show_watch_battery_indicator", true);
        }

        return mShowWatchBatteryRing;
    }

    public void setShowWatchBatteryRing(boolean mShowWatchBatteryRing) {
        this.mShowWatchBatteryRing = mShowWatchBatteryRing;
        if (mEditor != null) {
            mEditor.putBoolean("show_watch_battery_indicator", this.mShowWatchBatteryRing).apply();
        }
    }

    /**
     * Key "watch_battery_background_color", default WATCH_BATTERY_BG_COLOR.
     */
    public int getWatchBatteryBgColor() {
        if (mSharedPrefs != null) {
            mWatchBatteryBgColor = mSharedPrefs.getInt("watch_battery_background_color", DefValues.Colors.WATCH_BATTERY_BG_COLOR);
        }

        return mWatchBatteryBgColor;
    }

    public void setWatchBatteryBgColor(int mWatchBatteryBgColor) {
        this.mWatchBatteryBgColor = mWatchBatteryBgColor;
        if (mEditor != null) {
            mEditor.putInt("watch_battery_background_color", this.mWatchBatteryBgColor).apply();
        }
    }

    /**
     * Key "phone_battery_background_color", default PHONE_BATTERY_BG_COLOR.
     */
    public int getPhoneBatteryBgColor() {
        if (mSharedPrefs != null) {
            mPhoneBatteryBgColor = mSharedPrefs.getInt("phone_battery_background_color", DefValues.Colors.PHONE_BATTERY_BG_COLOR);
        }

        return mPhoneBatteryBgColor;
    }

    /**
     * This is the last setter; like the others, it writes even when the value is unchanged, and
     * each apply schedules another disk write.
     */
    public void setPhoneBatteryBgColor(int mPhoneBatteryBgColor) {
        this.mPhoneBatteryBgColor = mPhoneBatteryBgColor;
        if (mEditor != null) {
            mEditor.putInt("phone_battery_background_color", this.mPhoneBatteryBgColor).apply();
        }
    }
}
