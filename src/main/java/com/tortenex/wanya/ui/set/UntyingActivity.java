/*
 * Verifies the currently bound phone before it is changed: the user requests an SMS code, enters
 * it, and verifyAndUnbind sends it with the phone to checkOldPhone. On success the returned sign
 * is stored in AppPrefs, which lets SetActivity go straight to BindPhoneActivity mode 3 next time,
 * and this screen opens that mode itself and finishes. A 60-second CountDownTimer and the
 * canResend flag stop a second SMS from being requested until the countdown ends.
 */
package com.tortenex.wanya.ui.set;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortenex.wanya.R;
import com.tortenex.wanya.app.App;
import com.tortenex.wanya.base.BaseActivity;
import com.tortenex.wanya.bean.CheckOldPhoneBean;
import com.tortenex.wanya.net.ApiClient;
import com.tortenex.wanya.net.BaseCallback;
import com.tortenex.wanya.util.AppPrefs;
import com.tortenex.wanya.util.ToastUtil;

public class UntyingActivity extends BaseActivity {

    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.tv_code)
    TextView tvCode;
    @Bind(R.id.tv_change)
    TextView tvChange;

    private CountDownTimer countDownTimer;

    /**
     * Starts true, is set false only after a send succeeds, and returns to true when the countdown
     * finishes.
     */
    private boolean canResend = true;

    public static Intent newIntent(Context context) {
        return new Intent(context, UntyingActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_untying;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);


        // Mask the middle digits of the bound phone number
        String phone = App.getPhone();
        // The phone is shown masked: the first 3 characters and everything from index
        // 7 on, with the middle hidden, so 13812345678 becomes 138****5678. The phone must be at
        // least 7 characters or substring throws.
        String maskedPhone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
        tvPhone.setText("当前手机号：  " + maskedPhone);
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The submit button's state is recomputed on every edit of the code field.
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        etCode.addTextChangedListener(textWatcher);

        // Counts down 60 seconds with a tick each second, and it is only started after a
        // successful send.
        countDownTimer = new CountDownTimer(60 * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division shows whole seconds, so 59,400 ms remaining reads 59s.
                tvCode.setText("已发送（" + millisUntilFinished / 1000L + "s)");
            }

            @Override
            public void onFinish() {
                // Setting the flag back here is what lets sendCode call the server again.
                canResend = true;
                tvCode.setText("重发验证码");
            }
        };
    }

    private void updateSubmitButton() {
        // Any non-empty text enables tvChange with one background; empty text disables it with the
        // other.
        if (!TextUtils.isEmpty(etCode.getText().toString())) {
            tvChange.setBackgroundResource(R.drawable.bg_f562ab_4_solid);
            tvChange.setEnabled(true);
        } else {
            tvChange.setBackgroundResource(R.drawable.bg_bcbcbc_4_solid);
            tvChange.setEnabled(false);
        }
    }


    private void sendCode() {
        // Clicks while the countdown runs return here without a request.
        if (!canResend) {
            return;
        }
        ApiClient.getInstance(this).sendSms(App.getPhone(), "2", new BaseCallback() {
            @Override
            public void onSuccess(int code, Object data) {
                // The countdown starts only when the server accepts the send, so a failed send
                // leaves resend open and shows the server's message.
                countDownTimer.start();
                canResend = false;
                ToastUtil.showToast(UntyingActivity.this, "短信验证码发送成功");
            }

            @Override
            public void onError(int code, String msg, Throwable t) {
                ToastUtil.showToast(UntyingActivity.this, msg);
            }

            @Override
            public boolean isActive() {
                return active;
            }
        });
    }

    private void verifyAndUnbind() {
        String code = etCode.getText().toString();
        // The typed code is sent as is, together with the bound phone from App.getPhone().
        ApiClient.getInstance(this).checkOldPhone(code, App.getPhone(),new BaseCallback<CheckOldPhoneBean>() {
            @Override
            public void onSuccess(int code, CheckOldPhoneBean data) {
                ToastUtil.showToast(UntyingActivity.this, "解绑成功");
                // Storing the sign makes SetActivity skip this screen on later phone changes until
                // logout blanks it.
                AppPrefs.getInstance(UntyingActivity.this).setUnbindSign(data.getSign());
                startActivity(BindPhoneActivity.createIntent(UntyingActivity.this, 3));
                // Finishing after starting the bind screen removes this screen from the back
                // stack, so back from BindPhoneActivity does not return here.
                finish();
            }

            @Override
            public void onError(int code, String msg, Throwable t) {
                ToastUtil.showToast(UntyingActivity.this, msg);
            }

            @Override
            public boolean isActive() {
                return active;
            }
        });
    }

    @OnClick({R.id.tv_code, R.id.tv_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                sendCode();
                break;
            case R.id.tv_change:
                verifyAndUnbind();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from updating tvCode after the activity is destroyed.
        countDownTimer.cancel();
    }
}
