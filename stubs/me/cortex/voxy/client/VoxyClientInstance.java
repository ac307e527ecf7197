package me.cortex.voxy.client;

import java.nio.file.Path;

import me.cortex.voxy.common.StorageConfigUtil;

// Stand-in for Voxy's VoxyClientInstance.
public class VoxyClientInstance {
    record Typed(String TYPE, Typed storage) {}

    record Config(int version, boolean disabled, Typed sectionStorageConfig) {}

    public VoxyClientInstance(Path folder) {
        StorageConfigUtil.getCreateStorageConfig(Config.class, c -> c.version == 1,
                () -> new Config(1, false, new Typed("Serializer", new Typed("Memory", null))), folder.resolve("config.json"));
    }
}
