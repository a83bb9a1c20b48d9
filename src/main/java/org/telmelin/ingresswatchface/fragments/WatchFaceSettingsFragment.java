/*
 * Shows the watch face settings as a list of section headers and setting rows, and turns a tapped
 * row into a settings change. The lifecycle order matters: onAttach takes the host activity's two
 * callbacks, onCreate hands the send callback and the shared DataManager to a DialogHelper,
 * onViewCreated sets up the RecyclerView, and onStart rebuilds the rows and a fresh adapter. On a
 * tap, an on/off row flips its DataManager value, puts it in a DataMap under a config key, and
 * passes the DataMap's bytes to the activity's sendDataRequest. Other rows open a DialogHelper
 * dialog with their config key and return without sending anything here.
 */
package org.telmelin.ingresswatchface.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.wearable.DataMap;

import java.util.ArrayList;
import java.util.List;

import org.telmelin.ingresswatchface.R;
import org.telmelin.ingresswatchface.adapters.SecondAdapter;
import org.telmelin.ingresswatchface.helpers.DialogHelper;
import org.telmelin.ingresswatchface.interfaces.OnDataSentRequest;
import org.telmelin.ingresswatchface.interfaces.OnFragmentLifeCycleChanged;
import org.telmelin.ingresswatchface.interfaces.OnListItemClickListener;
import org.telmelin.ingresswatchface.manager.DataManager;
import org.telmelin.ingresswatchface.model.Category;
import org.telmelin.ingresswatchface.model.ListItem;
import org.telmelin.ingresswatchface.utils.HorizontalDividerItemDecoration;
import org.telmelin.ingresswatchface.utils.ListItemType;

/**
 * Passes itself to SecondAdapter as the OnListItemClickListener, so row taps arrive in
 * onItemClickListener with the row's position in mItems.
 */
public class WatchFaceSettingsFragment extends Fragment implements OnListItemClickListener {
    /**
     * Reported to the host through onAttachFragment so the activity can tell which fragment is
     * attached.
     */
    public static final int FRAGMENT_ID = 1;

    /**
     * Holds both Category headers and ListItem rows, hence Object; the adapter gets this same
     * list, so a clicked position indexes straight into it.
     */
    private List<Object> mItems;

    private SecondAdapter mAdapter;

    private RecyclerView mRecyclerView;

    /**
     * Built in onCreate and used for every row that needs a dialog instead of a direct toggle.
     */
    private DialogHelper mDialogHelper;
    private OnDataSentRequest mOnDataSentRequest;
    private DataManager mDataManager;
    private OnFragmentLifeCycleChanged mOnFragmentLifeCycleChanged;


    /**
     * Runs before onCreate, which is why mOnDataSentRequest is already set when onCreate hands it
     * to the DialogHelper.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        setHasOptionsMenu(true);

        // A host that lacks either interface fails here at once with a ClassCastException naming
        // the activity, instead of later on a null callback.
        try {
            mOnDataSentRequest = (OnDataSentRequest) activity;

        } catch (ClassCastException e) {
            throw new ClassCastException(activity + " must implements OnDataSentRequest");
        }

        try {
            mOnFragmentLifeCycleChanged = (OnFragmentLifeCycleChanged) activity;

        } catch (ClassCastException e) {
            throw new ClassCastException(activity + " must implements OnFragmentLifeCycleChanged");
        }

        // The cast above has succeeded by this point, so this call cannot hit a null listener.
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

        // Created once; onStart clears and refills this same instance rather than replacing it.
        mItems = new ArrayList<>();
        mDataManager = DataManager.getInstance();

        mDialogHelper = new DialogHelper(this);
        mDialogHelper.setDataManager(mDataManager);
        // Safe to read here only because onAttach has already assigned it.
        mDialogHelper.setOnDataSentRequest(mOnDataSentRequest);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        mRecyclerView = (RecyclerView) view.findViewById(R.id.main_recycler_view);

        // A vertical linear list, with a horizontal divider drawn between rows.
        RecyclerView.LayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        RecyclerView.ItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(getActivity()).build();
        mRecyclerView.addItemDecoration(itemDecoration);
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart can run many times, such as after returning from another screen, so the list is
        // emptied first to avoid duplicate rows. Checkbox states are reread from DataManager on
        // each pass.
        mItems.clear();

        mItems.add(new Category("WATCH SETTINGS"));
        // The first argument is the id matched in onItemClickListener, so every id here needs a
        // matching case. TYPE_CHECKBOX rows take their initial on/off state (0 or 1) from
        // DataManager.
        mItems.add(new ListItem(7, "Show analog clock", null, 0, ListItemType.TYPE_CHECKBOX, mDataManager.isShowAnalogClock() ? 1 : 0));
        // Passes the stored mode as an int rather than a boolean, so this row counts as checked
        // when the mode is 1.
        mItems.add(new ListItem(0, "Clock mode: 12 or 24", null, 0, ListItemType.TYPE_CHECKBOX, mDataManager.getClockMode()));
        mItems.add(new ListItem(1, "Show AM / PM indicator", null, 0, ListItemType.TYPE_CHECKBOX, mDataManager.isShowAmPmMode() ? 1 : 0));
        mItems.add(new ListItem(6, "Update seconds", null, 0, ListItemType.TYPE_CHECKBOX, mDataManager.isUpdateSeconds() ? 1 : 0));
        mItems.add(new ListItem(23, "Seconds hand color", null, 0, ListItemType.TYPE_MAIN));
        mItems.add(new ListItem(24, "Hours & minutes hands color", null, 0, ListItemType.TYPE_MAIN));
        mItems.add(new ListItem(14, "Notification card style", null, 0, ListItemType.TYPE_MAIN));
        mItems.add(new ListItem(15, "Notification card opacity", null, 0, ListItemType.TYPE_MAIN));
        mItems.add(new ListItem(16, "Status bar gravity", null, 0, ListItemType.TYPE_MAIN));

        mItems.add(new Category("BACKGROUND SETTINGS"));
        mItems.add(new ListItem(21, "Background main color", null, 0, ListItemType.TYPE_MAIN));
        mItems.add(new ListItem(22, "Background gradient color", null, 0, ListItemType.TYPE_MAIN));
        mItems.add(new ListItem(8, "Show background image", null, 0, ListItemType.TYPE_CHECKBOX, mDataManager.isShowBackgroundImage() ? 1 : 0));
        mItems.add(new ListItem(10, "Choose background image", null, 0, ListItemType.TYPE_MAIN));
        mItems.add(new ListItem(17, "Background image alpha", null, 0, ListItemType.TYPE_MAIN));

        mItems.add(new Category("MAIN LOGO SETTINGS"));
        mItems.add(new ListItem(3, "Main logo visibility mode", null, 0, ListItemType.TYPE_MAIN));
        mItems.add(new ListItem(9, "Choose main logo", null, 0, ListItemType.TYPE_MAIN));
        mItems.add(new ListItem(20, "Main logo color", null, 0, ListItemType.TYPE_MAIN));

        mItems.add(new Category("HOURS INDICATOR SETTINGS"));
        mItems.add(new ListItem(2, "Show hours & minutes indicator", null, 0, ListItemType.TYPE_CHECKBOX, mDataManager.isShowHoursIndicator() ? 1 : 0));
        mItems.add(new ListItem(11, "Choose hours and minutes indicator", null, 0, ListItemType.TYPE_MAIN));
        mItems.add(new ListItem(19, "Hours & minutes indicator color", null, 0, ListItemType.TYPE_MAIN));

        mItems.add(new Category("INVENTORY SETTINGS"));
        mItems.add(new ListItem(4, "Show inventory icon", null, 0, ListItemType.TYPE_CHECKBOX, mDataManager.isShowInventory() ? 1 : 0));
        mItems.add(new ListItem(12, "Choose inventory icon", null, 0, ListItemType.TYPE_MAIN));

        mItems.add(new Category("RING SETTINGS"));
        mItems.add(new ListItem(5, "Show ring", null, 0, ListItemType.TYPE_CHECKBOX, mDataManager.isShowRing() ? 1 : 0));
        mItems.add(new ListItem(18, "Ring color", null, 0, ListItemType.TYPE_MAIN));
        mItems.add(new ListItem(13, "Ring rotation angle", null, 0, ListItemType.TYPE_MAIN));

        // A new adapter over the refilled list on each start, so the view shows the current
        // states.
        mAdapter = new SecondAdapter(this, mItems);

        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onItemClickListener(int position, Bundle args) {

        // Category header rows fail the instanceof check below, so a tap on a header does nothing.
        Object mItem = mItems.get(position);

        if (mItem != null && mItem instanceof ListItem) {

            int id = ((ListItem) mItem).getId();

            // config carries a single key for the toggle rows; items is filled only for the hours
            // indicator picker.
            DataMap config = new DataMap();
            ArrayList<ListItem> items = new ArrayList<>();

            // TYPE_CHECKBOX items are switches: toggle their displayed state
            if (((ListItem) mItem).getType() == ListItemType.TYPE_CHECKBOX) {
                ((ListItem) mItem).setIsSelected(((ListItem) mItem).getIsSelected() == 0 ? 1 : 0);
            }

            // Cases that break fall through to the refresh and send below; cases that return leave
            // the change to a dialog and skip both. Every id built in onStart has a case, but a
            // new id without one would reach the send with an empty DataMap.
            switch (id) {
                case 7:
                    // For example, if the analog clock is shown, the stored value becomes false
                    // and false is sent; the row's displayed state has just gone from 1 to 0, so
                    // both agree.
                    mDataManager.setShowAnalogClock(!mDataManager.isShowAnalogClock());
                    config.putBoolean("show_analog_clock", mDataManager.isShowAnalogClock());
                    break;

                case 0:
                    // Flips the stored mode between 0 and 1, for example 1 becomes 0, and sends it
                    // as an int under "clock_mode".
                    mDataManager.setClockMode(mDataManager.getClockMode() == 0 ? 1 : 0);
                    config.putInt("clock_mode", mDataManager.getClockMode());
                    break;

                case 1:
                    mDataManager.setShowAmPmMode(!mDataManager.isShowAmPmMode());
                    config.putBoolean("show_am_pm_indicator", mDataManager.isShowAmPmMode());
                    break;

                case 6:
                    mDataManager.setUpdateSeconds(!mDataManager.isUpdateSeconds());
                    config.putBoolean("seconds_update", mDataManager.isUpdateSeconds());
                    break;

                case 8:
                    mDataManager.setShowBackgroundImage(!mDataManager.isShowBackgroundImage());
                    config.putBoolean("show_background_image", mDataManager.isShowBackgroundImage());
                    break;

                case 10:
                    // The list dialog gets a title, an array resource with the choices and the
                    // config key that the choice is stored under.
                    mDialogHelper.showListDialog("Background image", R.array.backgrounds, "background_image");
                    return;

                case 9:
                    mDialogHelper.showListDialog("Main image", R.array.main_logo, "main_logo");
                    return;

                case 2:
                    mDataManager.setShowHoursIndicator(!mDataManager.isShowHoursIndicator());
                    config.putBoolean("show_hours_and_minutes_indicator", mDataManager.isShowHoursIndicator());
                    break;

                case 11:
                    // Ids 0 to 6 number the indicator styles, and each comes with a preview
                    // drawable; the list is passed to the items dialog under "time_indicator".
                    items.add(new ListItem(0, "WatchFace Full", null, R.drawable.first, ListItemType.TYPE_MAIN));
                    items.add(new ListItem(1, "Hours & Minutes", null, R.drawable.second, ListItemType.TYPE_MAIN));
                    items.add(new ListItem(2, "Seconds", null, R.drawable.third, ListItemType.TYPE_MAIN));
                    items.add(new ListItem(3, "Numeric Hours & Minutes", null, R.drawable.fourth, ListItemType.TYPE_MAIN));
                    items.add(new ListItem(4, "Numeric Hours & Seconds", null, R.drawable.fifth, ListItemType.TYPE_MAIN));
                    items.add(new ListItem(5, "Numeric Hours", null, R.drawable.sixth, ListItemType.TYPE_MAIN));
                    items.add(new ListItem(6, "Hours", null, R.drawable.seventh, ListItemType.TYPE_MAIN));
                    mDialogHelper.showItemsDialog("Hours indicator", items, "time_indicator");
                    return;

                case 4:
                    mDataManager.setShowInventory(!mDataManager.isShowInventory());
                    config.putBoolean("show_inventory", mDataManager.isShowInventory());
                    break;

                case 12:
                    // The only list dialog call here that passes the extra true argument.
                    mDialogHelper.showListDialog("Inventory image", R.array.inventory, "inventory_logo", true);
                    return;

                case 3:
                    mDialogHelper.showListDialog("Main logo visibility", R.array.logo_visibility_mode, "show_main_logo");
                    return;

                case 5:
                    mDataManager.setShowRing(!mDataManager.isShowRing());
                    config.putBoolean("show_outer_ring", mDataManager.isShowRing());
                    break;

                case 13:
                    // Unlike the other dialogs, this one gets no config key or current value from
                    // this method.
                    mDialogHelper.showNumberPickerDialog();
                    return;

                case 17:
                    // The seek bar starts at the current stored alpha.
                    mDialogHelper.showSeekBarDialog("Set background image alpha", "background_image_alpha", mDataManager.getBackgroundImageAlpha());
                    return;

                case 14:
                    mDialogHelper.showListDialog("Card style", R.array.card_style, "notification_style_card");
                    return;

                case 15:
                    mDialogHelper.showListDialog("Card opacity", R.array.card_opacity, "card_opacity_mode");
                    return;

                case 16:
                    mDialogHelper.showListDialog("Status bar gravity", R.array.status_bar_gravity, "status_bar_gravity");
                    return;

                case 20:
                    // Each color chooser gets its config key and the current color from
                    // DataManager as the starting value.
                    mDialogHelper.showColorChooserDialog("main_logo_color", mDataManager.getMainLogoColor());
                    return;

                case 19:
                    mDialogHelper.showColorChooserDialog("hours_and_minutes_indicator_color", mDataManager.getHoursIndicatorColor());
                    return;

                case 18:
                    mDialogHelper.showColorChooserDialog("outer_ring_color", mDataManager.getRingColor());
                    return;

                case 21:
                    mDialogHelper.showColorChooserDialog("background_main_color", mDataManager.getBackgroundMainColor());
                    return;

                case 22:
                    mDialogHelper.showColorChooserDialog("background_gradient_color", mDataManager.getBackgroundGradientColor());
                    return;

                case 24:
                    mDialogHelper.showColorChooserDialog("hour_and_minutes_hands_color", mDataManager.getHoursHandColor());
                    return;

                case 23:
                    mDialogHelper.showColorChooserDialog("seconds_hands_color", mDataManager.getSecondsHandColor());
                    return;
            }

            // Redraws the rows so that the checkbox flipped above shows its new state.
            mAdapter.notifyDataSetChanged();

            // The DataMap is serialized to bytes, and the host activity does the actual sending.
            byte[] rawData = config.toByteArray();
            mOnDataSentRequest.sendDataRequest(rawData);
        }
    }
}
