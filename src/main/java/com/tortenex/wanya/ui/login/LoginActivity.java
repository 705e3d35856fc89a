/*
 * Runs the login screen, which offers phone-plus-SMS-code login, account-plus-password login, and
 * social login through WeChat or QQ. initViews binds the views and opens in phone mode. It keeps
 * the login button enabled only while both inputs of the visible mode are filled and the agreement
 * box is ticked. Both the button and the social callback end in login, which sends the current
 * mode's fields; on success it stores the token and profile, posts UserInfoChangedEvent and closes
 * the screen. A 60-second timer together with canSendCode limits SMS requests, and an OK result
 * from registration also closes the screen.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

import com.tortenex.social.SocialLogin;
import com.tortenex.social.SocialLoginListener;
import com.tortenex.wanya.R;
import com.tortenex.wanya.app.App;
import com.tortenex.wanya.base.BaseActivity;
import com.tortenex.wanya.bean.LoginEntity;
import com.tortenex.wanya.bean.event.UserInfoChangedEvent;
import com.tortenex.wanya.net.ApiClient;
import com.tortenex.wanya.net.BaseCallback;
import com.tortenex.wanya.ui.set.AgreementActivity;
import com.tortenex.wanya.ui.set.ChangePasswordActivity;
import com.tortenex.wanya.util.AppPrefs;
import com.tortenex.wanya.util.TextFilter;
import com.tortenex.wanya.util.ToastUtil;

public class LoginActivity extends BaseActivity implements SocialLoginListener {

    @Bind(R.id.tv_not_login)
    TextView tvNotLogin;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.tv_code)
    TextView tvCode;
    @Bind(R.id.tv_login_wx)
    TextView tvLoginWx;
    @Bind(R.id.tv_login_qq)
    TextView tvLoginQq;
    @Bind(R.id.tv_login_wb)
    TextView tvLoginWb;
    @Bind(R.id.et_account)
    EditText etAccount;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.ll_phone)
    LinearLayout llPhone;
    @Bind(R.id.ll_account)
    LinearLayout llAccount;
    @Bind(R.id.tv_login)
    TextView tvLogin;
    @Bind(R.id.tv_code_login)
    TextView tvCodeLogin;
    @Bind(R.id.tv_forget)
    TextView tvForget;
    @Bind(R.id.tv_register)
    TextView tvRegister;
    @Bind(R.id.cb_register)
    CheckBox cbRegister;
    @Bind(R.id.tv_agreement)
    TextView tvAgreement;
    /**
     * Created in initViews and cancelled in onDestroy, so onDestroy depends on initViews having
     * run first.
     */
    private CountDownTimer countDownTimer;
    /**
     * True from initViews until an SMS request succeeds, then false until the timer's onFinish, so
     * sendSmsCode ignores taps during the countdown.
     */
    private boolean canSendCode;
    private boolean isPhoneMode;//是否是手机验证码登陆模式（否就是账号登陆）
    /**
     * Trace: it starts at 1; initViews calls switchLoginMode(1), which shows phone mode and stores
     * 2. Each toggle tap then shows the mode held here and flips the value, 2 to 1 to 2.
     */
    private int loginType = 1; // 下次切换到的登陆模式  1验证码登陆 2账号登陆


    /**
     * These four hold the values of the last login call; the pair for the unused mode is reset to
     * empty strings rather than kept from a previous call.
     */
    private String phone;
    private String code;
    private String password;
    private String account;


    public static Intent getStartIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        setStatusBarStyle(true, false, true);
        // Must run before any use of the bound fields below, which are null until then.
        ButterKnife.bind(this);
        canSendCode = true;
        // Disabled at start because the inputs begin empty; the text watcher and the checkbox
        // listener enable it later.
        tvLogin.setEnabled(false);
        // Reads cbRegister's current state, so the text matches the box from the first frame.
        updateAgreementText();
        // loginType is 1 here, so the screen opens in phone mode and the field becomes 2.
        switchLoginMode(loginType);


        // One watcher serves all four inputs and recomputes the button on every edit, including
        // edits to the hidden mode's fields, which updateLoginButton then ignores.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateLoginButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };


        etAccount.addTextChangedListener(textWatcher);
        etPhone.addTextChangedListener(textWatcher);
        etCode.addTextChangedListener(textWatcher);
        etPassword.addTextChangedListener(textWatcher);
        // 60 000 ms in total, ticking every 1 000 ms; onTick shows whole seconds left by integer
        // division, so 59 400 ms left displays 59.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvCode.setTextColor(Color.parseColor("#ff9b9b9b"));
                tvCode.setText("已发送（" + millisUntilFinished / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                // Sending is re-enabled only here, so a new code can be requested only after the
                // full minute has run.
                canSendCode = true;
                tvCode.setTextColor(Color.parseColor("#ff3b3b3b"));
                tvCode.setText("重发验证码");
            }
        };

        // Toggling the box redraws the agreement colours and rechecks the login button, since the
        // button also requires the box to be ticked.
        cbRegister.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateAgreementText();
                updateLoginButton();
            }
        });
    }


    //登陆，验证码模式取手机号和验证码，否则取账号和密码
    private void login(String openid, String token, String gender, final int type) {
        // isPhoneMode picks which pair of inputs is sent, and the other pair goes as empty
        // strings. The account passes through TextFilter.stripSpecialChars before sending; the
        // password is sent as typed.
        if (isPhoneMode) {
            phone = etPhone.getText().toString();
            code = etCode.getText().toString();
            account = "";
            password = "";
        } else {
            phone = "";
            code = "";
            account = etAccount.getText().toString();
            account = TextFilter.stripSpecialChars(account);
            password = etPassword.getText().toString();
        }

        // The plain login button passes empty openid, token and gender with type 0. The social
        // path passes its own values here.
        ApiClient.getInstance(this).login(phone, code, password, account, type, openid, token, gender, new
                BaseCallback<LoginEntity>() {
                    @Override
                    public void onSuccess(int statusCode, LoginEntity result) {
                        // On success the token and the auto-login flag go to AppPrefs and the
                        // profile fields to App; then UserInfoChangedEvent is posted before the
                        // screen closes, so listeners see the stored values.
                        ToastUtil.showToast(LoginActivity.this, "登陆成功");
                        AppPrefs.getInstance(LoginActivity.this).setToken(result.getToken());
                        AppPrefs.getInstance(LoginActivity.this).setAutoLogin(true);
                        App.setLoggedIn(true);
                        App.setUid(result.getUid());
                        App.setAccount(result.getUsername());
                        App.setPhone(result.getCellphone());
                        App.setAvatar(result.getAvatar());
                        App.setNickname(result.getUsernick());
                        App.setSex(result.getGender());
                        App.setSignature(result.getAutograph());
                        App.setInCircle(result.isIs_circle());
                        EventBus.getDefault().post(new
                                UserInfoChangedEvent());
                        finish();
                    }

                    @Override
                    public boolean isActive() {
                        // Hands the inherited active flag to the callback through isActive.
                        return active;
                    }

                    @Override
                    public void onError(int code, String msg, Throwable e) {
                        // A failure only shows the server message; the inputs, mode and stored
                        // fields stay as they were.
                        ToastUtil.showToast(LoginActivity.this, msg);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from writing to tvCode after the screen is
        // destroyed.
        countDownTimer.cancel();
    }

    @OnClick({R.id.tv_not_login,
            R.id.tv_code,
            R.id.tv_forget,
            R.id.tv_register,
            R.id.tv_login,
            R.id.tv_code_login,
            R.id.tv_login_wx,
            R.id.tv_login_qq,
            R.id.tv_login_wb})
    public void onViewClicked(View view) {
        // A click whose id matches no case, such as the one forwarded from tvLoginWb, falls
        // through with no action.
        switch (view.getId()) {
            case R.id.tv_not_login://未登陆
                finish();
                break;
            // sendSmsCode itself checks canSendCode, so taps during the countdown do nothing.
            case R.id.tv_code://发送验证码
                sendSmsCode();
                break;
            case R.id.tv_forget://忘记密码
                startActivity(ChangePasswordActivity.createIntent(this, false));
                break;
            case R.id.tv_register://注册
                // Request code 1 is the value onActivityResult tests to close this screen after
                // registration.
                startActivityForResult(RegisterActivity.newIntent(this), 1);
                break;
            case R.id.tv_login_wx://微信登陆
                // Social login is refused unless the agreement box is ticked; the plain button
                // gets the same rule because updateLoginButton keeps it disabled otherwise.
                if (!cbRegister.isChecked()) {
                    ToastUtil.showToast(this, "您未勾选用户协议及隐私政策");
                    return;
                }
                SocialLogin.loginWechat(this);
                break;
            case R.id.tv_login_qq://qq登陆
                if (!cbRegister.isChecked()) {
                    ToastUtil.showToast(this, "您未勾选用户协议及隐私政策");
                    return;

                }
                SocialLogin.loginQq(this);
                break;
            case R.id.tv_login://确定登陆
                // Type 0 marks the plain login; this case is reachable only while
                // updateLoginButton has the button enabled.
                login("", "", "", 0);
                break;
            case R.id.tv_code_login://切换登陆模式
                // Passes the stored next mode, which switchLoginMode then flips, and rechecks the
                // button because the other pair of inputs now decides it.
                switchLoginMode(loginType);
                updateLoginButton();
                break;
        }
    }


    /**
     * 切换登陆模式
     */
    private void switchLoginMode(int loginType) {
        // The visibility of llPhone and isPhoneMode are always changed together, so
        // updateLoginButton can test the one and login the other.
        if (loginType == 1) {
            llPhone.setVisibility(View.VISIBLE);
            llAccount.setVisibility(View.GONE);
            tvCodeLogin.setText("账号登录");
            tvForget.setVisibility(View.GONE);
            // Stores the opposite mode for the next toggle tap.
            this.loginType = 2;
            isPhoneMode = true;
        } else {
            llPhone.setVisibility(View.GONE);
            llAccount.setVisibility(View.VISIBLE);
            tvCodeLogin.setText("验证码登陆");
            tvForget.setVisibility(View.VISIBLE);
            this.loginType = 1;
            isPhoneMode = false;
        }
    }


    //更新文本协议的勾选未勾选 2中不同状态
    private void updateAgreementText() {
        // The checked and unchecked variants differ only in the colour of the leading phrase; in
        // both, each of the two bracketed titles opens AgreementActivity.
        if (cbRegister.isChecked()) {
            SpannableStringBuilder style = new SpannableStringBuilder("我已阅读并同意《耀玩用户协议》和《用户隐私协议》");
            // Offsets in the 24-character text: the leading phrase spans 0 to 7, the first title 7
            // to 15, the second 16 to 24; the single character at 15 stays unstyled.
            int startIndex = "我已阅读并同意《耀玩用户协议》和《用户隐私协议》".indexOf("我已阅读并同意");
            int startIndex2 = "我已阅读并同意《耀玩用户协议》和《用户隐私协议》".indexOf("《耀玩用户协议》");
            int startIndex3 = "我已阅读并同意《耀玩用户协议》和《用户隐私协议》".indexOf("《用户隐私协议》");
            // The leading phrase gets a ClickableSpan only for its colour, and its onClick does
            // nothing.
            style.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint dp) {
                    super.updateDrawState(dp);
                    dp.setColor(Color.parseColor("#FFF562AB"));
                    //设置文本是否带下划线
                    dp.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {


                }
            }, startIndex, startIndex + "我已阅读并同意".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint dp) {
                    super.updateDrawState(dp);
                    dp.setColor(Color.parseColor("#FFF562AB"));
                    //设置文本是否带下划线
                    dp.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    startActivity(AgreementActivity.createIntent(LoginActivity.this, "耀玩用户服务协议"));
                }
            }, startIndex2, startIndex2 + "《耀玩用户协议》".length(), Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);

            style.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint dp) {
                    super.updateDrawState(dp);
                    dp.setColor(Color.parseColor("#FFF562AB"));
                    //设置文本是否带下划线
                    dp.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    startActivity(AgreementActivity.createIntent(LoginActivity.this, "耀玩用户隐私协议"));
                }
            }, startIndex3, startIndex3 + "《用户隐私协议》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // LinkMovementMethod is needed for taps on the ClickableSpans to reach their onClick.
            tvAgreement.setText(style);
            //设置可以点击
            tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            SpannableStringBuilder style = new SpannableStringBuilder("我已阅读并同意《耀玩用户协议》和《用户隐私协议》");
            int startIndex = "我已阅读并同意《耀玩用户协议》和《用户隐私协议》".indexOf("我已阅读并同意");
            int startIndex2 = "我已阅读并同意《耀玩用户协议》和《用户隐私协议》".indexOf("《耀玩用户协议》");
            int startIndex3 = "我已阅读并同意《耀玩用户协议》和《用户隐私协议》".indexOf("《用户隐私协议》");
            style.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint dp) {
                    super.updateDrawState(dp);
                    // Unticked, the leading phrase takes the other colour while both titles keep
                    // the link colour.
                    dp.setColor(Color.parseColor("#FF9B9B9B"));
                    //设置文本是否带下划线
                    dp.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {


                }
            }, startIndex, startIndex + "我已阅读并同意".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint dp) {
                    super.updateDrawState(dp);
                    dp.setColor(Color.parseColor("#FFF562AB"));
                    //设置文本是否带下划线
                    dp.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    startActivity(AgreementActivity.createIntent(LoginActivity.this, "耀玩用户服务协议"));

                }
            }, startIndex2, startIndex2 + "《耀玩用户协议》".length(), Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);

            style.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint dp) {
                    super.updateDrawState(dp);
                    dp.setColor(Color.parseColor("#FFF562AB"));
                    //设置文本是否带下划线
                    dp.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    startActivity(AgreementActivity.createIntent(LoginActivity.this, "耀玩用户隐私协议"));

                }
            }, startIndex3, startIndex3 + "《用户隐私协议》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvAgreement.setText(style);
            //设置可以点击
            tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }


    //更新登陆按钮的背景
    private void updateLoginButton() {
        // The visibility of llPhone stands for the current mode, so only the visible pair of
        // inputs is tested.
        if (llPhone.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(etPhone.getText().toString()) || TextUtils.isEmpty(etCode.getText()
                    .toString()) || !cbRegister.isChecked()) {
                // A failing check swaps the background as well as disabling the button, so its
                // look follows its state.
                tvLogin.setBackgroundResource(R.drawable.bg_bcbcbc_4_solid);
                tvLogin.setEnabled(false);
            } else {
                tvLogin.setBackgroundResource(R.drawable.bg_f562ab_4_solid);
                tvLogin.setEnabled(true);
            }
        } else {
            if (TextUtils.isEmpty(etAccount.getText().toString()) || TextUtils.isEmpty(etPassword
                    .getText
                            ().toString()) || !cbRegister.isChecked()) {
                tvLogin.setBackgroundResource(R.drawable.bg_bcbcbc_4_solid);
                tvLogin.setEnabled(false);
            } else {
                tvLogin.setBackgroundResource(R.drawable.bg_f562ab_4_solid);
                tvLogin.setEnabled(true);
            }

        }
    }


    /****************************************************发送短信相关******************************************************************/
    private void sendSmsCode() {

        // Returns silently, with no toast, while a countdown is running.
        if (!canSendCode) {
            return;
        }
        String phone = etPhone.getText().toString();
        // Only emptiness is checked; any non-empty text is sent as the phone number.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(this, "手机号格式不对");
            return;
        }

        ApiClient.getInstance(this).sendSms(phone, "0", new BaseCallback
                () {
            @Override
            public void onSuccess(int statusCode, Object result) {
                // The timer starts only after the server accepts, so a failed request leaves
                // sending available at once.
                countDownTimer.start();
                canSendCode = false;
                ToastUtil.showToast(LoginActivity.this, "短信验证码发送成功");
            }

            @Override
            public boolean isActive() {
                return active;
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                ToastUtil.showToast(LoginActivity.this, msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the registration screen, request 1, closes this screen too; any
        // other result leaves it open.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void loginWithType(String userID, String userToken, String loginFrom,
                              final String nickName, final int sex) {
        String platform;
        // Maps the social source to the login type: "0" gives 1, "1" gives 2, anything else gives
        // 0, the same type as the plain button. For example, loginFrom "1" with sex 1 sends type 2
        // and gender "1".
        switch (loginFrom) {
            case "0":
                platform = "1";
                break;
            case "1":
                platform = "2";
                break;
            default:
                platform = "0";
                break;
        }
        // userID goes in as openid, the token is sent empty, the platform is the login type and
        // sex the gender. nickName is not forwarded.
        login(userID, "", sex + "", Integer.parseInt(platform));
    }

    @Override
    public void showMessage(String msg) {
        // Shows messages from the social login as a toast.
        ToastUtil.showToast(LoginActivity.this, msg);
    }

    @Override
    public void onLoginCancelled() {
        // A cancelled social login only shows a toast, and the screen stays open.
        ToastUtil.showToast(LoginActivity.this, "登陆取消了");
    }
}
