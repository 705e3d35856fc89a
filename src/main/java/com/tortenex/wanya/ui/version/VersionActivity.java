/*
 * Reads the url, force and description extras from the intent built by Companion.createIntent and
 * wires up the update and later buttons. The force flag is set in initViews and read again by
 * onBackPressed.
 */
package com.tortenex.wanya.ui.version;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.tortenex.wanya.R;
import com.tortenex.wanya.base.BaseActivity;
import com.tortenex.wanya.util.ToastUtil;

/**
 * Update prompt: the update notes and a button that opens the download URL. A forced update
 * (force 1) has no "later" button and ignores back.
 */
public class VersionActivity extends BaseActivity {

    public static final Companion Companion = new Companion();

    private boolean force;

    public static final class Companion {
        private Companion() {
        }

        public Intent createIntent(Context context, String url, int force, String description) {
            Intent intent = new Intent(context, VersionActivity.class);
            intent.putExtra("url", url);
            // Force travels as an int; initViews counts only exactly 1 as forced, so 0, 2 or a
            // missing extra all give the normal prompt.
            intent.putExtra("force", force);
            intent.putExtra("description", description);
            return intent;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_version;
    }

    @Override
    protected void initViews() {
        final String url = getIntent().getStringExtra("url");
        force = getIntent().getIntExtra("force", 0) == 1;
        ((TextView) findViewById(R.id.tv_version_des)).setText(getIntent().getStringExtra("description"));
        // The update button does not finish the activity, so the prompt is still there behind the
        // opened download.
        findViewById(R.id.tv_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any failure to start a viewer, such as no app handling the URL, ends in a toast
                // instead of a crash.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    ToastUtil.showToast(VersionActivity.this, "无法打开下载链接");
                }
            }
        });
        View later = findViewById(R.id.tv_later);
        if (force) {
            later.setVisibility(View.GONE);
        } else {
            later.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // While forced, back is swallowed and the activity stays open.
        if (!force) {
            super.onBackPressed();
        }
    }
}
