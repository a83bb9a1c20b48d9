/*
 * Shows the battery section of the watch-face settings as a list and applies each tap to the
 * shared DataManager state. onStart rebuilds the rows from DataManager every time the fragment
 * starts. onItemClickListener maps a tapped row's id to an action: checkbox rows flip a flag and
 * the display state, while the other rows open a list, colour or size dialog through DialogHelper.
 * After every tap, a DataMap is serialised and handed to the host's OnDataSentRequest. The "Show
 * batteries" row also starts or stops BatteryService.
 */
package org.telmelin.ingresswatchface.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import org.telmelin.ingresswatchface.listener.BatteryService;
import org.telmelin.ingresswatchface.manager.DataManager;
import org.telmelin.ingresswatchface.model.Category;
import org.telmelin.ingresswatchface.model.ListItem;
import org.telmelin.ingresswatchface.utils.HorizontalDividerItemDecoration;
import org.telmelin.ingresswatchface.utils.ListItemType;
import org.telmelin.sharedlibrary.model.InfoTextModel;

/**
 * SecondAdapter receives this fragment and calls onItemClickListener with the tapped row's
 * position in mItems.
 */
public class BatteryFragment extends Fragment implements OnListItemClickListener {

    private static final String TAG = "BatteryFragment";

    /**
     * Passed to the host through onAttachFragment each time the fragment attaches.
     */
    public final static int FRAGMENT_ID = 6;

    /**
     * Host activity cast in onAttach and cleared in onDetach; onItemClickListener sends each
     * settings payload through it.
     */
    private OnDataSentRequest mOnDataSentRequest;

    private RecyclerView mRecyclerView;

    private SecondAdapter mAdapter;

    /**
     * Holds Category headers mixed with ListItem rows, so a list position is not the same as an
     * item id.
     */
    private List<Object> mItems;

    private DataManager mDataManager;

    /**
     * Host callback, also set in onAttach and cleared in onDetach.
     */
    private OnFragmentLifeCycleChanged mOnFragmentLifeCycleChanged;

    /**
     * Opens the list, colour and input dialogs for the non-checkbox rows.
     */
    private DialogHelper mDialogHelper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setHasOptionsMenu(true);
        // A host that does not implement the interface fails here when the fragment attaches. The
        // cast exception is rethrown with a message naming the context.
        try {
            mOnDataSentRequest = (OnDataSentRequest) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implements OnDataSentRequest");
        }

        try {
            mOnFragmentLifeCycleChanged = (OnFragmentLifeCycleChanged) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implements OnFragmentLifeCycleChanged");
        }
        // Runs only after both casts have succeeded, so the host is told the id only when it can
        // serve both callbacks.
        mOnFragmentLifeCycleChanged.onAttachFragment(FRAGMENT_ID);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host references so the detached activity is not kept reachable through this
        // fragment.
        mOnDataSentRequest = null;
        mOnFragmentLifeCycleChanged = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mItems = new ArrayList<>();
        mDataManager = DataManager.getInstance();
        // onAttach runs before onCreate, so mOnDataSentRequest is already set when it is handed to
        // the helper below.
        mDialogHelper = new DialogHelper(this);
        mDialogHelper.setDataManager(mDataManager);
        mDialogHelper.setOnDataSentRequest(mOnDataSentRequest);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The list is only configured here; onStart, which runs after this, fills it and attaches
        // the adapter.
        mRecyclerView = (RecyclerView) view.findViewById(R.id.main_recycler_view);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .build());
    }

    @Override
    public void onStart() {
        super.onStart();
        // The list is cleared and rebuilt on every start, so rows are not duplicated and checkbox
        // states are reread from DataManager after changes made elsewhere.
        mItems.clear();
        mItems.add(new Category("MAIN BATTERY SETTINGS"));
        // The checkbox state is encoded as 1 or 0 from the boolean; for example, isShowBatteries()
        // true gives 1, a checked box.
        mItems.add(new ListItem(0, "Show batteries", null, 0, ListItemType.TYPE_CHECKBOX, mDataManager.isShowBatteries() ? 1 : 0));
        mItems.add(new ListItem(1, "Show phone battery ring", null, 0, ListItemType.TYPE_CHECKBOX, mDataManager.isShowPhoneBatteryRing() ? 1 : 0));
        mItems.add(new ListItem(2, "Show watch battery ring", null, 0, ListItemType.TYPE_CHECKBOX, mDataManager.isShowWatchBatteryRing() ? 1 : 0));
        mItems.add(new ListItem(3, "Show phone battery inner elements", null, 0, ListItemType.TYPE_CHECKBOX, mDataManager.isShowPhoneBatteryInner() ? 1 : 0));
        mItems.add(new ListItem(4, "Show watch battery inner elements", null, 0, ListItemType.TYPE_CHECKBOX, mDataManager.isShowWatchBatteryInner() ? 1 : 0));
        mItems.add(new Category("BATTERY INDICATOR TYPES"));
        // TYPE_MAIN rows carry no selection value; tapping one opens a dialog instead of toggling.
        mItems.add(new ListItem(5, "Choose phone battery indicator", null, 0, ListItemType.TYPE_MAIN));
        mItems.add(new ListItem(6, "Choose watch battery indicator", null, 0, ListItemType.TYPE_MAIN));
        mItems.add(new Category("PHONE BATTERY COLOR SETTINGS"));
        mItems.add(new ListItem(7, "Phone battery background color", null, 0, ListItemType.TYPE_MAIN));
        mItems.add(new ListItem(8, "Phone battery ring color", null, 0, ListItemType.TYPE_MAIN));
        mItems.add(new ListItem(9, "Phone battery inner color", null, 0, ListItemType.TYPE_MAIN));
        mItems.add(new ListItem(10, "Phone battery percentage color", null, 0, ListItemType.TYPE_MAIN));
        mItems.add(new Category("WATCH BATTERY COLOR SETTINGS"));
        mItems.add(new ListItem(11, "Watch battery background color", null, 0, ListItemType.TYPE_MAIN));
        mItems.add(new ListItem(12, "Watch battery ring color", null, 0, ListItemType.TYPE_MAIN));
        mItems.add(new ListItem(13, "Watch battery inner color", null, 0, ListItemType.TYPE_MAIN));
        mItems.add(new ListItem(14, "Watch battery percentage color", null, 0, ListItemType.TYPE_MAIN));
        mItems.add(new Category("TEXT SIZE SETTINGS"));
        mItems.add(new ListItem(15, "Phone battery indicator text size", null, 0, ListItemType.TYPE_MAIN));
        mItems.add(new ListItem(16, "Watch battery indicator text size", null, 0, ListItemType.TYPE_MAIN));
        // A new adapter is built for each rebuilt list, and mAdapter keeps it so clicks can
        // refresh it.
        mAdapter = new SecondAdapter(this, mItems);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onItemClickListener(int position, Bundle arguments) {
        // position counts the Category headers. For example, position 1 is "Show batteries" with
        // id 0, and position 7 is the phone indicator row with id 5. Headers fail the instanceof
        // test and are ignored.
        Object mItem = mItems.get(position);
        if (mItem != null && mItem instanceof ListItem) {

            DataMap config = new DataMap();
            int id = ((ListItem) mItem).getId();

            // The row's displayed state is flipped here and the matching DataManager flag is
            // flipped in the switch. Because onStart built both from the same value, they stay in
            // step.
            if (((ListItem) mItem).getType() == ListItemType.TYPE_CHECKBOX) {
                ((ListItem) mItem).setIsSelected(((ListItem) mItem).getIsSelected() == 0 ? 1 : 0);
            }

            switch (id) {
                case 0:
                    // Example: with batteries shown, a tap sets the flag to false, puts
                    // show_batteries=false and stops BatteryService; a second tap starts it again.
                    mDataManager.setShowBatteries(!mDataManager.isShowBatteries());
                    config.putBoolean("show_batteries", mDataManager.isShowBatteries());
                    // The same intent serves both branches, since stopService matches the service
                    // by its component.
                    Intent intent = new Intent(getActivity().getApplicationContext(), BatteryService.class);
                    if (mDataManager.isShowBatteries()) {
                        Log.d(TAG, "SHOW BATTERIES");
                        getActivity().startService(intent);
                    } else {
                        Log.d(TAG, "HIDE BATTERIES");
                        getActivity().stopService(intent);
                    }
                    break;

                case 1:
                    // The remaining checkbox cases follow one pattern: invert the DataManager
                    // flag, then put the new value under its own key.
                    mDataManager.setShowPhoneBatteryRing(!mDataManager.isShowPhoneBatteryRing());
                    config.putBoolean("show_phone_battery_indicator", mDataManager.isShowPhoneBatteryRing());
                    break;

                case 2:
                    mDataManager.setShowWatchBatteryRing(!mDataManager.isShowWatchBatteryRing());
                    config.putBoolean("show_watch_battery_indicator", mDataManager.isShowWatchBatteryRing());
                    break;

                case 3:
                    mDataManager.setShowPhoneBatteryInner(!mDataManager.isShowPhoneBatteryInner());
                    config.putBoolean("show_phone_battery_inner_elements", mDataManager.isShowPhoneBatteryInner());
                    break;

                case 4:
                    mDataManager.setShowWatchBatteryInner(!mDataManager.isShowWatchBatteryInner());
                    config.putBoolean("show_watch_battery_inner_elements", mDataManager.isShowWatchBatteryInner());
                    break;

                case 5:
                    // Both indicator rows use the same R.array.battery_indicator choices and
                    // differ only in title and key.
                    mDialogHelper.showListDialog("Phone battery indicator", R.array.battery_indicator, "phone_battery_ring_indicator_type");
                    break;

                case 6:
                    mDialogHelper.showListDialog("Watch battery indicator", R.array.battery_indicator, "watch_battery_ring_indicator_type");
                    break;

                case 7:
                    // Each colour row passes its key and the current colour from DataManager, so
                    // the chooser opens on the stored value.
                    mDialogHelper.showColorChooserDialog("phone_battery_background_color", mDataManager.getPhoneBatteryBgColor());
                    break;

                case 8:
                    mDialogHelper.showColorChooserDialog("phone_battery_ring_color", mDataManager.getPhoneBatteryRingColor());
                    break;

                case 9:
                    mDialogHelper.showColorChooserDialog("phone_battery_inner_color", mDataManager.getPhoneBatteryInnerColor());
                    break;

                case 10:
                    mDialogHelper.showColorChooserDialog("phone_battery_percentage_color", mDataManager.getPhoneBatteryPercentageColor());
                    break;

                case 11:
                    mDialogHelper.showColorChooserDialog("watch_battery_background_color", mDataManager.getWatchBatteryBgColor());
                    break;

                case 12:
                    mDialogHelper.showColorChooserDialog("watch_battery_ring_color", mDataManager.getWatchBatteryRingColor());
                    break;

                case 13:
                    mDialogHelper.showColorChooserDialog("watch_battery_inner_color", mDataManager.getWatchBatteryInnerColor());
                    break;

                case 14:
                    mDialogHelper.showColorChooserDialog("watch_battery_percentage_color", mDataManager.getWatchBatteryPercentageColor());
                    break;

                // The braces scope the local model to this case.
                case 15: {
                    InfoTextModel mPhoneModel = new InfoTextModel();
                    // This is the list position, not the id; for this row it is 20, because five
                    // headers come before it.
                    mPhoneModel.setPosition(position);
                    mPhoneModel.setSizeKey("phone_battery_text_size");
                    mPhoneModel.setSizeValue((int) mDataManager.getPhoneBatteryTextSize());
                    // false is passed for both size-only rows; these models carry a size key and
                    // value but no text key.
                    mDialogHelper.showInputDialog(mPhoneModel, false);
                }
                break;

                case 16: {
                    InfoTextModel mWatchModel = new InfoTextModel();
                    mWatchModel.setPosition(position);
                    mWatchModel.setSizeKey("watch_battery_text_size");
                    mWatchModel.setSizeValue((int) mDataManager.getWatchBatteryTextSize());
                    mDialogHelper.showInputDialog(mWatchModel, false);
                }
                break;
            }

            // Redraws the rows so a toggled checkbox shows its new state.
            mAdapter.notifyDataSetChanged();
            // The map is sent on every tap. For ids 5 to 16, nothing is put into config, so the
            // bytes carry an empty map.
            byte[] rawData = config.toByteArray();
            mOnDataSentRequest.sendDataRequest(rawData);
        }
    }

}
