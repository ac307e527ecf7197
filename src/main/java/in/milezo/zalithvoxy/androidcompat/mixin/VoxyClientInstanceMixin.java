package in.milezo.zalithvoxy.androidcompat.mixin;

import in.milezo.zalithvoxy.androidcompat.Platform;

import java.nio.file.Path;
import java.util.function.Predicate;
import java.util.function.Supplier;

import me.cortex.voxy.common.StorageConfigUtil;
import me.cortex.voxy.common.config.Serialization;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Redirects the storage config lookup in VoxyClientInstance's constructor.
 * On Android the default config supplier is replaced by one that parses a
 * fixed config; elsewhere the original call is made unchanged.
 */
@Mixin(targets = "me.cortex.voxy.client.VoxyClientInstance", remap = false)
public class VoxyClientInstanceMixin {

    /**
     * Default storage config used on Android.
     */
    private static final String ANDROID_DEFAULT_CONFIG = """
            {
              "version": 1,
              "disabled": false,
              "sectionStorageConfig": {
                "TYPE": "Serializer",
                "storage": {
                  "TYPE": "RocksDB"
                }
              }
            }
            """;

    /**
     * Parameters and return mirror the erased descriptor of the redirected static call, which is
     * why raw types are used here.
     */
    @Redirect(method = "<init>",
              at = @At(value = "INVOKE",
                       target = "Lme/cortex/voxy/common/StorageConfigUtil;getCreateStorageConfig(Ljava/lang/Class;Ljava/util/function/Predicate;Ljava/util/function/Supplier;Ljava/nio/file/Path;)Ljava/lang/Object;"),
              remap = false)
    private static Object voxyandroidcompat$androidStorageDefault(
            Class cls,
            Predicate checkConfigFunc,
            Supplier defaultFactory,
            Path path) {
        if (!Platform.isAndroid()) {
            // desktop path unchanged
            return StorageConfigUtil.getCreateStorageConfig(cls, checkConfigFunc, defaultFactory, path);
        }

        // Replace Voxy's default config factory with one that parses the fixed Android config.
        Supplier<Object> androidFactory = () -> {
            // The JSON is parsed again each time the supplier runs, into whatever class the
            // constructor passed as cls.
            return Serialization.GSON.fromJson(ANDROID_DEFAULT_CONFIG, cls);
        };

        // This is the same call as the desktop branch, with only the default factory replaced.
        return StorageConfigUtil.getCreateStorageConfig(cls, checkConfigFunc, androidFactory, path);
    }
}
