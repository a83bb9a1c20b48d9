/*
 * Backs a plain list of ListItem rows, each showing the item's title above its sub-title in the
 * shared list row layout, with the check box hidden.
 */
package org.telmelin.ingresswatchface.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import org.telmelin.ingresswatchface.R;
import org.telmelin.ingresswatchface.model.ListItem;

/**
 * Dialog rows that preview each date format (the title) above its pattern (the sub-title).
 */
public class DateFormatAdapter extends BaseAdapter {

    /**
     * Kept by reference, so changes to the caller's list appear after notifyDataSetChanged.
     */
    private List<ListItem> mItems;

    public DateFormatAdapter(List<ListItem> items) {
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public ListItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they change when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is rebound in place. The check box is hidden on every bind, because the
        // shared layout contains one.
        View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list, parent, false);
        ((TextView) view.findViewById(R.id.title)).setText(getItem(position).getTitle());
        ((TextView) view.findViewById(R.id.sub_title)).setText(getItem(position).getSubTitle());
        view.findViewById(R.id.check_box).setVisibility(View.GONE);
        return view;
    }
}
