package octopus.kae;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/** args: input kotlin-android-extensions jar, output jar. */
public final class PatchKotlinAndroidExtensions {
    private static final String SHADED = "org/jetbrains/kotlin/com/intellij/";
    private static final String REGISTRAR_COMPANION =
            "org/jetbrains/kotlin/android/synthetic/AndroidComponentRegistrar$Companion.class";

    public static void main(String[] args) throws IOException {
        Path in = Paths.get(args[0]);
        Path out = Paths.get(args[1]);
        Remapper unshade = new Remapper() {
            @Override
            public String map(String internalName) {
                return internalName.startsWith(SHADED)
                        ? internalName.substring("org/jetbrains/kotlin/".length()) : internalName;
            }
        };
        boolean patched = false;
        try (InputStream is = Files.newInputStream(in); ZipInputStream zin = new ZipInputStream(is);
             OutputStream os = Files.newOutputStream(out); ZipOutputStream zout = new ZipOutputStream(os)) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                byte[] bytes = zin.readAllBytes();
                if (e.getName().endsWith(".class")) {
                    ClassWriter cw = new ClassWriter(0);
                    ClassVisitor cv = new ClassRemapper(cw, unshade);
                    if (e.getName().equals(REGISTRAR_COMPANION)) {
                        cv = new DropRemovedError(cv);
                        patched = true;
                    }
                    new ClassReader(bytes).accept(cv, 0);
                    bytes = cw.toByteArray();
                }
                zout.putNextEntry(new ZipEntry(e.getName()));
                zout.write(bytes);
                zout.closeEntry();
            }
        }
        if (!patched) {
            throw new IllegalStateException(REGISTRAR_COMPANION + " not found in " + in);
        }
    }

    /** Replaces the body of reportRemovedError(CompilerConfiguration) with a bare return. */
    private static final class DropRemovedError extends ClassVisitor {
        DropRemovedError(ClassVisitor cv) {
            super(Opcodes.ASM9, cv);
        }

        @Override
        public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] exceptions) {
            MethodVisitor mv = super.visitMethod(access, name, desc, sig, exceptions);
            if (!name.equals("reportRemovedError")) {
                return mv;
            }
            mv.visitCode();
            mv.visitInsn(Opcodes.RETURN);
            mv.visitMaxs(0, 2);
            mv.visitEnd();
            return null;
        }
    }
}
