/*
 * Shows the watch face through WatchFaceStart on a screen whose Canvas Robolectric records, sends
 * settings as DataMaps through the companion MainActivity, and checks the texts, arcs, bitmaps and
 * WatchFaceStyle that result. setUp makes AsyncTasks run inline and sets up ConfigListenerService
 * and the companion before each test. show() must come before frame(), texts(), colorOf() or
 * mEngine are used, while send() works before or after it. frame() advances the paused main looper
 * one second so the next frame is drawn, then reads the texts recorded on the screen's current
 * canvas.
 */
package org.telmelin.ingresswatchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.wearable.provider.CalendarInstancesProvider;
import android.support.wearable.provider.WearableCalendarContract;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.support.wearable.watchface.WatchFaceStyle;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.view.Gravity;

import com.google.android.gms.wearable.DataMap;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.telmelin.ingresswatchface.listener.BatteryInfoBroadcastReceiver;
import org.telmelin.ingresswatchface.listener.ConfigListenerService;
import org.telmelin.ingresswatchface.listener.PhoneBatteryListenerService;
import org.telmelin.sharedlibrary.Consts;

/**
 * The watch face on a watch screen, driven as Wear OS drives it, with its settings sent from the
 * companion app.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchFaceTest {

    /**
     * One screen per test; show() draws on it and canvas() reads what it recorded.
     */
    private final WatchFaceStart.Screen mScreen = new WatchFaceStart.Screen();
    private CanvasWatchFaceService.Engine mEngine;
    private MainActivity mCompanion;

    @Before
    public void setUp() {
        // Runnable::run makes every AsyncTask run at once on the calling thread, so loaded data is
        // ready when the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Robolectric.setupService(ConfigListenerService.class);
        mCompanion = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void show() {
        // Keeps the engine so tests can call its callbacks, such as ambient changes and time
        // ticks, directly.
        mEngine = WatchFaceStart.show(mScreen);
    }

    private void send(DataMap config) {
        // The map is serialised and handed to the companion's send path, then the looper is idled
        // so it is delivered before the next step.
        mCompanion.sendDataRequest(config.toByteArray());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the face draw its next frame, a second later.
     */
    private List<String> frame() {
        // One second of clock time lets a once-a-second redraw run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return texts();
    }

    private ShadowCanvas canvas() {
        return shadowOf(mScreen.canvas);
    }

    private List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < canvas().getTextHistoryCount(); i++) {
            texts.add(canvas().getDrawnTextEvent(i).text);
        }
        return texts;
    }

    /**
     * Returns the paint colour of the first recorded draw of exactly this text; fails if the text
     * was never drawn.
     */
    private int colorOf(String text) {
        for (int i = 0; i < canvas().getTextHistoryCount(); i++) {
            if (canvas().getDrawnTextEvent(i).text.equals(text)) {
                return canvas().getDrawnTextEvent(i).paint.getColor();
            }
        }
        throw new AssertionError("Not drawn: " + text);
    }

    /**
     * Read from the same clock the face uses, so expected strings match the frame just drawn.
     */
    private static Time now() {
        Time time = new Time();
        time.setToNow();
        return time;
    }

    /**
     * The pattern a gives the locale's AM or PM marker, which the 12-hour clock appends with no
     * space.
     */
    private static String amPm() {
        return new SimpleDateFormat("a", Locale.getDefault()).format(new Date());
    }

    /**
     * Picks putInt, putBoolean or putString by the value's runtime type; any other type reaches
     * the String cast and throws ClassCastException.
     */
    private static DataMap config(String key, Object value) {
        DataMap config = new DataMap();
        if (value instanceof Integer) {
            config.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            config.putBoolean(key, (Boolean) value);
        } else {
            config.putString(key, (String) value);
        }
        return config;
    }

    /**
     * Default frame draws five texts in order: first info, time, date, and two more info lines,
     * and one line.
     */
    @Test
    public void drawsItsDefaultTextsWithTheTimeAndDate() {
        show();
        List<String> texts = frame();
        Time time = now();
        // 12-hour display maps 0 and 12 to 12 and e.g. 13 to 1.
        int hour = time.hour % 12 == 0 ? 12 : time.hour % 12;
        String date = new SimpleDateFormat("EEEE d MMMM", Locale.getDefault()).format(new Date()).toUpperCase();
        assertEquals(List.of("INGRESS", String.format("%d:%02d%s", hour, time.minute, amPm()), date,
                "ENLIGHTENED BULGARIA", "It's time to move."), texts);
        assertEquals(1, canvas().getLinePaintHistoryCount());
    }

    /**
     * One map can change several settings: with clock mode 1 and no AM/PM the HM token expands to
     * zero-padded 24-hour time, and the first text draws red.
     */
    @Test
    public void aSettingSentFromTheCompanionAppChangesWhatItDraws() {
        show();
        DataMap config = config(Consts.FIRST_TEXT, "NOW <HM>");
        config.putInt(Consts.FIRST_INFO_TEXT_COLOR, Color.RED);
        config.putInt(Consts.CLOCK_MODE, 1);
        config.putBoolean(Consts.SHOW_AM_PM, false);
        send(config);
        List<String> texts = frame();
        Time time = now();
        String header = String.format("NOW %02d:%02d", time.hour, time.minute);
        assertEquals(header, texts.get(0));
        assertEquals(Color.RED, colorOf(header));
    }

    /**
     * A config sent before the face exists is applied on the face's first frame.
     */
    @Test
    public void theStoredConfigIsAppliedWhenTheFaceBecomesVisible() {
        send(config(Consts.FOURTH_TEXT, "RESISTANCE"));
        show();
        assertTrue(frame().contains("RESISTANCE"));
    }

    /**
     * The CP token expands to two lines; CYCLE hours can reach three digits since they are not
     * wrapped at 24.
     */
    @Test
    public void ambientModeHidesTheSecondsHandAndTheCountdownSeconds() {
        show();
        send(config(Consts.FIFTH_TEXT, "<CP>"));
        List<String> texts = frame();
        assertTrue(texts.get(texts.size() - 2).matches("CHECKPOINT \\d\\d:\\d\\d:\\d\\d"));
        assertTrue(texts.get(texts.size() - 1).matches("CYCLE \\d{2,3}:\\d\\d:\\d\\d"));

        // Entering ambient redraws at once without advancing time; seconds vanish from both
        // countdowns and no line is drawn.
        mEngine.onAmbientModeChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        texts = texts();
        assertTrue(texts.get(texts.size() - 2).matches("CHECKPOINT \\d\\d:\\d\\d"));
        assertTrue(texts.get(texts.size() - 1).matches("CYCLE \\d{2,3}:\\d\\d"));
        assertEquals(0, canvas().getLinePaintHistoryCount());
    }

    /**
     * With ambient information off, ambient frames draw no text; a change sent while interactive
     * takes effect on the next entry into ambient.
     */
    @Test
    public void ambientFollowsAnAmbientSettingSentWhileInteractive() {
        show();
        send(config(Consts.AMBIENT_SHOW_INFORMATION, false));
        assertFalse(frame().isEmpty());
        mEngine.onAmbientModeChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts().isEmpty());

        mEngine.onAmbientModeChanged(false);
        send(config(Consts.AMBIENT_SHOW_INFORMATION, true));
        mEngine.onAmbientModeChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts().contains("INGRESS"));
    }

    /**
     * In Robolectric the watch and phone share one sticky battery intent, so both rings start at
     * 42.
     */
    @Test
    public void batteryRingsShowTheWatchLevelAndThePhoneLevel() {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 42));
        Robolectric.setupService(PhoneBatteryListenerService.class);
        show();
        // Before batteries are turned on no percentage is drawn.
        assertFalse(frame().contains("42%"));

        // Turning the batteries on asks the phone for its level, which it answers.
        send(config(Consts.SHOW_BATTERIES, true));
        // The first four texts are the two labels, each followed by its percentage.
        List<String> texts = frame();
        assertEquals(List.of("WATCH", "42%", "PHONE", "42%"), texts.subList(0, 4));

        // The phone's battery changes: its broadcast reaches the phone's receiver.
        new BatteryInfoBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 77));
        // The receiver's send is delivered once the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("WATCH", "42%", "PHONE", "77%"), frame().subList(0, 4));
        // Arc sweep is level times 3.6 degrees: 42 gives 151.2 and 77 gives 277.2; arc 0 is the
        // watch, arc 1 the phone.
        assertEquals(42 * 3.6f, canvas().getDrawnArc(0).sweepAngle, 0.01f);
        assertEquals(77 * 3.6f, canvas().getDrawnArc(1).sweepAngle, 0.01f);
    }

    /**
     * CE counts events and NE shows the next one, but only after READ_CALENDAR is granted.
     */
    @Test
    public void nextEventAndEventCountComeFromTheCalendarOnceReadingIsGranted() {
        Robolectric.setupContentProvider(CalendarInstancesProvider.class, WearableCalendarContract.AUTHORITY);
        long begin = System.currentTimeMillis() + DateUtils.HOUR_IN_MILLIS;
        WatchFaceStart.addEvent("Anomaly briefing", begin);
        WatchFaceStart.addEvent("First Saturday", begin + DateUtils.DAY_IN_MILLIS);
        // An event 40 days in the past is not counted, so two of the three events remain.
        WatchFaceStart.addEvent("Last month", begin - 40 * DateUtils.DAY_IN_MILLIS);
        show();
        DataMap config = config(Consts.FIRST_TEXT, "<CE>");
        config.putString(Consts.SECOND_TEXT, "<NE>");
        send(config);
        // Without the permission the count reads 0 EVENT, singular.
        assertEquals(List.of("0 EVENT"), frame().subList(0, 1));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
        // A time tick makes the face read the calendar again now that permission exists.
        mEngine.onTimeTick();
        String when = new SimpleDateFormat("dd MMMM HH:mm", Locale.getDefault()).format(new Date(begin));
        // The next event spans two lines: its start as day, month name and 24-hour time followed
        // by a dash, then its title.
        assertEquals(List.of("2 EVENTS", when + " -", "Anomaly briefing"), frame().subList(0, 3));
    }

    /**
     * Defaults are short peek, centred status bar and translucent cards; sending 1, 2 and 0
     * switches them to variable peek, Gravity.END and opaque.
     */
    @Test
    public void cardStyleGravityAndOpacityReachTheWatchFaceStyle() {
        show();
        WatchFaceStyle style = mEngine.getWatchFaceStyle();
        assertEquals(WatchFaceStyle.PEEK_MODE_SHORT, style.getCardPeekMode());
        assertEquals(Gravity.CENTER_HORIZONTAL, style.getStatusBarGravity());
        assertEquals(WatchFaceStyle.PEEK_OPACITY_MODE_TRANSLUCENT, style.getPeekOpacityMode());

        DataMap config = config(Consts.NOTIFICATION_CARD_STYLE, 1);
        config.putInt(Consts.STATUS_BAR_GRAVITY, 2);
        config.putInt(Consts.CARD_OPACITY_MODE, 0);
        send(config);
        style = mEngine.getWatchFaceStyle();
        assertEquals(WatchFaceStyle.PEEK_MODE_VARIABLE, style.getCardPeekMode());
        assertEquals(Gravity.END, style.getStatusBarGravity());
        assertEquals(WatchFaceStyle.PEEK_OPACITY_MODE_OPAQUE, style.getPeekOpacityMode());
    }

    /**
     * The clock is set to 13:05:00 tomorrow; index 1 of the frame is the time line.
     */
    @Test
    public void twelveAndTwentyFourHourClocksWithAndWithoutAmPm() {
        show();
        Calendar afternoon = Calendar.getInstance();
        afternoon.add(Calendar.DAY_OF_YEAR, 1);
        afternoon.set(Calendar.HOUR_OF_DAY, 13);
        afternoon.set(Calendar.MINUTE, 5);
        afternoon.set(Calendar.SECOND, 0);
        // Robolectric's SystemClock setter moves the clock the face reads.
        SystemClock.setCurrentTimeMillis(afternoon.getTimeInMillis());
        assertEquals("1:05" + amPm(), frame().get(1));

        send(config(Consts.SHOW_AM_PM, false));
        assertEquals("1:05", frame().get(1));
        // Clock mode 1 switches to 24 hours, so 13 stays 13.
        send(config(Consts.CLOCK_MODE, 1));
        assertEquals("13:05", frame().get(1));
    }

    /**
     * NL splits a text into lines; a trailing NL adds no empty line, so A and BB are the last two
     * texts drawn.
     */
    @Test
    public void newLineTokensSplitATextIntoCenteredLines() {
        show();
        send(config(Consts.FOURTH_TEXT, "A<NL>BB<NL>"));
        List<String> texts = frame();
        int a = texts.indexOf("A");
        assertEquals("BB", texts.get(a + 1));
        assertEquals(texts.size() - 2, a + 1);
        float y = canvas().getDrawnTextEvent(a).y;
        // Each line sits one text size below the previous one.
        assertEquals(y + canvas().getDrawnTextEvent(a).paint.getTextSize(), canvas().getDrawnTextEvent(a + 1).y, 0.01f);
        for (int i = a; i <= a + 1; i++) {
            float width = canvas().getDrawnTextEvent(i).paint.measureText(texts.get(i));
            // Each line is centred on its own width: x equals half the screen size minus half the
            // measured width.
            assertEquals(WatchFaceStart.SIZE / 2f - width / 2f, canvas().getDrawnTextEvent(i).x, 0.01f);
        }
    }

    /**
     * Shows the face on a screen that keeps the bitmaps of each frame, in the order they are
     * drawn, and the color filters they are drawn with.
     */
    private void showRecording(List<Bitmap> drawn, List<ColorFilter> filters) {
        // A new Canvas per frame; the lists are cleared first so they hold only the latest frame's
        // bitmaps, in draw order.
        mEngine = WatchFaceStart.show(new WatchFaceStart.Screen() {
            @Override
            public Canvas lockCanvas() {
                drawn.clear();
                filters.clear();
                // Assigned to the screen's canvas field so canvas() and the text helpers still
                // read this frame.
                canvas = new Canvas(bitmap) {
                    @Override
                    public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                        drawn.add(bitmap);
                        // The filter is read before drawing; a null means the bitmap is drawn
                        // untinted.
                        filters.add(paint.getColorFilter());
                        super.drawBitmap(bitmap, left, top, paint);
                    }
                };
                return canvas;
            }
        });
    }

    /**
     * Resending the same background index keeps the very same Bitmap object; only a different
     * index loads a new one.
     */
    @Test
    public void anUnchangedImageIndexKeepsItsBitmapAndAnotherIndexLoadsANewOne() {
        List<Bitmap> drawn = new ArrayList<>();
        showRecording(drawn, new ArrayList<>());
        send(config(Consts.BACKGROUND_IMAGE, 2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The first bitmap of a frame is the background.
        Bitmap background = drawn.get(0);

        send(config(Consts.BACKGROUND_IMAGE, 2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(background, drawn.get(0));

        send(config(Consts.BACKGROUND_IMAGE, 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotSame(background, drawn.get(0));
    }

    /**
     * After index 1 then 0, a surface change at full size still yields a frame with its texts.
     */
    @Test
    public void aRemovedBackgroundOutlastsAnotherSurfaceChange() {
        show();
        send(config(Consts.BACKGROUND_IMAGE, 1));
        send(config(Consts.BACKGROUND_IMAGE, 0));
        mEngine.onSurfaceChanged(mScreen, PixelFormat.RGBA_8888, WatchFaceStart.SIZE, WatchFaceStart.SIZE);
        assertTrue(frame().contains("INGRESS"));
    }

    /**
     * Logo 5 is drawn with no filter; switching to logo 0 draws it with a SRC_ATOP filter in the
     * stored red, set while logo 5 was shown.
     */
    @Test
    public void aTintedLogoChosenAfterAFullColorOneTakesTheLogoColor() {
        List<ColorFilter> filters = new ArrayList<>();
        showRecording(new ArrayList<>(), filters);
        // Visibility mode 0 is set first so the logo is part of the recorded frame.
        send(config(Consts.MAIN_LOGO_VISIBILITY_MODE, 0));
        send(config(Consts.MAIN_LOGO, 5));
        send(config(Consts.MAIN_LOGO_COLOR, Color.RED));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The logo is drawn last.
        assertNull(filters.get(filters.size() - 1));

        send(config(Consts.MAIN_LOGO, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The colour sent earlier is kept and applied to the newly chosen logo.
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP), filters.get(filters.size() - 1));
    }
}
