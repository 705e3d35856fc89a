/*
 * Lets the user pick male or female and saves the choice. initViews preselects a button from App,
 * and the group listener keeps selectedSex matched to the checked button. The confirm button calls
 * updateSex, which sends the code with changeData type 2 unless it equals the stored value. On
 * success App is updated, UserInfoChangedEvent refreshes the profile screen, and this screen
 * closes.
 */
package com.tortenex.wanya.ui.set.change_data;

import android.content.Context;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

public class ChangeSexActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @Bind(R.id.rb_male) RadioButton rbMale;
    @Bind(R.id.rb_female) RadioButton rbFemale;
    @Bind(R.id.rg_sex) RadioGroup rgSex;
    @Bind(R.id.tv_sure) TextView tvSure;

    public static Intent newIntent(Context context) {
        return new Intent(context, ChangeSexActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_sex;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        // The listener is attached before the buttons are checked, so the preselection below also
        // triggers onCheckedChanged; the explicit assignments set selectedSex to the same value
        // either way.
        rgSex.setOnCheckedChangeListener(this);
        rbMale.setChecked(true);
        selectedSex = 1;
        // Only a stored 2 preselects female; 0, 1 or any other value leaves male checked.
        if (App.getSex() == 2) {
            rbFemale.setChecked(true);
            selectedSex = 2;
        }
    }

    // 1: male, 2: female
    private int selectedSex;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {

            case R.id.rb_male:
                selectedSex = 1;
                break;
            case R.id.rb_female:
                selectedSex = 2;
                break;
        }
    }

    private void updateSex(final int sex) {

        // An unchanged choice returns without a request, toast or finish; for example, a stored 1
        // with male checked leaves the screen open.
        if (selectedSex == App.getSex()) {
            return;
        }

        // The code goes to the server as a string, "1" or "2".
        ApiClient.getInstance(this).changeData("" + sex, 2, new BaseCallback() {
            @Override
            public void onSuccess(int code, Object body) {
                ToastUtil.showToast(ChangeSexActivity.this, "性别修改成功");

                App.setSex(sex);
                EventBus.getDefault().post(new UserInfoChangedEvent());
                finish();
            }

            @Override
            public void onError(int code, String errorInfo, Throwable e) {
                ToastUtil.showToast(ChangeSexActivity.this, errorInfo);
            }

            @Override
            public boolean isActive() {
                return ChangeSexActivity.this.active;
            }
        });
    }

    @OnClick(R.id.tv_sure) public void onViewClicked() {
        updateSex(selectedSex);
    }

}
