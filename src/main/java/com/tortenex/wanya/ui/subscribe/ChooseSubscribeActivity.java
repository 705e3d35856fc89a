/*
 * Lets the user edit their subscribed labels. It fetches their current labels and the recommended
 * ones for the label ids stored in preferences, shows them in two tag flow layouts and moves a tag
 * across whenever it is tapped. The lists myLabels and recommendLabels back the two adapters;
 * moveLabel changes them in place and then tells each adapter to redraw. Leaving the screen by the
 * back arrow, the system back key or the confirm button writes the current label ids to
 * preferences as a comma-joined string and posts a RefreshHomepageEvent, but only once a load has
 * succeeded.
 */
package com.tortenex.wanya.ui.subscribe;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortenex.wanya.R;
import com.tortenex.wanya.base.BaseActivity;
import com.tortenex.wanya.bean.SubscribeManageBean;
import com.tortenex.wanya.bean.event.RefreshHomepageEvent;
import com.tortenex.wanya.net.ApiClient;
import com.tortenex.wanya.net.BaseCallback;
import com.tortenex.wanya.util.AnalyticsTracker;
import com.tortenex.wanya.util.AppPrefs;
import com.tortenex.wanya.util.DensityUtils;
import com.tortenex.wanya.util.LoadPageHelper;
import com.tortenex.wanya.util.ToastUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class ChooseSubscribeActivity extends BaseActivity {


    @Bind(R.id.tfl_checked)
    TagFlowLayout tflChecked;
    @Bind(R.id.tfl_unchecked)
    TagFlowLayout tflUnchecked;
    @Bind(R.id.ll_parent)
    LinearLayout llParent;
    @Bind(R.id.tv_select)
    TextView tvSelect;

    /**
     * Backs checkedAdapter. It is replaced by the server's list on load and then changed in place
     * by moveLabel, so the adapter always sees the same list object.
     */
    private List<SubscribeManageBean.MyLabelBean> myLabels = new ArrayList<>();
    /**
     * Backs uncheckedAdapter in the same way as myLabels. Tag positions in its callbacks index
     * into this list.
     */
    private List<SubscribeManageBean.RecommendLabelBean> recommendLabels = new ArrayList<>();
    /**
     * Indexes drawn as selected in tflChecked. collectIndexes only adds to this set and returns
     * the set itself, and the TreeSet keeps the indexes in ascending order.
     */
    private Set<Integer> selectedIndexes = new TreeSet<>();
    private LoadPageHelper loader;
    private TagAdapter<SubscribeManageBean.MyLabelBean> checkedAdapter;
    private TagAdapter<SubscribeManageBean.RecommendLabelBean> uncheckedAdapter;
    /**
     * Holds the comma-joined ids as loaded. It is only tested for null, and null means no load has
     * succeeded yet.
     */
    private String initialIds;
    /**
     * Shared by joinIds, which resets its length before each use.
     */
    private StringBuilder idBuilder = new StringBuilder();

    public static Intent newIntent(Context context) {
        return new Intent(context, ChooseSubscribeActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_subscribe;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);

        // Must exist before loadLabels runs, because loadLabels calls showLoading on it first.
        loader = new LoadPageHelper(llParent);
        loadLabels();

        // The inherited back image takes the same save-and-finish path as the system back key.
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Every exit saves. saveLabels calls finish itself once labels have loaded, and this
        // finish covers the case where they never loaded.
        saveLabels();
        finish();
    }

    private void loadLabels() {
        loader.showLoading();
        // Sends the label ids saved in preferences, a comma-joined string such as "3,7,", and gets
        // back the user's labels together with the recommendations.
        ApiClient.getInstance(this).getSubscribeManage(AppPrefs.getInstance(this).getLabelId(), new BaseCallback<SubscribeManageBean>() {
            @Override
            public void onSuccess(int code, SubscribeManageBean bean) {

                loader.showContent();
                // Setting initialIds here is what lets saveLabels start writing on exit.
                initialIds = joinIds(bean.getMy_label());
                myLabels = bean.getMy_label();
                recommendLabels = bean.getRecommend_label();
                // Every tag in this layout starts out selected; deselecting one moves it to the
                // recommended list.
                checkedAdapter = new TagAdapter<SubscribeManageBean.MyLabelBean>(myLabels) {

                    @Override
                    public View getView(FlowLayout parent, int position, SubscribeManageBean.MyLabelBean o) {
                        TextView tv = (TextView) LayoutInflater.from(ChooseSubscribeActivity.this).inflate(R.layout.tab_subscribe,
                                tflChecked, false);
                        tv.setText(o.getName());
                        return tv;
                    }

                    // Selected look: white text on a fill of the label's own color, with 4 dp
                    // corners. Color.parseColor throws if the color string is malformed.
                    @Override
                    public void onSelected(int position, View view) {
                        ((TextView) view).setTextColor(getResources().getColor(R.color.white));
                        GradientDrawable gd = new GradientDrawable();
                        gd.setCornerRadius(DensityUtils.dpToPx(ChooseSubscribeActivity.this, 4));
                        gd.setColor(Color.parseColor(myLabels.get(position).getColor()));
                        view.setBackgroundDrawable(gd);
                    }

                    // Deselecting a checked tag first restyles it as a 1 dp outline, then hands it
                    // to moveLabel, which removes it from myLabels and adds a copy to the
                    // recommended list.
                    @Override
                    public void unSelected(int position, View view) {
                        ((TextView) view).setTextColor(Color.parseColor(myLabels.get(position).getColor()));
                        GradientDrawable gd = new GradientDrawable();
                        gd.setCornerRadius(DensityUtils.dpToPx(ChooseSubscribeActivity.this, 4));
                        gd.setStroke(DensityUtils.dpToPx(ChooseSubscribeActivity.this, 1), Color.parseColor(myLabels.get(position).getColor()));
                        view.setBackgroundDrawable(gd);
                        // All arguments are read before moveLabel removes the entry at this
                        // position.
                        moveLabel(false, myLabels.get(position).getColor(), myLabels.get(position).getName(), myLabels.get(position).getId(), position);
                    }

                };
                // Recommended tags are drawn as outlines from the start; selecting one moves it to
                // the checked list.
                uncheckedAdapter = new TagAdapter<SubscribeManageBean.RecommendLabelBean>(recommendLabels) {

                    @Override
                    public View getView(FlowLayout parent, int position, SubscribeManageBean.RecommendLabelBean o) {
                        TextView tv = (TextView) LayoutInflater.from(ChooseSubscribeActivity.this).inflate(R.layout.tab_subscribe,
                                tflUnchecked, false);
                        tv.setText(o.getName());
                        GradientDrawable gd = new GradientDrawable();
                        gd.setCornerRadius(DensityUtils.dpToPx(ChooseSubscribeActivity.this, 4));

                        gd.setStroke(DensityUtils.dpToPx(ChooseSubscribeActivity.this, 1), Color.parseColor(o.getColor()));
                        tv.setText(o.getName());
                        tv.setTextColor(Color.parseColor(o.getColor()));
                        tv.setBackgroundDrawable(gd);
                        return tv;
                    }

                    @Override
                    public void onSelected(int position, View view) {
                        // Reports the tapped label's name to analytics before the label leaves
                        // this list.
                        AnalyticsTracker.trackSubscribeColumnClick(ChooseSubscribeActivity.this, recommendLabels.get(position).getName());
                        // Here position refers to recommendLabels. moveLabel removes that entry
                        // and then marks every checked index as selected.
                        moveLabel(true, recommendLabels.get(position).getColor(), recommendLabels.get(position).getName(), recommendLabels.get(position).getId(), position);

                    }

                    // Restores the outline look without moving the tag.
                    @Override
                    public void unSelected(int position, View view) {
                        ((TextView) view).setTextColor(Color.parseColor(recommendLabels.get(position).getColor()));
                        GradientDrawable gd = new GradientDrawable();
                        gd.setCornerRadius(DensityUtils.dpToPx(ChooseSubscribeActivity.this, 4));
                        gd.setStroke(DensityUtils.dpToPx(ChooseSubscribeActivity.this, 1), Color.parseColor(recommendLabels.get(position).getColor()));
                        view.setBackgroundDrawable(gd);
                    }
                };

                // Marks indexes 0 to n-1 as selected so that every current label is drawn filled;
                // for three labels the set is {0, 1, 2}.
                checkedAdapter.setSelectedList(collectIndexes(bean.getMy_label()));
                tflChecked.setAdapter(checkedAdapter);
                tflUnchecked.setAdapter(uncheckedAdapter);

            }

            @Override
            public boolean isActive() {
                return active;
            }

            // An error shows the error page, whose tap loads again.
            @Override
            public void onError(int code, String message, Throwable e) {
                loader.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retrying runs the whole load again, including showLoading.
                        loadLabels();
                    }
                });
            }
        });

    }

    /**
     * Stores the current checked ids in their on-screen order, then asks the home page to refresh.
     */
    private void saveLabels() {
        // Nothing to store until the labels have loaded.
        if (initialIds == null) return;
        loader.showLoading();
        AppPrefs.getInstance(this).setLabelId(joinIds(myLabels));
        // Posted after the ids are stored, so a subscriber that reads preferences when it gets the
        // event sees the new value.
        EventBus.getDefault().post(new RefreshHomepageEvent());
        finish();
    }

    /**
     * Adds 0 to size-1 to the shared selectedIndexes and returns that same set. For two labels it
     * adds 0 and 1, and any indexes already in the set stay.
     */
    private Set<Integer> collectIndexes(List<SubscribeManageBean.MyLabelBean> labels) {
        int index = 0;
        for (SubscribeManageBean.MyLabelBean item : labels) {
            selectedIndexes.add(index);
            index++;
        }

        return selectedIndexes;
    }

    /**
     * Moves one label between the lists. Because the two lists hold different bean classes, it
     * builds a new bean of the other type from color, name and id. When select is true it appends
     * to myLabels, removes position from recommendLabels and marks the checked indexes selected;
     * when false it removes position from myLabels and appends to recommendLabels.
     */
    private void moveLabel(boolean select, String color, String name, int id, int position) {
        if (select) {
            SubscribeManageBean.MyLabelBean addedLabel = new SubscribeManageBean.MyLabelBean();
            addedLabel.setColor(color);
            addedLabel.setId(id);
            addedLabel.setName(name);
            myLabels.add(addedLabel);
            // Each list change is followed by notifyDataChanged, so the layout rebuilds its tags
            // from the updated list.
            checkedAdapter.notifyDataChanged();
            recommendLabels.remove(position);
            uncheckedAdapter.notifyDataChanged();
            // Applied after the redraw so that the newly appended tag shows as filled. With four
            // checked labels this adds 0 to 3.
            checkedAdapter.setSelectedList(collectIndexes(myLabels));
        } else {
            SubscribeManageBean.RecommendLabelBean movedLabel = new SubscribeManageBean.RecommendLabelBean();
            movedLabel.setColor(color);
            movedLabel.setId(id);
            movedLabel.setName(name);
            myLabels.remove(position);
            checkedAdapter.notifyDataChanged();
            recommendLabels.add(movedLabel);
            uncheckedAdapter.notifyDataChanged();

        }
    }

    /**
     * Appends each id followed by a comma, so ids 3 and 7 give "3,7,". This is the format the
     * stored preference uses.
     */
    private String joinIds(List<SubscribeManageBean.MyLabelBean> labels) {
        idBuilder.setLength(0);
        for (SubscribeManageBean.MyLabelBean myLabel : labels) {
            idBuilder.append(myLabel.getId()).append(",");
        }
        return idBuilder.toString();
    }

    /**
     * Shows a success toast, then saves and leaves through onBackPressed.
     */
    @OnClick(R.id.tv_select)
    public void onViewClicked() {
        ToastUtil.showToast(this,"保存成功");
        onBackPressed();
    }


}
