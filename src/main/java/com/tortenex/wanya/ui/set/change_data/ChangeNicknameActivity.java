/*
 * Edits either the nickname or the signature, chosen by the title extra. initViews sets the length
 * limit, hint and type from that title, and a text watcher enables the confirm button only while
 * the field has text. submit sends the text through ApiClient.changeData. On success the value is
 * stored in App, UserInfoChangedEvent is posted so the profile screen redraws, and the screen
 * closes; on error it stays open and shows the returned message.
 */
package com.tortenex.wanya.ui.set.change_data;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortenex.wanya.R;
import com.tortenex.wanya.app.App;
import com.tortenex.wanya.base.BaseActivity;
import com.tortenex.wanya.bean.event.UserInfoChangedEvent;
import com.tortenex.wanya.net.ApiClient;
import com.tortenex.wanya.net.BaseCallback;
import com.tortenex.wanya.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class ChangeNicknameActivity extends BaseActivity {

    @Bind(R.id.et_nickname) EditText etNickname;
    @Bind(R.id.tv_sure) TextView tvSure;
    @Bind(R.id.tv_limit) TextView tvLimit;

    /**
     * The title is both shown in the header and used to choose the mode, so callers must pass the
     * exact nickname title to get nickname mode.
     */
    public static Intent newIntent(Context context, String title) {
        Intent intent = new Intent(context, ChangeNicknameActivity.class);
        intent.putExtra("title", title);
        return intent;
    }

    private String title;

    // 0: nickname, 1: signature
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_nickname;
    }

    @Override
    protected void initViews() {
        title = getIntent().getStringExtra("title");
        ButterKnife.bind(this);

        // Only an exact match selects nickname mode; any other or missing title gives signature
        // mode. LengthFilter counts chars, so the limits are 10 and 20 UTF-16 units.
        if (TextUtils.equals(title, "修改昵称")) {
            tvLimit.setText("昵称限制10个字符");
            etNickname.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            etNickname.setHint("请输入昵称");
            type = 0;
        } else {
            tvLimit.setText("签名限制20个字符");
            etNickname.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            etNickname.setHint("请输入签名");
            type = 1;
        }

        titleTextView.setText(title);

        // The button state changes only when the text changes, so before the first edit it keeps
        // the state the layout gives it.
        etNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick(R.id.tv_sure) public void onViewClicked() {
        submit();
    }

    private void submit() {
        // The text is sent as typed, without trimming, and this same variable carries the
        // signature when type is 1.
        final String nickname = etNickname.getText().toString();
        ApiClient.getInstance(this).changeData(nickname, type, new BaseCallback() {
            @Override
            public void onSuccess(int code, Object body) {
                if (type == 0) {
                    ToastUtil.showToast(ChangeNicknameActivity.this, "昵称修改成功");
                    App.setNickname(nickname);
                    EventBus.getDefault().post(new UserInfoChangedEvent());
                    finish();
                } else {
                    ToastUtil.showToast(ChangeNicknameActivity.this, "签名修改成功");
                    App.setSignature(nickname);
                    EventBus.getDefault().post(new UserInfoChangedEvent());
                    finish();
                }
            }

            @Override
            public void onError(int code, String errorInfo, Throwable e) {
                ToastUtil.showToast(ChangeNicknameActivity.this, errorInfo);
            }

            @Override
            public boolean isActive() {
                return ChangeNicknameActivity.this.active;
            }
        });
    }

    /**
     * Any non-empty text enables the button with the first drawable. For example, typing "a"
     * enables it, and deleting back to "" disables it and sets the second drawable.
     */
    private void updateSubmitButton() {
        String text = etNickname.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            tvSure.setBackgroundResource(R.drawable.bg_f562ab_4_solid);
            tvSure.setEnabled(true);
        } else {
            tvSure.setBackgroundResource(R.drawable.bg_bcbcbc_4_solid);
            tvSure.setEnabled(false);
        }
    }
}
