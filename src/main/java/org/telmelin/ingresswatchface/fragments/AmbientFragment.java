/*
 * Shows the ambient-mode toggles read from DataManager. Each tap flips one setting in three
 * places: the row's check state, DataManager, and a one-key DataMap sent as bytes through the
 * host's OnDataSentRequest. The host must implement both OnDataSentRequest and
 * OnFragmentLifeCycleChanged; onAttach casts to each and reports FRAGMENT_ID. Rows are rebuilt
 * from DataManager in onStart, so the stored values replace any leftover row state.
 */
package org.telmelin.ingresswatchface.fragments;

import android.content.Context;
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
import org.telmelin.ingresswatchface.interfaces.OnDataSentRequest;
import org.telmelin.ingresswatchface.interfaces.OnFragmentLifeCycleChanged;
import org.telmelin.ingresswatchface.interfaces.OnListItemClickListener;
import org.telmelin.ingresswatchface.manager.DataManager;
import org.telmelin.ingresswatchface.model.Category;
import org.telmelin.ingresswatchface.model.ListItem;
import org.telmelin.ingresswatchface.utils.HorizontalDividerItemDecoration;
import org.telmelin.ingresswatchface.utils.ListItemType;
import org.telmelin.sharedlibrary.Consts;

/**
 * Settings screen for what the watch face shows in ambient mode. Every row is a toggle; a click
 * flips the stored value and sends that one key to the host.
 */
public class AmbientFragment extends Fragment implements OnListItemClickListener {

    /**
     * Index of this screen's title in the host's title array, and the main-list row that opens it.
     */
    public final static int FRAGMENT_ID = 5;

    private OnDataSentRequest mOnDataSentRequest;

    private RecyclerView mRecyclerView;

    private SecondAdapter mAdapter;

    /**
     * Position 0 holds the Category header, and ListItem ids 0 to 7 sit at positions 1 to 8. The
     * click switch uses the id, not the position.
     */
    private List<Object> mItems;

    private DataManager mDataManager;

    private OnFragmentLifeCycleChanged mOnFragmentLifeCycleChanged;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Rethrown with a message naming the interface the host does not implement.
            mOnDataSentRequest = (OnDataSentRequest) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implements OnDataSentRequest");
        }

        try {
            mOnFragmentLifeCycleChanged = (OnFragmentLifeCycleChanged) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implements OnFragmentLifeCycleChanged");
        }
        // Reported from onAttach, so the host updates the title and up arrow as soon as this
        // screen attaches.
        mOnFragmentLifeCycleChanged.onAttachFragment(FRAGMENT_ID);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the fragment no longer holds the activity.
        mOnDataSentRequest = null;
        mOnFragmentLifeCycleChanged = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment; onStart clears and refills this same list.
        mItems = new ArrayList<>();
        mDataManager = DataManager.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the main list's layout, which holds main_recycler_view.
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.main_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .build());
    }

    /**
     * Rebuilds the rows on every start, so each toggle shows the stored value.
     */
    @Override
    public void onStart() {
        super.onStart();
        mItems.clear();
        mItems.add(new Category("AMBIENT MODE SETTINGS"));
        mItems.add(new ListItem(0, "Show main logo", null, 0, ListItemType.TYPE_CHECKBOX, mDataManager.isAmbientMainLogoShow() ? 1 : 0));
        mItems.add(new ListItem(1, "Show inventory icon", null, 0, ListItemType.TYPE_CHECKBOX, mDataManager.isAmbientShowInventory() ? 1 : 0));
        mItems.add(new ListItem(2, "Show background image", null, 0, ListItemType.TYPE_CHECKBOX, mDataManager.isAmbientShowBackgroundImage() ? 1 : 0));
        mItems.add(new ListItem(3, "Show ring", null, 0, ListItemType.TYPE_CHECKBOX, mDataManager.isAmbientShowRing() ? 1 : 0));
        mItems.add(new ListItem(4, "Show hours & minutes indicator", null, 0, ListItemType.TYPE_CHECKBOX, mDataManager.isAmbientShowHoursIndicator() ? 1 : 0));
        mItems.add(new ListItem(5, "Show analog clock", null, 0, ListItemType.TYPE_CHECKBOX, mDataManager.isAmbientShowClock() ? 1 : 0));
        mItems.add(new ListItem(6, "Show information", null, 0, ListItemType.TYPE_CHECKBOX, mDataManager.isAmbientShowInfo() ? 1 : 0));
        mItems.add(new ListItem(7, "Show battery indicators", null, 0, ListItemType.TYPE_CHECKBOX, mDataManager.isAmbientShowBatteryIndicator() ? 1 : 0));
        // A new adapter is created on each start, over the same list.
        mAdapter = new SecondAdapter(this, mItems);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onItemClickListener(int position, Bundle arguments) {
        // The position comes from SecondAdapter; a tap on position 0 finds the Category and does
        // nothing.
        Object mItem = mItems.get(position);
        if (mItem instanceof ListItem) {
            // Holds only the one toggled key. ConfigListenerService merges it into the full config
            // rather than replacing the config.
            DataMap config = new DataMap();
            ((ListItem) mItem).setIsSelected(((ListItem) mItem).getIsSelected() == 0 ? 1 : 0);

            // Switches on the id set in onStart. For example, tapping position 4 finds id 3, which
            // toggles the ring.
            switch (((ListItem) mItem).getId()) {
                case 0:
                    // The stored value is flipped on its own, apart from the row flag flipped
                    // above. Both start from the same value in onStart, so they stay in step.
                    mDataManager.setAmbientMainLogoShow(!mDataManager.isAmbientMainLogoShow());
                    // Read back after the set, so the message carries the new state.
                    config.putBoolean(Consts.AMBIENT_MAIN_LOGO_VISIBILITY, mDataManager.isAmbientMainLogoShow());
                    break;

                case 1:
                    mDataManager.setAmbientShowInventory(!mDataManager.isAmbientShowInventory());
                    config.putBoolean(Consts.AMBIENT_SHOW_INVENTORY, mDataManager.isAmbientShowInventory());
                    break;

                case 2:
                    mDataManager.setAmbientShowBackgroundImage(!mDataManager.isAmbientShowBackgroundImage());
                    config.putBoolean(Consts.AMBIENT_SHOW_BACKGROUND_IMAGE, mDataManager.isAmbientShowBackgroundImage());
                    break;

                case 3:
                    mDataManager.setAmbientShowRing(!mDataManager.isAmbientShowRing());
                    config.putBoolean(Consts.AMBIENT_SHOW_OUTER_RING, mDataManager.isAmbientShowRing());
                    break;

                case 4:
                    mDataManager.setAmbientShowHoursIndicator(!mDataManager.isAmbientShowHoursIndicator());
                    config.putBoolean(Consts.AMBIENT_SHOW_HOURS_AND_MINUTES_INDICATOR, mDataManager.isAmbientShowHoursIndicator());
                    break;

                case 5:
                    mDataManager.setAmbientShowClock(!mDataManager.isAmbientShowClock());
                    config.putBoolean(Consts.AMBIENT_SHOW_ANALOG_CLOCK, mDataManager.isAmbientShowClock());
                    break;

                case 6:
                    mDataManager.setAmbientShowInfo(!mDataManager.isAmbientShowInfo());
                    config.putBoolean(Consts.AMBIENT_SHOW_INFORMATION, mDataManager.isAmbientShowInfo());
                    break;

                case 7:
                    mDataManager.setAmbientShowBatteryIndicator(!mDataManager.isAmbientShowBatteryIndicator());
                    config.putBoolean(Consts.AMBIENT_SHOW_BATTERY_INDICATORS, mDataManager.isAmbientShowBatteryIndicator());
                    break;
            }

            // Redraws the check boxes from the flipped isSelected values.
            mAdapter.notifyDataSetChanged();
            // Sent as bytes from DataMap.toByteArray; ConfigListenerService on the watch rebuilds
            // them with DataMap.fromByteArray.
            mOnDataSentRequest.sendDataRequest(config.toByteArray());
        }
    }
}
