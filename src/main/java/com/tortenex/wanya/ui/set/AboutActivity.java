/*
 * Shows the about screen and, in initViews, fills its version label with the app's version name
 * from AppInfoUtil.
 */
package com.tortenex.wanya.ui.set;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortenex.wanya.R;
import com.tortenex.wanya.base.BaseActivity;
import com.tortenex.wanya.util.AppInfoUtil;

public class AboutActivity extends BaseActivity {

    @Bind(R.id.tv_version)
    TextView tvVersion;
    @Bind(R.id.tv_qq)
    TextView tvQq;

    public static Intent createIntent(Context context) {
        return new Intent(context, AboutActivity.class);
    }

    @Override
    protected void initViews() {
        // Binding has to run before tvVersion is touched, because the field stays null until then.
        ButterKnife.bind(this);
        // Prefixing an empty string turns the result into a String; a null version name would show
        // as the text "null".
        tvVersion.setText("" + AppInfoUtil.getVersionName(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }
}
