/*
 * Shows a share panel with up to four share targets and a close button. createIntent packs titles,
 * content, image and page URLs, plus a JSON list of target codes, into extras. onCreate fills the
 * fields through ARouter injection and readExtras. setupViews then inflates the layout, registers
 * the activity with a ShareManager and makes one view visible per target code. A tap hands the
 * matching title, content and URLs to ShareManager.share, and onShareSuccess shows a toast and
 * closes the panel.
 */
package com.tortenex.wanya.ui.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tortenex.share.ShareManager;
import com.tortenex.share.ShareListener;
import com.tortenex.wanya.R;
import com.tortenex.wanya.util.ToastUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

public class ShareActivity extends AppCompatActivity implements ShareListener{
    @Bind(R.id.iv_close)
    ImageView ivClose;
    @Bind(R.id.wechat_share)
    TextView wechatShare;
    @Bind(R.id.circle_share)
    TextView circleShare;
    @Bind(R.id.qq_share)
    TextView qqShare;
    @Bind(R.id.qzone_share)
    TextView qzoneShare;

    public String qqTitle;
    public String wechatTitle;
    public String qqContent;
    public String wechatContent;
    public String imageUrl;
    public String webpageUrl;
    public String topImage;
    public String areaString;
    private Bitmap bitmap = null;
    private int position = 1;
    private ShareManager shareManager;
    private ArrayList<Integer> areas;

    /**
     * The qq_* and wechat_* extras receive the same title and content. area_string is fixed to
     * "[1,2,3,4]" while area.extra is left unset, so setupViews parses the string and shows all
     * four targets.
     */
    public static Intent createIntent(Context context, String qqTitle, String qqContent, String imageUrl, String webpageUrl) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("qq_title", qqTitle);
        intent.putExtra("qq_content", qqContent);
        intent.putExtra("wechat_title", qqTitle);
        intent.putExtra("wechat_content", qqContent);
        intent.putExtra("image_url", imageUrl);
        intent.putExtra("webpage_url", webpageUrl);
        intent.putExtra("top_image", "");
        intent.putExtra("area_string", "[1,2,3,4]");
        intent.putExtra("position.extra", 4);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection and readExtras both run before setupViews, which needs areas and areaString.
        // readExtras reassigns the same eight strings the injector set, and also reads areas and
        // position.
        ARouter.getInstance().inject(this);
        readExtras();
        super.onCreate(savedInstanceState);
        setupViews();
    }

    protected void readExtras() {
        Intent i = getIntent();
        qqTitle = i.getStringExtra("qq_title");
        qqContent = i.getStringExtra("qq_content");
        wechatTitle = getIntent().getStringExtra("wechat_title");
        wechatContent = getIntent().getStringExtra("wechat_content");
        imageUrl = i.getStringExtra("image_url");
        webpageUrl = i.getStringExtra("webpage_url");
        topImage = i.getStringExtra("top_image");
        areaString = i.getStringExtra("area_string");
        // getIntegerArrayListExtra returns null when area.extra is absent, and that null is what
        // makes setupViews parse areaString instead.
        areas = i.getIntegerArrayListExtra("area.extra");
        position = i.getIntExtra("position.extra", 0);
    }

    protected void setupViews() {
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        shareManager = new ShareManager();
        shareManager.register(this);
        // Without an explicit list, parse the JSON array of visible share targets
        if (areas == null && !TextUtils.isEmpty(areaString)) {
            Type type = new TypeToken<ArrayList<Integer>>() {
            }.getType();
            // For example, "[1,3]" yields [1, 3], which shows wechatShare and circleShare. An
            // empty or null areaString leaves areas null, and no view's visibility is changed.
            areas = new Gson().fromJson(areaString, type);
        }
        if (areas != null) {
            Iterator iterator = areas.iterator();
            while (iterator.hasNext()) {
                // Codes outside 1 to 4 match no case and are skipped. This mapping (2 shows
                // qqShare, 3 shows circleShare) differs from the type numbers onViewClicked passes
                // to ShareManager.share (2 for circle_share, 3 for qq_share).
                switch (((int) iterator.next())) {
                    case 1:
                        wechatShare.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        qqShare.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        circleShare.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        qzoneShare.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @OnClick({R.id.iv_close, R.id.wechat_share, R.id.circle_share, R.id.qq_share, R.id.qzone_share})
    public void onViewClicked(View view) {
        // Wechat and circle taps send the wechat title and content, while qq and qzone taps send
        // the qq ones. All four use the same imageUrl and webpageUrl.
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.wechat_share:
                ShareManager.share(this, 1, wechatTitle, imageUrl, wechatContent, webpageUrl);
                break;
            case R.id.circle_share:
                ShareManager.share(this, 2, wechatTitle, imageUrl, wechatContent, webpageUrl);
                break;
            case R.id.qq_share:
                ShareManager.share(this, 3, qqTitle, imageUrl, qqContent, webpageUrl);
                break;
            case R.id.qzone_share:
                ShareManager.share(this, 4, qqTitle, imageUrl, qqContent, webpageUrl);
                break;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onShareSuccess() {
        // Closes the panel once ShareManager reports success through the listener registered in
        // setupViews.
        ToastUtil.showToast(this, "分享成功");
        finish();
    }
}
