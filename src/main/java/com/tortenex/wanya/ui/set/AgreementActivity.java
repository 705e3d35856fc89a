/*
 * Reads the title extra put there by createIntent, shows it as the screen title and picks the
 * agreement text from it.
 */
package com.tortenex.wanya.ui.set;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortenex.wanya.R;
import com.tortenex.wanya.base.BaseActivity;

/**
 * Shows one agreement. The title names it: a title with "隐私" opens the privacy agreement, any
 * other the user service agreement.
 */
public class AgreementActivity extends BaseActivity {

    @Bind(R.id.tv_agreement)
    TextView tvAgreement;

    public static Intent createIntent(Context context, String title) {
        Intent intent = new Intent(context, AgreementActivity.class);
        intent.putExtra("title", title);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void initViews() {
        // Binds tvAgreement before it is used below; without this call the field stays null.
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra("title");
        titleTextView.setText(title);
        // A missing title extra is null and falls through to the service agreement, as does any
        // title without "隐私".
        if (title != null && title.contains("隐私")) {
            tvAgreement.setText(R.string.agreement_privacy);
        } else {
            tvAgreement.setText(R.string.agreement_service);
        }
    }
}
