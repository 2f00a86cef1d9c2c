/*
 * Writes a set of files and directory trees into one zip archive. zipFiles opens the destination
 * stream and calls zipEntry for each source, which recurses into directories, stores entries under
 * paths relative to each source's parent and gives every entry the same optional comment. The
 * stream is finished and closed even when an entry fails or throws.
 */
package com.rensarix.business_common.analysis.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ZipUtils {

    public static boolean zipFiles(Collection<File> srcFiles, File destFile) throws IOException {
        return zipFiles(srcFiles, destFile, null);
    }

    public static boolean zipFiles(Collection<File> srcFiles, File destFile, String comment)
            throws IOException {
        // Null arguments return false before the destination file is created or overwritten.
        if (srcFiles == null || destFile == null) return false;
        ZipOutputStream zos = null;
        try {
            zos = new ZipOutputStream(new FileOutputStream(destFile));
            for (File srcFile : srcFiles) {
                if (!zipEntry(srcFile, "", zos, comment)) {
                    return false;
                }
            }
            return true;
        } finally {
            if (zos != null) {
                zos.finish();
                zos.close();
            }
        }
    }

    private static boolean zipEntry(File srcEntry,
                                    String rootPath,
                                    ZipOutputStream zos,
                                    String comment) throws IOException {
        // For example, a directory logs holding a.txt yields the entry path logs/a.txt, since only
        // a top-level source gets an empty rootPath.
        String filePath = rootPath
                + (StringUtils.isEmpty(rootPath) ? "" : File.separator)
                + srcEntry.getName();
        if (srcEntry.isDirectory()) {
            File[] files = srcEntry.listFiles();
            // Empty or unreadable directories still appear, as a single entry whose name ends with
            // a slash.
            if (files == null || files.length <= 0) {
                ZipEntry entry = new ZipEntry(filePath + "/");
                entry.setComment(comment);
                zos.putNextEntry(entry);
                zos.closeEntry();
            } else {
                for (File file : files) {
                    if (!zipEntry(file, filePath, zos, comment)) {
                        return false;
                    }
                }
            }
        } else {
            InputStream is = null;
            try {
                is = new BufferedInputStream(new FileInputStream(srcEntry));
                ZipEntry entry = new ZipEntry(filePath);
                entry.setComment(comment);
                zos.putNextEntry(entry);
                // Copies in 8192-byte chunks until read returns -1 at end of file.
                byte data[] = new byte[8192];
                int len;
                while ((len = is.read(data, 0, 8192)) != -1) {
                    zos.write(data, 0, len);
                }
                zos.closeEntry();
            } finally {
                if (is != null) is.close();
            }
        }
        return true;
    }
}
