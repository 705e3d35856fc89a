package com.tortenex.wanya.util;

import java.io.Closeable;
import java.io.IOException;

public class IoUtil {

    public static void close(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
