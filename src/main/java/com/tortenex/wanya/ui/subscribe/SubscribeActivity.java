/*
 * First-run label picker. On opening it clears the preference that SplashActivity checks, then
 * fetches the available labels and shows them as tags the user can toggle. Each selection or
 * deselection updates selectedIds and refreshes the confirm button's enabled state and count.
 * Confirming posts a SubscribeCompleteEvent, opens the main screen, stores the chosen ids as a
 * comma-joined string and finishes.
 */
package com.tortenex.wanya.ui.subscribe;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortenex.wanya.R;
import com.tortenex.wanya.base.BaseActivity;
import com.tortenex.wanya.bean.ChooseLabelBean;
import com.tortenex.wanya.bean.event.SubscribeCompleteEvent;
import com.tortenex.wanya.net.ApiClient;
import com.tortenex.wanya.net.BaseCallback;
import com.tortenex.wanya.ui.MainActivity;
import com.tortenex.wanya.util.AppPrefs;
import com.tortenex.wanya.util.DensityUtils;
import com.tortenex.wanya.util.ToastUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener, and onClick dispatches by view id.
 */
public class SubscribeActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tfl_label)
    TagFlowLayout tflLabel;
    @Bind(R.id.tv_select)
    TextView tvSelect;

    /**
     * Replaced by the server's list on load; positions in the tag callbacks index into it.
     */
    private List<ChooseLabelBean.ListBean> labels = new ArrayList<>();
    /**
     * Ids of the selected labels, kept as strings in the order they were tapped.
     */
    private List<String> selectedIds = new ArrayList<>();
    /**
     * Shared by joinIds, which clears it before each use.
     */
    private StringBuilder idBuilder = new StringBuilder();

    public static Intent newIntent(Context context) {
        return new Intent(context, SubscribeActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subscribe;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        // Cleared before any choice is made, so leaving without confirming still sends the next
        // launch from the splash to the main screen.
        AppPrefs.getInstance(this).setShowSubscribeActivity(false);

        tvSelect.setOnClickListener(this);

        loadLabels();
    }

    private void loadLabels() {
        // No loading state is shown here. On error the only response is a toast with the server's
        // message, and there is no retry.
        ApiClient.getInstance(this).getChooseLabel(new BaseCallback<ChooseLabelBean>() {
            @Override
            public void onSuccess(int code, ChooseLabelBean bean) {
                labels = bean.getList();

                tflLabel.setAdapter(new TagAdapter<ChooseLabelBean.ListBean>(labels) {

                    @Override
                    public View getView(FlowLayout parent, int position, ChooseLabelBean.ListBean o) {
                        TextView tv = (TextView) LayoutInflater.from(SubscribeActivity.this).inflate(R.layout.tab_subscribe, tflLabel, false);
                        GradientDrawable gd = new GradientDrawable();
                        gd.setCornerRadius(DensityUtils.dpToPx(SubscribeActivity.this, 4));

                        // Unselected look: a 1 dp outline and text in the label's own color, with
                        // 4 dp corners. Color.parseColor throws if the color string is malformed.
                        gd.setStroke(DensityUtils.dpToPx(SubscribeActivity.this, 1), Color.parseColor(o.getColor()));
                        tv.setText(o.getName());
                        tv.setTextColor(Color.parseColor(o.getColor()));
                        tv.setBackgroundDrawable(gd);
                        return tv;
                    }

                    @Override
                    public void onSelected(int position, View view) {
                        // The id is stored as text, so id 12 becomes "12" and joinIds can append
                        // it directly.
                        selectedIds.add(labels.get(position).getId() + "");
                        ((TextView) view).setTextColor(getResources().getColor(R.color.white));
                        GradientDrawable gd = new GradientDrawable();
                        gd.setCornerRadius(DensityUtils.dpToPx(SubscribeActivity.this, 4));
                        gd.setColor(Color.parseColor(labels.get(position).getColor()));
                        view.setBackgroundDrawable(gd);
                        // The button's state follows the list size after every change.
                        updateSelectButton(selectedIds);
                    }

                    @Override
                    public void unSelected(int position, View view) {
                        // remove(Object) deletes the first string equal to this id, which undoes
                        // the matching add in onSelected.
                        selectedIds.remove(labels.get(position).getId() + "");
                        ((TextView) view).setTextColor(Color.parseColor(labels.get(position).getColor()));
                        GradientDrawable gd = new GradientDrawable();
                        gd.setCornerRadius(DensityUtils.dpToPx(SubscribeActivity.this, 4));
                        gd.setStroke(DensityUtils.dpToPx(SubscribeActivity.this, 1), Color.parseColor(labels.get(position).getColor()));
                        view.setBackgroundDrawable(gd);
                        updateSelectButton(selectedIds);
                    }
                });
            }

            @Override
            public boolean isActive() {
                return active;
            }

            @Override
            public void onError(int code, String message, Throwable e) {
                ToastUtil.showToast(SubscribeActivity.this, message);
            }
        });

    }

    /**
     * Stores the chosen ids in the same step that starts MainActivity, and finish takes the picker
     * off the back stack.
     */
    private void submit() {
        EventBus.getDefault().post(new SubscribeCompleteEvent());
        startActivity(MainActivity.getStartIntent(this));
        AppPrefs.getInstance(this).setLabelId(joinIds(selectedIds));
        finish();
    }

    /**
     * Enables the button only when at least one label is chosen. With two labels chosen it reads
     * 确认选择（已选择2 项）; with none it is disabled and uses colorUnChecked.
     */
    private void updateSelectButton(List<String> selectedIds) {
        if (selectedIds.size() != 0) {
            tvSelect.setEnabled(true);
            tvSelect.setBackgroundColor(getResources().getColor(R.color.colorDominant));
            tvSelect.setText("确认选择（已选择" + selectedIds.size() + " 项）");
        } else {
            tvSelect.setEnabled(false);
            tvSelect.setBackgroundColor(getResources().getColor(R.color.colorUnChecked));
            tvSelect.setText("确认选择（已选择0项）");
        }
    }

    /**
     * Appends each id followed by a comma, so ["3", "7"] becomes "3,7,". This is the same format
     * ChooseSubscribeActivity reads back.
     */
    private String joinIds(List<String> ids) {
        idBuilder.setLength(0);
        for (String id : ids) {
            idBuilder.append(id).append(",");
        }

        return idBuilder.toString();
    }

    /**
     * Only tv_select is handled, and a disabled button delivers no clicks here.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_select:
                submit();
        }
    }
}
