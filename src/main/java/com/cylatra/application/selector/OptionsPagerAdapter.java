/*
 * Builds the settings pages for a ViewPager. The page count comes from the R.array.options string
 * array. Positions 0 and 1 are horizontal lists showing the registered actor and background
 * adapters, and every later position is the rate page with its two market buttons. Each page is
 * tagged with its position so it can be found by tag, and the page view itself serves as the
 * pager's key object.
 */
package com.cylatra.application.selector;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylatra.application.Util;
import com.cylatra.template.R;

/**
 * The option pages, one per entry of R.array.options: the actors, the backgrounds, and rate / more
 * apps.
 */
public class OptionsPagerAdapter extends PagerAdapter {

    private final Context mContext;
    private RecyclerView.Adapter mActorAdapter;
    private RecyclerView.Adapter mBackgroundAdapter;

    public OptionsPagerAdapter(Context context) {
        mContext = context;
    }

    /**
     * Both adapters must be registered before the pager instantiates the first two pages; an
     * unregistered one leaves its list with a null adapter.
     */
    public void registerActorAdapter(RecyclerView.Adapter adapter) {
        mActorAdapter = adapter;
    }

    public void registerBackgroundAdapter(RecyclerView.Adapter adapter) {
        mBackgroundAdapter = adapter;
    }

    @Override
    public int getCount() {
        return mContext.getResources().getStringArray(R.array.options).length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page;
        // With three option names, position 2 is the only rate page; more names would add further
        // copies of it.
        if (position < 2) {
            RecyclerView list = new RecyclerView(mContext);
            list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            list.setAdapter(position == 0 ? mActorAdapter : mBackgroundAdapter);
            page = list;
        } else {
            page = LayoutInflater.from(mContext).inflate(R.layout.page_rate, container, false);
            page.findViewById(R.id.button_rate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Util.openMarketApp(mContext, mContext.getPackageName());
                }
            });
            page.findViewById(R.id.button_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Util.openMarketAccount(mContext);
                }
            });
        }
        // WrapContentHeightViewPager and SettingsActivityTest find pages through this Integer tag.
        page.setTag(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
