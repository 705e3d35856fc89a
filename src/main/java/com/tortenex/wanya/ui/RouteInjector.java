package com.tortenex.wanya.ui;

import com.alibaba.android.arouter.d.d.e;
import com.alibaba.android.arouter.launcher.ARouter;

public class RouteInjector {
    
	private e serializationService;

	public void inject(Object target) {
		serializationService = ARouter.getInstance().navigation(e.class);
        // The target must be a MainActivity, or this cast throws.
        MainActivity usercenter = (MainActivity) target;
        // Keeps the current startType when the intent has no "type" extra.
        usercenter.startType = usercenter.getIntent().getIntExtra("type", usercenter.startType);
	}
	
}
