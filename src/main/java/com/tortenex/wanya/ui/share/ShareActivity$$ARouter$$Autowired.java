/*
 * Fills ShareActivity's public string fields from its launching Intent. inject casts the target to
 * ShareActivity and copies eight string extras, keyed qq_title through area_string, into the
 * matching fields. Any absent key leaves its field null.
 */
package com.tortenex.wanya.ui.share;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class ShareActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService service;

    @Override
    public void inject(Object target) {
        service = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(SerializationService.class);
        // A target of any other type fails this cast with ClassCastException.
        ShareActivity substitute = (ShareActivity) target;
        substitute.qqTitle = substitute.getIntent().getStringExtra("qq_title");
        substitute.wechatTitle = substitute.getIntent().getStringExtra("wechat_title");
        substitute.qqContent = substitute.getIntent().getStringExtra("qq_content");
        substitute.wechatContent = substitute.getIntent().getStringExtra("wechat_content");
        substitute.imageUrl = substitute.getIntent().getStringExtra("image_url");
        substitute.webpageUrl = substitute.getIntent().getStringExtra("webpage_url");
        substitute.topImage = substitute.getIntent().getStringExtra("top_image");
        substitute.areaString = substitute.getIntent().getStringExtra("area_string");
    }
}
