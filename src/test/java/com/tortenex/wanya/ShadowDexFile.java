package com.tortenex.wanya;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import dalvik.system.DexFile;

/**
 * Stands in for the app's dex under Robolectric (there is none): lists the classes of package
 * com.alibaba.android.arouter.routes found through the class loader, so that ARouter.init finds its own
 * and the app's route classes the way it does on a phone. Registered in robolectric.properties.
 */
@Implements(value = DexFile.class, isInAndroidSdk = false)
public class ShadowDexFile {

    private static final String ROUTES = "com.alibaba.android.arouter.routes";

    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected Enumeration<String> entries() throws Exception {
        List<String> names = new ArrayList<>();
        Enumeration<URL> dirs = ShadowDexFile.class.getClassLoader().getResources(ROUTES.replace('.', '/'));
        while (dirs.hasMoreElements()) {
            URL dir = dirs.nextElement();
            String[] files = "file".equals(dir.getProtocol()) ? new File(dir.toURI()).list() : null;
            for (String file : files == null ? new String[0] : files) {
                if (file.endsWith(".class")) names.add(ROUTES + "." + file.substring(0, file.length() - 6));
            }
        }
        return Collections.enumeration(names);
    }

    @Implementation
    protected void close() {
    }
}
