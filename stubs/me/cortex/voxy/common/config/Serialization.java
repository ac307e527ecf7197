package me.cortex.voxy.common.config;

import com.google.gson.Gson;

// Stand-in for Voxy's Serialization.
public class Serialization {
    public static final Gson GSON = new Gson();
}
