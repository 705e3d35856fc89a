/*
 * Collects a name, qq and phone value and submits them through ApiClient.setAddress. initViews
 * binds the views, then one shared TextWatcher re-runs updateSubmitButton on every edit to any
 * field, so tvSure is enabled only while all three are non-empty. A tap on tvSure runs submitInfo.
 * Its callback closes the screen with RESULT_OK on success, or shows the error message and stays
 * open.
 */
package com.tortenex.wanya.ui.set.change_data;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortenex.wanya.R;
import com.tortenex.wanya.base.BaseActivity;
import com.tortenex.wanya.net.ApiClient;
import com.tortenex.wanya.net.BaseCallback;
import com.tortenex.wanya.util.ToastUtil;

public class ReceivingInformationActivity extends BaseActivity {
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_qq)
    EditText etQq;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.tv_sure)
    TextView tvSure;

    public static Intent createIntent(Context context) {
        return new Intent(context, ReceivingInformationActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_receiving_information;
    }

    @Override
    protected void initViews() {
        // Binding must come first, because the watcher registration below dereferences etName,
        // etPhone and etQq, which stay null until bound.
        ButterKnife.bind(this);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        etName.addTextChangedListener(watcher);
        etPhone.addTextChangedListener(watcher);
        etQq.addTextChangedListener(watcher);
    }

    private void submitInfo() {
        String name = etName.getText().toString();
        String qq = etQq.getText().toString();
        String phone = etPhone.getText().toString();
        // Sends the raw field text untrimmed; the button rule keeps all three non-empty, but
        // whitespace-only text still gets through.
        ApiClient.getInstance(this).setAddress(name, qq, phone, new BaseCallback() {
            @Override
            public void onSuccess(int code, Object data) {
                ToastUtil.showToast(ReceivingInformationActivity.this, "填写成功");
                // setResult runs before finish so that a caller that started this screen for a
                // result receives RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                ToastUtil.showToast(ReceivingInformationActivity.this, msg);
            }

            @Override
            public boolean isActive() {
                // Hands the callback the active flag inherited from BaseActivity.
                return active;
            }
        });
    }

    private void updateSubmitButton() {
        String phone = etPhone.getText().toString();
        String name = etName.getText().toString();
        String qq = etQq.getText().toString();
        // TextUtils.isEmpty checks length only, so a single space counts as filled. For example,
        // name "a", qq "" and phone "1" disables the button. Until the first edit, the button
        // keeps whatever state the layout gives it.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(name) || TextUtils.isEmpty(qq)) {
            tvSure.setBackgroundResource(R.drawable.bg_bcbcbc_4_solid);
            tvSure.setEnabled(false);
        } else {
            tvSure.setBackgroundResource(R.drawable.bg_f562ab_4_solid);
            tvSure.setEnabled(true);
        }
    }

    @OnClick(R.id.tv_sure)
    public void onViewClicked() {
        submitInfo();
    }
}
