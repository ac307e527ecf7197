package in.milezo.zalithvoxy.androidcompat.mixin;

import org.lwjgl.system.APIUtil;
import org.lwjgl.system.SharedLibrary;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Wraps the native library loads in Voxy's ThreadUtils static initializer so
 * that a failed load reports which library could not be found.
 */
@Mixin(targets = "me.cortex.voxy.common.util.ThreadUtils", remap = false)
public class ThreadUtilsMixin {

    /**
     * This applies to every apiCreateLibrary call in the static initializer, so each failed load
     * names its own library.
     */
    @Redirect(method = "<clinit>",
              at = @At(value = "INVOKE",
                       target = "Lorg/lwjgl/system/APIUtil;apiCreateLibrary(Ljava/lang/String;)Lorg/lwjgl/system/SharedLibrary;"),
              remap = false)
    private static SharedLibrary voxyandroidcompat$namedLibraryLoad(String name) {
        // Because this throws from a static initializer, callers get ExceptionInInitializerError
        // and ThreadUtils stays unusable afterwards.
        try {
            return APIUtil.apiCreateLibrary(name);
        } catch (Throwable t) {
            // Re-raise with the name of the library that failed to load.
            throw new IllegalStateException("Voxy tried to load " + name +
                    ", which does not exist on this platform (Android/Bionic)", t);
        }
    }
}
