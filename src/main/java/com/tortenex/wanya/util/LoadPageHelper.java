package com.tortenex.wanya.util;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows a loading page or an error page with retry in place of a view, or the view itself.
 * The state page is put next to the view in its parent, with the view's layout params.
 */
public class LoadPageHelper {

    private final View content;
    private final FrameLayout statePage;
    private final ProgressBar progressBar;
    private final TextView errorText;

    public LoadPageHelper(View content) {
        this.content = content;
        statePage = new FrameLayout(content.getContext());
        FrameLayout.LayoutParams center = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        progressBar = new ProgressBar(content.getContext());
        statePage.addView(progressBar, center);
        errorText = new TextView(content.getContext());
        errorText.setText("加载失败，点击重试");
        statePage.addView(errorText, new FrameLayout.LayoutParams(center));
        statePage.setVisibility(View.GONE);
        ViewGroup parent = (ViewGroup) content.getParent();
        parent.addView(statePage, parent.indexOfChild(content) + 1, content.getLayoutParams());
    }

    public void showLoading() {
        show(true);
    }

    public void showError(final View.OnClickListener retry) {
        show(false);
        errorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                retry.onClick(v);
            }
        });
    }

    public void showContent() {
        statePage.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
    }

    private void show(boolean loading) {
        content.setVisibility(View.GONE);
        statePage.setVisibility(View.VISIBLE);
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        errorText.setVisibility(loading ? View.GONE : View.VISIBLE);
    }
}
