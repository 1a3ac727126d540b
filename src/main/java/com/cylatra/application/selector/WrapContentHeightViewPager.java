package com.cylatra.application.selector;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ViewPager as high as its current page. OptionsPagerAdapter tags each page with its position.
 */
public class WrapContentHeightViewPager extends ViewPager {

    private int mCurrentPage;

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Call on each page change so the height follows the new page.
     */
    public void reMeasureCurrentPage(int position) {
        mCurrentPage = position;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass adds the pages; the second takes the current page's height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Null before the pages are added; the first pass's measurement then stands.
        View page = findViewWithTag(mCurrentPage);
        if (page != null) {
            // An unspecified height lets the page report its natural height.
            page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            super.onMeasure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(page.getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }
}
