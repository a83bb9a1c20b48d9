/*
 * Drives the companion app through Robolectric the way a user would, tapping rows and dialog
 * buttons, then checks DataManager's stored values and the DataMap that reaches a test Watch
 * service. Every test starts from setUp, which clears DataManager's singleton, creates Watch, then
 * builds MainActivity. The helpers share one pattern: act on a view, then idle the paused main
 * looper so clicks, fragment changes and sends finish before asserting. lastSent decodes the
 * newest message the Watch received, so each check reads the result of the action just before it.
 */
package org.telmelin.ingresswatchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.telmelin.ingresswatchface.listener.BatteryInfoBroadcastReceiver;
import org.telmelin.ingresswatchface.listener.BatteryService;
import org.telmelin.ingresswatchface.listener.PhoneBatteryListenerService;
import org.telmelin.ingresswatchface.manager.DataManager;
import org.telmelin.sharedlibrary.Consts;

/**
 * The companion app as a user drives it: taps on rows and dialog buttons, then what DataManager
 * stores and what reaches the watch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class CompanionAppTest {

    /**
     * Stands where the watch is: keeps every message that reaches it.
     */
    public static class Watch extends WearableListenerService {
        /**
         * Filled in arrival order by onMessageReceived; package-private so the tests read it
         * directly, usually only its last entry.
         */
        final List<MessageEvent> mMessages = new ArrayList<>();

        @Override
        public void onMessageReceived(MessageEvent messageEvent) {
            mMessages.add(messageEvent);
        }
    }

    private Watch mWatch;
    private MainActivity mActivity;

    /**
     * Order matters: the singleton is cleared before the activity can create a fresh one, and
     * Watch exists before any message the activity sends.
     */
    @Before
    public void setUp() throws Exception {
        // DataManager keeps its first instance for the process; each test is a new app.
        Field instance = DataManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // The field is static, so the target object is null; the next getInstance call builds a
        // new DataManager.
        instance.set(null, null);
        mWatch = Robolectric.setupService(Watch.class);
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work the activity posted while starting, so the main list is laid out before the
        // first tap.
        idle();
    }

    /**
     * Runs every task queued on the paused main looper; without it clicks and sends would still be
     * pending when assertions run.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(String title) {
        RecyclerView list = mActivity.findViewById(R.id.main_recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.title);
            if (title.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        // Fails the test with the missing title rather than returning null.
        throw new AssertionError("No row " + title);
    }

    private void tap(String title) {
        row(title).performClick();
        idle();
    }

    /**
     * Always the most recently shown dialog, so after a tap that opens a dialog this is that
     * dialog.
     */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Builds a fresh row view from the adapter and passes the index as both position and id, which
     * fires the list's item click listener just as a real tap on row which would.
     */
    private static void choose(int which) {
        ListView list = dialog().getListView();
        list.performItemClick(list.getAdapter().getView(which, null, list), which, which);
        idle();
    }

    /**
     * button is one of the AlertDialog.BUTTON_ constants, e.g. BUTTON_POSITIVE.
     */
    private static void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    /**
     * Every setting and battery reply is expected on PATH_WITH_FEATURE; a test fails here if the
     * newest message used another path, and throws if nothing was sent yet.
     */
    private DataMap lastSent() {
        MessageEvent message = mWatch.mMessages.get(mWatch.mMessages.size() - 1);
        assertEquals(Consts.PATH_WITH_FEATURE, message.getPath());
        return DataMap.fromByteArray(message.getData());
    }

    /**
     * The up arrow is a bit in the action bar's display options mask, tested by masking
     * DISPLAY_HOME_AS_UP.
     */
    private boolean upShown() {
        return (mActivity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    /**
     * For each main row the title switches to the screen name with the up arrow shown, and
     * pressing home restores the app title and hides the arrow.
     */
    @Test
    public void mainListOpensEachScreenAndUpReturns() {
        String[] screens = {"Watch face", "Styles", "Battery", "Info settings", "Ambient settings"};
        for (String screen : screens) {
            tap(screen);
            assertEquals(screen, mActivity.getTitle().toString());
            assertTrue(upShown());
            shadowOf(mActivity).clickMenuItem(android.R.id.home);
            idle();
            assertEquals("Ingress Watch Face", mActivity.getTitle().toString());
            assertFalse(upShown());
        }
    }

    /**
     * Child 0 is the header row; clicking it adds no fragment, so the back stack stays at 0.
     */
    @Test
    public void emptyHeaderRowOpensNothing() {
        RecyclerView list = mActivity.findViewById(R.id.main_recycler_view);
        list.getChildAt(0).performClick();
        idle();
        assertEquals(0, mActivity.getSupportFragmentManager().getBackStackEntryCount());
    }

    /**
     * Clock mode starts at 0 and the analog clock starts shown, so one tap each moves them to 1
     * and false; the checkbox, DataManager and the sent map must all agree.
     */
    @Test
    public void watchFaceToggleFlipsStoredValueRowAndSendsItsKey() {
        tap("Watch face");
        tap("Clock mode: 12 or 24");
        assertEquals(1, DataManager.getInstance().getClockMode());
        assertTrue(((CheckBox) row("Clock mode: 12 or 24").findViewById(R.id.check_box)).isChecked());
        assertEquals(1, lastSent().getInt(Consts.CLOCK_MODE));

        tap("Show analog clock");
        assertFalse(DataManager.getInstance().isShowAnalogClock());
        assertFalse(((CheckBox) row("Show analog clock").findViewById(R.id.check_box)).isChecked());
        assertFalse(lastSent().getBoolean(Consts.SHOW_ANALOG_CLOCK));
    }

    /**
     * Background index 3 is sent as 3, but inventory index 2 is sent as 3, so inventory values run
     * one above their list position.
     */
    @Test
    public void listDialogsSendTheChosenIndexAndInventoryOneMore() {
        tap("Watch face");
        tap("Choose background image");
        choose(3);
        assertEquals(3, lastSent().getInt(Consts.BACKGROUND_IMAGE));

        tap("Choose inventory icon");
        choose(2);
        assertEquals(3, lastSent().getInt(Consts.INVENTORY_LOGO));

        tap("Choose hours and minutes indicator");
        ListView list = dialog().getListView();
        // The indicator list rows carry a picture, checked on row 4 before choosing it.
        ImageView picture = list.getAdapter().getView(4, null, list).findViewById(R.id.icon);
        assertNotNull(picture.getDrawable());
        choose(4);
        assertEquals(4, lastSent().getInt(Consts.TIME_INDICATOR));
    }

    /**
     * Each dialog stores and sends only after the positive button; the seek bar already shows its
     * value as text while it moves.
     */
    @Test
    public void anglePickerAndAlphaSeekBarStoreAndSendTheirValue() {
        tap("Watch face");
        tap("Ring rotation angle");
        ((NumberPicker) dialog().findViewById(R.id.number_picker)).setValue(200);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(200, DataManager.getInstance().getRingRotationAngle());
        assertEquals(200, lastSent().getInt(Consts.RING_ROTATION_ANGLE));

        tap("Background image alpha");
        ((SeekBar) dialog().findViewById(R.id.seek_bar)).setProgress(50);
        assertEquals("50", ((TextView) dialog().findViewById(R.id.seek_bar_value)).getText().toString());
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(50, DataManager.getInstance().getBackgroundImageAlpha());
        assertEquals(50, lastSent().getInt(Consts.BACKGROUND_IMAGE_ALPHA));
    }

    /**
     * Bad input leaves the dialog open and sends nothing, checked by comparing the message count
     * before and after.
     */
    @Test
    public void colorChooserSendsATypedColorAndRefusesBlankAndInvalidInput() {
        tap("Watch face");
        tap("Seconds hand color");
        EditText hex = dialog().findViewById(R.id.color_value);
        // The field opens with the stored colour as lowercase hex without a leading hash.
        assertEquals(Integer.toHexString(DataManager.getInstance().getSecondsHandColor()), hex.getText().toString());
        int sent = mWatch.mMessages.size();

        hex.setText("");
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Color can't be blank!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog().isShowing());

        // A non-hex letter, a hash in the middle and a five-digit value are each refused with the
        // same toast.
        for (String invalid : new String[]{"zz0000", "ff#0000", "12345"}) {
            hex.setText(invalid);
            press(AlertDialog.BUTTON_POSITIVE);
            assertEquals("Color not valid.", ShadowToast.getTextOfLatestToast());
            assertTrue(dialog().isShowing());
        }
        assertEquals(sent, mWatch.mMessages.size());

        hex.setText("ff0000");
        press(AlertDialog.BUTTON_POSITIVE);
        // Six hex digits are taken as opaque RGB: ff0000 arrives as Color.RED, 0xFFFF0000.
        assertEquals(Color.RED, lastSent().getInt(Consts.SECONDS_HANDS_COLOR));
        assertFalse(dialog().isShowing());
    }

    /**
     * A theme row asks for confirmation; cancelling sends nothing, confirming sends one map
     * carrying many keys at once.
     */
    @Test
    public void confirmedThemeSendsItsWholeMap() {
        tap("Styles");
        tap("Ingress Enlightened");
        int sent = mWatch.mMessages.size();
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(sent, mWatch.mMessages.size());

        tap("Ingress Enlightened");
        press(AlertDialog.BUTTON_POSITIVE);
        DataMap theme = lastSent();
        // The Enlightened theme sets the gradient colour, both logos to 1, seconds update on and a
        // white watch battery text.
        assertEquals(Color.parseColor("#00720B"), theme.getInt(Consts.BACKGROUND_GRADIENT_COLOR));
        assertEquals(1, theme.getInt(Consts.MAIN_LOGO));
        assertEquals(1, theme.getInt(Consts.INVENTORY_LOGO));
        assertTrue(theme.getBoolean(Consts.SECONDS_UPDATE));
        assertEquals(Color.WHITE, theme.getInt(Consts.WATCH_BATTERY_PERCENTAGE_COLOR));

        tap("Ingress Obsidian");
        press(AlertDialog.BUTTON_POSITIVE);
        // Obsidian sends main logo 11, showing themes are not limited to the low logo indices.
        assertEquals(11, lastSent().getInt(Consts.MAIN_LOGO));
    }

    /**
     * Turning batteries on stores true, sends it and starts BatteryService; turning them off stops
     * the same service.
     */
    @Test
    public void batteryToggleStartsAndStopsTheBatteryService() {
        tap("Battery");
        tap("Show batteries");
        assertTrue(DataManager.getInstance().isShowBatteries());
        assertTrue(lastSent().getBoolean(Consts.SHOW_BATTERIES));
        assertEquals(BatteryService.class.getName(), shadowOf(mActivity).getNextStartedService().getComponent().getClassName());

        tap("Show batteries");
        assertFalse(DataManager.getInstance().isShowBatteries());
        assertEquals(BatteryService.class.getName(), shadowOf(mActivity).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void batteryIndicatorTypeAndSizeOnlyTextSize() {
        tap("Battery");
        tap("Choose phone battery indicator");
        choose(4);
        assertEquals(4, lastSent().getInt(Consts.PHONE_BATTERY_INDICATOR_TYPE));

        tap("Watch battery indicator text size");
        // For a size-only dialog the text input and token menu button are hidden.
        assertEquals(View.GONE, dialog().findViewById(R.id.input).getVisibility());
        assertEquals(View.GONE, dialog().findViewById(R.id.btn_overflow).getVisibility());
        NumberPicker size = dialog().findViewById(R.id.number_picker);
        // The picker opens on the stored size 15; 18 is then sent under WATCH_BATTERY_TEXT_SIZE.
        assertEquals(15, size.getValue());
        size.setValue(18);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(18, lastSent().getInt(Consts.WATCH_BATTERY_TEXT_SIZE));
        // The shared text-and-size dialog leaves the first info text untouched when only the size
        // is edited.
        assertEquals("INGRESS", DataManager.getInstance().getFirstInfo());
    }

    /**
     * Menu tokens are appended to the typed text: INGRESS plus time and new line becomes
     * INGRESS<HM><NL>, sent and stored with size 24.
     */
    @Test
    public void infoTextWithItsSizeAndATokenFromTheMenu() {
        tap("Info settings");
        tap("First info text");
        EditText text = dialog().findViewById(R.id.input);
        assertEquals("INGRESS", text.getText().toString());
        dialog().findViewById(R.id.btn_overflow).performClick();
        PopupMenu tokens = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with each menu item, as a tap on that item
        // would.
        shadowOf(tokens).getOnMenuItemClickListener().onMenuItemClick(tokens.getMenu().findItem(R.id.add_time));
        shadowOf(tokens).getOnMenuItemClickListener().onMenuItemClick(tokens.getMenu().findItem(R.id.add_new_line));
        assertEquals("INGRESS<HM><NL>", text.getText().toString());
        ((NumberPicker) dialog().findViewById(R.id.number_picker)).setValue(24);
        press(AlertDialog.BUTTON_POSITIVE);

        DataMap sent = lastSent();
        assertEquals("INGRESS<HM><NL>", sent.getString(Consts.FIRST_TEXT));
        assertEquals(24, sent.getInt(Consts.FIRST_TEXT_SIZE));
        assertEquals("INGRESS<HM><NL>", DataManager.getInstance().getFirstInfo());
        // The size is stored as a float, so 24 comes back as 24f.
        assertEquals(24f, DataManager.getInstance().getFirstInfoTextSize(), 0f);

        // Another field opens with its own default text and size, 20 for the fifth.
        tap("Fifth info text");
        assertEquals("It's time to move.", ((EditText) dialog().findViewById(R.id.input)).getText().toString());
        assertEquals(20, ((NumberPicker) dialog().findViewById(R.id.number_picker)).getValue());
    }

    /**
     * A colour typed with a leading hash is accepted too; #00ff00 arrives as Color.GREEN.
     */
    @Test
    public void infoTextColorAndDateFormat() {
        tap("Info settings");
        tap("Second information text color");
        ((EditText) dialog().findViewById(R.id.color_value)).setText("#00ff00");
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Color.GREEN, lastSent().getInt(Consts.SECOND_INFO_TEXT_COLOR));

        // Each date format choice sends a pattern string; indexes 3, 4 and 6 give space, slash and
        // dash separated day-month-year.
        tap("Choose date format");
        choose(3);
        assertEquals("dd MM yyyy", lastSent().getString(Consts.CUSTOM_DATE_FORMAT));
        tap("Choose date format");
        choose(4);
        assertEquals("dd/MM/yyyy", lastSent().getString(Consts.CUSTOM_DATE_FORMAT));
        tap("Choose date format");
        choose(6);
        assertEquals("dd-MM-yyyy", lastSent().getString(Consts.CUSTOM_DATE_FORMAT));
    }

    /**
     * Show main logo starts checked and battery indicators start off, so one tap each sends false
     * and true.
     */
    @Test
    public void ambientToggleStoresAndSendsItsKey() {
        tap("Ambient settings");
        CheckBox logo = row("Show main logo").findViewById(R.id.check_box);
        assertTrue(logo.isChecked());
        tap("Show main logo");
        assertFalse(DataManager.getInstance().isAmbientMainLogoShow());
        assertFalse(((CheckBox) row("Show main logo").findViewById(R.id.check_box)).isChecked());
        assertFalse(lastSent().getBoolean(Consts.AMBIENT_MAIN_LOGO_VISIBILITY));

        tap("Show battery indicators");
        assertTrue(DataManager.getInstance().isAmbientShowBatteryIndicator());
        assertTrue(lastSent().getBoolean(Consts.AMBIENT_SHOW_BATTERY_INDICATORS));
    }

    /**
     * BatteryService is created and started directly; a battery broadcast with level 64 makes it
     * send 64 under PHONE_BATTERY.
     */
    @Test
    public void batteryServiceReportsThePhoneLevel() {
        // startCommand passes flags 0 and start id 1, as the system would on a first start.
        BatteryService service = Robolectric.buildService(BatteryService.class).create().startCommand(0, 1).get();
        // A bind is declined; the started service goes on reporting.
        assertNull(service.onBind(new Intent()));
        // Only EXTRA_LEVEL is set; the service reads it from this broadcast.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 64));
        idle();
        assertEquals(64, lastSent().getInt(Consts.PHONE_BATTERY));
    }

    /**
     * The watch asks for the phone battery by message path; PhoneBatteryListenerService reads the
     * sticky battery intent and answers with its level.
     */
    @Test
    public void phoneAnswersTheWatchsBatteryRequestWithTheCurrentLevel() {
        // Sticky, so a later registerReceiver with no receiver still returns level 55.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 55));
        Robolectric.setupService(PhoneBatteryListenerService.class);
        // The client stands for the watch's side; it is built but its connection is not awaited
        // before sending.
        GoogleApiClient watch = new GoogleApiClient.Builder(RuntimeEnvironment.getApplication()).addApi(Wearable.API).build();
        WatchFaceUtil.sendMessage(watch, Consts.PHONE_BATTERY);
        idle();
        // The reply arrives on PATH_WITH_FEATURE, checked inside lastSent, carrying 55.
        assertEquals(55, lastSent().getInt(Consts.PHONE_BATTERY));
    }
}
