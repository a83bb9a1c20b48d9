/*
 * Shows the font settings as a list: five info-text fields, each with a text row and a colour row,
 * plus one date-format row. onStart rebuilds the rows, and onItemClickListener routes a tapped
 * row's id to DialogHelper's input or colour dialogs, backed by values read from the shared
 * DataManager. The date-format row opens a local dialog that previews seven patterns on the
 * current date. Choosing one sends that pattern as a DataMap through the host's OnDataSentRequest.
 */
package org.telmelin.ingresswatchface.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.wearable.DataMap;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.telmelin.ingresswatchface.R;
import org.telmelin.ingresswatchface.adapters.DateFormatAdapter;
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
import org.telmelin.ingresswatchface.utils.Logger;
import org.telmelin.sharedlibrary.model.InfoTextModel;

public class FontSettingsFragment extends Fragment implements OnListItemClickListener {

    /**
     * Reported to the host through onAttachFragment when the fragment attaches.
     */
    public final static int FRAGMENT_ID = 4;

    /**
     * Host cast in onAttach; the date-format dialog's click listener sends through it.
     */
    private OnDataSentRequest mOnDataSentRequest;

    private RecyclerView mRecyclerView;

    /**
     * Category headers interleaved with ListItem rows, so list positions differ from item ids.
     */
    private List<Object> mItems;

    private DataManager mDataManager;

    private OnFragmentLifeCycleChanged mOnFragmentLifeCycleChanged;

    private DialogHelper mDialogHelper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each cast below fails on attach if the host lacks the interface, and the exception is
        // rethrown with a message naming the context.
        setHasOptionsMenu(true);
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
        // Reached only after both casts succeed.
        mOnFragmentLifeCycleChanged.onAttachFragment(FRAGMENT_ID);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only the lifecycle callback is cleared here; mOnDataSentRequest stays set.
        mOnFragmentLifeCycleChanged = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mItems = new ArrayList<>();
        mDataManager = DataManager.getInstance();
        mDialogHelper = new DialogHelper(this);
        mDialogHelper.setDataManager(mDataManager);
        // onAttach precedes onCreate, so the sender is already assigned when the helper receives
        // it.
        mDialogHelper.setOnDataSentRequest(mOnDataSentRequest);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs before onStart, which depends on mRecyclerView being set.
        mRecyclerView = (RecyclerView) view.findViewById(R.id.main_recycler_view);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .build());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clearing first keeps repeated starts from stacking duplicate rows.
        mItems.clear();
        mItems.add(new Category("FIRST INFO FIELD"));
        // Ids are not in display order: text rows use ids 0 to 4, colour rows use 6 to 10, and the
        // date row uses 5. For example, list position 2 holds id 6.
        mItems.add(new ListItem(0, "First info text", null, 0, ListItemType.TYPE_MAIN));
        mItems.add(new ListItem(6, "First info text color", null, 0, ListItemType.TYPE_MAIN));
        mItems.add(new Category("SECOND INFO FIELD"));
        mItems.add(new ListItem(1, "Second info text", null, 0, ListItemType.TYPE_MAIN));
        mItems.add(new ListItem(7, "Second information text color", null, 0, ListItemType.TYPE_MAIN));
        mItems.add(new Category("THIRD INFO FIELD"));
        mItems.add(new ListItem(2, "Third info text", null, 0, ListItemType.TYPE_MAIN));
        mItems.add(new ListItem(8, "Third information text color", null, 0, ListItemType.TYPE_MAIN));
        mItems.add(new Category("FOURTH INFO FIELD"));
        mItems.add(new ListItem(3, "Fourth info text", null, 0, ListItemType.TYPE_MAIN));
        mItems.add(new ListItem(9, "Fourth information text color", null, 0, ListItemType.TYPE_MAIN));
        mItems.add(new Category("FIFTH INFO FIELD"));
        mItems.add(new ListItem(4, "Fifth info text", null, 0, ListItemType.TYPE_MAIN));
        mItems.add(new ListItem(10, "Fifth information text color", null, 0, ListItemType.TYPE_MAIN));
        mItems.add(new Category("DATETIME FORMAT"));
        mItems.add(new ListItem(5, "Choose date format", null, 0, ListItemType.TYPE_MAIN));
        // A local adapter is enough here, since no click handler in this fragment toggles row
        // state or needs a redraw.
        SecondAdapter mAdapter = new SecondAdapter(this, mItems);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onItemClickListener(int position, Bundle arguments) {
        // position indexes mItems including headers; tapping a Category row fails the instanceof
        // test and does nothing.
        Object mItem = mItems.get(position);
        if (mItem != null && mItem instanceof ListItem) {
            int id = ((ListItem) mItem).getId();
            switch (id) {
                case 0: {
                    InfoTextModel mFirstInfoModel = new InfoTextModel();
                    // Unlike the battery size rows, the model stores the item id, so the first
                    // field gets 0 even though its row sits at list position 1.
                    mFirstInfoModel.setPosition(id);
                    mFirstInfoModel.setTextKey("first_text");
                    mFirstInfoModel.setTextValue(mDataManager.getFirstInfo());
                    mFirstInfoModel.setSizeKey("first_text_size");
                    // The stored size is cast to int, so any fractional part is dropped; 14.7
                    // would become 14.
                    mFirstInfoModel.setSizeValue((int) mDataManager.getFirstInfoTextSize());
                    // true is passed for every text row, whose models carry both a text key and
                    // value and a size key and value.
                    mDialogHelper.showInputDialog(mFirstInfoModel, true);
                }
                break;

                case 1: {
                    InfoTextModel mSecondInfoModel = new InfoTextModel();
                    mSecondInfoModel.setPosition(id);
                    mSecondInfoModel.setTextKey("second_text");
                    mSecondInfoModel.setTextValue(mDataManager.getSecondInfo());
                    mSecondInfoModel.setSizeKey("second_text_size");
                    mSecondInfoModel.setSizeValue((int) mDataManager.getSecondInfoTextSize());
                    mDialogHelper.showInputDialog(mSecondInfoModel, true);
                }
                break;

                case 2: {
                    InfoTextModel mThirdInfoModel = new InfoTextModel();
                    mThirdInfoModel.setPosition(id);
                    mThirdInfoModel.setTextKey("third_text");
                    mThirdInfoModel.setTextValue(mDataManager.getThirdInfo());
                    mThirdInfoModel.setSizeKey("third_text_size");
                    mThirdInfoModel.setSizeValue((int) mDataManager.getThirdInfoTextSize());
                    mDialogHelper.showInputDialog(mThirdInfoModel, true);
                }
                break;

                case 3: {
                    InfoTextModel mFourthInfoModel = new InfoTextModel();
                    mFourthInfoModel.setPosition(id);
                    mFourthInfoModel.setTextKey("fourth_text");
                    mFourthInfoModel.setTextValue(mDataManager.getFourthInfo());
                    mFourthInfoModel.setSizeKey("fourth_text_size");
                    mFourthInfoModel.setSizeValue((int) mDataManager.getFourthInfoTextSize());
                    mDialogHelper.showInputDialog(mFourthInfoModel, true);
                }
                break;

                case 4: {
                    InfoTextModel mFifthInfoModel = new InfoTextModel();
                    mFifthInfoModel.setPosition(id);
                    mFifthInfoModel.setTextKey("fifth_text");
                    mFifthInfoModel.setTextValue(mDataManager.getFifthInfo());
                    mFifthInfoModel.setSizeKey("fifth_text_size");
                    mFifthInfoModel.setSizeValue((int) mDataManager.getFifthInfoTextSize());
                    mDialogHelper.showInputDialog(mFifthInfoModel, true);
                }
                break;

                case 5: {
                    // The date row is handled here rather than by DialogHelper.
                    showDateFormatDialog();
                }
                break;

                case 6: {
                    // Each colour row passes its key and current colour, so the chooser starts
                    // from the stored value.
                    mDialogHelper.showColorChooserDialog("first_info_text_color", mDataManager.getFirstInfoColor());
                }
                break;

                case 7: {
                    mDialogHelper.showColorChooserDialog("second_info_text_color", mDataManager.getSecondInfoColor());
                }
                break;

                case 8: {
                    mDialogHelper.showColorChooserDialog("third_info_text_color", mDataManager.getThirdInfoColor());
                }
                break;

                case 9: {
                    mDialogHelper.showColorChooserDialog("fourth_info_text_color", mDataManager.getFourthInfoColor());
                }
                break;

                case 10: {
                    mDialogHelper.showColorChooserDialog("fifth_info_text_color", mDataManager.getFifthInfoColor());
                }
                break;
            }
        }
    }

    /**
     * Builds a single-choice dialog whose entries pair a preview of the current date with the
     * pattern that produced it. A tap sends only that pattern.
     */
    private void showDateFormatDialog() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
        mBuilder.setTitle("Choose format");

        // One Date is captured, so all seven previews show the same instant.
        final Calendar mCalendar = Calendar.getInstance();
        final Date mDate = mCalendar.getTime();
        // Locale.US keeps weekday and month names in English whatever the device locale is. In
        // this pattern, EEEE is the full weekday, d is the day without padding, and MMMM is the
        // full month name.
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("EEEE d MMMM", Locale.US);
        // Final so the click listener can index it; "which" is an index into these seven entries.
        final List<ListItem> dateFormats = new ArrayList<>();
        // Each ListItem takes the formatted preview as its title and the raw pattern as its
        // subtitle.
        dateFormats.add(new ListItem(mSimpleDateFormat.format(mDate), "EEEE d MMMM"));

        SimpleDateFormat mSimpleDateFormat1 = new SimpleDateFormat("EEEE,d,MMMM", Locale.US);
        dateFormats.add(new ListItem(mSimpleDateFormat1.format(mDate), "EEEE,d,MMMM"));

        SimpleDateFormat mSimpleDateFormat2 = new SimpleDateFormat("EEEE/d/MMMM", Locale.US);
        dateFormats.add(new ListItem(mSimpleDateFormat2.format(mDate), "EEEE/d/MMMM"));

        // The numeric patterns use a two-digit day, two-digit month and four-digit year, differing
        // only in separator.
        SimpleDateFormat mSimpleDateFormat3 = new SimpleDateFormat("dd MM yyyy", Locale.US);
        dateFormats.add(new ListItem(mSimpleDateFormat3.format(mDate), "dd MM yyyy"));

        SimpleDateFormat mSimpleDateFormat4 = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        dateFormats.add(new ListItem(mSimpleDateFormat4.format(mDate), "dd/MM/yyyy"));

        SimpleDateFormat mSimpleDateFormat5 = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
        dateFormats.add(new ListItem(mSimpleDateFormat5.format(mDate), "dd.MM.yyyy"));

        SimpleDateFormat mSimpleDateFormat6 = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        dateFormats.add(new ListItem(mSimpleDateFormat6.format(mDate), "dd-MM-yyyy"));

        // DateFormatAdapter displays the entries, and which is the tapped entry's index, from 0 to
        // 6, in the order added above.
        mBuilder.setAdapter(new DateFormatAdapter(dateFormats), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DataMap config = new DataMap();
                // The pattern (the subtitle), not the preview text, is sent, so the receiver gets
                // a reusable format rather than a fixed date string.
                config.putString("custom_date_format", dateFormats.get(which).getSubTitle());
                byte[] rawData = config.toByteArray();
                // Logs the whole map through the app's Logger before sending.
                Logger.getInstance().write("DeviceLogs FontSettingsFragment: " + config);
                mOnDataSentRequest.sendDataRequest(rawData);
            }
        });

        // The dialog closes after a choice; AlertDialog's setAdapter items dismiss on click by
        // default.
        AlertDialog mAlertDialog = mBuilder.create();
        mAlertDialog.show();
    }

}
