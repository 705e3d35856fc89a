package com.tortenex.wanya.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MainActivity$$ARouter$$Autowired implements ISyringe {
    
	private SerializationService serializationService;

	@Override
	public void inject(Object target) {
		serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The target must be a MainActivity, or this cast throws.
        MainActivity substitute = (MainActivity) target;
        // Keeps the current startType when the intent has no "type" extra.
        substitute.startType = substitute.getIntent().getIntExtra("type", substitute.startType);
	}
	
}
