package com.mpaas.cdp.util;

public final class R {

    public static final class string {
        public static final int app_name = 923009024;
    }
}
