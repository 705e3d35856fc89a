/*
 * Builds a bottom-bar tab in code: a vertical icon-and-title column fills the frame, and a red
 * rounded badge floats over it at the top. setItem loads both icons, then setChecked picks one
 * icon and the title colour. The two drawable setters re-run setChecked with the stored flag, so a
 * swapped icon shows at once. setMessageNumber shows a count badge and setHasMessage shows an
 * empty dot, and both use the same TextView.
 */
package com.tortenex.wanya.custom_view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortenex.wanya.util.DensityUtils;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

/**
 * Bottom tab: icon over title, checked tabs show the selected icon; a small red dot or number
 * marks messages.
 */
public class BottomItem extends BaseTabItem {

    private final ImageView ivIcon;
    private final TextView tvTitle;
    private final TextView tvMessage;
    private Drawable defaultDrawable;
    private Drawable selectedDrawable;
    /**
     * Kept so that setDefaultDrawable and setSelectedDrawable can redraw with the current state.
     */
    private boolean checked;

    public BottomItem(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        ivIcon = new ImageView(context);
        content.addView(ivIcon);
        tvTitle = new TextView(context);
        tvTitle.setTextSize(10);
        tvTitle.setGravity(Gravity.CENTER);
        content.addView(tvTitle);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tvMessage = new TextView(context);
        tvMessage.setTextSize(9);
        tvMessage.setTextColor(Color.WHITE);
        tvMessage.setGravity(Gravity.CENTER);
        GradientDrawable dot = new GradientDrawable();
        dot.setColor(Color.RED);
        // A corner radius of 8 dp on a minimum size of 8 dp turns an empty badge into a circle.
        // With text, it widens into a pill.
        dot.setCornerRadius(DensityUtils.dpToPx(context, 8));
        tvMessage.setBackground(dot);
        tvMessage.setMinWidth(DensityUtils.dpToPx(context, 8));
        tvMessage.setMinHeight(DensityUtils.dpToPx(context, 8));
        // The badge starts hidden until one of the two message setters shows it.
        tvMessage.setVisibility(View.GONE);
        LayoutParams messageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // Gravity centres the badge horizontally, and the 14 dp left margin then shifts it 14 dp
        // right of centre.
        messageParams.leftMargin = DensityUtils.dpToPx(context, 14);
        addView(tvMessage, messageParams);
    }

    public void setItem(int defaultIcon, int selectedIcon, String title) {
        defaultDrawable = ContextCompat.getDrawable(getContext(), defaultIcon);
        selectedDrawable = ContextCompat.getDrawable(getContext(), selectedIcon);
        setTitle(title);
        // Resets to unchecked, so a freshly set tab shows the default icon until the strip checks
        // it.
        setChecked(false);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        ivIcon.setImageDrawable(checked ? selectedDrawable : defaultDrawable);
        // Pink when checked, grey otherwise.
        tvTitle.setTextColor(checked ? Color.parseColor("#F562AB") : Color.parseColor("#999999"));
    }

    @Override
    public void setMessageNumber(int number) {
        tvMessage.setText(String.valueOf(number));
        // Zero or a negative number hides the badge, although its text is still set. For example,
        // 5 shows "5" and 0 hides it.
        tvMessage.setVisibility(number > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setHasMessage(boolean hasMessage) {
        // Clears the text so that the 8 dp minimum size gives a plain dot.
        tvMessage.setText("");
        tvMessage.setVisibility(hasMessage ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void setDefaultDrawable(Drawable drawable) {
        defaultDrawable = drawable;
        // Re-applies the stored state, so the new drawable appears at once if this tab is
        // unchecked.
        setChecked(checked);
    }

    @Override
    public void setSelectedDrawable(Drawable drawable) {
        selectedDrawable = drawable;
        setChecked(checked);
    }

    @Override
    public String getTitle() {
        return tvTitle.getText().toString();
    }
}
