/*
 * Lets the user bind a phone number to the account, or replace the bound one, depending on the
 * type passed in the intent. initViews reads the type, binds the views, keeps the confirm button
 * enabled only while both inputs hold text, and builds a 60-second resend timer. Tapping tv_code
 * requests an SMS code; on success this starts the timer and blocks resends until the timer
 * finishes. Tapping tv_change submits the code and phone through changePhone when the type is 3,
 * and through bindPhone otherwise.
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
import com.tortenex.wanya.net.ApiClient;
import com.tortenex.wanya.net.BaseCallback;
import com.tortenex.wanya.util.AppPrefs;
import com.tortenex.wanya.util.ToastUtil;

public class BindPhoneActivity extends BaseActivity {
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.tv_code)
    TextView tvCode;
    @Bind(R.id.tv_change)
    TextView tvChange;

    /**
     * Gates sendCode: it is cleared only when the server accepts an SMS request and is set back by
     * the timer's onFinish, so after a success a new code can be requested at most once per
     * minute.
     */
    private boolean canSendCode = true;

    private CountDownTimer countDownTimer;

    /**
     * Type read from the intent. 3 is both the default and the value that selects changePhone, and
     * the type is also sent as the SMS request type.
     */
    private int bindType;

    public static Intent createIntent(Context context, int type) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void initViews() {
        bindType = getIntent().getIntExtra("type", 3);
        ButterKnife.bind(this);
        // One watcher serves both inputs, so an edit to either field re-evaluates the button from
        // the current text of both.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        etCode.addTextChangedListener(textWatcher);
        etPhone.addTextChangedListener(textWatcher);

        // Counts down 60 s in 1 s steps. onTick shows whole seconds by integer division (for
        // example, 42700 ms shows 42s), and onFinish re-enables sending and relabels the button.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvCode.setText("已发送（" + millisUntilFinished / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                canSendCode = true;
                tvCode.setText("重发验证码");
            }
        };
    }

    /**
     * The button is enabled only when neither field is empty; the contents are not checked, so one
     * character in each field is enough.
     */
    private void updateButtonState() {
        if (!TextUtils.isEmpty(etPhone.getText().toString()) && !TextUtils.isEmpty(etCode.getText().toString())) {
            tvChange.setBackgroundResource(R.drawable.bg_f562ab_4_solid);
            tvChange.setEnabled(true);
        } else {
            tvChange.setBackgroundResource(R.drawable.bg_bcbcbc_4_solid);
            tvChange.setEnabled(false);
        }
    }

    /**
     * Only an empty phone is rejected here; any other value is sent as typed, and an error's
     * message is shown as a toast.
     */
    private void sendCode() {
        if (!canSendCode) {
            return;
        }
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(this, "手机号格式不对");
            return;
        }
        // bindType is converted to its decimal string to serve as the SMS type.
        ApiClient.getInstance(this).sendSms(phone, bindType + "", new BaseCallback() {
            @Override
            public void onSuccess(int code, Object data) {
                // The timer starts and canSendCode drops only on success, so a failed request can
                // be retried at once.
                countDownTimer.start();
                canSendCode = false;
                ToastUtil.showToast(BindPhoneActivity.this, "短信验证码发送成功");
            }

            @Override
            public void onError(int code, String message, Throwable e) {
                ToastUtil.showToast(BindPhoneActivity.this, message);
            }

            @Override
            public boolean isActive() {
                return active;
            }
        });
    }

    private void changePhone() {
        final String code = etCode.getText().toString();
        final String phone = etPhone.getText().toString();
        // The unbind sign stored in AppPrefs is sent along with the code and the new phone.
        ApiClient.getInstance(this).changePhone(code, phone, AppPrefs.getInstance(this).getUnbindSign(), new BaseCallback() {
            @Override
            public void onSuccess(int code, Object data) {
                // On success the stored unbind sign is cleared and the new phone becomes the
                // account's phone.
                AppPrefs.getInstance(BindPhoneActivity.this).setUnbindSign("");
                App.setPhone(phone);
                ToastUtil.showToast(BindPhoneActivity.this, "换绑成功");
                finish();
            }

            @Override
            public void onError(int code, String message, Throwable e) {
                ToastUtil.showToast(BindPhoneActivity.this, message);
            }

            @Override
            public boolean isActive() {
                return active;
            }
        });
    }

    private void bindPhone() {
        final String code = etCode.getText().toString();
        final String phone = etPhone.getText().toString();
        ApiClient.getInstance(this).bindPhone(code, phone, new BaseCallback() {
            @Override
            public void onSuccess(int code, Object data) {
                // A successful bind also clears the stored unbind sign, just as a successful
                // change does.
                AppPrefs.getInstance(BindPhoneActivity.this).setUnbindSign("");
                App.setPhone(phone);
                ToastUtil.showToast(BindPhoneActivity.this, "绑定成功");
                finish();
            }

            @Override
            public void onError(int code, String message, Throwable e) {
                ToastUtil.showToast(BindPhoneActivity.this, message);
            }

            @Override
            public boolean isActive() {
                return active;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @OnClick({R.id.tv_change, R.id.tv_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                sendCode();
                break;
            case R.id.tv_change:
                // Any type other than 3 takes the bind path.
                if (bindType == 3) {
                    changePhone();
                } else {
                    bindPhone();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks that would otherwise keep updating tvCode after the screen is
        // gone; countDownTimer is assigned only in initViews.
        countDownTimer.cancel();
    }
}
