/*
 * Shows the current account. When the user taps tv_change, it opens a confirmation dialog saying
 * that cancelling the account requires verification through customer service. The left button
 * opens a chat through QqChatHelper with a fixed id and closes the dialog; the right button only
 * closes it. The dialog is held in a field so that both button listeners can dismiss it.
 */
package com.tortenex.wanya.ui.set;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortenex.wanya.R;
import com.tortenex.wanya.app.App;
import com.tortenex.wanya.base.BaseActivity;
import com.tortenex.wanya.custom_view.YWBaseDialog;
import com.tortenex.wanya.util.QqChatHelper;

public class CancellationAccountActivity extends BaseActivity {
    @Bind(R.id.tv_account)
    TextView tvAccount;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.tv_code)
    TextView tvCode;
    @Bind(R.id.tv_change)
    TextView tvChange;
    /**
     * A new dialog is built on every tv_change tap; the listeners dismiss whichever instance this
     * field holds at that moment.
     */
    private YWBaseDialog dialog;

    private boolean canSendCode = true;

    public static Intent createIntent(Context context) {
        return new Intent(context, CancellationAccountActivity.class);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        // The label shows the account name as the current account.
        tvAccount.setText("当前账号：  " + App.getAccount());
    }

    @OnClick({R.id.tv_change, R.id.tv_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_change:
                dialog = new YWBaseDialog(this);
                dialog.setContent("为保护账号安全，您需要通过客服验证才能完成注销，是否呼叫客服开始验证？");
                dialog.setTitle("");
                dialog.setLeftButton("开始验证", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The chat target is the fixed string passed here, not anything the user
                        // typed into the screen.
                        QqChatHelper.INSTANCE.openQqChat(CancellationAccountActivity.this, "100000001");
                        dialog.dismiss();
                    }
                });
                dialog.setRightButton("再想想", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                // show is called last, so both buttons and the text are set before the dialog
                // appears.
                dialog.show();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancellation_account;
    }
}
