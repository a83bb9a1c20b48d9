/*
 * RecyclerView adapter for the main list: each ListItem becomes a row with its icon and title. A
 * tap reports the row's position to the context, which is cast to OnListItemClickListener on every
 * click. MainActivity implements that interface and maps the position to a settings screen.
 */
package org.telmelin.ingresswatchface.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.telmelin.ingresswatchface.R;
import org.telmelin.ingresswatchface.interfaces.OnListItemClickListener;
import org.telmelin.ingresswatchface.model.ListItem;

/**
 * Rows of the main list, each with its icon and title. A tap is handed to the context, which must
 * implement OnListItemClickListener, with the row's position.
 */
public class MainAdapter extends RecyclerView.Adapter<MainAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<ListItem> mItems;

    public MainAdapter(Context context, ArrayList<ListItem> items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_main, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ListItem item = mItems.get(position);
        holder.mTitle.setText(item.getTitle());
        holder.mIcon.setImageResource(item.getIcon());
        // A new listener is set on each bind. getAdapterPosition is read at click time, so it
        // reflects moves since binding. It can be NO_POSITION (-1) for a row being removed, which
        // falls to the default case in MainActivity's switch.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OnListItemClickListener) mContext).onItemClickListener(holder.getAdapterPosition(), null);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Caches the icon and title views, so binding does not search the row every time.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIcon;
        private TextView mTitle;

        ViewHolder(View view) {
            super(view);
            mIcon = (ImageView) view.findViewById(R.id.icon);
            mTitle = (TextView) view.findViewById(R.id.title);
        }
    }
}
