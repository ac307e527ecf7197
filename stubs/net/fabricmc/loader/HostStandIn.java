package net.fabricmc.loader;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import com.google.gson.*;

import org.objectweb.asm.*;
import org.objectweb.asm.tree.*;
import org.spongepowered.asm.launch.*;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

// Stand-in for Fabric Loader running Minecraft with Voxy.
public class HostStandIn extends MixinServiceAbstract implements IClassBytecodeProvider, IGlobalPropertyService {
    static final ClassLoader APP = HostStandIn.class.getClassLoader();
    static final Map<IPropertyKey, Object> PROPERTIES = new HashMap<>();

    record Key(String name) implements IPropertyKey {}

    record Mod(List<String> mixins) {}

    public static void main(String[] args) throws Exception {
        MixinBootstrap.init();
        // Fabric Loader also accepts mixins entries written as objects with config and environment
        // fields, but this stub reads only plain strings.
        new Gson().fromJson(new InputStreamReader(APP.getResourceAsStream("fabric.mod.json")), Mod.class).mixins().forEach(Mixins::addConfiguration);
        var transformer = ((HostStandIn) MixinService.getService()).getInternal(IMixinTransformerFactory.class).createTransformer();
        var game = new ClassLoader(null) {
            protected Class<?> findClass(String name) throws ClassNotFoundException {
                // Here only classes under me.cortex.voxy. go through the Mixin transformer,
                // whereas Fabric Loader also applies mixins to game and other mod classes.
                if (!name.startsWith("me.cortex.voxy.")) return APP.loadClass(name);
                byte[] bytes = transformer.transformClassBytes(name, name, classBytes(name));
                return defineClass(name, bytes, 0, bytes.length);
            }
        };
        Path folder = Files.createDirectories(Path.of(args[0]));
        game.loadClass("me.cortex.voxy.client.VoxyClientInstance").getConstructor(Path.class).newInstance(folder);
        System.out.println(Files.readString(folder.resolve("config.json")));
        Class.forName("me.cortex.voxy.common.util.ThreadUtils", true, game);
        System.out.println("ThreadUtils loaded");
    }

    static byte[] classBytes(String name) {
        try {
            return APP.getResourceAsStream(name.replace('.', '/') + ".class").readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public MixinEnvironment.Phase getInitialPhase() { return MixinEnvironment.Phase.DEFAULT; }
    public String getName() { return "HostStandIn"; }
    public boolean isValid() { return true; }
    public IClassProvider getClassProvider() { return null; }
    public IClassBytecodeProvider getBytecodeProvider() { return this; }
    public ITransformerProvider getTransformerProvider() { return null; }
    public IClassTracker getClassTracker() { return null; }
    public IMixinAuditTrail getAuditTrail() { return null; }
    public Collection<String> getPlatformAgents() { return List.of(); }
    public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    public InputStream getResourceAsStream(String name) { return APP.getResourceAsStream(name); }
    public ClassNode getClassNode(String name) { return getClassNode(name, true, 0); }
    public ClassNode getClassNode(String name, boolean transform) { return getClassNode(name, transform, 0); }
    public ClassNode getClassNode(String name, boolean transform, int flags) {
        ClassNode node = new ClassNode();
        new ClassReader(classBytes(name)).accept(node, flags);
        return node;
    }
    public IPropertyKey resolveKey(String name) { return new Key(name); }
    public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }
    public void setProperty(IPropertyKey key, Object value) { PROPERTIES.put(key, value); }
    public <T> T getProperty(IPropertyKey key, T def) { return (T) PROPERTIES.getOrDefault(key, def); }
    public String getPropertyString(IPropertyKey key, String def) { return getProperty(key, def); }
}
