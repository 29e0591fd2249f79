// Stand-in for NeoForge's mod loading: a system class loader that applies the mixins of every mod on
// the class path to the classes it loads.
package net.neoforged.fml.loading;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinLoader extends ClassLoader {
    // Left to the parent: the JDK, Mixin and its libraries, this loader and the test runner.
    private static final Pattern PARENT = Pattern.compile("(java|javax|jdk|sun|org\\.spongepowered|org\\.objectweb"
            + "|com\\.llamalad7|com\\.google|net\\.neoforged\\.fml\\.loading|org\\.apache\\.maven\\.surefire|org\\.junit"
            + "|org\\.opentest4j|org\\.apiguardian)\\.");
    private static final Pattern MIXIN_CONFIG = Pattern.compile("\\[\\[mixins]]\\s*config\\s*=\\s*\"([^\"]+)\"");
    private IMixinTransformer transformer;

    public MixinLoader(ClassLoader parent) {
        super(parent);
    }

    // Child-first, so that the game, the mods and the tests share one copy of each transformed class.
    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        URL url = getParent().getResource(name.replace('.', '/') + ".class");
        if (url == null || url.getProtocol().equals("jrt") || PARENT.matcher(name).lookingAt()) {
            return getParent().loadClass(name);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded != null) return loaded;
            try (InputStream in = url.openStream()) {
                byte[] bytes = transformer().transformClassBytes(name, name, in.readAllBytes());
                return defineClass(name, bytes, 0, bytes.length);
            } catch (IOException e) {
                throw new ClassNotFoundException(name, e);
            }
        }
    }

    // Boots Mixin once, before the first game or mod class is loaded.
    private synchronized IMixinTransformer transformer() throws IOException {
        if (transformer != null) return transformer;
        MixinBootstrap.init();
        transformer = MixinLoaderService.factory.createTransformer();
        MixinExtrasBootstrap.init();
        for (URL descriptor : Collections.list(getResources("META-INF/neoforge.mods.toml"))) {
            try (InputStream in = descriptor.openStream()) {
                Matcher config = MIXIN_CONFIG.matcher(new String(in.readAllBytes()));
                while (config.find()) Mixins.addConfiguration(config.group(1));
            }
        }
        // Without the phase change no mixin applies, and nothing says so.
        try {
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Mixin did not reach its default phase", e);
        }
        return transformer;
    }
}
