package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.tortenex.wanya.ui.MainActivity;
import com.tortenex.wanya.ui.share.ShareActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of group "app": the pages whose extras MainActivity$$ARouter$$Autowired and
 * ShareActivity$$ARouter$$Autowired inject. A link such as {@code scheme://host/app/main?type=1} opens
 * the page with its query parameters as typed extras (3 = int, 8 = String).
 */
public class ARouter$$Group$$app implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/app/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/app/main", "app", new HashMap<String, Integer>() {{
            put("type", 3);
        }}, -1, -2147483648));
        atlas.put("/app/share", RouteMeta.build(RouteType.ACTIVITY, ShareActivity.class, "/app/share", "app", new HashMap<String, Integer>() {{
            put("qq_title", 8);
            put("wechat_title", 8);
            put("qq_content", 8);
            put("wechat_content", 8);
            put("image_url", 8);
            put("webpage_url", 8);
            put("top_image", 8);
            put("area_string", 8);
        }}, -1, -2147483648));
    }
}
