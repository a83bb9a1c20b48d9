/*
 * RecyclerView adapter over a mixed list. Category entries become header rows, and ListItem
 * entries become list rows whose sub-title and check box are shown according to the item's type.
 * The view type is the ListItem's own type, or -1 for anything else, so a Category gets the
 * category layout. Taps on every row, headers included, go to the listener with the row's current
 * position; the listener decides what that position means.
 */
package org.telmelin.ingresswatchface.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

import org.telmelin.ingresswatchface.R;
import org.telmelin.ingresswatchface.interfaces.OnListItemClickListener;
import org.telmelin.ingresswatchface.model.Category;
import org.telmelin.ingresswatchface.model.ListItem;
import org.telmelin.ingresswatchface.utils.ListItemType;

/**
 * Settings rows: a header for each Category and, for each ListItem, a row per its ListItemType
 * (plain, with sub-title, or with a check box showing getIsSelected()). A tap on any row calls the
 * listener with the row's position.
 */
public class SecondAdapter extends RecyclerView.Adapter<SecondAdapter.ViewHolder> {

    /**
     * Must differ from every ListItemType value, or ListItems of that type would get the header
     * layout.
     */
    private static final int TYPE_CATEGORY = -1;

    private OnListItemClickListener mListener;
    /**
     * Elements must be ListItem or Category; any other type fails the cast in onBindViewHolder.
     */
    private List<?> mItems;

    public SecondAdapter(OnListItemClickListener listener, List<?> items) {
        mListener = listener;
        mItems = items;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = mItems.get(position);
        // Every element that is not a ListItem maps to the header type.
        return item instanceof ListItem ? ((ListItem) item).getType() : TYPE_CATEGORY;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All ListItem types share one layout; their differences are applied in onBindViewHolder.
        int layout = viewType == TYPE_CATEGORY ? R.layout.item_category : R.layout.item_list;
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Object item = mItems.get(position);
        if (item instanceof ListItem) {
            ListItem listItem = (ListItem) item;
            holder.mTitle.setText(listItem.getTitle());
            holder.mSubTitle.setText(listItem.getSubTitle());
            // Visibility is set both ways on every bind, because a recycled row may have held an
            // item of another type.
            holder.mSubTitle.setVisibility(listItem.getType() == ListItemType.TYPE_WITH_SUB_TITLE ? View.VISIBLE : View.GONE);
            holder.mCheckBox.setVisibility(listItem.getType() == ListItemType.TYPE_CHECKBOX ? View.VISIBLE : View.GONE);
            // Any value other than 1 shows as unchecked.
            holder.mCheckBox.setChecked(listItem.getIsSelected() == 1);
        } else {
            // Headers only get their title set.
            holder.mTitle.setText(((Category) item).getTitle());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Header taps are passed on too; AmbientFragment ignores positions that hold a
                // Category.
                mListener.onItemClickListener(holder.getAdapterPosition(), null);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitle;
        private TextView mSubTitle;
        private CheckBox mCheckBox;

        ViewHolder(View view) {
            super(view);
            mTitle = (TextView) view.findViewById(R.id.title);
            mSubTitle = (TextView) view.findViewById(R.id.sub_title);
            mCheckBox = (CheckBox) view.findViewById(R.id.check_box);
        }
    }
}
