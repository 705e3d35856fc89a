/*
 * Runs a phone-number registration screen. initViews binds the views and attaches a text watcher
 * and a checkbox listener, both of which call updateRegisterButton. It also builds a 60 s SMS
 * countdown and renders the agreement line with tappable spans. Taps reach onViewClicked, which
 * either requests a code through ApiClient.sendSms or submits phone and code through
 * ApiClient.login; a successful login stores the token and profile, posts UserInfoChangedEvent and
 * finishes with RESULT_OK. The canSendCode flag, shared by the send path and the timer, blocks a
 * new code request while a countdown runs.
 */
package com.tortenex.wanya.ui.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortenex.wanya.R;
import com.tortenex.wanya.app.App;
import com.tortenex.wanya.base.BaseActivity;
import com.tortenex.wanya.bean.LoginEntity;
import com.tortenex.wanya.bean.event.UserInfoChangedEvent;
import com.tortenex.wanya.net.ApiClient;
import com.tortenex.wanya.net.BaseCallback;
import com.tortenex.wanya.ui.set.AgreementActivity;
import com.tortenex.wanya.util.AppPrefs;
import com.tortenex.wanya.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends BaseActivity {


    @Bind(R.id.tv_code)
    TextView tvCode;
    @Bind(R.id.cb_register)
    CheckBox cbRegister;
    @Bind(R.id.tv_agreement)
    TextView tvAgreement;
    @Bind(R.id.tv_register)
    TextView tvRegister;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_code)
    EditText etCode;

    /**
     * Created once in initViews, started only after the server accepts a send, and cancelled in
     * onDestroy.
     */
    private CountDownTimer smsTimer;
    /**
     * False from a successful send until the countdown's onFinish, and sendVerifyCode returns at
     * once while it is false. A failed send leaves it true, so the user can retry immediately.
     */
    private boolean canSendCode = true;

    /**
     * Builds an explicit intent with no extras; the activity reports RESULT_OK to its caller when
     * registration succeeds.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, RegisterActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initViews() {
        setStatusBarStyle(false, false, false);
        // Must run before any field below is used, because the @Bind fields stay null until the
        // generated binder fills them.
        ButterKnife.bind(this);
        // Starts disabled; from here on only updateRegisterButton enables it, on the first edit of
        // either field or toggle of the checkbox.
        tvRegister.setEnabled(false);
        // Renders the agreement line once for the checkbox's initial state; the checkbox listener
        // re-renders it on each toggle.
        updateAgreementText();

        //EditText输入内容监听
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Re-evaluated on every edit, so clearing either field disables the button again.
                updateRegisterButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        // One watcher serves both fields, because the check it triggers reads both fields anyway.
        etCode.addTextChangedListener(textWatcher);
        etPhone.addTextChangedListener(textWatcher);

        // 60,000 ms in total, with a tick every 1,000 ms. The label shows whole seconds by integer
        // division, e.g. 45,300 ms left shows 45.
        smsTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvCode.setText("已发送（" + millisUntilFinished / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                // Sending is allowed again only after the full minute, and the label switches to a
                // resend prompt.
                canSendCode = true;
                tvCode.setText("重发验证码");
            }
        };
        cbRegister.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateAgreementText();
                updateRegisterButton();
            }
        });
    }

    /**
     * Enables register only when phone and code are both non-empty and the box is checked, and
     * swaps the background drawable to match. For example, a filled phone with an empty code gives
     * the disabled state. Only emptiness is tested here, not content.
     */
    private void updateRegisterButton() {
        if (TextUtils.isEmpty(etPhone.getText().toString()) || TextUtils.isEmpty(etCode.getText().toString()) || !cbRegister.isChecked()) {
            tvRegister.setBackgroundResource(R.drawable.bg_bcbcbc_4_solid);
            tvRegister.setEnabled(false);
        } else {
            tvRegister.setBackgroundResource(R.drawable.bg_f562ab_4_solid);
            tvRegister.setEnabled(true);
        }
    }

    /**
     * Rebuilds the whole agreement sentence with three clickable spans: the leading phrase, whose
     * tap does nothing, and the two bracketed titles, each of which opens AgreementActivity with
     * its own title string. The two branches differ only in the leading phrase's color, one for
     * checked and another for unchecked.
     */
    private void updateAgreementText() {
        if (cbRegister.isChecked()) {
            SpannableStringBuilder spanStr = new SpannableStringBuilder("我已阅读并同意《耀玩用户协议》和《用户隐私协议》");
            // Offsets come from indexOf on the same literal, so an edited sentence needs matching
            // search strings. A missing substring gives -1, and setSpan would then throw.
            final int read_start = spanStr.toString().indexOf("我已阅读并同意");
            final int xy_start = spanStr.toString().indexOf("《耀玩用户协议》");
            final int ysxy_start = spanStr.toString().indexOf("《用户隐私协议》");

            ClickableSpan clickRead = new ClickableSpan() {
                @Override
                public void onClick(View widget) {

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // super applies the default link color and underline first, so the overrides
                    // after it take effect.
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#FFF562AB"));
                    ds.setUnderlineText(false);
                }
            };
            // EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at its edges;
            // the end offset is the start plus the phrase's char length.
            spanStr.setSpan(clickRead, read_start, read_start + "我已阅读并同意".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            ClickableSpan clickXy = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    startActivity(AgreementActivity.createIntent(RegisterActivity.this, "耀玩用户服务协议"));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#FFF562AB"));
                    ds.setUnderlineText(false);
                }
            };
            spanStr.setSpan(clickXy, xy_start, xy_start + "《耀玩用户协议》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ClickableSpan clickYsxy = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    startActivity(AgreementActivity.createIntent(RegisterActivity.this, "耀玩用户隐私协议"));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#FFF562AB"));
                    ds.setUnderlineText(false);
                }
            };
            spanStr.setSpan(clickYsxy, ysxy_start, ysxy_start + "《用户隐私协议》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvAgreement.setText(spanStr);
            // LinkMovementMethod delivers taps to the ClickableSpans; without it the spans would
            // be styled but not clickable.
            tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            SpannableStringBuilder spanStr = new SpannableStringBuilder("我已阅读并同意《耀玩用户协议》和《用户隐私协议》");
            final int read_start = spanStr.toString().indexOf("我已阅读并同意");
            final int xy_start = spanStr.toString().indexOf("《耀玩用户协议》");
            final int yd_start = spanStr.toString().indexOf("《用户隐私协议》");

            ClickableSpan clickRead = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#FF9B9B9B"));
                    ds.setUnderlineText(false);
                }
            };
            spanStr.setSpan(clickRead, read_start, read_start + "我已阅读并同意".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ClickableSpan clickXy = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    startActivity(AgreementActivity.createIntent(RegisterActivity.this, "耀玩用户服务协议"));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#FFF562AB"));
                    ds.setUnderlineText(false);
                }
            };
            spanStr.setSpan(clickXy, xy_start, xy_start + "《耀玩用户协议》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ClickableSpan clickYd = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    startActivity(AgreementActivity.createIntent(RegisterActivity.this, "耀玩用户隐私协议"));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#FFF562AB"));
                    ds.setUnderlineText(false);
                }
            };
            spanStr.setSpan(clickYd, yd_start, yd_start + "《用户隐私协议》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvAgreement.setText(spanStr);
            tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Three ids share this handler, and the generated binder attaches it to each of those views.
     */
    @OnClick({R.id.tv_code, R.id.tv_agreement, R.id.tv_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                sendVerifyCode();
                break;
            // A tap on the agreement view itself does nothing here; the spans set in
            // updateAgreementText handle the links.
            case R.id.tv_agreement:

                break;
            case R.id.tv_register:
                register();
                break;
        }
    }

    private void sendVerifyCode() {
        if (!canSendCode) return;
        String phone = etPhone.getText().toString();
        // Only emptiness is checked before the request, and any server error message is shown
        // through onError.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(this, "手机号格式不对");
        } else {
            ApiClient.getInstance(this).sendSms(phone, "0", new BaseCallback() {
                @Override
                public void onSuccess(int code, Object data) {
                    // The timer and the flag change only after the server confirms, so a failed
                    // request neither starts the countdown nor blocks a retry.
                    smsTimer.start();
                    canSendCode = false;
                    ToastUtil.showToast(RegisterActivity.this, "短信验证码发送成功");
                }

                @Override
                public void onError(int errorCode, String msg, Throwable throwable) {
                    ToastUtil.showToast(RegisterActivity.this, msg);
                }

                @Override
                public boolean isActive() {
                    // Ties the callback to the active flag that the activity inherits from
                    // BaseActivity.
                    return RegisterActivity.this.active;
                }
            });
        }
    }

    private void register() {
        String phone = etPhone.getText().toString();
        String sms = etCode.getText().toString();
        // Registration goes through the login endpoint with the phone and SMS code, with the
        // remaining arguments fixed; there is no separate sign-up call here.
        ApiClient.getInstance(this).login(phone, sms, "", "", 1, "", "", "", new BaseCallback<LoginEntity>() {
            @Override
            public void onSuccess(int statusCode, LoginEntity data) {
                ToastUtil.showToast(RegisterActivity.this, "注册成功");
                // Token and auto-login go to AppPrefs, while the profile fields below go to App's
                // static setters.
                AppPrefs.getInstance(RegisterActivity.this).setToken(data.getToken());
                AppPrefs.getInstance(RegisterActivity.this).setAutoLogin(true);

                App.setLoggedIn(true);
                App.setUid(data.getUid());
                App.setAccount(data.getUsername());
                App.setPhone(data.getCellphone());
                App.setAvatar(data.getAvatar());
                App.setNickname(data.getUsernick());
                App.setSex(data.getGender());
                App.setSignature(data.getAutograph());
                App.setInCircle(data.isIs_circle());

                // Posted only after App has been filled, so the new values are already in place
                // when the event goes out. RESULT_OK then tells the caller that registration
                // succeeded before the screen closes.
                EventBus.getDefault().post(new UserInfoChangedEvent());
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(int errorCode, String msg, Throwable throwable) {
                ToastUtil.showToast(RegisterActivity.this, msg);
            }

            @Override
            public boolean isActive() {
                return RegisterActivity.this.active;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any pending ticks so that onTick and onFinish stop writing to tvCode once the
        // activity is gone.
        smsTimer.cancel();
    }
}
