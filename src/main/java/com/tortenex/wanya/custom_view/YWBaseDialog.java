/*
 * Builds the dialog's layout in code: a title, a message, two input fields and a row of two
 * buttons, added in that order and all hidden at first. Each setter fills one part and makes it
 * visible. Title, message and buttons show only for non-empty text, while a hint setter shows its
 * field even for an empty hint. Text typed into the fields is read back through getEtOneText and
 * getEtTwoText.
 */
package com.tortenex.wanya.custom_view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortenex.wanya.util.DensityUtils;

/**
 * Dialog with a title, a message, up to two input fields and a left and a right button. Parts
 * that are never set (or set to "") stay hidden; the buttons' listeners dismiss it themselves.
 */
public class YWBaseDialog extends Dialog {

    private final TextView tvTitle;
    private final TextView tvContent;
    private final EditText etOne;
    private final EditText etTwo;
    private final TextView tvLeft;
    private final TextView tvRight;

    public YWBaseDialog(Context context) {
        super(context);
        // Must come before setContentView, as the platform requires for window features; it
        // removes the window's own title bar, so tvTitle is the only title shown.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = DensityUtils.dpToPx(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        tvTitle = addView(root, new TextView(context));
        tvTitle.setGravity(Gravity.CENTER);
        tvContent = addView(root, new TextView(context));
        etOne = addView(root, new EditText(context));
        etTwo = addView(root, new EditText(context));
        LinearLayout buttons = new LinearLayout(context);
        root.addView(buttons);
        tvLeft = addButton(buttons, new TextView(context), padding);
        tvRight = addButton(buttons, new TextView(context), padding);
        setContentView(root);
    }

    private <T extends TextView> T addView(LinearLayout parent, T view) {
        view.setVisibility(View.GONE);
        parent.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return view;
    }

    private TextView addButton(LinearLayout parent, TextView view, int padding) {
        view.setVisibility(View.GONE);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, padding, 0, 0);
        // Zero width with weight 1 gives each visible button an equal share of the row; a hidden
        // one takes no space, so a single button fills the row.
        parent.addView(view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return view;
    }

    private void setText(TextView view, String text) {
        view.setText(text);
        // TextUtils.isEmpty treats null and "" alike, so passing either one hides the view again.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setTitle(String title) {
        setText(tvTitle, title);
    }

    public void setContent(String content) {
        setText(tvContent, content);
    }

    public void setEtOneHint(String hint) {
        etOne.setHint(hint);
        // Shown whatever the hint is, so setEtOneHint("") still displays an empty field.
        etOne.setVisibility(View.VISIBLE);
    }

    public void setEtTwoHint(String hint) {
        etTwo.setHint(hint);
        etTwo.setVisibility(View.VISIBLE);
    }

    public String getEtOneText() {
        return etOne.getText().toString();
    }

    public String getEtTwoText() {
        return etTwo.getText().toString();
    }

    public void setLeftButton(String text, View.OnClickListener listener) {
        setText(tvLeft, text);
        // A null listener leaves the button with no click action.
        tvLeft.setOnClickListener(listener);
    }

    public void setRightButton(String text, View.OnClickListener listener) {
        setText(tvRight, text);
        tvRight.setOnClickListener(listener);
    }
}
