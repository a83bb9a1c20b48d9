/*
 * Builds the settings dialogs and turns each confirmed choice into a single-entry DataMap that is
 * serialized to bytes and handed to the OnDataSentRequest listener. Every dialog follows the same
 * path: build with mContext, inflate or attach its content, preset from the arguments or from
 * DataManager, then encode and send in a button or row click handler. The seek bar, number picker
 * and input dialogs also write the chosen value into DataManager. Both setters should be called
 * before those dialogs open, because their handlers use the fields without null checks; only
 * showListDialog checks the listener for null.
 */
package org.telmelin.ingresswatchface.helpers;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.wearable.DataMap;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SVBar;

import java.util.ArrayList;

import org.telmelin.ingresswatchface.R;
import org.telmelin.ingresswatchface.adapters.ImagesAdapter;
import org.telmelin.ingresswatchface.interfaces.OnDataSentRequest;
import org.telmelin.ingresswatchface.manager.DataManager;
import org.telmelin.ingresswatchface.model.ListItem;
import org.telmelin.ingresswatchface.utils.Logger;
import org.telmelin.ingresswatchface.utils.Utils;
import org.telmelin.sharedlibrary.model.InfoTextModel;

public class DialogHelper {
    /**
     * The fragment's activity, taken once in the constructor and used for every builder, inflater,
     * adapter and popup menu.
     */
    private Context mContext;
    /** Data Manager */
    private DataManager mDataManager;
    /** On data sent request interface */
    private OnDataSentRequest mOnDataSentRequest;

    /**
     * Set Data Manager
     * @param dataManager Data Manager
     */
    public void setDataManager(DataManager dataManager) {
        // The seek bar, number picker and input dialogs call this manager from their handlers
        // without a null check.
        mDataManager = dataManager;
    }

    /**
     * Set OnDataSentRequest Interface
     * @param onDataSentRequest OnDataSentRequest Interface
     */
    public void setOnDataSentRequest(OnDataSentRequest onDataSentRequest) {
        // Only showListDialog tolerates this being unset; the other dialogs call it directly when
        // confirmed.
        mOnDataSentRequest = onDataSentRequest;
    }

    public DialogHelper(Fragment fragment) {
        // Fragment.getActivity returns null while the fragment is detached, so constructing the
        // helper then leaves every later dialog without a context.
        mContext = fragment.getActivity();
    }

    /**
     * Show List Dialog
     * @param dialogTitle Dialog Title
     * @param arrayId Array Id
     * @param key Key
     */
    public void showListDialog(final String dialogTitle, final int arrayId, final String key) {
        // Delegates with hasExtra false, so the tapped row index is sent unchanged.
        showListDialog(dialogTitle, arrayId, key, false);
    }

    /**
     * Show List Dialog
     * @param dialogTitle Dialog Title
     * @param arrayId Array Id
     * @param key Key
     * @param hasExtra Whether the sent index is shifted up by one
     */
    public void showListDialog(final String dialogTitle, final int arrayId, final String key, final boolean hasExtra) {
        // The rows come from a string array resource, and tapping a row sends its index
        // immediately; an item dialog closes on a tap, so there is no confirm button.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(dialogTitle);
        builder.setItems(arrayId,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        DataMap config = new DataMap();
                        // Example: tapping the first row gives which = 0, which is sent as 1 when
                        // hasExtra is true and as 0 otherwise.
                        config.putInt(key, hasExtra ? which+1 : which);
                        byte[] rawData = config.toByteArray();
                        // Without a listener the tap is dropped silently and nothing is stored.
                        if (mOnDataSentRequest != null) {
                            mOnDataSentRequest.sendDataRequest(rawData);
                        }
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Shows SeekBar Dialog
     * @param dialogTitle Dialog Title
     * @param key Key
     * @param value Value
     */
    public void showSeekBarDialog(final String dialogTitle, final String key, int value) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(dialogTitle);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // With a non-null root, inflate attaches the layout to the throwaway RelativeLayout and
        // returns that RelativeLayout, which then becomes the dialog's content.
        View view = inflater.inflate(R.layout.dialog_slider, new RelativeLayout(mContext));
        final TextView mTextView = (TextView) view.findViewById(R.id.seek_bar_value);
        final SeekBar seekBar = (SeekBar) view.findViewById(R.id.seek_bar);
        // The range is fixed at 0 to 255 whatever the key is; SeekBar clamps a preset value
        // outside it.
        seekBar.setMax(255);
        seekBar.setProgress(value);
        mTextView.setText(String.valueOf(value));

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label tracks every progress change, so it shows the bar's value until the
                // dialog is confirmed.
                mTextView.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        builder.setView(view);
        builder.setPositiveButton("Set", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The local background alpha is updated first and then sent under the given key,
                // so this dialog always writes to the background image alpha in DataManager.
                mDataManager.setBackgroundImageAlpha(seekBar.getProgress());
                DataMap config = new DataMap();
                config.putInt(key, seekBar.getProgress());
                mOnDataSentRequest.sendDataRequest(config.toByteArray());
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Show Color Chooser Dialog
     * @param key Key
     * @param color Current Color
     */
    public void showColorChooserDialog(final String key, final int color) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Choose Color");
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        View mView = mInflater.inflate(R.layout.dialog_color_picker, new RelativeLayout(mContext));
        final EditText editText = (EditText) mView.findViewById(R.id.color_value);
        // The field shows the color as eight-digit hex without '#'. For example, opaque red
        // 0xFFFF0000 shows as "ffff0000" and is read back as "#ffff0000".
        editText.setText(String.format("%08x", color));
        // Drops the initial focus on the hex field so that showing the dialog does not start
        // editing it.
        editText.clearFocus();
        ColorPicker colorPicker = (ColorPicker) mView.findViewById(R.id.picker);
        colorPicker.setColor(color);
        SVBar mSaturationBar = (SVBar) mView.findViewById(R.id.saturation_bar);
        // Links the saturation/value bar to the picker so both present the same color.
        colorPicker.addSVBar(mSaturationBar);
        if (color != -1) {
            colorPicker.setColor(color);
        }
        // Sync runs one way only: moving the picker rewrites the hex field, but typing in the
        // field does not move the picker, and only the field's text is sent.
        colorPicker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                editText.setText(String.format("%08x", color));
            }
        });

        builder.setView(mView);
        // The empty listener only makes the positive button exist. The real handler is set on the
        // Button after show(), because a DialogInterface listener always closes the dialog, which
        // would prevent keeping it open on bad input.
        builder.setPositiveButton("Set Color", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // AlertDialog.getButton returns the button only after show(), which is why this follows
        // alertDialog.show().
        final Button mButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty field shows the same blank-color toast and leaves the dialog
                // open.
                if (editText.getText() != null) {
                    String mColor = editText.getText().toString();
                    if (!mColor.equals("")) {
                        try {
                            // Adds '#' only when none is present, so "ff00ff00" becomes
                            // "#ff00ff00". A '#' anywhere else in the text skips the prefix, and
                            // parsing then fails.
                            if (!mColor.contains("#")) {
                                mColor = "#"+mColor;
                            }
                            // Color.parseColor accepts #RRGGBB or #AARRGGBB here. Other text
                            // throws, the catch shows a toast, and the dialog stays open, so
                            // nothing is sent.
                            int color = Color.parseColor(mColor);
                            DataMap config = new DataMap();
                            config.putInt(key, color);
                            mOnDataSentRequest.sendDataRequest(config.toByteArray());
                            // The dialog closes only after a successful parse and send.
                            alertDialog.dismiss();
                        } catch (Exception e) {
                            Toast.makeText(v.getContext(), "Color not valid.", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(v.getContext(), "Color can't be blank!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(v.getContext(), "Color can't be blank!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Show Items Dialog
     * @param title Dialog Title
     * @param items List Items
     * @param key Key
     */
    public void showItemsDialog(String title, ArrayList<ListItem> items, final String key) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(title);
        // The adapter draws the given ListItems as rows, so which is the item's position in items.
        ImagesAdapter imagesAdapter = new ImagesAdapter(mContext, items);
        builder.setAdapter(imagesAdapter,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int which) {
                        DataMap config = new DataMap();
                        // The position is sent as it is, with no offset, unlike showListDialog
                        // with hasExtra.
                        config.putInt(key, which);
                        byte[] rawData = config.toByteArray();
                        // The map is logged before sending, so the log shows the exact key and
                        // index the watch receives.
                        Logger.getInstance().write("DeviceLogs WatchFaceSettingsFragment: "+config);
                        mOnDataSentRequest.sendDataRequest(rawData);
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Show NumberPicker Dialog
     */
    public void showNumberPickerDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Choose angle");
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.dialog_number_picker, new RelativeLayout(mContext));
        final NumberPicker numberPicker = (NumberPicker) view.findViewById(R.id.number_picker);
        // Blocking descendant focus keeps the picker's inner text field from taking focus and
        // raising a keyboard, so the value changes only by scrolling.
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        Utils.setNumberPickerTextColor(numberPicker, Color.BLACK);
        numberPicker.setMinValue(0);
        // Both bounds are inclusive, so 0 and 360 can both be chosen.
        numberPicker.setMaxValue(360);
        // The initial value is read from DataManager, so the dialog opens at the last stored
        // angle.
        numberPicker.setValue(mDataManager.getRingRotationAngle());
        builder.setView(view);
        builder.setPositiveButton("Set angle", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DataMap config = new DataMap();
                // Unlike the other dialogs, this one uses a fixed key and takes no key parameter;
                // the local angle is stored before the map is sent.
                mDataManager.setRingRotationAngle(numberPicker.getValue());
                config.putInt("ring_rotation_angle", numberPicker.getValue());
                byte[] rawData = config.toByteArray();
                mOnDataSentRequest.sendDataRequest(rawData);
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Shows Input Dialog
     * @param infoTextModel Info Text Model
     * @param showHide Show/Hide control
     */
    public void showInputDialog(final InfoTextModel infoTextModel, final boolean showHide) {
        // When showHide is false, the text field and the overflow button are hidden and only the
        // size is sent. Position selects which of five local info slots is updated.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Info text");
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.dialog_input, new RelativeLayout(mContext));
        final EditText editText = (EditText) view.findViewById(R.id.input);
        if (infoTextModel.getTextValue() != null) {
            editText.setText(infoTextModel.getTextValue());
            // Puts the cursor after the prefilled text so that typing continues at the end.
            editText.setSelection(editText.length());
        }

        if (!showHide) {
            editText.setVisibility(View.GONE);
        }

        final NumberPicker numberPicker = (NumberPicker) view.findViewById(R.id.number_picker);
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        Utils.setNumberPickerTextColor(numberPicker, Color.BLACK);
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(200);
        // The size picker runs from 0 to 200 and opens at the model's current size.
        numberPicker.setValue(infoTextModel.getSizeValue());
        builder.setView(view);
        builder.setPositiveButton("Set", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The text is read even when the field is hidden, so with showHide false the local
                // slot still receives the field's prefilled text, although only the size is sent.
                final String info = editText.getText().toString();
                int size = numberPicker.getValue();
                DataMap config = new DataMap();
                // The text entry is omitted when showHide is false, so the receiver gets only the
                // size key.
                if (showHide) {
                    config.putString(infoTextModel.getTextKey(), info);
                }
                config.putInt(infoTextModel.getSizeKey(), size);
                byte[] rawData = config.toByteArray();
                mOnDataSentRequest.sendDataRequest(rawData);
                // Positions 0 to 4 map to the first through fifth info slots. Any other position
                // still sends the data but updates nothing in DataManager.
                switch (infoTextModel.getPosition()) {
                    case 0:
                        mDataManager.setFirstInfo(info);
                        mDataManager.setFirstInfoTextSize(size);
                        break;
                    case 1:
                        mDataManager.setSecondInfo(info);
                        mDataManager.setSecondInfoTextSize(size);
                        break;
                    case 2:
                        mDataManager.setThirdInfo(info);
                        mDataManager.setThirdInfoTextSize(size);
                        break;
                    case 3:
                        mDataManager.setFourthInfo(info);
                        mDataManager.setFourthInfoTextSize(size);
                        break;
                    case 4:
                        mDataManager.setFifthInfo(info);
                        mDataManager.setFifthInfoTextSize(size);
                        break;
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        // The overflow button is looked up in the same inflated view after the dialog is shown,
        // and its listener is attached to it.
        final ImageButton btnOverflow = (ImageButton) view.findViewById(R.id.btn_overflow);

        if (!showHide) {
            btnOverflow.setVisibility(View.GONE);
        }

        btnOverflow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on each click and anchored under the overflow button.
                final PopupMenu mPopupMenu = new PopupMenu(mContext, btnOverflow);
                mPopupMenu.inflate(R.menu.info_menu);
                mPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        String info = null;
                        // Each menu item appends its token to the end of the current text,
                        // whatever the cursor position, then moves the cursor to the end. Example:
                        // "Now " plus add_time gives "Now <HM>".
                        if (editText.getText() != null) {
                            info = editText.getText().toString();
                        }
                        switch (item.getItemId()) {
                            case R.id.add_date:
                                if (info == null) {
                                    info = "<DT>";
                                } else {
                                    info = info.concat("<DT>");
                                }
                                editText.setText(info);
                                editText.setSelection(editText.length());
                                break;
                            case R.id.add_time:
                                if (info == null) {
                                    info = "<HM>";
                                } else {
                                    info = info.concat("<HM>");
                                }
                                editText.setText(info);
                                editText.setSelection(editText.length());
                                break;
                            case R.id.add_checkpoint:
                                if (info == null) {
                                    info = "<CP>";
                                } else {
                                    info = info.concat("<CP>");
                                }
                                editText.setText(info);
                                editText.setSelection(editText.length());
                                break;
                            case R.id.add_next_event:
                                if (info == null) {
                                    info = "<NE>";
                                } else {
                                    info = info.concat("<NE>");
                                }
                                editText.setText(info);
                                editText.setSelection(editText.length());
                                break;
                            case R.id.add_events_count:
                                if (info == null) {
                                    info = "<CE>";
                                } else {
                                    info = info.concat("<CE>");
                                }
                                editText.setText(info);
                                editText.setSelection(editText.length());
                                break;
                            case R.id.add_new_line:
                                if (info == null) {
                                    info = "<NL>";
                                } else {
                                    info = info.concat("<NL>");
                                }
                                editText.setText(info);
                                editText.setSelection(editText.length());
                                break;
                        }
                        // Returns true for every item, including ids not matched above, so the
                        // click always counts as handled.
                        return true;
                    }
                });
                mPopupMenu.show();
            }
        });
    }
}
