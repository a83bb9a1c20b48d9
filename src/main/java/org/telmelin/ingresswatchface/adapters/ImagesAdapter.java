/*
 * Backs a list of ListItem rows, each inflated from the main-list row layout and filled with the
 * item's icon resource and title. Row ids are taken from the items.
 */
package org.telmelin.ingresswatchface.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.telmelin.ingresswatchface.R;
import org.telmelin.ingresswatchface.model.ListItem;

/**
 * Dialog rows that show each item's picture beside its title.
 */
public class ImagesAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Kept by reference, so the caller's later changes show after a refresh.
     */
    private ArrayList<ListItem> mItems;

    public ImagesAdapter(Context context, ArrayList<ListItem> items) {
        mContext = context;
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
        // Uses the item's own id, so ids follow items rather than positions.
        return mItems.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates with the stored context rather than the parent's context; a recycled row is
        // rebound in place.
        View view = convertView != null ? convertView : LayoutInflater.from(mContext).inflate(R.layout.item_main, parent, false);
        ((ImageView) view.findViewById(R.id.icon)).setImageResource(getItem(position).getIcon());
        ((TextView) view.findViewById(R.id.title)).setText(getItem(position).getTitle());
        return view;
    }
}
