/*
 * Shows a fixed list of eleven preset watch-face themes and, once the user confirms one, sends
 * that theme's settings to the host activity. onStart refills the item list and binds it to the
 * RecyclerView through SecondAdapter, with this fragment as the click listener. A tap opens a
 * confirmation dialog. Its positive button maps the tapped position to one private builder, and
 * each builder returns a DataMap of colour, flag and logo keys. The map is serialised to bytes and
 * passed to the activity through OnDataSentRequest. The host activity must implement both
 * OnDataSentRequest and OnFragmentLifeCycleChanged, or onAttach throws.
 */
package org.telmelin.ingresswatchface.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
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
import org.telmelin.ingresswatchface.model.ListItem;
import org.telmelin.ingresswatchface.utils.HorizontalDividerItemDecoration;
import org.telmelin.ingresswatchface.utils.ListItemType;
import org.telmelin.ingresswatchface.utils.Logger;

/**
 * Fragment that shows style list.
 */
public class StyleFragment extends Fragment implements OnListItemClickListener {

	// Variables
	private RecyclerView mRecyclerView;
	/**
	 * Backing list for the adapter. It is created once in onCreate and refilled on every onStart,
	 * so its order is the order the switch in onItemClickListener depends on.
	 */
	private List<Object> mItems;

	/**
	 * Host activity cast in onAttach; it receives the serialised theme bytes when a theme is
	 * confirmed.
	 */
	private OnDataSentRequest mOnDataSentRequest;
	/**
	 * Host activity cast in onAttach; it is told this fragment's FRAGMENT_ID on attach and is
	 * cleared again in onDetach.
	 */
	private OnFragmentLifeCycleChanged mOnFragmentLifeCycleChanged;

	// Constants
	public static final int FRAGMENT_ID = 2;

	/**
	 * Called when fragment is attaching to an activity.
	 * 
	 * @see android.support.v4.app.Fragment#onAttach(android.content.Context)
	 * @param context
	 *          Activity context.
	 */
	@Override
	public void onAttach(Context context) {
		// The superclass call comes first, as the support Fragment lifecycle requires before the
		// fragment uses its context.
		super.onAttach(context);
		// Marks this fragment as one that contributes to the options menu, so the host asks it for
		// menu items.
		this.setHasOptionsMenu(true);

		// The two casts are checked separately so the rethrown exception names the exact interface
		// the host is missing.
		try {
			mOnDataSentRequest = (OnDataSentRequest) context;
		} catch (ClassCastException ccl) {
			// Rethrown with a message naming the context, which makes a host that lacks the
			// interface fail loudly at attach time instead of later on a tap.
			throw new ClassCastException(context + " must implements OnDataSentRequest");
		}

		try {
			mOnFragmentLifeCycleChanged = (OnFragmentLifeCycleChanged) context;
		} catch (ClassCastException ccl) {
			throw new ClassCastException(context + " must implements OnFragmentLifeCycleChanged");
		}

		// Runs only after both casts succeed, so the host hears about this fragment (id 2) only
		// when it can also receive data from it.
		mOnFragmentLifeCycleChanged.onAttachFragment(FRAGMENT_ID);
	}

	/**
	 * Called when fragment is detaching from an activity.
	 * 
	 * @see android.support.v4.app.Fragment#onDetach()
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		// Drops the lifecycle callback once the fragment leaves its host.
		mOnFragmentLifeCycleChanged = null;
	}

	/**
	 * Called when fragment is being created.
	 * 
	 * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
	 * @param savedInstanceState
	 *          Saved instance state.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The list is created once per fragment instance rather than per view, so onStart can
		// reuse and clear it across stop and start cycles.
		mItems = new ArrayList<>();
	}

	/**
	 * Called to get fragment's {@link android.view.View}.
	 * 
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 * @param inflater
	 *          Layout inflater to use for creating fragment's View object.
	 * @param container
	 *          Parent ViewGroup that fragment's View object should be attached to.
	 * @param savedInstanceState
	 *          Saved instance state.
	 * @return Fragment's {@link android.view.View}.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself; attaching here as well would add it twice.
		return inflater.inflate(R.layout.fragment_main, container, false);
	}

	/**
	 * Called when view is created.
	 * 
	 * @see android.support.v4.app.Fragment#onViewCreated(android.view.View, android.os.Bundle)
	 * @param view
	 *          {@link android.view.View} of fragment.
	 * @param savedInstanceState
	 *          Saved instance state.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The RecyclerView is configured here but receives its adapter only in onStart, after the
		// items have been built.
		mRecyclerView = (RecyclerView) view.findViewById(R.id.main_recycler_view);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
		mRecyclerView.setLayoutManager(linearLayoutManager);
		// Adds horizontal dividers between rows, using HorizontalDividerItemDecoration's builder
		// with default options.
		mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).build());
	}

	/**
	 * Called when fragment is visible for user.
	 * 
	 * @see android.support.v4.app.Fragment#onStart()
	 */
	@Override
	public void onStart() {
		super.onStart();

		// onStart runs every time the fragment becomes visible again. Without this clear, each
		// return to the fragment would append another eleven rows.
		mItems.clear();

		// Row order is significant. onItemClickListener switches on the adapter position, not on
		// the first ListItem argument, so row 0 here must stay paired with case 0 there, and so
		// on.
		mItems.add(new ListItem(0, "Ingress Main", null, 0, ListItemType.TYPE_MAIN));
		mItems.add(new ListItem(1, "Ingress Enlightened", null, 0, ListItemType.TYPE_MAIN));
		mItems.add(new ListItem(2, "Ingress Resistance", null, 0, ListItemType.TYPE_MAIN));
		mItems.add(new ListItem(3, "Ingress Start", null, 0, ListItemType.TYPE_MAIN));
		mItems.add(new ListItem(4, "Ingress Persepolis", null, 0, ListItemType.TYPE_MAIN));
		mItems.add(new ListItem(5, "Ingress Shonin", null, 0, ListItemType.TYPE_MAIN));
		mItems.add(new ListItem(6, "Ingress Darsana", null, 0, ListItemType.TYPE_MAIN));
		mItems.add(new ListItem(7, "Ingress Helios", null, 0, ListItemType.TYPE_MAIN));
		mItems.add(new ListItem(8, "Ingress Recursion", null, 0, ListItemType.TYPE_MAIN));
		mItems.add(new ListItem(9, "Ingress Abaddon", null, 0, ListItemType.TYPE_MAIN));
    // This row is at position 10, so a tap on it reaches case 10 in the switch. The first
    // constructor argument plays no part in that choice.
    mItems.add(new ListItem(9, "Ingress Obsidian", null, 0, ListItemType.TYPE_MAIN));

		// A fresh adapter is built each time with this fragment as the OnListItemClickListener,
		// which is how a row tap can reach onItemClickListener.
		SecondAdapter mAdapter = new SecondAdapter(this, mItems);
		mRecyclerView.setAdapter(mAdapter);
	}

	/**
	 * Called when list item is selected.
	 * 
	 * @see org.telmelin.ingresswatchface.interfaces.OnListItemClickListener#onItemClickListener(int, android.os.Bundle)
	 * @param position
	 *          Item's position in list.
	 * @param args
	 *          Containing arguments.
	 */
	@Override
	public void onItemClickListener(final int position, Bundle args) {
		// Nothing is sent on a tap alone; a theme is sent only from the positive button of this
		// dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Are you sure?");
		builder.setMessage("This will reset most of your settings?");
		// position is declared final so this anonymous listener can capture it. The dialog reads
		// the value when the button is pressed, not when it is built.
		builder.setPositiveButton("Set theme", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				DataMap dataMap = null;
				// Maps positions 0 to 10 onto the eleven builders in the order the rows were
				// added. For example, a tap on the third row gives position 2, which calls
				// setResistanceTheme.
				switch (position) {

				case 0:
					dataMap = setIngressTheme();
					break;
				case 1:
					dataMap = setEnlightenedTheme();
					break;
				case 2:
					dataMap = setResistanceTheme();
					break;
				case 3:
					dataMap = setLoadingTheme();
					break;
				case 4:
					dataMap = setPersepolisTheme();
					break;
				case 5:
					dataMap = setShoninTheme();
					break;
				case 6:
					dataMap = setDarsanaTheme();
					break;
				case 7:
					dataMap = setHeliosTheme();
					break;
				case 8:
					dataMap = setRecursionTheme();
					break;
				case 9:
					dataMap = setAbaddonTheme();
					break;

          case 10:
					dataMap = setObsidianTheme();
					break;
				}
				// dataMap stays null for any position outside 0 to 10, so such a tap sends nothing
				// and only closes the dialog.
				if (dataMap != null) {
					// Logs the whole map before it is sent, which shows exactly which keys and
					// values left for the host.
					Logger.getInstance().write("DeviceLogs StyleFragment: " + dataMap);
					// DataMap.toByteArray serialises the map so it can travel as raw bytes. The
					// host gets only bytes, so whatever reads them must rebuild a DataMap to get
					// at the keys.
					mOnDataSentRequest.sendDataRequest(dataMap.toByteArray());
				}
				// Dismisses the dialog after the send, and also on the null path, so the dialog
				// never stays open.
				dialog.dismiss();
			}
		});
		// Cancel only closes the dialog; no builder runs and no data is sent.
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Sets Ingress theme.
	 * 
	 * @return DataMap filled with defined settings.
	 */
	private DataMap setIngressTheme() {
		// Each builder allocates a new map per call, so repeated taps never share or mutate an
		// earlier map.
		DataMap dataMap = new DataMap();

		// Color.parseColor turns a six-digit #RRGGBB string into an ARGB int with full alpha and
		// throws IllegalArgumentException on a malformed string. base feeds many keys below, so
		// changing it recolours them together.
		final int base = Color.parseColor("#006165");

		// The keys below are the same set in every builder, written in the same order. A new key
		// must be added to all eleven, or themes missing it will leave the receiver's earlier
		// value in place.
		dataMap.putInt("background_main_color", Color.BLACK);
		dataMap.putInt("background_gradient_color", base);
		dataMap.putInt("main_logo_color", base);
		dataMap.putInt("outer_ring_color", base);
		dataMap.putInt("hour_and_minutes_hands_color", Color.WHITE);
		dataMap.putInt("seconds_hands_color", base);
		dataMap.putInt("hours_and_minutes_indicator_color", base);
		// show_main_logo is stored as an int while the other show_ keys are booleans, so any
		// reader must use getInt for it.
		dataMap.putInt("show_main_logo", 0);
		dataMap.putInt("main_logo", 0);
		dataMap.putBoolean("show_inventory", true);
		// main_logo and inventory_logo are plain ints that differ from theme to theme; this class
		// passes them on as given.
		dataMap.putInt("inventory_logo", 3);
		dataMap.putBoolean("show_background_image", true);
		dataMap.putBoolean("show_outer_ring", true);
		dataMap.putBoolean("show_hours_and_minutes_indicator", true);
		dataMap.putBoolean("show_analog_clock", true);
		dataMap.putInt("first_info_text_color", Color.WHITE);
		// Text colours two and four share one parsed value here, while the fifth gets its own.
		dataMap.putInt("second_info_text_color", Color.parseColor("#FFEDB4"));
		dataMap.putInt("third_info_text_color", Color.WHITE);
		dataMap.putInt("fourth_info_text_color", Color.parseColor("#FFEDB4"));
		dataMap.putInt("fifth_info_text_color", Color.parseColor("#00D8DF"));
		dataMap.putInt("phone_battery_ring_color", base);
		dataMap.putInt("watch_battery_ring_color", base);
		dataMap.putInt("phone_battery_inner_color", base);
		dataMap.putInt("watch_battery_inner_color", base);
		dataMap.putInt("phone_battery_percentage_color", Color.WHITE);
		dataMap.putInt("watch_battery_percentage_color", Color.WHITE);
		// seconds_update is set to true in every theme, so applying any theme turns it on.
		dataMap.putBoolean("seconds_update", true);

		return dataMap;
	}

	/**
	 * Sets Enlightened theme.
	 * 
	 * @return DataMap filled with defined settings.
	 */
	private DataMap setEnlightenedTheme() {
		DataMap dataMap = new DataMap();

		// Unlike the first builder, this theme uses separate parsed colours for the outer ring,
		// the seconds hand and the indicator, while base covers the gradient, the logo and the
		// battery keys.
		final int base = Color.parseColor("#00720B");

		dataMap.putInt("background_main_color", Color.BLACK);
		dataMap.putInt("background_gradient_color", base);
		dataMap.putInt("main_logo_color", base);
		dataMap.putInt("outer_ring_color", Color.parseColor("#018608"));
		dataMap.putInt("hour_and_minutes_hands_color", Color.WHITE);
		dataMap.putInt("seconds_hands_color", Color.parseColor("#1FB216"));
		dataMap.putInt("hours_and_minutes_indicator_color", Color.parseColor("#1FB415"));
		dataMap.putInt("show_main_logo", 0);
		// Both logo indices here are 1, which is one way to see that the two logo keys are set
		// independently per theme.
		dataMap.putInt("main_logo", 1);
		dataMap.putBoolean("show_inventory", true);
		dataMap.putInt("inventory_logo", 1);
		dataMap.putBoolean("show_background_image", true);
		dataMap.putBoolean("show_outer_ring", true);
		dataMap.putBoolean("show_hours_and_minutes_indicator", true);
		dataMap.putBoolean("show_analog_clock", true);
		dataMap.putInt("first_info_text_color", Color.WHITE);
		dataMap.putInt("second_info_text_color", Color.parseColor("#1FB415"));
		dataMap.putInt("third_info_text_color", Color.WHITE);
		dataMap.putInt("fourth_info_text_color", Color.parseColor("#1FB415"));
		dataMap.putInt("fifth_info_text_color", Color.WHITE);
		dataMap.putInt("phone_battery_ring_color", base);
		dataMap.putInt("watch_battery_ring_color", base);
		dataMap.putInt("phone_battery_inner_color", base);
		dataMap.putInt("watch_battery_inner_color", base);
		dataMap.putInt("phone_battery_percentage_color", Color.WHITE);
		dataMap.putInt("watch_battery_percentage_color", Color.WHITE);
		dataMap.putBoolean("seconds_update", true);

		return dataMap;
	}

	/**
	 * Sets Resistance theme.
	 * 
	 * @return DataMap filled with defined settings.
	 */
	private DataMap setResistanceTheme() {
		DataMap dataMap = new DataMap();

		// base colours the gradient, the logo and all four battery ring and inner keys. One
		// further parsed colour covers the ring, the hand, the indicator and text lines two and
		// four.
		final int base = Color.parseColor("#2B7799");

		dataMap.putInt("background_main_color", Color.BLACK);
		dataMap.putInt("background_gradient_color", base);
		dataMap.putInt("main_logo_color", base);
		dataMap.putInt("outer_ring_color", Color.parseColor("#0598D9"));
		dataMap.putInt("hour_and_minutes_hands_color", Color.WHITE);
		dataMap.putInt("seconds_hands_color", Color.parseColor("#0598D9"));
		dataMap.putInt("hours_and_minutes_indicator_color", Color.parseColor("#0598D9"));
		dataMap.putInt("show_main_logo", 0);
		// This theme sets both logo indices to 2.
		dataMap.putInt("main_logo", 2);
		dataMap.putBoolean("show_inventory", true);
		dataMap.putInt("inventory_logo", 2);
		dataMap.putBoolean("show_background_image", true);
		dataMap.putBoolean("show_outer_ring", true);
		dataMap.putBoolean("show_hours_and_minutes_indicator", true);
		dataMap.putBoolean("show_analog_clock", true);
		dataMap.putInt("first_info_text_color", Color.WHITE);
		dataMap.putInt("second_info_text_color", Color.parseColor("#0598D9"));
		dataMap.putInt("third_info_text_color", Color.WHITE);
		dataMap.putInt("fourth_info_text_color", Color.parseColor("#0598D9"));
		dataMap.putInt("fifth_info_text_color", Color.WHITE);
		dataMap.putInt("phone_battery_ring_color", base);
		dataMap.putInt("watch_battery_ring_color", base);
		dataMap.putInt("phone_battery_inner_color", base);
		dataMap.putInt("watch_battery_inner_color", base);
		dataMap.putInt("phone_battery_percentage_color", Color.WHITE);
		dataMap.putInt("watch_battery_percentage_color", Color.WHITE);
		dataMap.putBoolean("seconds_update", true);

		return dataMap;
	}

	/**
	 * Sets Loading theme.
	 * 
	 * @return DataMap filled with defined settings.
	 */
	private DataMap setLoadingTheme() {
		DataMap dataMap = new DataMap();

		// Same layout as the two builders above, with its own base and one accent colour for the
		// ring, the hand, the indicator and text lines two and four.
		final int base = Color.parseColor("#F3D77B");

		dataMap.putInt("background_main_color", Color.BLACK);
		dataMap.putInt("background_gradient_color", base);
		dataMap.putInt("main_logo_color", base);
		dataMap.putInt("outer_ring_color", Color.parseColor("#FFCA1C"));
		dataMap.putInt("hour_and_minutes_hands_color", Color.WHITE);
		dataMap.putInt("seconds_hands_color", Color.parseColor("#FFCA1C"));
		dataMap.putInt("hours_and_minutes_indicator_color", Color.parseColor("#FFCA1C"));
		dataMap.putInt("show_main_logo", 0);
		dataMap.putInt("main_logo", 3);
		dataMap.putBoolean("show_inventory", true);
		// inventory_logo jumps to 10 here, so logo values do not follow the list position.
		dataMap.putInt("inventory_logo", 10);
		dataMap.putBoolean("show_background_image", true);
		dataMap.putBoolean("show_outer_ring", true);
		dataMap.putBoolean("show_hours_and_minutes_indicator", true);
		dataMap.putBoolean("show_analog_clock", true);
		dataMap.putInt("first_info_text_color", Color.WHITE);
		dataMap.putInt("second_info_text_color", Color.parseColor("#FFCA1C"));
		dataMap.putInt("third_info_text_color", Color.WHITE);
		dataMap.putInt("fourth_info_text_color", Color.parseColor("#FFCA1C"));
		dataMap.putInt("fifth_info_text_color", Color.WHITE);
		dataMap.putInt("phone_battery_ring_color", base);
		dataMap.putInt("watch_battery_ring_color", base);
		dataMap.putInt("phone_battery_inner_color", base);
		dataMap.putInt("watch_battery_inner_color", base);
		dataMap.putInt("phone_battery_percentage_color", Color.WHITE);
		dataMap.putInt("watch_battery_percentage_color", Color.WHITE);
		dataMap.putBoolean("seconds_update", true);

		return dataMap;
	}

	/**
	 * Sets Persepolis theme.
	 * 
	 * @return DataMap filled with defined settings.
	 */
	private DataMap setPersepolisTheme() {
		DataMap dataMap = new DataMap();

		// This is the one builder shown that sets background_main_color to something other than
		// black.
		final int base = Color.parseColor("#F05A28");

		dataMap.putInt("background_main_color", Color.parseColor("#311308"));
		dataMap.putInt("background_gradient_color", base);
		dataMap.putInt("main_logo_color", base);
		// The outer ring is parsed from the same string as base, so it holds the same int as base;
		// editing base alone would leave the ring unchanged.
		dataMap.putInt("outer_ring_color", Color.parseColor("#F05A28"));
		dataMap.putInt("hour_and_minutes_hands_color", Color.WHITE);
		dataMap.putInt("seconds_hands_color", base);
		dataMap.putInt("hours_and_minutes_indicator_color", base);
		dataMap.putInt("show_main_logo", 0);
		dataMap.putInt("main_logo", 5);
		dataMap.putBoolean("show_inventory", true);
		dataMap.putInt("inventory_logo", 11);
		dataMap.putBoolean("show_background_image", true);
		dataMap.putBoolean("show_outer_ring", true);
		dataMap.putBoolean("show_hours_and_minutes_indicator", true);
		dataMap.putBoolean("show_analog_clock", true);
		dataMap.putInt("first_info_text_color", Color.WHITE);
		dataMap.putInt("second_info_text_color", Color.parseColor("#96CEC3"));
		dataMap.putInt("third_info_text_color", Color.WHITE);
		dataMap.putInt("fourth_info_text_color", Color.parseColor("#96CEC3"));
		dataMap.putInt("fifth_info_text_color", Color.WHITE);
		dataMap.putInt("phone_battery_ring_color", base);
		dataMap.putInt("watch_battery_ring_color", base);
		dataMap.putInt("phone_battery_inner_color", base);
		dataMap.putInt("watch_battery_inner_color", base);
		// In this theme the battery percentage text uses the accent colour instead of white.
		dataMap.putInt("phone_battery_percentage_color", Color.parseColor("#96CEC3"));
		dataMap.putInt("watch_battery_percentage_color", Color.parseColor("#96CEC3"));
		dataMap.putBoolean("seconds_update", true);

		return dataMap;
	}

	/**
	 * Sets Shonin theme.
	 * 
	 * @return DataMap filled with defined settings.
	 */
	private DataMap setShoninTheme() {
		DataMap dataMap = new DataMap();

		// Here base does not drive the gradient or the outer ring, which get their own parsed
		// values, but it does drive the hands, the indicator, text lines two and four, and all
		// battery ring and inner keys.
		final int base = Color.parseColor("#A6A7A9");

		dataMap.putInt("background_main_color", Color.BLACK);
		dataMap.putInt("background_gradient_color", Color.parseColor("#989898"));
		dataMap.putInt("main_logo_color", base);
		dataMap.putInt("outer_ring_color", Color.parseColor("#848588"));
		dataMap.putInt("hour_and_minutes_hands_color", Color.WHITE);
		dataMap.putInt("seconds_hands_color", base);
		dataMap.putInt("hours_and_minutes_indicator_color", base);
		dataMap.putInt("show_main_logo", 0);
		dataMap.putInt("main_logo", 6);
		dataMap.putBoolean("show_inventory", true);
		dataMap.putInt("inventory_logo", 12);
		dataMap.putBoolean("show_background_image", true);
		dataMap.putBoolean("show_outer_ring", true);
		dataMap.putBoolean("show_hours_and_minutes_indicator", true);
		dataMap.putBoolean("show_analog_clock", true);
		dataMap.putInt("first_info_text_color", Color.WHITE);
		dataMap.putInt("second_info_text_color", base);
		dataMap.putInt("third_info_text_color", Color.WHITE);
		dataMap.putInt("fourth_info_text_color", base);
		dataMap.putInt("fifth_info_text_color", Color.WHITE);
		dataMap.putInt("phone_battery_ring_color", base);
		dataMap.putInt("watch_battery_ring_color", base);
		dataMap.putInt("phone_battery_inner_color", base);
		dataMap.putInt("watch_battery_inner_color", base);
		dataMap.putInt("phone_battery_percentage_color", Color.WHITE);
		dataMap.putInt("watch_battery_percentage_color", Color.WHITE);
		dataMap.putBoolean("seconds_update", true);

		return dataMap;
	}

	/**
	 * Sets Darsana theme.
	 * 
	 * @return DataMap filled with defined settings.
	 */
	private DataMap setDarsanaTheme() {
		DataMap dataMap = new DataMap();

		final int base = Color.parseColor("#E95229");

		dataMap.putInt("background_main_color", Color.BLACK);
		// The gradient and the outer ring share one parsed colour, separate from base, which keeps
		// the logo, the hands, the indicator and the battery keys.
		dataMap.putInt("background_gradient_color", Color.parseColor("#C9BBA0"));
		dataMap.putInt("main_logo_color", base);
		dataMap.putInt("outer_ring_color", Color.parseColor("#C9BBA0"));
		dataMap.putInt("hour_and_minutes_hands_color", Color.WHITE);
		dataMap.putInt("seconds_hands_color", base);
		dataMap.putInt("hours_and_minutes_indicator_color", base);
		dataMap.putInt("show_main_logo", 0);
		dataMap.putInt("main_logo", 7);
		dataMap.putBoolean("show_inventory", true);
		dataMap.putInt("inventory_logo", 13);
		dataMap.putBoolean("show_background_image", true);
		dataMap.putBoolean("show_outer_ring", true);
		dataMap.putBoolean("show_hours_and_minutes_indicator", true);
		dataMap.putBoolean("show_analog_clock", true);
		dataMap.putInt("first_info_text_color", Color.WHITE);
		dataMap.putInt("second_info_text_color", base);
		dataMap.putInt("third_info_text_color", Color.WHITE);
		dataMap.putInt("fourth_info_text_color", base);
		dataMap.putInt("fifth_info_text_color", Color.WHITE);
		dataMap.putInt("phone_battery_ring_color", base);
		dataMap.putInt("watch_battery_ring_color", base);
		dataMap.putInt("phone_battery_inner_color", base);
		dataMap.putInt("watch_battery_inner_color", base);
		dataMap.putInt("phone_battery_percentage_color", Color.WHITE);
		dataMap.putInt("watch_battery_percentage_color", Color.WHITE);
		dataMap.putBoolean("seconds_update", true);

		return dataMap;
	}

	/**
	 * Sets Helios theme.
	 * 
	 * @return DataMap filled with defined settings.
	 */
	private DataMap setHeliosTheme() {
		DataMap dataMap = new DataMap();

		// The gradient and outer-ring lines below parse the same string as base, so every coloured
		// key in this theme resolves to one int unless those lines are edited on their own.
		final int base = Color.parseColor("#E98026");

		dataMap.putInt("background_main_color", Color.BLACK);
		dataMap.putInt("background_gradient_color", Color.parseColor("#E98026"));
		dataMap.putInt("main_logo_color", base);
		dataMap.putInt("outer_ring_color", Color.parseColor("#E98026"));
		dataMap.putInt("hour_and_minutes_hands_color", Color.WHITE);
		dataMap.putInt("seconds_hands_color", base);
		dataMap.putInt("hours_and_minutes_indicator_color", base);
		dataMap.putInt("show_main_logo", 0);
		dataMap.putInt("main_logo", 8);
		dataMap.putBoolean("show_inventory", true);
		dataMap.putInt("inventory_logo", 14);
		dataMap.putBoolean("show_background_image", true);
		dataMap.putBoolean("show_outer_ring", true);
		dataMap.putBoolean("show_hours_and_minutes_indicator", true);
		dataMap.putBoolean("show_analog_clock", true);
		dataMap.putInt("first_info_text_color", Color.WHITE);
		dataMap.putInt("second_info_text_color", base);
		dataMap.putInt("third_info_text_color", Color.WHITE);
		dataMap.putInt("fourth_info_text_color", base);
		dataMap.putInt("fifth_info_text_color", Color.WHITE);
		dataMap.putInt("phone_battery_ring_color", base);
		dataMap.putInt("watch_battery_ring_color", base);
		dataMap.putInt("phone_battery_inner_color", base);
		dataMap.putInt("watch_battery_inner_color", base);
		dataMap.putInt("phone_battery_percentage_color", Color.WHITE);
		dataMap.putInt("watch_battery_percentage_color", Color.WHITE);
		dataMap.putBoolean("seconds_update", true);

		return dataMap;
	}

	/**
	 * Sets Recursion theme.
	 * 
	 * @return DataMap filled with defined settings.
	 */
	private DataMap setRecursionTheme() {
		DataMap dataMap = new DataMap();

		// One parsed colour serves both the gradient and the outer ring, and base covers the rest
		// of the coloured keys.
		final int base = Color.parseColor("#EBAD1E");

		dataMap.putInt("background_main_color", Color.BLACK);
		dataMap.putInt("background_gradient_color", Color.parseColor("#FFC423"));
		dataMap.putInt("main_logo_color", base);
		dataMap.putInt("outer_ring_color", Color.parseColor("#FFC423"));
		dataMap.putInt("hour_and_minutes_hands_color", Color.WHITE);
		dataMap.putInt("seconds_hands_color", base);
		dataMap.putInt("hours_and_minutes_indicator_color", base);
		dataMap.putInt("show_main_logo", 0);
		dataMap.putInt("main_logo", 9);
		dataMap.putBoolean("show_inventory", true);
		dataMap.putInt("inventory_logo", 15);
		dataMap.putBoolean("show_background_image", true);
		dataMap.putBoolean("show_outer_ring", true);
		dataMap.putBoolean("show_hours_and_minutes_indicator", true);
		dataMap.putBoolean("show_analog_clock", true);
		dataMap.putInt("first_info_text_color", Color.WHITE);
		dataMap.putInt("second_info_text_color", base);
		dataMap.putInt("third_info_text_color", Color.WHITE);
		dataMap.putInt("fourth_info_text_color", base);
		dataMap.putInt("fifth_info_text_color", Color.WHITE);
		dataMap.putInt("phone_battery_ring_color", base);
		dataMap.putInt("watch_battery_ring_color", base);
		dataMap.putInt("phone_battery_inner_color", base);
		dataMap.putInt("watch_battery_inner_color", base);
		dataMap.putInt("phone_battery_percentage_color", Color.WHITE);
		dataMap.putInt("watch_battery_percentage_color", Color.WHITE);
		dataMap.putBoolean("seconds_update", true);

		return dataMap;
	}

	/**
	 * Sets Abaddon theme.
	 * 
	 * @return DataMap filled with defined settings.
	 */
	private DataMap setAbaddonTheme() {
		DataMap dataMap = new DataMap();

		// base covers the gradient, the logo, the hands and the battery keys; only the outer ring
		// gets a separate colour.
		final int base = Color.parseColor("#EF5A29");

		dataMap.putInt("background_main_color", Color.BLACK);
		dataMap.putInt("background_gradient_color", base);
		dataMap.putInt("main_logo_color", base);
		dataMap.putInt("outer_ring_color", Color.parseColor("#FFC425"));
		dataMap.putInt("hour_and_minutes_hands_color", Color.WHITE);
		dataMap.putInt("seconds_hands_color", base);
		dataMap.putInt("hours_and_minutes_indicator_color", base);
		dataMap.putInt("show_main_logo", 0);
		// main_logo 10 and inventory_logo 16 continue the per-theme sequence seen in the previous
		// builders.
		dataMap.putInt("main_logo", 10);
		dataMap.putBoolean("show_inventory", true);
		dataMap.putInt("inventory_logo", 16);
		dataMap.putBoolean("show_background_image", true);
		dataMap.putBoolean("show_outer_ring", true);
		dataMap.putBoolean("show_hours_and_minutes_indicator", true);
		dataMap.putBoolean("show_analog_clock", true);
		dataMap.putInt("first_info_text_color", Color.WHITE);
		dataMap.putInt("second_info_text_color", base);
		dataMap.putInt("third_info_text_color", Color.WHITE);
		dataMap.putInt("fourth_info_text_color", base);
		dataMap.putInt("fifth_info_text_color", Color.WHITE);
		dataMap.putInt("phone_battery_ring_color", base);
		dataMap.putInt("watch_battery_ring_color", base);
		dataMap.putInt("phone_battery_inner_color", base);
		dataMap.putInt("watch_battery_inner_color", base);
		dataMap.putInt("phone_battery_percentage_color", Color.WHITE);
		dataMap.putInt("watch_battery_percentage_color", Color.WHITE);
		dataMap.putBoolean("seconds_update", true);

		return dataMap;
	}

  /**
   * Sets Obsidian theme.
   *
   * @return DataMap filled with defined settings.
   */
  private DataMap setObsidianTheme() {
    // The only builder with two named colours. base goes to the gradient, the logo, the seconds
    // hand and text lines two and four; secondBase goes to the ring, the indicator, text lines
    // three and five, and all four battery ring and inner keys.
    DataMap dataMap = new DataMap();

    final int base = Color.parseColor("#A53CBC");
    final int secondBase = Color.parseColor("#FDF100");

    dataMap.putInt("background_main_color", Color.BLACK);
    dataMap.putInt("background_gradient_color", base);
    dataMap.putInt("main_logo_color", base);
    dataMap.putInt("outer_ring_color", secondBase);
    dataMap.putInt("hour_and_minutes_hands_color", Color.WHITE);
    dataMap.putInt("seconds_hands_color", base);
    dataMap.putInt("hours_and_minutes_indicator_color", secondBase);
    dataMap.putInt("show_main_logo", 0);
    dataMap.putInt("main_logo", 11);
    dataMap.putBoolean("show_inventory", true);
    dataMap.putInt("inventory_logo", 17);
    dataMap.putBoolean("show_background_image", true);
    dataMap.putBoolean("show_outer_ring", true);
    dataMap.putBoolean("show_hours_and_minutes_indicator", true);
    dataMap.putBoolean("show_analog_clock", true);
    dataMap.putInt("first_info_text_color", Color.WHITE);
    dataMap.putInt("second_info_text_color", base);
    // The third text line gets secondBase here rather than white, unlike the other builders shown.
    dataMap.putInt("third_info_text_color", secondBase);
    dataMap.putInt("fourth_info_text_color", base);
    dataMap.putInt("fifth_info_text_color", secondBase);
    dataMap.putInt("phone_battery_ring_color", secondBase);
    dataMap.putInt("watch_battery_ring_color", secondBase);
    dataMap.putInt("phone_battery_inner_color", secondBase);
    dataMap.putInt("watch_battery_inner_color", secondBase);
    dataMap.putInt("phone_battery_percentage_color", Color.WHITE);
    dataMap.putInt("watch_battery_percentage_color", Color.WHITE);
    // Ends on the same seconds_update key as every other builder, so the key set stays identical
    // across all eleven themes.
    dataMap.putBoolean("seconds_update", true);

    return dataMap;
  }

}
