/*
 * Shows the user's profile values stored in App and lets each row open an editor: nickname and
 * signature share ChangeNicknameActivity, sex uses ChangeSexActivity and address opens
 * ReceivingInformationActivity. The avatar row runs a pick, crop, upload and save chain through
 * onActivityResult and updateAvatar. The editors save through ApiClient, write the new value into
 * App and post UserInfoChangedEvent. This activity listens for that event from initViews until
 * onDestroy and redraws its text rows from App when it arrives.
 */
package com.tortenex.wanya.ui.set.change_data;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.tortenex.wanya.ui.publish.AlbumActivity;
import com.tortenex.wanya.ui.publish.ImageCropActivity;
import com.tortenex.wanya.util.AnalyticsTracker;
import com.tortenex.wanya.util.ImageLoader;
import com.tortenex.wanya.util.OssUploader;
import com.tortenex.wanya.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangeDataActivity extends BaseActivity {

    @Bind(R.id.iv_arrow) ImageView ivArrow;
    @Bind(R.id.iv_autograph) ImageView ivAutograph;
    @Bind(R.id.iv_icon) ImageView ivIcon;
    @Bind(R.id.iv_nickname) ImageView ivNickname;
    @Bind(R.id.iv_sex) ImageView ivSex;
    @Bind(R.id.rl_account) RelativeLayout rlAccount;
    @Bind(R.id.rl_address) RelativeLayout rlAddress;
    @Bind(R.id.rl_autograph) RelativeLayout rlAutograph;
    @Bind(R.id.rl_icon) RelativeLayout rlIcon;
    @Bind(R.id.rl_nickname) RelativeLayout rlNickname;
    @Bind(R.id.rl_sex) RelativeLayout rlSex;
    @Bind(R.id.tv_account) TextView tvAccount;
    @Bind(R.id.tv_autograph) TextView tvAutograph;
    @Bind(R.id.tv_nickname) TextView tvNickname;
    @Bind(R.id.tv_sex) TextView tvSex;

    public static Intent newIntent(Context context) {
        return new Intent(context, ChangeDataActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_data;
    }

    @Override
    protected void initViews() {
        // This registration pairs with the unregister in onDestroy; onUserInfoChange is the
        // subscriber method EventBus finds on this class.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        ImageLoader.loadAvatar(this, ivIcon, App.getAvatar());
        tvAccount.setText(App.getAccount());
        // TextUtils.equals treats null and "" as different, so only an empty string shows the
        // placeholder; a null signature takes the else branch.
        if (TextUtils.equals(App.getSignature(), "")) {
            tvAutograph.setText("填写签名");
        } else {
            tvAutograph.setText(App.getSignature());
        }
        if (TextUtils.equals(App.getNickname(), "")) {
            tvNickname.setText("填写昵称");
        } else {
            tvNickname.setText(App.getNickname());
        }
        // Sex codes: 0 shows the choose-sex placeholder, 1 shows male and 2 shows female. Any
        // other value leaves the text as the layout set it.
        if (App.getSex() == 0) {
            tvSex.setText("选择性别");
        } else if (App.getSex() == 1) {
            tvSex.setText("男");
        } else if (App.getSex() == 2) {
            tvSex.setText("女");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled album or crop stops the chain here, which also keeps data from being read
        // when Android delivers it as null.
        if (resultCode != RESULT_OK) {
            return;
        }

        // Request 0 comes from the avatar row's album launch. The picked path goes to the crop
        // screen, whose result comes back as request 1.
        if (requestCode == 0) {
            startActivityForResult(
                    ImageCropActivity.createIntent(
                            this,
                            data.getStringExtra("article_picture.result"),
                            true
                    ),
                    1
            );
        } else if (requestCode == 1) {
            String imagePath = data.getStringExtra("image_path.result");
            // The upload key is built from the current time in milliseconds; for example, a time
            // of 1234 gives "img/1234.jpg".
            String fileName = System.currentTimeMillis() + ".jpg";

            final OssUploader uploader = new OssUploader("img/" + fileName, imagePath, this);

            // The uploader's URL is sent to the server only after the upload succeeds; a failure
            // shows the uploader's message and leaves the avatar as it was.
            uploader.upload(this, new OssUploader.UploadCallback() {
                @Override
                public void onSuccess() {
                    updateAvatar(uploader.getUrl());
                }

                @Override
                public void onFailure(String errorMessage) {
                    ToastUtil.showToast(ChangeDataActivity.this, errorMessage);
                }
            });
        }
    }

    /**
     * Saves the uploaded avatar URL with changeData type code 3; the editors in this package use 0
     * for nickname, 1 for signature and 2 for sex.
     */
    private void updateAvatar(final String avatarUrl) {
        ApiClient.getInstance(this).changeData(
                avatarUrl,
                3,
                new BaseCallback() {
                    @Override
                    public void onSuccess(int code, Object body) {
                        ToastUtil.showToast(ChangeDataActivity.this, "上传头像成功");
                        // The image is reloaded directly here because onUserInfoChange, reached
                        // through the event posted below, refreshes only the text rows.
                        ImageLoader.loadAvatar(ChangeDataActivity.this, ivIcon, avatarUrl);
                        App.setAvatar(avatarUrl);
                        EventBus.getDefault().post(new UserInfoChangedEvent());
                    }

                    @Override
                    public void onError(int code, String errorInfo, Throwable e) {
                        ToastUtil.showToast(ChangeDataActivity.this, errorInfo);
                    }

                    @Override
                    public boolean isActive() {
                        return ChangeDataActivity.this.active;
                    }
                }
        );
    }

    @OnClick({R.id.rl_icon, R.id.rl_account, R.id.rl_nickname, R.id.rl_autograph, R.id.rl_sex,
            R.id.rl_address}) public void onViewClicked(View view) {
        // Each case maps a row to its screen. The nickname and signature rows pass titles that
        // ChangeNicknameActivity compares exactly to pick its mode, so these strings must match
        // the one there.
        switch (view.getId()) {
            case R.id.rl_address:
                startActivity(ReceivingInformationActivity.createIntent(this));
                break;
            case R.id.rl_autograph:
                AnalyticsTracker.trackModifyDataClick(this, "签名");
                startActivity(ChangeNicknameActivity.newIntent(this, "修改签名"));
                break;
            case R.id.rl_icon:
                AnalyticsTracker.trackModifyDataClick(this, "头像");
                // Request code 0 starts the avatar chain handled in onActivityResult.
                startActivityForResult(AlbumActivity.createIntent(this, false), 0);
                break;
            case R.id.rl_nickname:
                AnalyticsTracker.trackModifyDataClick(this, "昵称");
                startActivity(ChangeNicknameActivity.newIntent(this, "修改昵称"));
                break;
            case R.id.rl_sex:
                AnalyticsTracker.trackModifyDataClick(this, "性别");
                startActivity(ChangeSexActivity.newIntent(this));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Ends the subscription begun in initViews, so EventBus no longer delivers events to this
        // instance.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread, so it can set the text views directly. It repeats the placeholder
     * and sex-code rules of initViews and leaves the avatar to updateAvatar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChange(UserInfoChangedEvent event) {
        if (TextUtils.equals(App.getSignature(), "")) {
            tvAutograph.setText("填写签名");
        } else {
            tvAutograph.setText(App.getSignature());
        }
        if (TextUtils.equals(App.getNickname(), "")) {
            tvNickname.setText("填写昵称");
        } else {
            tvNickname.setText(App.getNickname());
        }
        if (App.getSex() == 0) {
            tvSex.setText("选择性别");
        } else if (App.getSex() == 1) {
            tvSex.setText("男");
        } else if (App.getSex() == 2) {
            tvSex.setText("女");
        }
    }
}
