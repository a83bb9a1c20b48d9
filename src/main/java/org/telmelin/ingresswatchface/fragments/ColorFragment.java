/*
 * Lets the user pick a color for each part of the watch face from a list and pushes each choice to
 * the watch. onStart rebuilds a fixed list of twenty rows; a tap arrives in onItemClickListener,
 * which for rows 0 to 18 opens a color-picker dialog seeded with the current value from the
 * DataManager singleton, and for row 19 sends a flag at once. The dialog's positive button parses
 * the typed hex text, then sendColor calls the matching DataManager setter and sends a DataMap,
 * keyed by the row's string, through the host activity. The host activity must implement
 * OnDataSentRequest and OnFragmentLifeCycleChanged, which onAttach checks.
 */
package org.telmelin.ingresswatchface.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.wearable.DataMap;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SVBar;

import java.util.ArrayList;
import java.util.List;

import org.telmelin.ingresswatchface.R;
import org.telmelin.ingresswatchface.adapters.SecondAdapter;
import org.telmelin.ingresswatchface.interfaces.OnDataSentRequest;
import org.telmelin.ingresswatchface.interfaces.OnFragmentLifeCycleChanged;
import org.telmelin.ingresswatchface.interfaces.OnListItemClickListener;
import org.telmelin.ingresswatchface.manager.DataManager;
import org.telmelin.ingresswatchface.model.ListItem;
import org.telmelin.ingresswatchface.utils.HorizontalDividerItemDecoration;
import org.telmelin.ingresswatchface.utils.ListItemType;
import org.telmelin.ingresswatchface.utils.Logger;

/**
 * Row position is the only link between the list, the click switch and the setter switch, so the
 * item order in onStart must match the case numbers in onItemClickListener and sendColor.
 */
public class ColorFragment extends Fragment implements OnListItemClickListener {

    /**
     * Passed to the host activity in onAttach so it can tell which fragment is showing.
     */
    public static final int FRAGMENT_ID = 3;

    private DataManager mDataManager;
    /**
     * The host activity, cast in onAttach; every outgoing DataMap reaches it as a serialized byte
     * array.
     */
    private OnDataSentRequest mOnDataSentRequest;
    private OnFragmentLifeCycleChanged mOnFragmentLifeCycleChanged;
    private RecyclerView mRecyclerView;
    private SecondAdapter mAdapter;
    /**
     * Created once in onCreate and refilled in place by each onStart.
     */
    private List<ListItem> mItems;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Needed so onOptionsItemSelected receives the home item.
        setHasOptionsMenu(true);

        // Each cast is wrapped so a host activity lacking the interface fails at attach time with
        // a message naming it, not later on first use.
        try {
            mOnDataSentRequest = (OnDataSentRequest)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity + " must implements OnDataSentRequest");
        }

        try {
            mOnFragmentLifeCycleChanged = (OnFragmentLifeCycleChanged)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity + " must implements OnFragmentLifeCycleChanged");
        }

        // Reported only after both casts have succeeded.
        mOnFragmentLifeCycleChanged.onAttachFragment(FRAGMENT_ID);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mOnFragmentLifeCycleChanged = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than in onStart so onStart can clear and refill the same list each
        // time the fragment becomes visible.
        mItems = new ArrayList<>();
        mDataManager = DataManager.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Only layout manager and dividers are set here; the adapter is attached in onStart, where
        // the rows are built.
        mRecyclerView = (RecyclerView) view.findViewById(R.id.main_recycler_view);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        HorizontalDividerItemDecoration mUserListDividerDecorator = new HorizontalDividerItemDecoration.Builder(getActivity()).build();
        mRecyclerView.addItemDecoration(mUserListDividerDecorator);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Home pops the back stack at once, returning to the previous fragment; the result
            // still comes from super.
            case android.R.id.home:
                FragmentManager mFragmentManager = getActivity().getSupportFragmentManager();
                mFragmentManager.popBackStackImmediate();
            break;
            default:
                //Do nothing
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Clearing first keeps rows from doubling when onStart runs again after the fragment
        // returns to view.
        mItems.clear();
        mItems.add(new ListItem("Background main color", null, 0, ListItemType.TYPE_MAIN)); //0
        mItems.add(new ListItem("Background gradient color", null, 0, ListItemType.TYPE_MAIN)); //1
        mItems.add(new ListItem("Seconds hand color", null, 0, ListItemType.TYPE_MAIN)); //2
        mItems.add(new ListItem("Hour & minute hands color", null, 0, ListItemType.TYPE_MAIN)); //3
        mItems.add(new ListItem("Main logo color", null, 0, ListItemType.TYPE_MAIN)); //4
        mItems.add(new ListItem("First information text color", null, 0, ListItemType.TYPE_MAIN)); //5
        mItems.add(new ListItem("Second information text color", null, 0, ListItemType.TYPE_MAIN)); //6
        mItems.add(new ListItem("Third information text color", null, 0, ListItemType.TYPE_MAIN)); //7
        mItems.add(new ListItem("Fourth information text color", null, 0, ListItemType.TYPE_MAIN)); //8
        mItems.add(new ListItem("Fifth information text color", null, 0, ListItemType.TYPE_MAIN)); //9
        mItems.add(new ListItem("Ring color", null, 0, ListItemType.TYPE_MAIN)); //10
        mItems.add(new ListItem("Inventory icon color", null, 0, ListItemType.TYPE_MAIN)); //11
        mItems.add(new ListItem("Hours & minutes indicator color", null, 0, ListItemType.TYPE_MAIN)); //12

        mItems.add(new ListItem("Phone battery ring color", null, 0, ListItemType.TYPE_MAIN)); //13
        mItems.add(new ListItem("Phone battery inner color", null, 0, ListItemType.TYPE_MAIN)); //14
        mItems.add(new ListItem("Phone battery percentage color", null, 0, ListItemType.TYPE_MAIN)); //15

        mItems.add(new ListItem("Watch battery ring color", null, 0, ListItemType.TYPE_MAIN)); //16
        mItems.add(new ListItem("Watch battery inner color", null, 0, ListItemType.TYPE_MAIN)); //17
        mItems.add(new ListItem("Watch battery percentage color", null, 0, ListItemType.TYPE_MAIN)); //18

        // Not a color: tapping this row sends a boolean flag and opens no dialog.
        mItems.add(new ListItem("Remove Inventory color filter", null, 0, ListItemType.TYPE_MAIN)); //19

        // A fresh adapter is built on every onStart, so the list always reflects the rows just
        // added.
        mAdapter = new SecondAdapter(this, mItems);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onItemClickListener(int position, Bundle args) {
        // Each case passes the DataMap key and the current stored value; for example, tapping row
        // 3 opens the dialog seeded with getHoursHandColor() under the key
        // "hour_and_minutes_hands_color". Positions outside 0 to 19 do nothing.
        switch (position) {
            case 0:
                showDialog("background_main_color", mDataManager.getBackgroundMainColor(), position);
            break;
            case 1:
                showDialog("background_gradient_color", mDataManager.getBackgroundGradientColor(), position);
            break;
            case 2:
                showDialog("seconds_hands_color", mDataManager.getSecondsHandColor(), position);
                break;
            case 3:
                showDialog("hour_and_minutes_hands_color", mDataManager.getHoursHandColor(), position);
            break;
            case 4:
                showDialog("main_logo_color", mDataManager.getMainLogoColor(), position);
                break;
            case 5:
                showDialog("first_info_text_color", mDataManager.getFirstInfoColor(), position);
                break;
            case 6:
                showDialog("second_info_text_color", mDataManager.getSecondInfoColor(), position);
                break;
            case 7:
                showDialog("third_info_text_color", mDataManager.getThirdInfoColor(), position);
                break;
            case 8:
                showDialog("fourth_info_text_color", mDataManager.getFourthInfoColor(), position);
                break;
            case 9:
                showDialog("fifth_info_text_color", mDataManager.getFifthInfoColor(), position);
                break;
            case 10:
                showDialog("outer_ring_color", mDataManager.getRingColor(), position);
                break;
            case 11:
                showDialog("inventory_color", mDataManager.getInventoryColor(), position);
                break;
            case 12:
                showDialog("hours_and_minutes_indicator_color", mDataManager.getHoursIndicatorColor(), position);
                break;
            case 13:
                showDialog("phone_battery_ring_color", mDataManager.getPhoneBatteryRingColor(), position);
                break;
            case 14:
                showDialog("phone_battery_inner_color", mDataManager.getPhoneBatteryInnerColor(), position);
                break;
            case 15:
                showDialog("phone_battery_percentage_color", mDataManager.getPhoneBatteryPercentageColor(), position);
                break;
            case 16:
                showDialog("watch_battery_ring_color", mDataManager.getWatchBatteryRingColor(), position);
                break;
            case 17:
                showDialog("watch_battery_inner_color", mDataManager.getWatchBatteryInnerColor(), position);
                break;
            case 18:
                showDialog("watch_battery_percentage_color", mDataManager.getWatchBatteryPercentageColor(), position);
                break;
            case 19:
                // Row 19 leaves DataManager untouched and sends just remove_color_filter set to
                // true.
                DataMap config = new DataMap();
                config.putBoolean("remove_color_filter", true);
                mOnDataSentRequest.sendDataRequest(config.toByteArray());
            break;
        }
    }

    /**
     * key becomes the DataMap key, color seeds the picker and text field, and position is kept for
     * sendColor to choose the setter once the user confirms.
     */
    private void showDialog(final String key, int color, final int position) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
        mBuilder.setTitle("Choose Color");

        // With a non-null root, inflate attaches the layout to that throwaway RelativeLayout and
        // returns the RelativeLayout, so the findViewById calls below search inside it.
        View mView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_color_picker, new RelativeLayout(getActivity()));

        final EditText mColorValue = (EditText)mView.findViewById(R.id.color_value);
        // %08x prints all 32 bits as eight hex digits, alpha first; opaque red, 0xFFFF0000, shows
        // as "ffff0000".
        mColorValue.setText(String.format("%08x", color));
        mColorValue.clearFocus();

        ColorPicker mColorPicker = (ColorPicker)mView.findViewById(R.id.picker);
        mColorPicker.setColor(color);
        SVBar mSaturationBar = (SVBar)mView.findViewById(R.id.saturation_bar);
        // Linking the saturation/value bar lets it adjust the picker's color.
        mColorPicker.addSVBar(mSaturationBar);

        if (color != -1) {
            mColorPicker.setColor(color);
        }

        // Picker moves rewrite the text field, so the text is always what gets parsed on confirm;
        // typing in the field does not move the picker.
        mColorPicker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                mColorValue.setText(String.format("%08x", color));
            }
        });

        mBuilder.setView(mView);

        // Real handling is attached to the button after show() so the dialog stays open on invalid input
        mBuilder.setPositiveButton("Set Color", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        mBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        final AlertDialog mAlertDialog = mBuilder.create();
        mAlertDialog.show();

        // Setting the listener on the button itself replaces the dialog's default handler, so the
        // dialog closes only through the dismiss() below after a successful parse and send.
        Button mButton = mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null text and an empty string get the same blank-color message and keep the
                // dialog open.
                if (mColorValue.getText() != null) {
                    String mColor = mColorValue.getText().toString();
                    if (!mColor.equals("")) {
                        try {
                            //If user enter color without "#"
                            if (!mColor.contains("#")) {
                                mColor = "#" + mColor;
                            }

                            // parseColor accepts #RRGGBB or #AARRGGBB: "ff00ff00" becomes
                            // "#ff00ff00", opaque green, while "12345" or a color name such as
                            // "red" (turned into "#red") throws and is caught below.
                            int color = Color.parseColor(mColor);
                            sendColor(key, position, color);

                            // Dismissed only after sendColor returns, so a failure during sending
                            // also leaves the dialog open.
                            mAlertDialog.dismiss();
                        } catch (Exception e) {
                            // Any exception from parsing or sending shows a toast and leaves the
                            // dialog up for another try.
                            Toast.makeText(v.getContext(), "Color not valid.", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                    else {
                        Toast.makeText(v.getContext(), "Color can't be blank!", Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    Toast.makeText(v.getContext(), "Color can't be blank!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Stores the color through the setter chosen by position, then sends it to the watch under
     * key; a position with no case skips the store but still sends.
     */
    private void sendColor(String key, int position, int color) {
        switch (position) {
            case 0:
                mDataManager.setBackgroundMainColor(color);
            break;
            case 1:
                mDataManager.setBackgroundGradientColor(color);
            break;
            case 2:
                mDataManager.setSecondsHandColor(color);
                break;
            case 3:
                mDataManager.setHoursHandColor(color);
            break;
            case 4:
                mDataManager.setMainLogoColor(color);
                break;
            case 5:
                mDataManager.setFirstInfoColor(color);
                break;
            case 6:
                mDataManager.setSecondInfoColor(color);
                break;
            case 7:
                mDataManager.setThirdInfoColor(color);
                break;
            case 8:
                mDataManager.setFourthInfoColor(color);
                break;
            case 9:
                mDataManager.setFifthInfoColor(color);
                break;
            case 10:
                mDataManager.setRingColor(color);
                break;
            case 11:
                mDataManager.setInventoryColor(color);
                break;
            case 12:
                mDataManager.setHoursIndicatorColor(color);
                break;
            case 13:
                mDataManager.setPhoneBatteryRingColor(color);
                break;
            case 14:
                mDataManager.setPhoneBatteryInnerColor(color);
                break;
            case 15:
                mDataManager.setPhoneBatteryPercentageColor(color);
                break;
            case 16:
                mDataManager.setWatchBatteryRingColor(color);
                break;
            case 17:
                mDataManager.setWatchBatteryInnerColor(color);
                break;
            case 18:
                mDataManager.setWatchBatteryPercentageColor(color);
                break;
        }

        // Rows 10 and 11 send the color with its alpha scaled by 0.8, while DataManager keeps the
        // unscaled value that the dialog shows next time.
        int sentColor = color;
        if (position == 10 || position == 11) {
            sentColor = adjustAlpha(color, 0.8f);
        }

        DataMap config = new DataMap();
        // Each send carries a single int under the row's key; the serialized map is passed to the
        // host activity.
        config.putInt(key, sentColor);
        Logger.getInstance().write("DeviceLogs ColorFragment: " + config);
        mOnDataSentRequest.sendDataRequest(config.toByteArray());
    }

    /**
     * Scales only the alpha channel and rounds, keeping red, green and blue; for 0xFF336699 with
     * 0.8, alpha becomes round(255 × 0.8) = 204, giving 0xCC336699.
     */
    public int adjustAlpha(int color, float factor) {
        int alpha = Math.round(Color.alpha(color) * factor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }
}
