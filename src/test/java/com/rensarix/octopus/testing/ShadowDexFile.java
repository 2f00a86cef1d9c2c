package com.rensarix.octopus.testing;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric has no dex files. This shadow replaces only DexFile's natives: "opening" any path succeeds, and
 * the class list of that "dex" is the classes the test class path holds in PACKAGES (directories and jars),
 * which is what the APK's dex would list there. DexFile's own Java code (constructors, entries(), close()) runs.
 * Registered in src/test/resources/robolectric.properties: shadows=com.rensarix.octopus.testing.ShadowDexFile
 */
@Implements(value = DexFile.class, isInAndroidSdk = false)
public class ShadowDexFile {
    /** Packages whose classes the "dex" lists (ARouter's generated route tables live in the first). */
    static final String[] PACKAGES = {"com/alibaba/android/arouter/routes"};

    @Implementation
    protected static Object openDexFileNative(String sourceName, String outputName, int flags,
            ClassLoader loader, Object elements) {
        return sourceName; // any non-null cookie
    }

    @Implementation
    protected static String[] getClassNameList(Object cookie) {
        TreeSet<String> names = new TreeSet<>();
        ClassLoader cl = ShadowDexFile.class.getClassLoader();
        for (String pkg : PACKAGES) {
            try {
                Enumeration<URL> roots = cl.getResources(pkg);
                while (roots.hasMoreElements()) addClasses(roots.nextElement(), pkg, names);
            } catch (IOException | URISyntaxException e) {
                throw new IllegalStateException("listing " + pkg, e);
            }
        }
        return names.toArray(new String[0]);
    }

    @Implementation
    protected static boolean closeDexFile(Object cookie) {
        return true;
    }

    private static void addClasses(URL root, String pkg, TreeSet<String> out) throws IOException, URISyntaxException {
        if ("file".equals(root.getProtocol())) {
            File[] files = new File(root.toURI()).listFiles();
            if (files == null) return;
            for (File f : files) {
                if (f.isFile() && f.getName().endsWith(".class")) {
                    out.add((pkg + "/" + f.getName()).replace('/', '.').replaceAll("\\.class$", ""));
                }
            }
        } else if ("jar".equals(root.getProtocol())) {
            JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
            List<JarEntry> entries = new ArrayList<>(java.util.Collections.list(jar.entries()));
            for (JarEntry e : entries) {
                String n = e.getName();
                if (n.startsWith(pkg + "/") && n.endsWith(".class") && n.indexOf('/', pkg.length() + 1) < 0) {
                    out.add(n.replace('/', '.').replaceAll("\\.class$", ""));
                }
            }
        }
    }
}
