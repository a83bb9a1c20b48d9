/*
 * Shows the configuration home screen as a vertical list of six fixed entries: onCreate builds the
 * items, onCreateView inflates the layout, and onViewCreated hands the items to a RecyclerView
 * through MainAdapter. The host activity must implement OnFragmentLifeCycleChanged. It is bound in
 * onAttach, told this fragment's id on each onStart, and released in onDetach.
 */
package org.telmelin.ingresswatchface.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.telmelin.ingresswatchface.R;
import org.telmelin.ingresswatchface.adapters.MainAdapter;
import org.telmelin.ingresswatchface.interfaces.OnFragmentLifeCycleChanged;
import org.telmelin.ingresswatchface.model.ListItem;
import org.telmelin.ingresswatchface.utils.HorizontalDividerItemDecoration;
import org.telmelin.ingresswatchface.utils.ListItemType;

/**
 * Main list of watchface settings, (Open "home screen" on configuration activity)
 */
public class MainFragment extends Fragment {

    // fragment id, used by OnFragmentLifeCycleChanged
    public static final int FRAGMENT_ID = 0;

    /**
     * Built once per fragment instance in onCreate and reused by every onViewCreated, so
     * recreating the view does not rebuild the list.
     */
    private ArrayList<ListItem> mItems;
    /**
     * Non-null only between onAttach and onDetach, which brackets onStart, the only place it is
     * called.
     */
    private @Nullable OnFragmentLifeCycleChanged mOnFragmentLifeCycleChanged;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the interface is rejected here, with a message naming
            // the context.
            mOnFragmentLifeCycleChanged = (OnFragmentLifeCycleChanged) context;
        } catch (final ClassCastException e) {
            throw new ClassCastException(context + " must implements OnFragmentLifeCycleChanged");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the fragment from holding the activity after detaching.
        mOnFragmentLifeCycleChanged = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // build list items for the adapter
        mItems = new ArrayList<>();
        // The entry with id 0 has no title, no subtitle and icon value 0. How it is drawn is left
        // to MainAdapter.
        mItems.add(new ListItem(0, null, null, 0, ListItemType.TYPE_MAIN));
        // Ids run 1 to 5 in list order, so each id matches its position in mItems.
        mItems.add(new ListItem(1,
                "Watch face",
                null,
                R.drawable.ic_hardware_watch,
                ListItemType.TYPE_MAIN));
        mItems.add(new ListItem(2,
                "Styles",
                null,
                R.drawable.ic_style,
                ListItemType.TYPE_MAIN));
        mItems.add(new ListItem(3,
                "Battery",
                null,
                R.drawable.ic_battery,
                ListItemType.TYPE_MAIN));
        mItems.add(new ListItem(4,
                "Info settings",
                null,
                R.drawable.ic_fonts,
                ListItemType.TYPE_MAIN));
        mItems.add(new ListItem(5,
                "Ambient settings",
                null,
                R.drawable.ic_ambient,
                ListItemType.TYPE_MAIN));
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_main,
                container, false);
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The cast assumes fragment_main holds a RecyclerView with this id.
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.main_recycler_view);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).build());
        final MainAdapter mainAdapter = new MainAdapter(getActivity(), mItems);
        recyclerView.setAdapter(mainAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not only the first, so the host is told again each time this screen
        // becomes visible.
        mOnFragmentLifeCycleChanged.onAttachFragment(FRAGMENT_ID);
    }
}
