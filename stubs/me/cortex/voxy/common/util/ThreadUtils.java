package me.cortex.voxy.common.util;

import org.lwjgl.system.APIUtil;

// Stand-in for Voxy's ThreadUtils.
public class ThreadUtils {
    static {
        APIUtil.apiCreateLibrary(System.getProperty("voxy.libc", "libc.so.6"));
    }
}
