// Stand-in for Fabric Loader, written for MarchUI: only the members the mod calls, plain behaviour.
package net.fabricmc.loader.impl.launch;

import com.google.gson.JsonObject;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/**
 * The java agent (-javaagent:stubs jar): boots Mixin, adds the mixin configs of every
 * fabric.mod.json on the class path, and passes each class the application class loader
 * loads through Mixin's transformer.
 */
public final class LoaderAgent {
    private static final String[] SKIPPED = {
        "org/spongepowered/", "org/objectweb/asm/", "net/fabricmc/loader/", "com/google/gson/"
    };
    private static final String MIXIN_MERGED = "Lorg/spongepowered/asm/mixin/transformer/meta/MixinMerged;";
    private static final List<Throwable> FAILURES = Collections.synchronizedList(new ArrayList<>());
    private static final Map<String, Set<String>> APPLIED = Collections.synchronizedMap(new TreeMap<>());

    private LoaderAgent() {
    }

    public static void premain(String args, Instrumentation instrumentation) {
        MixinBootstrap.init();
        // The side is always CLIENT here; Fabric Loader sets it from the environment it was
        // launched in.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (JsonObject mod : FabricLoaderImpl.modJsons()) {
            // Each config is added whatever its "environment" entry says, while Fabric Loader adds
            // only the configs for the running side.
            for (String config : FabricLoaderImpl.strings(mod, "mixins")) {
                Mixins.addConfiguration(config);
            }
        }
        MixinServiceStandIn service = (MixinServiceStandIn) MixinService.getService();
        service.enterDefaultPhase();
        IMixinTransformer transformer = service.createTransformer();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined,
                    ProtectionDomain domain, byte[] bytes) {
                // Fabric Loader mixes classes inside its own class loader; here only classes the
                // application class loader defines for the first time are transformed, and
                // redefined classes stay unmixed.
                if (loader != ClassLoader.getSystemClassLoader() || name == null || redefined != null) return null;
                for (String prefix : SKIPPED) {
                    if (name.startsWith(prefix)) return null;
                }
                return LoaderAgent.transform(transformer, name.replace('/', '.'), bytes);
            }
        });
    }

    private static synchronized byte[] transform(IMixinTransformer transformer, String name, byte[] bytes) {
        try {
            byte[] out = transformer.transformClassBytes(name, name, bytes);
            if (out == bytes) return null;
            Set<String> mixins = mergedFrom(out);
            if (!mixins.isEmpty()) APPLIED.put(name, Collections.unmodifiableSet(mixins));
            return out;
        } catch (Throwable t) {
            System.err.println("[LoaderAgent] Mixin failed on class " + name + ":");
            t.printStackTrace();
            FAILURES.add(t);
            return null;
        }
    }

    /** The mixins named by the @MixinMerged annotations Mixin puts on each member it merges in. */
    private static Set<String> mergedFrom(byte[] bytes) {
        Set<String> mixins = new TreeSet<>();
        AnnotationVisitor mixinName = new AnnotationVisitor(Opcodes.ASM9) {
            @Override
            public void visit(String key, Object value) {
                if ("mixin".equals(key)) mixins.add(String.valueOf(value));
            }
        };
        MethodVisitor method = new MethodVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                return MIXIN_MERGED.equals(descriptor) ? mixinName : null;
            }
        };
        new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] exceptions) {
                return method;
            }
        }, ClassReader.SKIP_CODE);
        return mixins;
    }

    /** Every Throwable thrown while transforming a class (that class then loaded unmixed). */
    public static List<Throwable> failures() {
        synchronized (FAILURES) {
            return List.copyOf(FAILURES);
        }
    }

    /** Target class name (dotted) to the names of the mixin classes applied to it, for classes loaded so far. */
    public static Map<String, Set<String>> appliedMixins() {
        synchronized (APPLIED) {
            return Collections.unmodifiableMap(new TreeMap<>(APPLIED));
        }
    }
}
