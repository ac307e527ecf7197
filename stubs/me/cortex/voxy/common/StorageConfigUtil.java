package me.cortex.voxy.common;

import java.io.*;
import java.nio.file.*;
import java.util.function.*;

import static me.cortex.voxy.common.config.Serialization.GSON;

// Stand-in for Voxy's StorageConfigUtil.
public class StorageConfigUtil {
    public static <T> T getCreateStorageConfig(Class<T> cls, Predicate<T> checkConfigFunc, Supplier<T> defaultFactory, Path path) {
        try {
            T config = Files.exists(path) ? GSON.fromJson(Files.readString(path), cls) : null;
            if (config == null || !checkConfigFunc.test(config)) {
                config = defaultFactory.get();
                Files.writeString(path, GSON.toJson(config));
            }
            return config;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
