package com.tortenex.wanya;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Robolectric host set-up: on a device a host name is never a numeric address; Robolectric's own shadow
 * resolves names, which sent the OSS SDK down its IP-endpoint path (and a null Host header) for
 * http://localhost:port/.
 */
@Implements(className = "libcore.net.InetAddressUtils", isInAndroidSdk = false)
public class ShadowInetAddressUtils {
    @Implementation
    protected static InetAddress parseNumericAddressNoThrow(String address) {
        try {
            return address.matches("[0-9.]+|\\[?[0-9a-fA-F:.]+]?") ? InetAddress.getByName(address) : null;
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
