package com.tortenex.wanya.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;

public class RouteInjector {
    
	private SerializationService serializationService;

	public void inject(Object target) {
		serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The target must be a MainActivity, or this cast throws.
        MainActivity usercenter = (MainActivity) target;
        // Keeps the current startType when the intent has no "type" extra.
        usercenter.startType = usercenter.getIntent().getIntExtra("type", usercenter.startType);
	}
	
}
