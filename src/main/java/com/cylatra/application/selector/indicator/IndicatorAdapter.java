/*
 * Builds one indicator item per R.array.options entry, which matches OptionsPagerAdapter's page
 * count. Position 0 is a square image of the actor hint, and every other position is a text item
 * showing that entry's name. Selection follows the pager's current item as of the last bind.
 * Tapping an item moves the pager to that item's position.
 */
package com.cylatra.application.selector.indicator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylatra.template.R;

/**
 * The row above the option pages, one item per page: the actors page shows the actor hint, the
 * others their names. The current page's item is selected; a tap shows that page.
 */
public class IndicatorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final ViewPager mPager;
    private final Bitmap mActorHint;
    private final String[] mNames;

    public IndicatorAdapter(Context context, ViewPager pager, Bitmap actorHint) {
        mContext = context;
        mPager = pager;
        mActorHint = actorHint;
        mNames = context.getResources().getStringArray(R.array.options);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gets view type 0 and every other position type 1, so image holders and text
        // holders are recycled separately.
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item;
        // One size drives the item height, the image width and the text padding: with 48 px, the
        // image is 48×48 and the text has 12 px of padding on each side.
        int size = (int) mContext.getResources().getDimension(R.dimen.item_normal);
        if (viewType == 0) {
            ImageView image = new ImageView(mContext);
            image.setImageBitmap(mActorHint);
            item = image;
        } else {
            TextView text = new TextView(mContext);
            text.setTextColor(Color.BLACK);
            text.setGravity(Gravity.CENTER);
            text.setPadding(size / 4, 0, size / 4, 0);
            item = text;
        }
        item.setLayoutParams(new RecyclerView.LayoutParams(viewType == 0 ? size : ViewGroup.LayoutParams.WRAP_CONTENT, size));
        item.setBackgroundResource(R.drawable.item_background);
        return new RecyclerView.ViewHolder(item) { };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The image item gets no text, so the first option name is not displayed.
        if (holder.itemView instanceof TextView) {
            ((TextView) holder.itemView).setText(mNames[position]);
        }
        // Set only at bind time; SettingsActivityTest shows the selection moving after a tap once
        // the looper has idled.
        holder.itemView.setSelected(position == mPager.getCurrentItem());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPager.setCurrentItem(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mNames.length;
    }
}
