/*
 * Draws a configurable analog watch face. It can show a gradient background, an optional picture,
 * a tick bitmap, an outer ring, a center image, a logo, up to five text lines with placeholders,
 * two battery gauges, and hour, minute and second hands. The Engine keeps every look setting in
 * fields and Paint objects. updateUiForConfigDataMap writes them from a DataMap that arrives over
 * the Wearable Data API at connect time and on each change, and onDraw reads them on every frame.
 * Sizes follow mScale, which onSurfaceChanged derives from the surface width. A Handler redraws
 * each second or each minute while visible and interactive, onTimeTick covers ambient mode, and an
 * AsyncTask fills the calendar text that drawText substitutes.
 */
package org.telmelin.ingresswatchface;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.CalendarContract;
import android.support.v4.app.ActivityCompat;
import android.support.wearable.provider.WearableCalendarContract;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.support.wearable.watchface.WatchFaceService;
import android.support.wearable.watchface.WatchFaceStyle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.WindowInsets;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Wearable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.telmelin.ingresswatchface.model.CheckPointData;
import org.telmelin.ingresswatchface.model.CheckPointItem;
import org.telmelin.sharedlibrary.DefValues;

/**
 * The service only hands out Engine instances; all drawing state, timers and connections live in
 * each Engine.
 */
public class IngressWatchFaceService extends CanvasWatchFaceService {
    private static final String TAG = "IngressWatchFaceService";

    /**
     * Period of the per-second redraw loop; the handler also uses it as a modulus to align each
     * tick to the next whole second.
     */
    private static final long INTERACTIVE_UPDATE_RATE_MS = TimeUnit.SECONDS.toMillis(1);
    /**
     * Period of the per-minute redraw loop, used when seconds are off or the analog clock is
     * hidden; also the modulus that aligns ticks to whole minutes.
     */
    private static final long INTERACTIVE_UPDATE_RATE_M = TimeUnit.MINUTES.toMillis(1);

    @Override
    public Engine onCreateEngine() {
        return new Engine();
    }

    /**
     * The Engine is its own data listener and connection callback, so the single GoogleApiClient
     * built below reports connects, failures and config changes back to this object.
     */
    private class Engine extends CanvasWatchFaceService.Engine implements DataApi.DataListener,
            GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

        /**
         * Pixel offset with two uses: the top of the logo in onDraw, and the shift that moves each
         * hand back along its own axis. It is not multiplied by mScale.
         */
        private static final float HAND_OFFSET = 25f;

        // Analog Mode Paints
        private Paint mBackgroundPaint;
        /**
         * Hour and minute hands share mHourPaint; mSecondsPaint draws the second hand and the
         * inner center dot.
         */
        private Paint mHourPaint;
        private Paint mSecondsPaint;
        private Paint mTickPaint;
        private Paint mInventoryPaint;
        private Paint mIngressLogoPaint;
        private Paint mRingPaint;
        private Paint mBitmapPaint;
        private Paint mBackgroundImagePaint;

        // Outer Ring Indicators
        private Paint mLeftBatteryBgPaint;
        private Paint mRightBatteryBgPaint;
        private Paint mLeftBatteryPaint;
        private Paint mRightBatteryPaint;
        private Paint mLeftIndicatorPaint;
        private Paint mRightIndicatorPaint;

        // Header paints
        private Paint mHeaderPaint;
        private Paint mHeaderSecondPaint;
        private Paint mFirstInfoPaint;
        private Paint mSecondInfoPaint;
        private Paint mThirdInfoPaint;

        // Battery Indicators
        private Paint mLeftBatteryTextPaint;
        private Paint mRightBatteryTextPaint;
        /**
         * Radius of each battery arc in pixels. onSurfaceChanged multiplies it by the change in
         * mScale, so 40 becomes 32 at scale 0.8.
         */
        private float mBatteryIndicatorRadius = 40.0f;


        // Analog Mode Bitmaps
        private Bitmap mIngressLogo;
        private Bitmap mInventoryBitmap;
        private Bitmap mIndicatorBitmap;

        // Battery Bitmaps
        private Bitmap mBatteryBitmap;

        // Colors
        private int mBackgroundMainColor;
        private int mOuterRingColor;
        private int mHoursHandColor;
        private int mSecondsHandColor;
        private int mHoursIndicatorColor;
        private int mMainLogoColor = DefValues.Colors.MAIN_LOGO_COLOR;
        private int mBackgroundGradientColor = DefValues.Colors.BACKGROUND_GRADIENT_COLOR;
        private int mPhoneBatteryBgColor = DefValues.Colors.PHONE_BATTERY_BG_COLOR;
        private int mWatchBatteryBgColor = DefValues.Colors.WATCH_BATTERY_BG_COLOR;

        // Configuration Text Proprieties
        private String mHeaderText;
        private String mHeaderSecond;
        private String mFirstInfo;
        private String mSecondInfo;
        private String mThirdInfo;

        // Configuration Index Images
        private int mBackgroundImageIndex;
        private int mMainLogoIndex;
        private int mInventoryLogoIndex;
        private int mTimeIndicatorIndex;
        private int mRightIndicatorIndex;
        private int mLeftIndicatorIndex;
        /**
         * Alpha in Paint's 0 to 255 range, applied to the background image paint.
         */
        private int mBackgroundImageAlpha = DefValues.WatchFaceSettings.BACKGROUND_IMAGE_ALPHA;

        // Configuration Text Colors
        private int mFirstInfoTextColor;
        private int mSecondInfoTextColor;
        private int mThirdInfoTextColor;
        private int mFourthInfoTextColor;
        private int mFifthInfoTextColor;

        // Battery Indicator Colors
        private int mWatchBatteryRingColor;
        private int mPhoneBatteryRingColor;
        private int mWatchBatteryPercentColor;
        private int mPhoneBatteryPercentColor;
        private int mWatchBatteryInnerColor;
        private int mPhoneBatteryInnerColor;

        // Internals Metrics
        private float mScale = 1.0f;

        // Parameters
        private WatchFaceStyle mStyle;
        private int mCardStyle;
        private int mGravity;
        private int mOpacityMode;
        /**
         * Surface size and center, set in onSurfaceChanged; the ring gradient rebuilt in
         * updateUiForConfigDataMap spans mWidth.
         */
        private int mWidth;
        private int mHeight;
        private float mCenterX;
        private float mCenterY;
        private float mSecondHandLength;
        private float mMinuteHandLength;
        private float mHourHandLength;

        // Visibility Booleans
        private int mMainLogoVisibility;
        /**
         * True selects per-second redraws, a second hand and seconds in the checkpoint text; false
         * switches to per-minute redraws.
         */
        private boolean mUpdateSeconds;
        private boolean mShowInventory;
        private boolean mShowBackgroundImage;
        private boolean mShowRing;
        private boolean mShowTimeIndicator;
        private boolean mShowAmPmMode;
        private boolean mShowAnalogClock;
        /**
         * Starts false, so the gauges appear in interactive mode only after a config sets
         * show_batteries to true.
         */
        private boolean mDrawBatteries;
        private boolean mDrawWatchBatteryRing;
        private boolean mDrawPhoneBatteryRing;
        private boolean mDrawWatchBatteryInner;
        private boolean mDrawPhoneBatteryInner;

        // Visibility Booleans In Ambient Mode
        private boolean mAmbientMainLogoShow;
        private boolean mAmbientShowInventory;
        private boolean mAmbientShowBackgroundImage;
        private boolean mAmbientShowRing;
        private boolean mAmbientShowHoursIndicator;
        private boolean mAmbientShowClock;
        private boolean mAmbientShowInfo;
        private boolean mAmbientShowBattery;


        // Internal Objects
        private Time mTime;
        private Resources mResources;

        // Texts
        private String mDateFormat;
        /**
         * Text substituted for <NE>. The AsyncTask worker thread writes it and drawing on the main
         * thread reads it, hence volatile. It stays empty until a calendar query succeeds.
         */
        private volatile String mEventTitle = "";
        /**
         * Number of event instances in the coming week, written on the main thread in
         * onPostExecute and shown for <CE>.
         */
        private int mEventsCount;

        // Indicators
        private int mClockMode;
        /**
         * Degrees by which onDraw rotates the canvas before drawing the outer ring, which turns
         * the ring's horizontal gradient.
         */
        private float mCircleRotationAngle = 125.0f;

        // Runtime Properties
        private boolean mLowBitAmbient;
        private boolean mIsRound;
        /**
         * One flag guards both the time-zone and the battery receivers, so the two are always
         * registered and unregistered together.
         */
        private boolean mRegisteredTimeZoneReceiver = false;

        // Battery levels
        private int mWatchBatteryLevel;
        /**
         * Phone battery level taken from the config DataMap under phone_battery_level.
         */
        private int mPhoneBatteryLevel;
        private Bitmap mBackgroundBitmap;

        /**
         * Message codes for mUpdateTimeHandler: 0 runs the per-second loop, 1 the per-minute loop.
         */
        private static final int MSG_UPDATE_TIME = 0;
        private static final int MSG_UPDATE_TIME_PER_MINUTE = 1;
        /**
         * Blur radius of the hand shadow, and also the inset of the ring radius from mCenterX; a
         * 320 px surface gives a ring radius of 154.
         */
        private static final int SHADOW_RADIUS = 6;

        /**
         * Created on the first <CP> substitution and reused afterwards.
         */
        private CheckPointItem mCheckPointItem;

        /**
         * Loads the first calendar event of the coming week and counts the events.
         */
        private class LoadMeetingsTask extends AsyncTask<Void, Void, Integer> {

            @Override
            protected Integer doInBackground(Void... voids) {
                // Stays 0 when calendar permission is missing or the query returns no cursor; in
                // those cases mEventTitle keeps its previous value.
                int eventCount = 0;
                if(ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                    final long begin = System.currentTimeMillis();
                    // Appends begin and end times as path segments, so the Instances query covers
                    // the span from now to one week ahead.
                    final Uri.Builder builder = WearableCalendarContract.Instances.CONTENT_URI.buildUpon();
                    ContentUris.appendId(builder, begin);
                    ContentUris.appendId(builder, begin + DateUtils.WEEK_IN_MILLIS);
                    // A null projection returns all columns, so the TITLE and BEGIN indices are
                    // looked up by name below.
                    final Cursor cursor = getContentResolver()
                            .query(builder.build(), null, null, null, null);

                    if (cursor != null) {
                        if (cursor.getCount() > 0) {
                            // Only the first row is read. Its title and begin time become the <NE>
                            // text, and the row count becomes the event total.
                            cursor.moveToFirst();
                            final String title = cursor.getString(cursor
                                    .getColumnIndex(CalendarContract.Instances.TITLE));
                            final long begintime = cursor.getLong(cursor
                                    .getColumnIndex(CalendarContract.Instances.BEGIN));
                            final String meetingTime = DateFormat.format("dd MMMM HH:mm", new Date(begintime)).toString();
                            // A 25-character title keeps its first 20 characters plus '...'. The
                            // <NL> token in the result later splits the time and the title onto
                            // two lines in drawNewLine. An empty or null title gets a fixed suffix
                            // instead.
                            if (title != null && title.length() > 0)
                                if (title.length() > 20)
                                    mEventTitle = meetingTime + " -<NL>" + title.substring(0, 20) + "...";
                                else
                                    mEventTitle = meetingTime + " -<NL>" + title;
                            else
                                mEventTitle = meetingTime + "- No title";
                        } else {
                            // Shown for <NE> when the coming week holds no events; the count
                            // returned below is then 0.
                            mEventTitle = "NO EVENTS";
                        }
                        eventCount = cursor.getCount();
                        cursor.close();
                    }
                }
                return eventCount;
            }

            /**
             * Runs on the main thread, so mEventsCount is only ever written there.
             */
            @Override
            protected void onPostExecute(Integer result) {
                mEventsCount = result;
            }
        }

        /**
         * Updates display every second, or every minute.
         */
        private final Handler mUpdateTimeHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                switch (message.what) {
                    case MSG_UPDATE_TIME:
                        // Redraws first, then schedules the next tick only while visible and
                        // interactive. Once that check fails the loop ends until updateTimer or a
                        // config change posts a new message.
                        invalidate();
                        if (shouldTimerBeRunning()) {
                            long timeMs = System.currentTimeMillis();
                            // Aligns to the next whole second: at 12,345 ms the delay is 1000 -
                            // 345 = 655 ms, so the next frame lands at 13,000.
                            long delayMs = INTERACTIVE_UPDATE_RATE_MS
                                    - (timeMs % INTERACTIVE_UPDATE_RATE_MS);
                            sendEmptyMessageDelayed(MSG_UPDATE_TIME, delayMs);
                        }
                        break;
                    case MSG_UPDATE_TIME_PER_MINUTE:
                        invalidate();
                        if (shouldTimerBeRunning()) {
                            long timeMs = System.currentTimeMillis();
                            // Same alignment per minute: at 125,000 ms the delay is 60,000 - 5,000
                            // = 55,000 ms, so the next frame lands at 180,000.
                            long delayMs = INTERACTIVE_UPDATE_RATE_M
                                    - (timeMs % INTERACTIVE_UPDATE_RATE_M);
                            sendEmptyMessageDelayed(MSG_UPDATE_TIME_PER_MINUTE, delayMs);
                        }
                        break;
                }
            }
        };

        /**
         * Formats only the AM/PM marker in the default locale; drawText appends it straight after
         * the <HM> time.
         */
        private SimpleDateFormat mAmPmClock = new SimpleDateFormat("a", Locale.getDefault());

        /**
         * Built once per Engine with this Engine as its callback target. It is connected when the
         * face becomes visible and disconnected when the face is hidden.
         */
        private GoogleApiClient mGoogleApiClient = new GoogleApiClient.Builder(IngressWatchFaceService.this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Wearable.API)
                .build();

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);

            // Card mode, gravity and opacity are kept in fields so that each later style change
            // can rebuild a complete WatchFaceStyle without losing the other two settings.
            mCardStyle = WatchFaceStyle.PEEK_MODE_SHORT;
            mGravity = Gravity.CENTER_HORIZONTAL;
            mOpacityMode = WatchFaceStyle.PEEK_OPACITY_MODE_TRANSLUCENT;
            mStyle = new WatchFaceStyle.Builder(IngressWatchFaceService.this)
                    .setCardPeekMode(mCardStyle)
                    .setViewProtection(WatchFaceStyle.PROTECT_STATUS_BAR)
                    .setStatusBarGravity(mGravity)
                    .setBackgroundVisibility(WatchFaceStyle.BACKGROUND_VISIBILITY_INTERRUPTIVE)
                    .setShowSystemUiTime(false)
                    .setPeekOpacityMode(mOpacityMode)
                    .build();
            setWatchFaceStyle(mStyle);

            mResources = IngressWatchFaceService.this.getResources();
            // The width of this drawable sets mScale in onSurfaceChanged.
            mBackgroundBitmap = BitmapFactory.decodeResource(mResources, R.drawable.ic_background_roads);
            // Interactive defaults; any of them can be overridden later by a key in the config
            // DataMap.
            mUpdateSeconds = true;
            mMainLogoVisibility = DefValues.ShowHideSettings.MAIN_LOGO_VISIBILITY_MODE;
            mShowInventory = true;
            mShowBackgroundImage = true;
            mShowRing = true;
            mShowTimeIndicator = true;
            mShowAmPmMode = true;
            mShowAnalogClock = true;
            mDrawWatchBatteryRing = true;
            mDrawPhoneBatteryRing = true;
            mDrawWatchBatteryInner = true;
            mDrawPhoneBatteryInner = true;

            // Ambient defaults: the background image, ring and batteries are hidden, and the logo,
            // inventory, indicator, clock and texts stay shown.
            mAmbientMainLogoShow = true;
            mAmbientShowInventory = true;
            mAmbientShowBackgroundImage =  false;
            mAmbientShowRing = false;
            mAmbientShowHoursIndicator = true;
            mAmbientShowClock = true;
            mAmbientShowInfo = true;
            mAmbientShowBattery = false;


            // Default texts. <HM> and <DT> are placeholders that drawText replaces with the time
            // and the date on every frame.
            mDateFormat = "EEEE d MMMM";
            mHeaderText = "INGRESS";
            mHeaderSecond = "<HM>";
            mFirstInfo = "<DT>";
            mSecondInfo = "ENLIGHTENED BULGARIA";
            mThirdInfo = "It's time to move.";

            // Runs with mScale still 1.0 and index 0, so it loads the default inventory drawable
            // at resource size; onSurfaceChanged rescales it.
            setInventoryBitmap();

            mIngressLogo = BitmapFactory.decodeResource(mResources, R.drawable.ic_ingress);

            // One typeface is shared by the logo, header, info and battery text paints.
            Typeface mTypeface = Typeface.createFromAsset(getAssets(), "fonts/Coda-Regular.ttf");

            mBackgroundPaint = new Paint();
            mBackgroundPaint.setFilterBitmap(true);
            mBackgroundPaint.setAntiAlias(true);
            mBackgroundPaint.setDither(true);
            mBackgroundPaint.setColor(Color.BLACK);

            mBackgroundImagePaint = new Paint();
            mBackgroundImagePaint.setFilterBitmap(true);
            mBackgroundImagePaint.setAntiAlias(true);
            mBackgroundImagePaint.setDither(true);
            mBackgroundImagePaint.setAlpha(mBackgroundImageAlpha);

            // The tick paint's color becomes a SRC_ATOP color filter in onSurfaceChanged, which
            // tints the indicator bitmap.
            mTickPaint = new Paint();
            mTickPaint.setFilterBitmap(true);
            mTickPaint.setAntiAlias(true);
            mTickPaint.setDither(true);
            mTickPaint.setColor(DefValues.Colors.HOURS_AND_MINUTES_INDICATORS_COLOR);

            mHourPaint = new Paint();
            mHourPaint.setColor(Color.WHITE);
            mHourPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            mHourPaint.setStrokeWidth(4f);
            mHourPaint.setAntiAlias(true);
            // The shadow uses SHADOW_RADIUS, so both hands and the outer center disc cast it.
            mHourPaint.setShadowLayer(SHADOW_RADIUS, 0, 0, Color.BLACK);

            mSecondsPaint = new Paint();
            mSecondsPaint.setColor(DefValues.Colors.SECONDS_HANDS_COLOR);
            mSecondsPaint.setStrokeWidth(3f);
            mSecondsPaint.setAntiAlias(true);
            mSecondsPaint.setStyle(Paint.Style.FILL_AND_STROKE);

            mBitmapPaint = new Paint();
            mBitmapPaint.setFilterBitmap(true);
            mBitmapPaint.setAntiAlias(true);
            mBitmapPaint.setDither(true);

            mInventoryPaint = new Paint();
            mInventoryPaint.setFilterBitmap(true);
            mInventoryPaint.setAntiAlias(true);
            mInventoryPaint.setDither(true);
            mInventoryPaint.setColor(DefValues.Colors.INVENTORY_COLOR);

            mIngressLogoPaint = new Paint();
            mIngressLogoPaint.setAntiAlias(true);
            mIngressLogoPaint.setDither(true);
            mIngressLogoPaint.setColor(DefValues.Colors.MAIN_LOGO_COLOR);
            mIngressLogoPaint.setTypeface(mTypeface);

            mRingPaint = new Paint();
            mRingPaint.setAntiAlias(true);
            mRingPaint.setDither(true);
            mRingPaint.setStyle(Paint.Style.STROKE);
            mRingPaint.setColor(DefValues.Colors.OUTER_RING_COLOR);
            mRingPaint.setStrokeWidth(3f);

            mHeaderPaint = new Paint();
            mHeaderPaint.setAntiAlias(true);
            mHeaderPaint.setDither(true);
            mHeaderPaint.setColor(Color.WHITE);
            mHeaderPaint.setTypeface(mTypeface);

            mHeaderSecondPaint = new Paint();
            mHeaderSecondPaint.setAntiAlias(true);
            mHeaderSecondPaint.setDither(true);
            mHeaderSecondPaint.setColor(DefValues.Colors.SECOND_INFO_TEXT_COLOR);
            mHeaderSecondPaint.setTypeface(mTypeface);

            mFirstInfoPaint = new Paint();
            mFirstInfoPaint.setAntiAlias(true);
            mFirstInfoPaint.setDither(true);
            mFirstInfoPaint.setColor(Color.WHITE);
            mFirstInfoPaint.setTypeface(mTypeface);

            mSecondInfoPaint = new Paint();
            mSecondInfoPaint.setAntiAlias(true);
            mSecondInfoPaint.setDither(true);
            mSecondInfoPaint.setColor(DefValues.Colors.FOURTH_INFO_TEXT_COLOR);
            mSecondInfoPaint.setTypeface(mTypeface);

            mThirdInfoPaint = new Paint();
            mThirdInfoPaint.setAntiAlias(true);
            mThirdInfoPaint.setDither(true);
            mThirdInfoPaint.setColor(DefValues.Colors.FIFTH_INFO_TEXT_COLOR);
            mThirdInfoPaint.setTypeface(mTypeface);

            // The battery arc paints start with dashes of 2 px on and 2 px off; a ring-type config
            // replaces this pattern or makes the arc solid.
            mLeftIndicatorPaint = new Paint();
            mLeftIndicatorPaint.setAntiAlias(true);
            mLeftIndicatorPaint.setDither(true);
            mLeftIndicatorPaint.setColor(Color.parseColor("#0E989D"));
            mLeftIndicatorPaint.setStyle(Paint.Style.STROKE);
            mLeftIndicatorPaint.setStrokeWidth(3);
            mLeftIndicatorPaint.setPathEffect(new DashPathEffect(new float[]{2, 2}, 0));

            mRightIndicatorPaint = new Paint();
            mRightIndicatorPaint.setAntiAlias(true);
            mRightIndicatorPaint.setDither(true);
            mRightIndicatorPaint.setColor(Color.parseColor("#0E989D"));
            mRightIndicatorPaint.setStyle(Paint.Style.STROKE);
            mRightIndicatorPaint.setStrokeWidth(3);
            mRightIndicatorPaint.setPathEffect(new DashPathEffect(new float[]{2,2}, 0));

            mLeftBatteryBgPaint = new Paint();
            mLeftBatteryBgPaint.setAntiAlias(true);
            mLeftBatteryBgPaint.setDither(true);
            mLeftBatteryBgPaint.setColor(mWatchBatteryBgColor);
            mLeftBatteryBgPaint.setStyle(Paint.Style.FILL);

            mRightBatteryBgPaint = new Paint();
            mRightBatteryBgPaint.setAntiAlias(true);
            mRightBatteryBgPaint.setDither(true);
            mRightBatteryBgPaint.setColor(mPhoneBatteryBgColor);
            mRightBatteryBgPaint.setStyle(Paint.Style.FILL);


            // These paints draw the battery bitmap and the WATCH and PHONE labels at a fixed 8 px
            // that is not multiplied by mScale.
            mLeftBatteryPaint = new Paint();
            mLeftBatteryPaint.setAntiAlias(true);
            mLeftBatteryPaint.setDither(true);
            mLeftBatteryPaint.setColor(Color.parseColor("#0E989D"));
            mLeftBatteryPaint.setTypeface(mTypeface);
            mLeftBatteryPaint.setTextSize(8f);

            mRightBatteryPaint = new Paint();
            mRightBatteryPaint.setAntiAlias(true);
            mRightBatteryPaint.setDither(true);
            mRightBatteryPaint.setColor(Color.parseColor("#0E989D"));
            mRightBatteryPaint.setTypeface(mTypeface);
            mRightBatteryPaint.setTextSize(8f);


            // Percent text sizes come from DefValues and, unlike the header and info texts, are
            // never multiplied by mScale.
            mLeftBatteryTextPaint = new Paint();
            mLeftBatteryTextPaint.setAntiAlias(true);
            mLeftBatteryTextPaint.setDither(true);
            mLeftBatteryTextPaint.setColor(Color.WHITE);
            mLeftBatteryTextPaint.setStyle(Paint.Style.FILL);
            mLeftBatteryTextPaint.setTextSize(DefValues.TextSize.WATCH_BATTERY_TEXT_SIZE);
            mLeftBatteryTextPaint.setTypeface(mTypeface);

            mRightBatteryTextPaint = new Paint();
            mRightBatteryTextPaint.setAntiAlias(true);
            mRightBatteryTextPaint.setDither(true);
            mRightBatteryTextPaint.setColor(Color.WHITE);
            mRightBatteryTextPaint.setStyle(Paint.Style.FILL);
            mRightBatteryTextPaint.setTextSize(DefValues.TextSize.PHONE_BATTERY_TEXT_SIZE);
            mRightBatteryTextPaint.setTypeface(mTypeface);

            // Reused each frame; onDraw calls setToNow before reading it.
            mTime = new Time();

            if(mDrawBatteries)
                WatchFaceUtil.sendMessage(mGoogleApiClient, "phone_battery_level");

        }

        @Override
        public void onDestroy() {
            // Both loops are cancelled so that no pending message calls invalidate after the
            // engine is destroyed.
            mUpdateTimeHandler.removeMessages(MSG_UPDATE_TIME);
            mUpdateTimeHandler.removeMessages(MSG_UPDATE_TIME_PER_MINUTE);
            super.onDestroy();
        }

        @Override
        public void onPropertiesChanged(Bundle properties) {
            super.onPropertiesChanged(properties);
            // Remembered for onAmbientModeChanged, which turns off antialiasing in ambient mode
            // when the display has few color bits.
            mLowBitAmbient = properties.getBoolean(PROPERTY_LOW_BIT_AMBIENT, false);
        }

        @Override
        public void onTimeTick() {
            // Called in ambient mode once a minute. The phone is asked for its battery level only
            // when ambient batteries are shown. A new task is created each time because an
            // AsyncTask instance can execute only once.
            super.onTimeTick();
            Log.i(TAG, "ON TIME TICK");
            if(mAmbientShowBattery)
                WatchFaceUtil.sendMessage(mGoogleApiClient, "phone_battery_level");
            new LoadMeetingsTask().execute();
            invalidate();

        }

        @Override
        public void onApplyWindowInsets(WindowInsets insets) {
            super.onApplyWindowInsets(insets);
            // Round or square shape decides which drawable variants are loaded here and in
            // updateUiForConfigDataMap.
            mIsRound = insets.isRound();
            // Loads the full tick indicator for the shape and scales it by mScale as it stands
            // when the insets arrive.
            mIndicatorBitmap = BitmapFactory.decodeResource(mResources, mIsRound ? R.drawable.ic_watch_full : R.drawable.ic_watch_full_square);
            mIndicatorBitmap = Bitmap.createScaledBitmap(mIndicatorBitmap, (int)(mIndicatorBitmap.getWidth() * mScale), (int)(mIndicatorBitmap.getHeight() * mScale), true);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);

            if (visible) {
                // Connecting leads to onConnected, which attaches the data listener and loads the
                // stored config.
                mGoogleApiClient.connect();
                registerReceiver();
                // The time zone is reset from the system default because the receiver was
                // unregistered while hidden and may have missed a change.
                mTime.clear(TimeZone.getDefault().getID());
                mTime.setToNow();
                new LoadMeetingsTask().execute();
            } else {
                unregisterReceiver();
                // The listener is removed only while connected; disconnecting stops further data
                // callbacks until the face is visible again.
                if (null != mGoogleApiClient && mGoogleApiClient.isConnected()) {
                    Wearable.DataApi.removeListener(mGoogleApiClient, this);
                    mGoogleApiClient.disconnect();
                }
            }
            // Starts the tick loop if the face is now visible and interactive; otherwise the loop
            // stays stopped.
            updateTimer();
        }

        @Override
        public void onAmbientModeChanged(boolean inAmbientMode) {
            super.onAmbientModeChanged(inAmbientMode);
            // With low-bit ambient, antialiasing is turned off on entering ambient and restored on
            // leaving it; the battery paints keep their setting.
            if (mLowBitAmbient) {
                boolean antiAlias = !inAmbientMode;
                mBackgroundPaint.setAntiAlias(antiAlias);
                mTickPaint.setAntiAlias(antiAlias);
                mBitmapPaint.setAntiAlias(antiAlias);
                mInventoryPaint.setAntiAlias(antiAlias);
                mIngressLogoPaint.setAntiAlias(antiAlias);
                mRingPaint.setAntiAlias(antiAlias);
                mHeaderPaint.setAntiAlias(antiAlias);
                mHeaderSecondPaint.setAntiAlias(antiAlias);
                mFirstInfoPaint.setAntiAlias(antiAlias);
                mSecondInfoPaint.setAntiAlias(antiAlias);
                mThirdInfoPaint.setAntiAlias(antiAlias);
                mHourPaint.setAntiAlias(antiAlias);
                mSecondsPaint.setAntiAlias(antiAlias);
            }
            // updateTimer stops the per-second loop on entering ambient and restarts it on
            // leaving.
            invalidate();
            updateTimer();
        }

        @Override
        public void onInterruptionFilterChanged(int interruptionFilter) {
            super.onInterruptionFilterChanged(interruptionFilter);
            // INTERRUPTION_FILTER_NONE dims the listed paints to alpha 100 of 255; any other
            // filter restores full opacity.
            boolean inMuteMode = interruptionFilter == WatchFaceService.INTERRUPTION_FILTER_NONE;
            mHourPaint.setAlpha(inMuteMode ? 100 : 255);
            mSecondsPaint.setAlpha(inMuteMode ? 100 : 255);
            mTickPaint.setAlpha(inMuteMode ? 100 : 255);
            mBitmapPaint.setAlpha(inMuteMode ? 100 : 255);
            mInventoryPaint.setAlpha(inMuteMode ? 100 : 255);
            mIngressLogoPaint.setAlpha(inMuteMode ? 100 : 255);
            mRingPaint.setAlpha(inMuteMode ? 100 : 255);
            mHeaderPaint.setAlpha(inMuteMode ? 100 : 255);
            mHeaderSecondPaint.setAlpha(inMuteMode ? 100 : 255);
            mFirstInfoPaint.setAlpha(inMuteMode ? 100 : 255);
            mSecondInfoPaint.setAlpha(inMuteMode ? 100 : 255);
            mThirdInfoPaint.setAlpha(inMuteMode ? 100 : 255);
            mHourPaint.setAlpha(inMuteMode ? 100 : 255);
            mSecondsPaint.setAlpha(inMuteMode ? 100 : 255);
            // While per-second ticks run interactively, the next tick redraws anyway, so an
            // immediate invalidate is needed only in the other cases.
            if (!mUpdateSeconds || isInAmbientMode())
                invalidate();
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            mWidth = width;
            mHeight = height;

            // Centers are half the surface size, so 320 x 320 gives (160, 160).
            mCenterX = mWidth / 2f;
            mCenterY = mHeight / 2f;
            // Everything sized later is scaled by the ratio of surface width to the Roads background
            // width. For example, a 320 px surface and a 400 px bitmap give 0.8. Bitmaps and the
            // radius already scaled by an earlier call are scaled by the change only.
            final float previousScale = mScale;
            // The drawable is decoded on each call only to read its width.
            mScale = ((float) width) / (float) BitmapFactory.decodeResource(mResources, R.drawable.ic_background_roads).getWidth();
            // Going from a 320 px surface (0.8) to a 360 px one (0.9) gives 1.125. The first call
            // divides by the initial 1.0.
            final float scaleChange = mScale / previousScale;

            // The gradient runs from mBackgroundGradientColor at the center to the background
            // color at radius mCenterY - 30, and is clamped beyond; that is 130 px on a 320 px
            // surface.
            RadialGradient gradient = new RadialGradient(mCenterX, mCenterY, mCenterY - 30f, mBackgroundGradientColor, mBackgroundPaint.getColor(), Shader.TileMode.CLAMP);
            mBackgroundPaint.setShader(gradient);

            // Horizontal gradient across the full width, with the background color at both edges
            // and the ring color in the middle. The ring is therefore brightest at its top and
            // bottom before onDraw rotates it.
            LinearGradient mLinearGradient = new LinearGradient(0f, 2f, width, 2f,
                    new int[]{mBackgroundPaint.getColor(), mRingPaint.getColor(), mBackgroundPaint.getColor()}, new float[]{0, 0.5f, 1}, Shader.TileMode.MIRROR);
            mRingPaint.setShader(mLinearGradient);

            // SRC_ATOP keeps each bitmap pixel's alpha and replaces its color, tinting the tick
            // bitmap with the paint color.
            PorterDuffColorFilter mTickFilter = new PorterDuffColorFilter(mTickPaint.getColor(), PorterDuff.Mode.SRC_ATOP);
            mTickPaint.setColorFilter(mTickFilter);
            PorterDuffColorFilter mLogoFilter = new PorterDuffColorFilter(mIngressLogoPaint.getColor(), PorterDuff.Mode.SRC_ATOP);
            // Only logo indices below 5 get the tint; higher ones are drawn in their own colors,
            // matching the rule in updateUiForConfigDataMap.
            if (mMainLogoIndex < 5)
                mIngressLogoPaint.setColorFilter(mLogoFilter);

            // Default text sizes are scaled here; a later text-size config overwrites them, also
            // scaled by mScale.
            mHeaderPaint.setTextSize(DefValues.TextSize.FIRST_TEXT_SIZE * mScale);
            mHeaderSecondPaint.setTextSize(DefValues.TextSize.SECOND_TEXT_SIZE * mScale);
            mFirstInfoPaint.setTextSize(DefValues.TextSize.THIRD_TEXT_SIZE * mScale);
            mSecondInfoPaint.setTextSize(DefValues.TextSize.FOURTH_TEXT_SIZE * mScale);
            mThirdInfoPaint.setTextSize(DefValues.TextSize.FIFTH_TEXT_SIZE * mScale);


            // Hand lengths are fractions of the half width. At mCenterX 160 the hour hand is 112
            // px, the minute hand 144 px and the second hand 160 px, and the HAND_OFFSET shift
            // moves each tip 25 px inward.
            mHourHandLength = mCenterX * 0.70f;
            mMinuteHandLength = mCenterX * 0.90f;
            mSecondHandLength = mCenterX * 1f;

            // Multiplied by the change only, since the value already carries the previous scale.
            mBatteryIndicatorRadius = mBatteryIndicatorRadius * scaleChange;

            // Bitmaps that exist before this call were scaled by the previous mScale, so they get
            // only scaleChange; each pass resamples the last scaled copy.
            if (mBackgroundBitmap != null) {
                mBackgroundBitmap = Bitmap.createScaledBitmap(mBackgroundBitmap, (int) (mBackgroundBitmap.getWidth() * scaleChange), (int) (mBackgroundBitmap.getHeight() * scaleChange), true);
            }
            if (mInventoryBitmap != null) {
                mInventoryBitmap = Bitmap.createScaledBitmap(mInventoryBitmap, (int) (mInventoryBitmap.getWidth() * scaleChange), (int) (mInventoryBitmap.getHeight() * scaleChange), true);
            }
            if (mIngressLogo != null) {
                mIngressLogo = Bitmap.createScaledBitmap(mIngressLogo, (int) (mIngressLogo.getWidth() * scaleChange), (int) (mIngressLogo.getHeight() * scaleChange), true);
            }

            // The battery bitmap is decoded afresh on each call and scaled by the full mScale.
            mBatteryBitmap = BitmapFactory.decodeResource(mResources, R.drawable.ic_battery_indicator);
            mBatteryBitmap = Bitmap.createScaledBitmap(mBatteryBitmap, (int) (mBatteryBitmap.getWidth() * mScale), (int) (mBatteryBitmap.getHeight() * mScale), true);
        }

        @Override
        public void onDraw(Canvas canvas, Rect bounds) {
            // Refreshed every frame so that the hands and <HM> follow the clock.
            mTime.setToNow();
            // The paint carries the radial gradient shader, so this rect fills the whole
            // background with it.
            canvas.drawRect(bounds, mBackgroundPaint);

            // Each element follows the same rule: its interactive flag outside ambient, its
            // ambient flag inside. Bitmaps are centered by subtracting half their size from the
            // center.
            if ((!isInAmbientMode() && mShowBackgroundImage && mBackgroundBitmap != null) || (isInAmbientMode() && mAmbientShowBackgroundImage && mBackgroundBitmap != null))
                canvas.drawBitmap(mBackgroundBitmap, mCenterX - mBackgroundBitmap.getWidth() / 2, mCenterY - mBackgroundBitmap.getHeight() / 2, mBackgroundImagePaint);
            if ((!isInAmbientMode() && mShowTimeIndicator && mIndicatorBitmap != null) || (isInAmbientMode() && mAmbientShowHoursIndicator && mIndicatorBitmap != null))
                canvas.drawBitmap(mIndicatorBitmap, mCenterX - mIndicatorBitmap.getWidth() / 2, mCenterY - mIndicatorBitmap.getHeight() / 2, mTickPaint);
            // Drawn only on round screens. Rotating the canvas turns the ring gradient by
            // mCircleRotationAngle, and save and restore keep that rotation from affecting later
            // drawing.
            if((isInAmbientMode() && mAmbientShowRing && mIsRound) || (!isInAmbientMode() && mShowRing && mIsRound)) {
                canvas.save();
                canvas.rotate(mCircleRotationAngle, mCenterX, mCenterY);
                canvas.drawCircle(mCenterX, mCenterY, mCenterX - SHADOW_RADIUS, mRingPaint);
                canvas.restore();
            }
            if((!isInAmbientMode() && mShowInventory) || (isInAmbientMode() && mAmbientShowInventory))
                canvas.drawBitmap(mInventoryBitmap, mCenterX - mInventoryBitmap.getWidth() / 2, mCenterY - mInventoryBitmap.getHeight() / 2, mInventoryPaint);
            if((!isInAmbientMode() && mDrawBatteries) || (isInAmbientMode() && mAmbientShowBattery)) {
                // The left gauge center is a quarter of the width minus 7 px, giving 160 - 80 - 7
                // = 73 on a 320 px surface; the right gauge uses plus 7, giving 247.
                float indicatorPosX = mCenterX - mCenterX / 2f - 7f;

                if(mDrawWatchBatteryRing) {
                    float left = indicatorPosX - mBatteryIndicatorRadius;
                    float top = mCenterY - mBatteryIndicatorRadius;
                    // right and bottom simplify to indicatorPosX + radius and mCenterY + radius.
                    // For example (73 - 33 / 2) * 2 = 113 = 73 + 40, which gives a square oval
                    // around the gauge center.
                    float right = (indicatorPosX - left / 2.0f) * 2.0f;
                    float bottom = (mCenterY - top / 2.0f) * 2.0f;
                    // The filled disc is 3 px larger in radius than the arc, so it shows as a rim
                    // around it.
                    canvas.drawCircle(indicatorPosX, mCenterY, mBatteryIndicatorRadius + 3, mLeftBatteryBgPaint);
                    RectF oval = new RectF(left, top, right, bottom);
                    // The arc starts at -90 degrees (12 o'clock) and sweeps clockwise by level *
                    // 3.6 degrees, so a level of 75 gives 270.
                    float sweep = (mWatchBatteryLevel * 360 * 0.01f);
                    canvas.drawArc(oval, -90.0f, sweep, false, mLeftIndicatorPaint);
                }

                if(mDrawWatchBatteryInner) {
                    int h = mBatteryBitmap.getHeight();
                    // With h / 2 in integer division, the bitmap top sits h / 2 + h - 4 px above
                    // center. For h = 20 that is 26 px, placing the bitmap above the percent text.
                    canvas.drawBitmap(mBatteryBitmap, indicatorPosX - mBatteryBitmap.getWidth() / 2, mCenterY - (h / 2 + h - 4), mLeftBatteryPaint);
                    String watch = "WATCH";
                    // The label baseline sits below the percent text: half the percent size below
                    // center, plus the label size and 2 px.
                    canvas.drawText(watch, indicatorPosX - mLeftBatteryPaint.measureText(watch) / 2f, mCenterY + mLeftBatteryTextPaint.getTextSize() / 2f + mLeftBatteryPaint.getTextSize() + 2f, mLeftBatteryPaint);
                }
                // The percent text is drawn whenever the gauges are shown, whatever the ring and
                // inner flags say. Its baseline is half its size below center, which roughly
                // centers it vertically.
                String percent = mWatchBatteryLevel + "%";
                canvas.drawText(percent, indicatorPosX - mLeftBatteryTextPaint.measureText(percent) / 2f, mCenterY + mLeftBatteryTextPaint.getTextSize() / 2f, mLeftBatteryTextPaint);


                indicatorPosX = mCenterX + mCenterX / 2f + 7;
                if(mDrawPhoneBatteryRing) {
                    float left = indicatorPosX - mBatteryIndicatorRadius;
                    float top = mCenterY - mBatteryIndicatorRadius;
                    float right = (indicatorPosX - left / 2.0f) * 2.0f;
                    float bottom = (mCenterY - top / 2.0f) * 2.0f;
                    canvas.drawCircle(indicatorPosX, mCenterY, mBatteryIndicatorRadius + 3, mRightBatteryBgPaint);
                    RectF oval = new RectF(left, top, right, bottom);
                    float sweep = (mPhoneBatteryLevel * 360 * 0.01f);
                    canvas.drawArc(oval, -90.0f, sweep, false, mRightIndicatorPaint);
                }

                if(mDrawPhoneBatteryInner) {
                    int h = mBatteryBitmap.getHeight();
                    canvas.drawBitmap(mBatteryBitmap, indicatorPosX - mBatteryBitmap.getWidth() / 2, mCenterY - (h / 2 + h - 4), mRightBatteryPaint);
                    String phone = "PHONE";
                    canvas.drawText(phone, indicatorPosX - mRightBatteryPaint.measureText(phone) / 2f, mCenterY + mRightBatteryTextPaint.getTextSize() / 2f + mRightBatteryPaint.getTextSize() + 2f, mRightBatteryPaint);
                }

                percent = mPhoneBatteryLevel + "%";
                canvas.drawText(percent, indicatorPosX - mRightBatteryTextPaint.measureText(percent) / 2f, mCenterY + mRightBatteryTextPaint.getTextSize() / 2f, mRightBatteryTextPaint);

            }

            // A running y shared by the logo top and then the two header baselines.
            float mIngressLogoTop = HAND_OFFSET;

            // Visibility 0 draws the logo interactively; in ambient the ambient flag alone
            // decides.
            if((!isInAmbientMode() && mMainLogoVisibility == 0) || (isInAmbientMode() && mAmbientMainLogoShow))
                canvas.drawBitmap(mIngressLogo, mCenterX - mIngressLogo.getWidth() / 2, mIngressLogoTop, mIngressLogoPaint);

            if(!isInAmbientMode() || (isInAmbientMode() && mAmbientShowInfo)) {
                if (mHeaderText != null && !mHeaderText.equals("")) {
                    // Visibility 0 or 1 keeps room for the logo height; otherwise the header
                    // starts one text size below the offset.
                    if (mMainLogoVisibility == 1 || mMainLogoVisibility == 0)
                        mIngressLogoTop += mIngressLogo.getHeight() + mHeaderPaint.getTextSize();
                    else
                        mIngressLogoTop += mHeaderPaint.getTextSize();
                    drawText(canvas, mIngressLogoTop, mHeaderPaint, mHeaderText);
                }
                if (mHeaderSecond != null && !mHeaderSecond.equals("")) {
                    float textSize = mHeaderSecondPaint.getTextSize();
                    // The second header moves down by the header's extra lines (2 + (lines - 1) *
                    // header size), by nothing for a single-line header, or by the logo height
                    // when the header is empty, then by its own size. A header of 'A<NL>B' at size
                    // 20 adds 22 plus the second size.
                    mIngressLogoTop += (!TextUtils.isEmpty(mHeaderText) ? mHeaderText.contains("<NL>") ? 2.0f + (mHeaderText.split("<NL>").length - 1) * mHeaderPaint.getTextSize() : 0f : mIngressLogo.getHeight()) + textSize;
                    drawText(canvas, mIngressLogoTop, mHeaderSecondPaint, mHeaderSecond);
                }
                // The info block starts at mCenterY + mCenterY / 2 - 10, which is 160 + 70 = 230
                // on a 320 px surface; mTopCoordinate then grows line by line.
                float mTopCoordinate = (mCenterY / 2f) - 10.0f;

                if (mFirstInfo != null && !mFirstInfo.equals("")) {
                    drawText(canvas, mCenterY + mTopCoordinate, mFirstInfoPaint, mFirstInfo);
                }
                if (mSecondInfo != null && !mSecondInfo.equals("")) {
                    float textSize = mSecondInfoPaint.getTextSize();
                    // The second info line moves down by the first text's extra lines plus its own
                    // size. When the first text is empty, the current offset is added again, so 70
                    // becomes 140 plus the size.
                    mTopCoordinate += (!TextUtils.isEmpty(mFirstInfo) ? mFirstInfo.contains("<NL>") ? 2.0f + (mFirstInfo.split("<NL>").length - 1) * mFirstInfoPaint.getTextSize() : 0.0f : mTopCoordinate) + textSize;
                    // One more line at the first text's size is added when the first text holds
                    // <NE> with events, <CP> or <NL>, since those substitutions can produce a
                    // second line.
                    mTopCoordinate += !TextUtils.isEmpty(mFirstInfo) && (( mFirstInfo.contains("<NE>") && mEventsCount > 0) || mFirstInfo.contains("<CP>") || mFirstInfo.contains("<NL>")) ? mFirstInfoPaint.getTextSize() : 0f;
                    drawText(canvas, mCenterY + mTopCoordinate, mSecondInfoPaint, mSecondInfo);
                }
                if (mThirdInfo != null && !mThirdInfo.equals("")) {
                    float textSize = mThirdInfoPaint.getTextSize();
                    // The third line uses the second text's extra lines, falls back to the first
                    // text's when the second is empty, and adds its own size; unlike the second
                    // line, no 2 px term is included.
                    mTopCoordinate += (!TextUtils.isEmpty(mSecondInfo) ? mSecondInfo.contains("<NL>") ? (mSecondInfo.split("<NL>").length - 1) * mSecondInfoPaint.getTextSize() : 0f : !TextUtils.isEmpty(mFirstInfo) ? mFirstInfo.contains("<NL>") ? (mFirstInfo.split("<NL>").length - 1) * mFirstInfoPaint.getTextSize() : 0f : 0f ) + textSize;
                    // Same one-line allowance as for the second line, keyed on the second text.
                    mTopCoordinate += !TextUtils.isEmpty(mSecondInfo) && ((mSecondInfo.contains("<NE>") && mEventsCount > 0) || mSecondInfo.contains("<NL>") || mSecondInfo.contains("<CP>"))? mSecondInfoPaint.getTextSize() : 0f;
                    drawText(canvas, mCenterY + mTopCoordinate, mThirdInfoPaint, mThirdInfo);
                }
            }

            if ((!isInAmbientMode() && mShowAnalogClock) || (isInAmbientMode() && mAmbientShowClock)) {
                // Fractional minutes and hours make the hands move smoothly: 3:30:15 gives 30.25
                // minutes and about 3.504 hours, which are 181.5 and 105.1 degrees.
                float seconds = mTime.second;
                float minutes = mTime.minute + seconds / 60f;
                float hours = mTime.hour + minutes / 60f;

                canvas.save();
                // After the rotation, translate moves the hand 25 px back along its axis, so it
                // overhangs the center by HAND_OFFSET and its tip stops HAND_OFFSET short of its
                // length.
                canvas.rotate(360 * (hours / 12f), mCenterX, mCenterY);
                canvas.translate(0, HAND_OFFSET);
                drawHand(canvas, mHourHandLength, mHourPaint);
                canvas.restore();

                canvas.save();
                canvas.rotate(360 * (minutes / 60f), mCenterX, mCenterY);
                canvas.translate(0, HAND_OFFSET);
                // The minute hand reuses mHourPaint, so both hands share color, stroke width and
                // shadow.
                drawHand(canvas, mMinuteHandLength, mHourPaint);
                canvas.restore();

                // Center cap: a 9 px disc in the hand color under a 6 px disc in the seconds
                // color; neither radius is scaled.
                canvas.drawCircle(mCenterX, mCenterY, 9f, mHourPaint);
                canvas.drawCircle(mCenterX, mCenterY, 6f, mSecondsPaint);

                // The second hand appears only with per-second updates in interactive mode, since
                // ambient redraws only once a minute.
                if (mUpdateSeconds && !isInAmbientMode()) {
                    canvas.save();
                    canvas.rotate(360 * (seconds / 60f), mCenterX, mCenterY);
                    canvas.translate(0, HAND_OFFSET);
                    canvas.drawLine(mCenterX, mCenterY, mCenterX, mCenterY - mSecondHandLength, mSecondsPaint);
                    canvas.restore();
                }
            }

        }

        /**
         * Draws a zero-width rectangle from the center up to length; with FILL_AND_STROKE, the
         * paint's stroke width gives the hand its thickness.
         */
        private void drawHand(Canvas canvas, float length, Paint paint) {
            canvas.drawRect(mCenterX, mCenterY - length, mCenterX, mCenterY, paint);
        }

        /**
         * Replaces the placeholders in the order <HM>, <DT>, <CE>, <NE>, <CP>, feeding each result
         * into the next step, then draws the text centered on mCenterX. Text that contains <NL>,
         * whether typed or produced by a substitution, goes to drawNewLine. Single-line text is
         * drawn with its baseline 2 px below startHeight.
         */
        private void drawText(Canvas canvas, float startHeight, Paint paint, String descriptor) {
            if (descriptor.contains("<HM>") || descriptor.contains("<DT>") || descriptor.contains("<CE>") || descriptor.contains("<NE>") || descriptor.contains("<CP>")) {
                String mString = null;

                if (descriptor.contains("<HM>")) {

                    // At 13:05 this gives '1:05' in 12-hour mode and '13:05' otherwise; with AM/PM
                    // on, the marker is appended with no space.
                    String time = (mClockMode == 0 ? convertTo12Hour(mTime.hour) + ":" + formatTwoDigitNumber(mTime.minute) : formatTwoDigitNumber(mTime.hour) + ":" + formatTwoDigitNumber(mTime.minute));

                    mString = descriptor.replace("<HM>", mShowAmPmMode ? time.concat(mAmPmClock.format(new Date())) : time);
                }
                if (descriptor.contains("<DT>")) {
                    // The date comes from the system calendar in the default locale, uses
                    // mDateFormat, is uppercased, and is formatted again every frame.
                    String mDate =  new SimpleDateFormat(mDateFormat, Locale.getDefault()).format(Calendar.getInstance().getTime()).toUpperCase();
                    if(mString!= null)
                        mString = mString.replace("<DT>", mDate);
                    else
                        mString = descriptor.replace("<DT>", mDate);
                }
                if (descriptor.contains("<CE>")) {
                    String mEvents = "";

                    // Only counts above 1 use the plural, so 0 and 1 show as '0 EVENT' and '1
                    // EVENT'.
                    if (mEventsCount > 1)
                        mEvents = String.valueOf(mEventsCount) + " EVENTS";
                    else
                        mEvents = String.valueOf(mEventsCount) + " EVENT";

                    if (mString != null)
                        mString = mString.replace("<CE>", mEvents);
                    else
                        mString = descriptor.replace("<CE>", mEvents);
                }
                if (descriptor.contains("<NE>")) {
                    if (mString != null)
                        mString = mString.replace("<NE>", mEventTitle);
                    else
                        mString = descriptor.replace("<NE>", mEventTitle);
                }
                if(descriptor.contains("<CP>")) {
                    String mCycleString = getCheckPointText();
                    if(mString != null)
                        mString = mString.replace("<CP>", mCycleString);
                    else
                        mString = descriptor.replace("<CP>", mCycleString);
                }
                // Covers <NL> tokens brought in by <NE> or <CP> as well as ones typed into the
                // text.
                if (descriptor.contains("<NL>") || (mString != null && mString.contains("<NL>"))) {
                    drawNewLine(canvas, startHeight, paint, mString);
                } else {
                    if (mString != null) {
                        float width = paint.measureText(mString);
                        canvas.drawText(mString, mCenterX - width / 2f, startHeight + 2, paint);
                    }
                }
            } else {
                if (descriptor.contains("<NL>")) {
                    drawNewLine(canvas, startHeight, paint, descriptor);
                } else {
                    float width = paint.measureText(descriptor);
                    canvas.drawText(descriptor, mCenterX - width / 2f, startHeight + 2, paint);
                }
            }
        }

        /**
         * Splits on <NL> and draws each part centered. Every part except the last is lowered 2 px,
         * and each step adds one text size. With a start of 100, size 20 and three parts, the
         * baselines are 102, 124 and 144.
         */
        private void drawNewLine(Canvas canvas, float startHeight, Paint paint, String descriptor) {
            String[] parts = descriptor.split("<NL>");
            float startY = startHeight;
            for (int i = 0; i < parts.length; i++) {
                String myString = parts[i];
                float width = paint.measureText(myString);
                if (i < parts.length - 1)
                    startY += 2;
                canvas.drawText(myString, mCenterX - width / 2f, startY, paint);
                if (i != parts.length - 1)
                    startY += paint.getTextSize();
            }
        }

        /**
         * Builds 'CHECKPOINT HH:MM' and 'CYCLE HH:MM' joined by <NL>, adding seconds when
         * per-second updates run interactively. Both countdowns come from getEstimatedTime with
         * the current date, the target date, and 0 for the checkpoint or 1 for the cycle.
         */
        private String getCheckPointText() {

            if(mCheckPointItem == null)
                mCheckPointItem = new CheckPointItem();

            String checkPointText = null;
            Date mNextCheckPointDate = mCheckPointItem.getNextCheckPoint();
            if (mNextCheckPointDate != null) {
                CheckPointData mCheckPointData = mCheckPointItem.getEstimatedTime(new Date(), mNextCheckPointDate, 0);
                checkPointText = "CHECKPOINT " + formatTwoDigitNumber(mCheckPointData.getHours()) + ":" + formatTwoDigitNumber(mCheckPointData.getMinutes()) + (mUpdateSeconds && !isInAmbientMode() ? ":" + formatTwoDigitNumber(mCheckPointData.getSeconds()) : "");
            }

            Date mNextCycleDate = mCheckPointItem.getNextCycle();
            if(mNextCycleDate != null) {
                CheckPointData mCheckPointData = mCheckPointItem.getEstimatedTime(new Date(), mNextCycleDate, 1);
                checkPointText = checkPointText + "<NL>CYCLE " + formatTwoDigitNumber(mCheckPointData.getHours()) + ":" + formatTwoDigitNumber(mCheckPointData.getMinutes()) + (mUpdateSeconds && !isInAmbientMode() ? ":" + formatTwoDigitNumber(mCheckPointData.getSeconds()) : "");
            }
            return checkPointText;
        }

        /**
         * Zero-pads to at least two digits, so 7 gives '07' and 123 stays '123'.
         */
        private String formatTwoDigitNumber(long hour) {
            return String.format("%02d", hour);
        }

        /**
         * Maps 0 to 23 onto 1 to 12: 0 and 12 give 12, and 13 gives 1.
         */
        private int convertTo12Hour(int hour) {
            int result = hour % 12;
            return (result == 0) ? 12 : result;
        }

        /**
         * A second call while registered returns early, so each receiver is registered at most
         * once.
         */
        private void registerReceiver() {
            if (mRegisteredTimeZoneReceiver) {
                return;
            }
            mRegisteredTimeZoneReceiver = true;
            IntentFilter filter = new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED);
            IngressWatchFaceService.this.registerReceiver(mTimeZoneReceiver, filter);
            // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
            // battery state to the receiver right away.
            IntentFilter mBatteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            IngressWatchFaceService.this.registerReceiver(mBatteryInfoReceiver, mBatteryFilter);
        }

        /**
         * Returns early when nothing is registered, since unregistering an unknown receiver throws
         * IllegalArgumentException.
         */
        private void unregisterReceiver() {
            if (!mRegisteredTimeZoneReceiver) {
                return;
            }
            mRegisteredTimeZoneReceiver = false;
            IngressWatchFaceService.this.unregisterReceiver(mTimeZoneReceiver);
            IngressWatchFaceService.this.unregisterReceiver(mBatteryInfoReceiver);
        }

        final BroadcastReceiver mTimeZoneReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Switches mTime to the zone named in the broadcast's time-zone extra and reloads
                // the current time.
                mTime.clear(intent.getStringExtra("time-zone"));
                mTime.setToNow();
            }
        };

        private BroadcastReceiver mBatteryInfoReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Stores the raw level extra, or 0 if it is absent; onDraw shows it as a percent
                // and as an arc of level * 3.6 degrees.
                mWatchBatteryLevel = intent.getIntExtra("level", 0);
            }
        };

        /**
         * Clears pending per-second ticks and, only while visible and interactive, posts an
         * immediate message for the loop that matches mUpdateSeconds.
         */
        private void updateTimer() {
            mUpdateTimeHandler.removeMessages(MSG_UPDATE_TIME);
            if (shouldTimerBeRunning()) {
                if(mUpdateSeconds)
                    mUpdateTimeHandler.sendEmptyMessage(MSG_UPDATE_TIME);
                else
                    mUpdateTimeHandler.sendEmptyMessage(MSG_UPDATE_TIME_PER_MINUTE);
            }
        }

        private boolean shouldTimerBeRunning() {
            // Ambient redraws come from onTimeTick, so the handler loop runs only while visible
            // and interactive.
            return isVisible() && !isInAmbientMode();
        }

        /**
         * Applies every key present in the DataMap and leaves all other settings unchanged, so one
         * method serves both the full startup config and partial change events. Keys tied to a
         * paint are skipped while that paint is null.
         */
        private void updateUiForConfigDataMap(final DataMap config) {

            if(mBackgroundPaint != null && config.containsKey("background_main_color")) {
                mBackgroundMainColor = config.getInt("background_main_color");
                mBackgroundPaint.setColor(mBackgroundMainColor);
                // A RadialGradient keeps the colors it was built with, so changing the paint color
                // alone would not show; the shader is rebuilt with the new end color.
                RadialGradient gradient = new RadialGradient(mCenterX, mCenterY, mCenterY - 30f, mBackgroundGradientColor, mBackgroundPaint.getColor(), Shader.TileMode.CLAMP);
                mBackgroundPaint.setShader(gradient);
            }
            if(mBackgroundPaint != null && config.containsKey("background_gradient_color")) {
                int mSecondBackgroundColor = config.getInt("background_gradient_color");
                // Only a changed value rebuilds the shader.
                if(mSecondBackgroundColor != mBackgroundGradientColor) {
                    mBackgroundGradientColor = mSecondBackgroundColor;
                    RadialGradient gradient = new RadialGradient(mCenterX, mCenterY, mCenterY - 30f, mBackgroundGradientColor, mBackgroundPaint.getColor(), Shader.TileMode.CLAMP);
                    mBackgroundPaint.setShader(gradient);
                }
            }
            if(mRingPaint != null && config.containsKey("outer_ring_color")) {
                int mOuter = config.getInt("outer_ring_color");
                if(mOuter != mOuterRingColor) {
                    mOuterRingColor = mOuter;
                    mRingPaint.setColor(mOuterRingColor);
                    // The ring gradient takes the current background color. This block runs after
                    // the background keys, so a new background in the same map is used; a later
                    // change to the background alone leaves the ring gradient as it was.
                    LinearGradient mLinearGradient = new LinearGradient(0f, 2f, mWidth, 2f, new int[]{mBackgroundPaint.getColor(), mRingPaint.getColor(), mBackgroundPaint.getColor()}, new float[]{0, 0.5f, 1}, Shader.TileMode.MIRROR);
                    mRingPaint.setShader(mLinearGradient);
                }
            }
            if(mHourPaint != null && config.containsKey("hour_and_minutes_hands_color")) {
                mHoursHandColor = config.getInt("hour_and_minutes_hands_color");
                mHourPaint.setColor(mHoursHandColor);
            }

            if(mSecondsPaint != null && config.containsKey("seconds_hands_color")) {
                mSecondsHandColor = config.getInt("seconds_hands_color");
                mSecondsPaint.setColor(mSecondsHandColor);
            }
            if(mTickPaint != null && config.containsKey("hours_and_minutes_indicator_color")) {
                int mHours = config.getInt("hours_and_minutes_indicator_color");
                // The tick color is applied only as a SRC_ATOP filter; the paint's own color is
                // not changed.
                if(mHours != mHoursIndicatorColor) {
                    mHoursIndicatorColor = mHours;
                    PorterDuffColorFilter mFilter = new PorterDuffColorFilter(mHoursIndicatorColor, PorterDuff.Mode.SRC_ATOP);
                    mTickPaint.setColorFilter(mFilter);
                }
            }
            if(mIngressLogoPaint != null && config.containsKey("main_logo_color")) {
                int mLogo = config.getInt("main_logo_color");
                if(mLogo != mMainLogoColor) {
                    mMainLogoColor = mLogo;
                    // The new color is stored for any logo but applied only while the logo index
                    // is below 5.
                    if(mMainLogoIndex < 5) {
                        mIngressLogoPaint.setColor(mMainLogoColor);
                        PorterDuffColorFilter mLogoFilter = new PorterDuffColorFilter(mIngressLogoPaint.getColor(), PorterDuff.Mode.SRC_ATOP);
                        mIngressLogoPaint.setColorFilter(mLogoFilter);
                    }
                }
            }
            // Key names count all five text slots: first and second are the header lines, and
            // third to fifth are the info lines.
            if(mHeaderPaint != null && config.containsKey("first_info_text_color")) {
                mFirstInfoTextColor = config.getInt("first_info_text_color");
                mHeaderPaint.setColor(mFirstInfoTextColor);
            }
            if(mHeaderSecondPaint != null && config.containsKey("second_info_text_color")) {
                mSecondInfoTextColor = config.getInt("second_info_text_color");
                mHeaderSecondPaint.setColor(mSecondInfoTextColor);
            }
            if(mFirstInfoPaint != null && config.containsKey("third_info_text_color")) {
                mThirdInfoTextColor = config.getInt("third_info_text_color");
                mFirstInfoPaint.setColor(mThirdInfoTextColor);
            }
            if(mSecondInfoPaint != null && config.containsKey("fourth_info_text_color")) {
                mFourthInfoTextColor = config.getInt("fourth_info_text_color");
                mSecondInfoPaint.setColor(mFourthInfoTextColor);
            }
            if(mThirdInfoPaint != null && config.containsKey("fifth_info_text_color")) {
                mFifthInfoTextColor = config.getInt("fifth_info_text_color");
                mThirdInfoPaint.setColor(mFifthInfoTextColor);
            }
            if(mLeftIndicatorPaint != null && config.containsKey("watch_battery_ring_color")) {
                mWatchBatteryRingColor = config.getInt("watch_battery_ring_color");
                mLeftIndicatorPaint.setColor(mWatchBatteryRingColor);
            }
            if(mRightIndicatorPaint != null && config.containsKey("phone_battery_ring_color")) {
                mPhoneBatteryRingColor = config.getInt("phone_battery_ring_color");
                mRightIndicatorPaint.setColor(mPhoneBatteryRingColor);
            }
            if(mRightBatteryBgPaint != null && config.containsKey("phone_battery_background_color")) {
                mPhoneBatteryBgColor = config.getInt("phone_battery_background_color");
                mRightBatteryBgPaint.setColor(mPhoneBatteryBgColor);
            }
            if(mLeftBatteryBgPaint != null && config.containsKey("watch_battery_background_color")) {
                mWatchBatteryBgColor = config.getInt("watch_battery_background_color");
                mLeftBatteryBgPaint.setColor(mWatchBatteryBgColor);
            }
            // Inner colors set both the label text color and a SRC_ATOP filter that tints the
            // battery bitmap drawn with the same paint.
            if(mLeftBatteryPaint != null && config.containsKey("watch_battery_inner_color")) {
                int color = config.getInt("watch_battery_inner_color");
                if(color != mWatchBatteryInnerColor) {
                    mWatchBatteryInnerColor = color;
                    mLeftBatteryPaint.setColor(mWatchBatteryInnerColor);
                    PorterDuffColorFilter mFilter = new PorterDuffColorFilter(mWatchBatteryInnerColor, PorterDuff.Mode.SRC_ATOP);
                    mLeftBatteryPaint.setColorFilter(mFilter);
                }
            }
            if(mRightBatteryPaint != null && config.containsKey("phone_battery_inner_color")) {
                int color = config.getInt("phone_battery_inner_color");
                if(color != mPhoneBatteryInnerColor) {
                    mPhoneBatteryInnerColor= color;
                    mRightBatteryPaint.setColor(mPhoneBatteryInnerColor);
                    PorterDuffColorFilter mFilter = new PorterDuffColorFilter(mPhoneBatteryInnerColor, PorterDuff.Mode.SRC_ATOP);
                    mRightBatteryPaint.setColorFilter(mFilter);
                }
            }
            if(mLeftBatteryTextPaint != null && config.containsKey("watch_battery_percentage_color")) {
                mWatchBatteryPercentColor = config.getInt("watch_battery_percentage_color");
                mLeftBatteryTextPaint.setColor(mWatchBatteryPercentColor);
            }
            if(mRightBatteryTextPaint != null && config.containsKey("phone_battery_percentage_color")) {
                mPhoneBatteryPercentColor = config.getInt("phone_battery_percentage_color");
                mRightBatteryTextPaint.setColor(mPhoneBatteryPercentColor);
            }


            // Pattern for <DT> in SimpleDateFormat syntax; the next frame picks it up.
            if(config.containsKey("custom_date_format")) {
                mDateFormat = config.getString("custom_date_format");
            }
            if(config.containsKey("first_text")) {
                mHeaderText = config.getString("first_text");
            }
            if(config.containsKey("second_text")) {
                mHeaderSecond = config.getString("second_text");
            }
            if(config.containsKey("third_text")) {
                mFirstInfo = config.getString("third_text");
            }
            if(config.containsKey("fourth_text")) {
                mSecondInfo = config.getString("fourth_text");
            }
            if(config.containsKey("fifth_text")) {
                mThirdInfo = config.getString("fifth_text");
            }
            // Configured sizes are multiplied by the current mScale, so 20 at scale 0.8 becomes
            // 16.
            if(mHeaderPaint != null && config.containsKey("first_text_size"))
                mHeaderPaint.setTextSize(config.getInt("first_text_size") * mScale);
            if(mHeaderSecondPaint != null && config.containsKey("second_text_size"))
                mHeaderSecondPaint.setTextSize(config.getInt("second_text_size") * mScale);
            if(mFirstInfoPaint != null && config.containsKey("third_text_size"))
                mFirstInfoPaint.setTextSize(config.getInt("third_text_size") * mScale);
            if(mSecondInfoPaint != null && config.containsKey("fourth_text_size"))
                mSecondInfoPaint.setTextSize(config.getInt("fourth_text_size") * mScale);
            if(mThirdInfoPaint != null && config.containsKey("fifth_text_size"))
                mThirdInfoPaint.setTextSize(config.getInt("fifth_text_size") * mScale);

            // Battery percent sizes are used as given, without mScale.
            if(mLeftBatteryTextPaint != null && config.containsKey("watch_battery_text_size")) {
                mLeftBatteryTextPaint.setTextSize(config.getInt("watch_battery_text_size"));
            }
            if(mRightBatteryTextPaint != null && config.containsKey("phone_battery_text_size")) {
                mRightBatteryTextPaint.setTextSize(config.getInt("phone_battery_text_size"));
            }

            if(config.containsKey("background_image_alpha")) {
                mBackgroundImageAlpha = config.getInt("background_image_alpha");
                mBackgroundImagePaint.setAlpha(mBackgroundImageAlpha);
            }

            if(config.containsKey("background_image") ) {
                int back = config.getInt("background_image");
                // Index 0 removes the image. Indices 1 and 2 pick round or square variants by
                // mIsRound, and 3 to 22 use one drawable for both shapes. The new bitmap is
                // decoded at resource size and then scaled by mScale.
                if(back != mBackgroundImageIndex) {
                    mBackgroundImageIndex = back;
                    switch (mBackgroundImageIndex) {
                        case 0:
                            mBackgroundBitmap = null;
                            break;
                        case 1:
                            mBackgroundBitmap = BitmapFactory.decodeResource(mResources, mIsRound ? R.drawable.ic_background_roads : R.drawable.ic_background_roads_square);
                            break;
                        case 2:
                            mBackgroundBitmap = BitmapFactory.decodeResource(mResources, mIsRound ? R.drawable.ic_background_polygons : R.drawable.ic_background_polygon_square);
                            break;
                        case 3:
                            mBackgroundBitmap = BitmapFactory.decodeResource(mResources, R.drawable.ic_seer);
                            break;
                        case 4:
                            mBackgroundBitmap = BitmapFactory.decodeResource(mResources, R.drawable.ic_connector);
                            break;
                        case 5:
                            mBackgroundBitmap = BitmapFactory.decodeResource(mResources, R.drawable.ic_guardian);
                            break;
                        case 6:
                            mBackgroundBitmap = BitmapFactory.decodeResource(mResources, R.drawable.ic_liberator);
                            break;
                        case 7:
                            mBackgroundBitmap = BitmapFactory.decodeResource(mResources, R.drawable.ic_pioneer);
                            break;
                        case 8:
                            mBackgroundBitmap = BitmapFactory.decodeResource(mResources, R.drawable.ic_explorer);
                            break;
                        case 9:
                            mBackgroundBitmap = BitmapFactory.decodeResource(mResources, R.drawable.ic_hacker);
                            break;
                        case 10:
                            mBackgroundBitmap = BitmapFactory.decodeResource(mResources, R.drawable.ic_mind_controller);
                            break;
                        case 11:
                            mBackgroundBitmap = BitmapFactory.decodeResource(mResources, R.drawable.ic_builder);
                            break;
                        case 12:
                            mBackgroundBitmap = BitmapFactory.decodeResource(mResources, R.drawable.ic_purifier);
                            break;
                        case 13:
                            mBackgroundBitmap = BitmapFactory.decodeResource(mResources, R.drawable.ic_recharger);
                            break;
                        case 14:
                            mBackgroundBitmap = BitmapFactory.decodeResource(mResources, R.drawable.ic_trekker);
                            break;
                        case 15:
                            mBackgroundBitmap = BitmapFactory.decodeResource(mResources, R.drawable.ic_engineer);
                            break;
                        case 16:
                            mBackgroundBitmap = BitmapFactory.decodeResource(mResources, R.drawable.ic_specops);
                            break;
                        case 17:
                            mBackgroundBitmap = BitmapFactory.decodeResource(mResources, R.drawable.ic_recruiter);
                            break;
                        case 18:
                            mBackgroundBitmap = BitmapFactory.decodeResource(mResources, R.drawable.ic_translator);
                            break;
                        case 19:
                            mBackgroundBitmap = BitmapFactory.decodeResource(mResources, R.drawable.ic_illuminator);
                            break;
                        case 20:
                            mBackgroundBitmap = BitmapFactory.decodeResource(mResources, R.drawable.ic_sojourner);
                            break;
                        case 21:
                            mBackgroundBitmap = BitmapFactory.decodeResource(mResources, R.drawable.ic_innovator);
                            break;
                        case 22:
                            mBackgroundBitmap = BitmapFactory.decodeResource(mResources, R.drawable.ic_founder);
                            break;
                    }
                    if(mBackgroundBitmap != null)
                        mBackgroundBitmap = Bitmap.createScaledBitmap(mBackgroundBitmap, (int) (mBackgroundBitmap.getWidth() * mScale), (int) (mBackgroundBitmap.getHeight() * mScale), true);
                }
            }

            if(config.containsKey("main_logo") ) {
                int logo = config.getInt("main_logo");
                if(logo != mMainLogoIndex) {
                    mMainLogoIndex = logo;
                    // Indices 5 to 11 clear the logo's color filter so that their own colors show.
                    switch (mMainLogoIndex) {
                        case 0:
                            mIngressLogo = BitmapFactory.decodeResource(mResources, R.drawable.ic_ingress);
                            break;
                        case 1:
                            mIngressLogo = BitmapFactory.decodeResource(mResources, R.drawable.ic_enlightened);
                            break;
                        case 2:
                            mIngressLogo = BitmapFactory.decodeResource(mResources, R.drawable.ic_resistance);
                            break;
                        case 3:
                            mIngressLogo = BitmapFactory.decodeResource(mResources, R.drawable.ic_ingress_enlightened_hexagon);
                            break;
                        case 4:
                            mIngressLogo = BitmapFactory.decodeResource(mResources, R.drawable.ic_ingress_resistance_hexagon);
                            break;
                        case 5:
                            mIngressLogo = BitmapFactory.decodeResource(mResources, R.drawable.ic_logo_persepolis);
                            mIngressLogoPaint.setColorFilter(null);
                            break;
                        case 6:
                            mIngressLogo = BitmapFactory.decodeResource(mResources, R.drawable.ic_shionin_logo);
                            mIngressLogoPaint.setColorFilter(null);
                            break;
                        case 7:
                            mIngressLogo = BitmapFactory.decodeResource(mResources, R.drawable.ic_darsana_small);
                            mIngressLogoPaint.setColorFilter(null);
                            break;
                        case 8:
                            mIngressLogo = BitmapFactory.decodeResource(mResources, R.drawable.ic_helios_small);
                            mIngressLogoPaint.setColorFilter(null);
                            break;
                        case 9:
                            mIngressLogo = BitmapFactory.decodeResource(mResources, R.drawable.ic_recursion_small);
                            mIngressLogoPaint.setColorFilter(null);
                            break;
                        case 10:
                            mIngressLogo = BitmapFactory.decodeResource(mResources, R.drawable.ic_abaddon_small);
                            mIngressLogoPaint.setColorFilter(null);
                            break;
                        case 11:
                            mIngressLogo = BitmapFactory.decodeResource(mResources, R.drawable.ic_obsidian_small);
                            mIngressLogoPaint.setColorFilter(null);
                            break;

                    }
                    // Logos below index 5 are tinted again with the configured logo color.
                    if (mMainLogoIndex < 5) {
                        mIngressLogoPaint.setColor(mMainLogoColor);
                        mIngressLogoPaint.setColorFilter(new PorterDuffColorFilter(mMainLogoColor, PorterDuff.Mode.SRC_ATOP));
                    }
                    // The new logo is scaled from its resource size by the current mScale.
                    if (mIngressLogo != null)
                        mIngressLogo = Bitmap.createScaledBitmap(mIngressLogo, (int) (mIngressLogo.getWidth() * mScale), (int) (mIngressLogo.getHeight() * mScale), true);
                }
            }
            if(config.containsKey("inventory_logo")) {
                int inventory = config.getInt("inventory_logo");
                // The inventory paint's color filter is cleared whenever the key is present, even
                // if the index is unchanged.
                if(mInventoryPaint.getColorFilter() != null)
                    mInventoryPaint.setColorFilter(null);
                if(inventory != mInventoryLogoIndex) {
                    mInventoryLogoIndex = inventory;
                    // setInventoryBitmap decodes the new image and scales it by the current
                    // mScale.
                    setInventoryBitmap();
                }
            }
            if(config.containsKey("time_indicator")) {
                int time = config.getInt("time_indicator");
                if(time != mTimeIndicatorIndex) {
                    mTimeIndicatorIndex = time;
                    // Each index picks the round or square tick drawable according to mIsRound;
                    // the chosen bitmap is then scaled by mScale.
                    switch (mTimeIndicatorIndex) {
                        case 0:
                            mIndicatorBitmap = BitmapFactory.decodeResource(mResources, mIsRound ? R.drawable.ic_watch_full : R.drawable.ic_watch_full_square);
                            break;
                        case 1:
                            mIndicatorBitmap = BitmapFactory.decodeResource(mResources, mIsRound ? R.drawable.ic_watch_hours_minutes : R.drawable.ic_watch_hours_minutes_square);
                            break;
                        case 2:
                            mIndicatorBitmap = BitmapFactory.decodeResource(mResources, mIsRound ? R.drawable.ic_watch_minutes : R.drawable.ic_watch_minutes_square);
                            break;
                        case 3:
                            mIndicatorBitmap = BitmapFactory.decodeResource(mResources, mIsRound ? R.drawable.ic_watch_hours_numbers_minutes_all : R.drawable.ic_watch_hours_numbers_minutes_all_square);
                            break;
                        case 4:
                            mIndicatorBitmap = BitmapFactory.decodeResource(mResources, mIsRound ? R.drawable.ic_watch_hours_numbers_minutes : R.drawable.ic_watch_hours_numbers_minutes_square);
                            break;
                        case 5:
                            mIndicatorBitmap = BitmapFactory.decodeResource(mResources, mIsRound ? R.drawable.ic_watch_hours_number : R.drawable.ic_watch_hours_number_square);
                            break;
                        case 6:
                            mIndicatorBitmap = BitmapFactory.decodeResource(mResources, mIsRound ? R.drawable.ic_watch_hours_lines : R.drawable.ic_watch_hours_lines_square);
                            break;

                    }
                    if(mIndicatorBitmap != null)
                        mIndicatorBitmap = Bitmap.createScaledBitmap(mIndicatorBitmap, (int) (mIndicatorBitmap.getWidth() * mScale), (int) (mIndicatorBitmap.getHeight() * mScale), true);
                }
            }
            if(mLeftIndicatorPaint != null && config.containsKey("watch_battery_ring_indicator_type")) {
                int i = config.getInt("watch_battery_ring_indicator_type");
                if(i != mLeftIndicatorIndex) {
                    mLeftIndicatorIndex = i;
                    // Dash patterns are on and off lengths in pixels: 1/2, 5/2, 10/2 and 20/2 for
                    // indices 0 to 3, and a solid arc for 4. The {2, 2} pattern from onCreate
                    // stays until an index other than 0 arrives.
                    switch (mLeftIndicatorIndex) {
                        case 0:
                            mLeftIndicatorPaint.setPathEffect(new DashPathEffect(new float[]{1, 2}, 0));
                            break;
                        case 1:
                            mLeftIndicatorPaint.setPathEffect(new DashPathEffect(new float[]{5, 2}, 0));
                            break;
                        case 2:
                            mLeftIndicatorPaint.setPathEffect(new DashPathEffect(new float[]{10, 2}, 0));
                            break;
                        case 3:
                            mLeftIndicatorPaint.setPathEffect(new DashPathEffect(new float[]{20, 2}, 0));
                            break;
                        case 4:
                            mLeftIndicatorPaint.setPathEffect(null);
                            break;
                    }
                }
            }
            if(mRightIndicatorPaint != null && config.containsKey("phone_battery_ring_indicator_type") ) {
                int i = config.getInt("phone_battery_ring_indicator_type");
                if(i != mRightIndicatorIndex) {
                    mRightIndicatorIndex = i;
                    switch (mRightIndicatorIndex) {
                        case 0:
                            mRightIndicatorPaint.setPathEffect(new DashPathEffect(new float[]{1, 2}, 0));
                            break;
                        case 1:
                            mRightIndicatorPaint.setPathEffect(new DashPathEffect(new float[]{5, 2}, 0));
                            break;
                        case 2:
                            mRightIndicatorPaint.setPathEffect(new DashPathEffect(new float[]{10, 2}, 0));
                            break;
                        case 3:
                            mRightIndicatorPaint.setPathEffect(new DashPathEffect(new float[]{20, 2}, 0));
                            break;
                        case 4:
                            mRightIndicatorPaint.setPathEffect(null);
                            break;
                    }
                }
            }
            if(config.containsKey("time_hands")) {
            }

            if(config.containsKey("show_main_logo") )
                mMainLogoVisibility = config.getInt("show_main_logo");
            if(config.containsKey("show_inventory") )
                mShowInventory = config.getBoolean("show_inventory");
            if(config.containsKey("show_background_image") )
                mShowBackgroundImage = config.getBoolean("show_background_image");
            if(config.containsKey("show_outer_ring") )
                mShowRing = config.getBoolean("show_outer_ring");
            if(config.containsKey("show_hours_and_minutes_indicator") )
                mShowTimeIndicator = config.getBoolean("show_hours_and_minutes_indicator");
            if(config.containsKey("show_am_pm_indicator") )
                mShowAmPmMode = config.getBoolean("show_am_pm_indicator");
            // Toggling the analog clock swaps the timer loop: shown uses per-second messages and
            // hidden uses per-minute messages. The handler itself stops rescheduling while hidden
            // or ambient.
            if(config.containsKey("show_analog_clock") ) {
                boolean showAnalogClock = config.getBoolean("show_analog_clock");
                if(showAnalogClock != mShowAnalogClock) {
                    mShowAnalogClock = showAnalogClock;
                    if(mShowAnalogClock) {
                        mUpdateTimeHandler.removeMessages(MSG_UPDATE_TIME_PER_MINUTE);
                        mUpdateTimeHandler.sendEmptyMessage(MSG_UPDATE_TIME);
                    } else {
                        mUpdateTimeHandler.removeMessages(MSG_UPDATE_TIME);
                        mUpdateTimeHandler.sendEmptyMessage(MSG_UPDATE_TIME_PER_MINUTE);
                    }
                }
            }
            if(config.containsKey("clock_mode") )
                mClockMode = config.getInt("clock_mode");
            if(config.containsKey("notification_style_card")) {
                int card = config.getInt("notification_style_card");
                // 0 selects short peek cards; any other value selects variable ones.
                if(card == 0) {
                    mCardStyle = WatchFaceStyle.PEEK_MODE_SHORT;
                } else {
                    mCardStyle = WatchFaceStyle.PEEK_MODE_VARIABLE;
                }
                // The whole style is rebuilt from the three stored fields, so the gravity and
                // opacity chosen earlier are kept.
                mStyle = new WatchFaceStyle.Builder(IngressWatchFaceService.this)
                        .setCardPeekMode(mCardStyle)
                        .setViewProtection(WatchFaceStyle.PROTECT_STATUS_BAR)
                        .setStatusBarGravity(mGravity)
                        .setBackgroundVisibility(WatchFaceStyle.BACKGROUND_VISIBILITY_INTERRUPTIVE)
                        .setShowSystemUiTime(false)
                        .setPeekOpacityMode(mOpacityMode)
                        .build();
                setWatchFaceStyle(mStyle);
            }
            if(config.containsKey("status_bar_gravity") ) {
                int gravity = config.getInt("status_bar_gravity");
                // 0 is start, 1 is center and 2 is end; any other value keeps the previous gravity
                // but still rebuilds the style.
                if(gravity == 0)
                    mGravity =  Gravity.START;
                else
                    if(gravity == 1)
                        mGravity = Gravity.CENTER_HORIZONTAL;
                    else
                        if(gravity == 2)
                            mGravity = Gravity.END;
                mStyle = new WatchFaceStyle.Builder(IngressWatchFaceService.this)
                        .setCardPeekMode(mCardStyle)
                        .setViewProtection(WatchFaceStyle.PROTECT_STATUS_BAR)
                        .setStatusBarGravity(mGravity)
                        .setBackgroundVisibility(WatchFaceStyle.BACKGROUND_VISIBILITY_INTERRUPTIVE)
                        .setShowSystemUiTime(false)
                        .setPeekOpacityMode(mOpacityMode)
                        .build();
                setWatchFaceStyle(mStyle);
            }
            if(config.containsKey("card_opacity_mode") ) {
                // 0 selects opaque peek cards; any other value selects translucent ones.
                if(config.getInt("card_opacity_mode") == 0) {
                    mOpacityMode = WatchFaceStyle.PEEK_OPACITY_MODE_OPAQUE;
                } else {
                    mOpacityMode = WatchFaceStyle.PEEK_OPACITY_MODE_TRANSLUCENT;
                }
                mStyle = new WatchFaceStyle.Builder(IngressWatchFaceService.this)
                        .setCardPeekMode(mCardStyle)
                        .setViewProtection(WatchFaceStyle.PROTECT_STATUS_BAR)
                        .setStatusBarGravity(mGravity)
                        .setBackgroundVisibility(WatchFaceStyle.BACKGROUND_VISIBILITY_INTERRUPTIVE)
                        .setShowSystemUiTime(false)
                        .setPeekOpacityMode(mOpacityMode).build();
                setWatchFaceStyle(mStyle);
            }

            if(config.containsKey("seconds_update")) {
                boolean updateSeconds = config.getBoolean("seconds_update");
                // Switching seconds on or off swaps which handler loop runs, using the same
                // pattern as the analog clock toggle.
                if(updateSeconds != mUpdateSeconds) {
                    mUpdateSeconds = updateSeconds;
                    if(mUpdateSeconds) {
                        mUpdateTimeHandler.removeMessages(MSG_UPDATE_TIME_PER_MINUTE);
                        mUpdateTimeHandler.sendEmptyMessage(MSG_UPDATE_TIME);
                    } else {
                        mUpdateTimeHandler.removeMessages(MSG_UPDATE_TIME);
                        mUpdateTimeHandler.sendEmptyMessage(MSG_UPDATE_TIME_PER_MINUTE);
                    }

                }
            }
            if(config.containsKey("ring_rotation_angle") ) {
                // Read as an int and stored as the ring rotation in degrees.
                mCircleRotationAngle = config.getInt("ring_rotation_angle");
            }
            if(config.containsKey("ambient_logo_visibility") )
                mAmbientMainLogoShow = config.getBoolean("ambient_logo_visibility");
            if(config.containsKey("ambient_show_inventory") )
                mAmbientShowInventory = config.getBoolean("ambient_show_inventory");
            if(config.containsKey("ambient_show_background") )
                mAmbientShowBackgroundImage = config.getBoolean("ambient_show_background");
            if(config.containsKey("ambient_show_ring") )
                mAmbientShowRing = config.getBoolean("ambient_show_ring");
            if(config.containsKey("ambient_hours_indicator") )
                mAmbientShowHoursIndicator = config.getBoolean("ambient_hours_indicator");
            if(config.containsKey("ambient_show_analog") )
                mAmbientShowClock = config.getBoolean("ambient_show_analog");
            if(config.containsKey("ambient_show_information") )
                mAmbientShowInfo = config.getBoolean("ambient_show_information");

            // The phone's battery level arrives in the same config DataMap as the settings.
            if(config.containsKey("phone_battery_level"))
                mPhoneBatteryLevel = config.getInt("phone_battery_level");
            if(config.containsKey("show_batteries")) {
                boolean mDrawBatteriesBool = config.getBoolean("show_batteries");
                // Turning the gauges on asks the phone for its current level so that the right
                // gauge gets filled.
                if(mDrawBatteriesBool != mDrawBatteries) {
                    mDrawBatteries = mDrawBatteriesBool;
                    if(mDrawBatteries)
                        WatchFaceUtil.sendMessage(mGoogleApiClient, "phone_battery_level");
                }
            }

            if(config.containsKey("show_phone_battery_indicator")) {
                mDrawPhoneBatteryRing = config.getBoolean("show_phone_battery_indicator");
            }
            if(config.containsKey("show_watch_battery_indicator")) {
                mDrawWatchBatteryRing = config.getBoolean("show_watch_battery_indicator");
            }
            if(config.containsKey("show_phone_battery_inner_elements")) {
                mDrawPhoneBatteryInner = config.getBoolean("show_phone_battery_inner_elements");
            }
            if(config.containsKey("show_watch_battery_inner_elements")) {
                mDrawWatchBatteryInner = config.getBoolean("show_watch_battery_inner_elements");
            }
            if(config.containsKey("ambient_show_batteries")) {
                mAmbientShowBattery = config.getBoolean("ambient_show_batteries");
            }

            // With per-second ticks running interactively, the next tick shows the change, so only
            // the other cases redraw at once.
            if (!mUpdateSeconds || isInAmbientMode())
                invalidate(); }

        /**
         * Maps the inventory index to a drawable. Indices 1 to 17 each have their own image, and
         * any other value, including the initial 0, uses the same drawable as index 3. The result
         * is scaled by the current mScale.
         */
        private void setInventoryBitmap() {
            Log.i(TAG, "INVENTORY INDEX: " + mInventoryLogoIndex);
            switch (mInventoryLogoIndex) {
                case 1:
                    mInventoryBitmap = BitmapFactory.decodeResource(mResources, R.drawable.ic_jarvis_virus);
                    break;
                case 2:
                    mInventoryBitmap = BitmapFactory.decodeResource(mResources, R.drawable.ic_ada_refactor);
                    break;
                case 3:
                    mInventoryBitmap = BitmapFactory.decodeResource(mResources, R.drawable.ic_axa_shield);
                    break;
                case 4:
                    mInventoryBitmap = BitmapFactory.decodeResource(mResources, R.drawable.ic_shield);
                    break;
                case 5:
                    mInventoryBitmap = BitmapFactory.decodeResource(mResources, R.drawable.ic_burster);
                    break;
                case 6:
                    mInventoryBitmap = BitmapFactory.decodeResource(mResources, R.drawable.ic_multi_hack);
                    break;
                case 7:
                    mInventoryBitmap = BitmapFactory.decodeResource(mResources, R.drawable.ic_heat_sink);
                    break;
                case 8:
                    mInventoryBitmap = BitmapFactory.decodeResource(mResources, R.drawable.ic_link_amp);
                    break;
                case 9:
                    mInventoryBitmap = BitmapFactory.decodeResource(mResources, R.drawable.ic_soft_bank_link_amp);
                    break;
                case 10:
                    mInventoryBitmap = BitmapFactory.decodeResource(mResources, R.drawable.ic_wheels);
                    break;
                case 11:
                    mInventoryBitmap = BitmapFactory.decodeResource(mResources, R.drawable.ic_persepolis);
                    break;
                case 12:
                    mInventoryBitmap = BitmapFactory.decodeResource(mResources, R.drawable.ic_shionin);
                    break;
                case 13:
                    mInventoryBitmap = BitmapFactory.decodeResource(mResources, R.drawable.ic_darsana_big);
                    break;
                case 14:
                    mInventoryBitmap = BitmapFactory.decodeResource(mResources, R.drawable.ic_helios_big);
                    break;
                case 15:
                    mInventoryBitmap = BitmapFactory.decodeResource(mResources, R.drawable.ic_recursion_big);
                    break;
                case 16:
                    mInventoryBitmap = BitmapFactory.decodeResource(mResources, R.drawable.ic_abaddon_big);
                    break;
                case 17:
                    mInventoryBitmap = BitmapFactory.decodeResource(mResources, R.drawable.ic_obsidian_big);
                    break;
                default:
                    mInventoryBitmap = BitmapFactory.decodeResource(mResources, R.drawable.ic_axa_shield);
            }
            if (mInventoryBitmap != null)
                mInventoryBitmap = Bitmap.createScaledBitmap(mInventoryBitmap, (int) (mInventoryBitmap.getWidth() * mScale), (int) (mInventoryBitmap.getHeight() * mScale), true);
        }


        /**
         * Fetches the stored config DataMap, writes it back through putConfigDataItem, and then
         * applies it to the face.
         */
        private void updateConfigDataItemAndUiOnStartup() {
            WatchFaceUtil.fetchConfigDataMap(mGoogleApiClient,
                    new WatchFaceUtil.FetchConfigDataMapCallback() {
                        @Override
                        public void onConfigDataMapFetched(DataMap startupConfig) {
                            WatchFaceUtil.putConfigDataItem(mGoogleApiClient, startupConfig);
                            updateUiForConfigDataMap(startupConfig);
                        }
                    }
            );
        }

        @Override  // ConnectionCallbacks
        public void onConnected(Bundle connectionHint) {
            Log.d(TAG, "onConnected");
            // The listener is added before the fetch, so a config change made during the fetch
            // still reaches onDataChanged.
            Wearable.DataApi.addListener(mGoogleApiClient, Engine.this);
            updateConfigDataItemAndUiOnStartup();
        }

        @Override  // ConnectionCallbacks
        public void onConnectionSuspended(int cause) {
        }

        @Override  // OnConnectionFailedListener
        public void onConnectionFailed(ConnectionResult result) {
        }

        @Override  // DataApi.DataListener
        public void onDataChanged(DataEventBuffer dataEvents) {
            Log.i(TAG, "onDataChanged");
            try {
                for (DataEvent dataEvent : dataEvents) {
                    // Only TYPE_CHANGED events on the watch face config path are applied;
                    // deletions and other paths are skipped.
                    if (dataEvent.getType() != DataEvent.TYPE_CHANGED) {
                        continue;
                    }

                    DataItem dataItem = dataEvent.getDataItem();
                    if (!dataItem.getUri().getPath().equals(
                            "/watch_face_config/IngressWatchFace")) {
                        continue;
                    }

                    DataMapItem dataMapItem = DataMapItem.fromDataItem(dataItem);
                    DataMap config = dataMapItem.getDataMap();
                    updateUiForConfigDataMap(config);
                }
            } finally {
                // The buffer is closed in finally so that it is released even when applying a
                // config throws.
                dataEvents.close();
            }
        }
    }
}
