// Stand-in for the web container's utilities: the providers an app hands the container, by name.
package com.alipay.mobile.nebula.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class H5Utils {

    private static final Map<String, Object> sProviders = new ConcurrentHashMap<>();

    public static void setProvider(String name, Object provider) {
        sProviders.put(name, provider);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getProvider(String name) {
        return (T) sProviders.get(name);
    }
}
