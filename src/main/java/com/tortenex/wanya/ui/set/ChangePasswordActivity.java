/*
 * Serves two password flows, chosen by the isShowAccount extra: changing the password while the
 * account is shown, or resetting a forgotten one. initViews sets the title and account label for
 * the mode, keeps the submit button enabled only while phone, code and new password all hold text,
 * and builds a 60-second resend timer. tv_code requests an SMS code with a type string that
 * depends on the mode. tv_change calls changePassword or forgetPassword; success shows a toast and
 * closes the screen, and errors show the server message.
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
import com.tortenex.wanya.util.ToastUtil;

public class ChangePasswordActivity extends BaseActivity {
    @Bind(R.id.tv_account)
    TextView tvAccount;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.tv_code)
    TextView tvCode;
    @Bind(R.id.et_new_password)
    EditText etNewPassword;
    @Bind(R.id.tv_change)
    TextView tvChange;

    /**
     * True selects the change flow and false the forgot flow; it also picks the SMS type string,
     * "1" or "4".
     */
    private boolean isShowAccount;
    /**
     * Stays false from a successful SMS request until the timer's onFinish, which blocks new
     * requests during the countdown.
     */
    private boolean canSendCode = true;

    private CountDownTimer countDownTimer;

    public static Intent createIntent(Context context, boolean isShowAccount) {
        Intent intent = new Intent(context, ChangePasswordActivity.class);
        intent.putExtra("isShowAccount", isShowAccount);
        return intent;
    }

    @Override
    protected void initViews() {
        // A missing extra defaults to the change flow.
        isShowAccount = getIntent().getBooleanExtra("isShowAccount", true);
        ButterKnife.bind(this);
        // The button is disabled up front because the watcher only runs after the first edit.
        tvChange.setEnabled(false);
        // The account text is set in both modes; the forgot mode just hides the label.
        tvAccount.setText("当前账号：  " + App.getAccount());
        if (isShowAccount) {
            titleTextView.setText("修改密码");
            tvAccount.setVisibility(View.VISIBLE);
        } else {
            titleTextView.setText("忘记密码");
            tvAccount.setVisibility(View.GONE);
        }
        // One watcher is shared by all three inputs, so after any edit the button tracks their
        // combined state.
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
        etNewPassword.addTextChangedListener(textWatcher);

        // onTick shows whole seconds by integer division (for example, 7900 ms left reads 7s);
        // onFinish allows sending again and relabels the button.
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
     * Each of the three fields only has to be non-empty; no length or format rule is applied here.
     */
    private void updateButtonState() {
        if (!TextUtils.isEmpty(etPhone.getText().toString()) && !TextUtils.isEmpty(etCode.getText().toString())
                && !TextUtils.isEmpty(etNewPassword.getText().toString())) {
            tvChange.setBackgroundResource(R.drawable.bg_f562ab_4_solid);
            tvChange.setEnabled(true);
        } else {
            tvChange.setBackgroundResource(R.drawable.bg_bcbcbc_4_solid);
            tvChange.setEnabled(false);
        }
    }

    /**
     * An empty phone is stopped with a toast before any request is made; otherwise the typed phone
     * is sent as is.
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
        ApiClient.getInstance(this).sendSms(phone, isShowAccount ? "1" : "4", new BaseCallback() {
            @Override
            public void onSuccess(int code, Object data) {
                // The countdown and the lock start only on success, so a failed send can be
                // retried immediately.
                countDownTimer.start();
                canSendCode = false;
                ToastUtil.showToast(ChangePasswordActivity.this, "短信验证码发送成功");
            }

            @Override
            public void onError(int code, String message, Throwable e) {
                ToastUtil.showToast(ChangePasswordActivity.this, message);
            }

            @Override
            public boolean isActive() {
                return active;
            }
        });
    }

    /**
     * Used in the change flow; it sends the code and the new password.
     */
    private void changePassword() {
        String code = etCode.getText().toString();
        String password = etNewPassword.getText().toString();
        ApiClient.getInstance(this).changePassword(code, password, new BaseCallback() {
            @Override
            public void onSuccess(int code, Object data) {
                ToastUtil.showToast(ChangePasswordActivity.this, "修改成功");
                finish();
            }

            @Override
            public void onError(int code, String message, Throwable e) {
                ToastUtil.showToast(ChangePasswordActivity.this, message);
            }

            @Override
            public boolean isActive() {
                return active;
            }
        });
    }

    /**
     * Unlike changePassword, this request also includes the typed phone.
     */
    private void resetPassword() {
        String code = etCode.getText().toString();
        String password = etNewPassword.getText().toString();
        String phone = etPhone.getText().toString();
        ApiClient.getInstance(this).forgetPassword(code, phone, password, new BaseCallback() {
            @Override
            public void onSuccess(int code, Object data) {
                ToastUtil.showToast(ChangePasswordActivity.this, "修改成功");
                finish();
            }

            @Override
            public void onError(int code, String message, Throwable e) {
                ToastUtil.showToast(ChangePasswordActivity.this, message);
            }

            @Override
            public boolean isActive() {
                return active;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @OnClick({R.id.tv_change, R.id.tv_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                sendCode();
                break;
            case R.id.tv_change:
                // This is the same flag set in initViews, so the submit call matches the mode the
                // screen was opened in.
                if (isShowAccount) {
                    changePassword();
                } else {
                    resetPassword();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not update tvCode after the activity is destroyed.
        countDownTimer.cancel();
    }
}
