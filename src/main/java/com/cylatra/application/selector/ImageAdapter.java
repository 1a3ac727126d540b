/*
 * Binds one ImageView per asset file name and marks as selected the position that the subclass
 * reports as stored. A tap passes the position to the subclass's store, then updates the highlight
 * of the attached items directly. Items bound later pick up the choice again from
 * getStoredPosition.
 */
package com.cylatra.application.selector;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cylatra.application.Util;
import com.cylatra.template.R;

/**
 * A row of asset images, the stored one shown selected. A tap stores the tapped image and selects
 * it.
 */
public abstract class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String[] mFiles;

    public ImageAdapter(String[] files) {
        mFiles = files;
    }

    /** The position of the stored choice. */
    protected abstract int getStoredPosition();

    /**
     * Called on a tap with the tapped item's adapter position.
     */
    protected abstract void store(int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        // Items start at 0×0; SettingsActivityTest expects a selected item's width to equal
        // R.dimen.item_selected after makeItemSelected.
        image.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundResource(R.drawable.item_background);
        int padding = parent.getResources().getDimensionPixelSize(R.dimen.item_margin_selected);
        image.setPadding(padding, padding, padding, padding);
        return new RecyclerView.ViewHolder(image) { };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ImageView image = (ImageView) holder.itemView;
        image.setImageBitmap(Util.loadBitmap(image.getContext(), mFiles[position]));
        // Re-reading the stored position at every bind is what lets notifyDataSetChanged show a
        // newly stored choice.
        if (position == getStoredPosition()) {
            Util.makeItemSelected(image);
        } else {
            Util.makeItemNormal(image);
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the holder's adapter position as it is at tap time, not the position it
                // was bound with.
                store(holder.getAdapterPosition());
                ViewGroup list = (ViewGroup) view.getParent();
                // Only the children now attached to the list are reset; the other items show the
                // stored choice when they are next bound.
                for (int i = 0; i < list.getChildCount(); i++) {
                    Util.makeItemNormal((ImageView) list.getChildAt(i));
                }
                Util.makeItemSelected((ImageView) view);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mFiles.length;
    }
}
