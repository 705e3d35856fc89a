/*
 * Builds one TextView tab per title in a horizontal row and keeps it in step with a ViewPager both
 * ways: a tab click moves the pager, and the pager's onPageSelected restyles the tabs. updateTabs
 * records currentTab, colours and bolds the selected tab, scrolls it toward the middle and asks
 * for a redraw. onDraw then paints the indicator under currentTab and a red dot for each index in
 * dots. setViewPager has to run before setCurrentTab, which calls into the pager.
 */
package com.tortenex.wanya.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tortenex.wanya.util.DensityUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Horizontal strip of tab titles joined to a ViewPager, with an indicator under the current tab
 * and an optional red dot per tab.
 */
public class YWSlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private static final int SELECTED_COLOR = Color.parseColor("#333333");
    private static final int NORMAL_COLOR = Color.parseColor("#999999");

    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Set<Integer> dots = new HashSet<>();
    private ViewPager viewPager;
    private OnTabSelectListener listener;
    private int currentTab;

    public YWSlidingTabLayout(Context context) {
        this(context, null);
    }

    public YWSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab row to at least this view's width when the tabs are narrower.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager, String[] titles) {
        // Detaches from the previous pager so it no longer drives this strip.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        // The tabs are rebuilt, but dots are kept by index and not cleared, so a dot stays on the
        // same position among the new titles.
        tabsContainer.removeAllViews();
        int padding = DensityUtils.dpToPx(getContext(), 12);
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentTab != position) {
                        setCurrentTab(position);
                        if (listener != null) listener.onTabSelect(position);
                    } else if (listener != null) {
                        listener.onTabReselect(position);
                    }
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        updateTabs(viewPager.getCurrentItem());
    }

    public void setCurrentTab(int currentTab) {
        updateTabs(currentTab);
        // When the item changes, the pager calls onPageSelected, which runs updateTabs again with
        // the same index.
        viewPager.setCurrentItem(currentTab);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void showDot(int position) {
        dots.add(position);
        invalidate();
    }

    public void hideMsg(int position) {
        dots.remove(position);
        invalidate();
    }

    private void updateTabs(int position) {
        currentTab = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
            tab.getPaint().setFakeBoldText(i == position);
        }
        // getChildAt returns null for an index outside the tabs, which skips the scroll.
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Centres the tab in the strip: a tab at left 300 with width 100 in a 400 px wide view
            // gives 300 - (400 - 100) / 2 = 150, which puts the tab at 150 to 250 on screen.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float dp = DensityUtils.dpToPx(getContext(), 1);
        paint.setColor(Color.parseColor("#F562AB"));
        View current = tabsContainer.getChildAt(currentTab);
        if (current != null) {
            // The indicator is 16 dp wide and 3 dp tall along the bottom edge, centred on the tab:
            // a tab at left 100 with width 80 centres it at 140.
            float center = current.getLeft() + current.getWidth() / 2f;
            canvas.drawRect(center - 8 * dp, getHeight() - 3 * dp, center + 8 * dp, getHeight(), paint);
        }
        paint.setColor(Color.RED);
        for (int position : dots) {
            TextView tab = (TextView) tabsContainer.getChildAt(position);
            if (tab != null) {
                // Tabs centre their text, so its right end is the tab's left plus half of width
                // plus text width: left 100, width 80 and text 40 give 100 + 60 = 160.
                float textRight = tab.getLeft() + (tab.getWidth() + tab.getPaint().measureText(tab.getText().toString())) / 2f;
                canvas.drawCircle(textRight + 3 * dp, getHeight() / 2f - 8 * dp, 3 * dp, paint);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updateTabs(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
