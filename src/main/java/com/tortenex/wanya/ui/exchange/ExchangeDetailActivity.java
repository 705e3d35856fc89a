/*
 * Shows one exchangeable item and lets the user redeem it. initViews reads the item id from the
 * "id" extra, shows loading over the scroll view, prepares the missing-info dialog and calls
 * loadDetail. The detail response fills the views, starts the deadline countdown and caches
 * hasReceiveInfo, credits and exchangeCost. A submit tap uses those cached values: with no
 * receiving info it opens the dialog, with too few credits it shows a toast, and otherwise
 * exchange posts the request and reloads the detail on success. Coming back from the info screen
 * with RESULT_OK also reloads, which updates the cached flag.
 */
package com.tortenex.wanya.ui.exchange;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortenex.wanya.R;
import com.tortenex.wanya.base.BaseActivity;
import com.tortenex.wanya.bean.ExchangeDetailBean;
import com.tortenex.wanya.custom_view.YWBaseDialog;
import com.tortenex.wanya.net.ApiClient;
import com.tortenex.wanya.net.BaseCallback;
import com.tortenex.wanya.ui.set.change_data.ReceivingInformationActivity;
import com.tortenex.wanya.util.ImageLoader;
import com.tortenex.wanya.util.LoadPageHelper;
import com.tortenex.wanya.util.TimeFormatter;
import com.tortenex.wanya.util.ToastUtil;

public class ExchangeDetailActivity extends BaseActivity {
    @Bind(R.id.gift_img)
    ImageView giftImg;
    @Bind(R.id.gift_name)
    TextView giftName;
    @Bind(R.id.gift_stock)
    TextView giftStock;
    @Bind(R.id.gift_value)
    TextView giftValue;
    @Bind(R.id.head_layout)
    LinearLayout headLayout;
    @Bind(R.id.line_1)
    View line1;
    @Bind(R.id.tv_dead_time)
    TextView tvDeadTime;
    @Bind(R.id.line_2)
    View line2;
    @Bind(R.id.gift_condition)
    TextView giftCondition;
    @Bind(R.id.gift_detail)
    TextView giftDetail;
    @Bind(R.id.detail_layout)
    LinearLayout detailLayout;
    @Bind(R.id.gift_notice)
    TextView giftNotice;
    @Bind(R.id.scroll_view)
    NestedScrollView scrollView;
    @Bind(R.id.cast_value)
    TextView castValue;
    @Bind(R.id.all_value)
    TextView allValue;
    @Bind(R.id.submit_btn)
    TextView submitBtn;
    @Bind(R.id.submit_layout)
    RelativeLayout submitLayout;

    /**
     * Item id from the "id" extra that newIntent sets; both the detail request and the exchange
     * request send it.
     */
    private String exchangeId;

    private YWBaseDialog infoDialog;
    /**
     * Cached from the last detail response and read only by onViewClicked; before the first
     * response the values are false, 0 and 0, so a tap opens the info dialog.
     */
    private boolean hasReceiveInfo;
    private LoadPageHelper loadingManager;
    private int credits, exchangeCost;
    private CountDownTimer countDownTimer;

    public static Intent newIntent(Context context, String exchangeId) {
        Intent intent = new Intent(context, ExchangeDetailActivity.class);
        intent.putExtra("id", exchangeId);
        return intent;
    }


    @Override
    protected void initViews() {
        exchangeId = getIntent().getStringExtra("id");
        ButterKnife.bind(this);
        loadingManager = new LoadPageHelper(scrollView);
        loadingManager.showLoading();
        buildInfoDialog();
        loadDetail();
    }

    private void buildInfoDialog() {
        infoDialog = new YWBaseDialog(this);
        infoDialog.setContent("您尚未填写收货信息，请先完善收货信息再进行兑换");
        infoDialog.setTitle("");
        infoDialog.setRightButton("完善信息", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onActivityResult matches request code 10 and reloads the detail after the user
                // fills in receiving info.
                startActivityForResult(ReceivingInformationActivity.createIntent(ExchangeDetailActivity.this), 10);
                infoDialog.dismiss();
            }
        });
    }

    /**
     * 处理倒计时
     */
    private void startCountdown(long seconds) {
        // seconds is an epoch time in seconds, so converting it to milliseconds and subtracting
        // now gives the time left; an end 1000 s from now yields 1000000 ms. A past end gives zero
        // or a negative value, and the timer then finishes at once and shows the ended text.
        long mills = seconds * 1000 - System.currentTimeMillis();
        // A reload replaces the running timer rather than adding a second one.
        if (countDownTimer != null) countDownTimer.cancel();
        // Ticks once per second; each tick rewrites the label with the remaining time from
        // TimeFormatter inside a colored font tag.
        countDownTimer = new CountDownTimer(mills, 1000) {

            public void onTick(long millisUntilFinished) {
                tvDeadTime.setText(Html.fromHtml("距离截止兑换还有<font color='#F562AB'>" + TimeFormatter.INSTANCE.formatTime(millisUntilFinished) + "</font>"));
            }

            public void onFinish() {
                tvDeadTime.setText("兑换已结束");
            }
        }.start();
    }

    /**
     * 加载商品详情view
     */
    private void loadDetail() {
        ApiClient.getInstance(this).getExchangeDetail(exchangeId, new BaseCallback<ExchangeDetailBean>() {
            @Override
            public void onSuccess(int status, ExchangeDetailBean result) {
                loadingManager.showContent();

                hasReceiveInfo = result.isHas_get_info();
                credits = result.getCredits();
                // parseInt throws NumberFormatException if value is not a whole number; the labels
                // below keep using the string form.
                exchangeCost = Integer.parseInt(result.getValue());

                ImageLoader.loadImage(ExchangeDetailActivity.this, giftImg, result.getImg_url());
                giftName.setText(result.getProduct_name());
                giftValue.setText(result.getValue() + "药丸");
                giftStock.setText(result.getStock() + "");
                // Runs on every load, including the reload after a successful exchange;
                // startCountdown cancels any timer already running.
                startCountdown(result.getEnd_time());
                giftCondition.setText(Html.fromHtml(String.format("每人限兑<font color='#F562AB'>%1$s</font>次；每天限兑<font color='#F562AB'>%2$s</font>次", result.getLimit_total(), result.getLimit_daily())));
                castValue.setText(Html.fromHtml(String.format("兑换：<font color='#F562AB'>%1$s</font>", result.getValue() + "药丸")));
                giftDetail.setText(result.getDesc());
                giftNotice.setText(result.getNeed_know());

                // The notes section is hidden only when need_know is exactly the empty string;
                // TextUtils.equals treats null and "" as different, so a null value keeps the
                // section visible.
                if (TextUtils.equals(result.getNeed_know(), "")) {
                    detailLayout.setVisibility(View.GONE);
                } else {
                    detailLayout.setVisibility(View.VISIBLE);
                }
                allValue.setText("剩余药丸：" + result.getCredits());
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                ToastUtil.showToast(ExchangeDetailActivity.this, msg);
                // After a failed load the cached flag, credits and cost keep their earlier values.
                loadingManager.showContent();
            }

            @Override
            public boolean isActive() {
                return active;
            }
        });
    }

    /**
     * 兑换接口
     */
    private void exchange() {
        ApiClient.getInstance(this).setExchange(exchangeId, new BaseCallback() {
            @Override
            public void onSuccess(int status, Object result) {
                ToastUtil.showToast(ExchangeDetailActivity.this, "兑换成功！部分奖励需要人工审核后发放，请耐心等待客服联系您发放奖励，您可以在兑换记录中查看审核进度");
                // The reload refreshes stock, remaining credits and the cached balance, so the
                // next tap checks against the new figures.
                loadDetail();
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                // No reload happens on failure, so the screen and cached values stay as they were.
                ToastUtil.showToast(ExchangeDetailActivity.this, msg);
            }

            @Override
            public boolean isActive() {
                return active;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the receiving-info screen reloads; a cancel leaves
        // hasReceiveInfo as it was.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            loadDetail();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops further ticks from writing to tvDeadTime after the activity
        // is destroyed.
        if (countDownTimer != null) countDownTimer.cancel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_detail;
    }

    /**
     * The checks use cached data, not a fresh request: credits 30 against a cost of 50 shows the
     * not-enough toast, while credits 50 against a cost of 50 passes because the test is >=.
     */
    @OnClick(R.id.submit_btn)
    public void onViewClicked() {
        if (hasReceiveInfo) {
            if (credits >= exchangeCost) {
                exchange();
            } else {
                ToastUtil.showToast(this, "剩余药丸不足，无法兑换");
            }
        } else {
            infoDialog.show();
        }
    }
}
