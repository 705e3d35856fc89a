package com.tortenex.wanya.view.banner.listener;

import com.tortenex.wanya.bean.SubscribeArticleBean;

public interface BannerClickListener {
    void onBannerClick(SubscribeArticleBean.BanberBean banner);
}
