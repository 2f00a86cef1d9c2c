/*
 * Writes a string to a file through a character buffer, with an optional charset and an append
 * switch, and creates a chain of missing directories from the outermost missing ancestor inward.
 * Errors while writing are printed rather than thrown.
 */
package com.quaravel.libs.common.utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件操作
 */

public class FileIoUtils {
    /**
     * 将字符串写入文件
     *
     * @param file 文件
     * @param text 要写入的文本字符串
     */
    public static void writeText(File file, String text) throws IOException {
        // Always appends and uses the platform default charset, because a null charset name
        // selects the plain OutputStreamWriter.
        writeTextWithCharset(file, text, null, true);
    }

    /**
     * 将字符串写入文件
     *
     * @param file        文件
     * @param text        要写入的文本字符串
     * @param charsetName 使用指定字符编码写入文件
     * @param append      追加模式
     */
    public static void writeTextWithCharset(File file, String text, String charsetName, boolean append) throws IOException {
        PrintWriter printWriter = null;
        BufferedReader bufferedReader = null;
        try {
            // createNewFile runs only for a missing file; if it throws, for example because the
            // parent directory is absent, the catch prints the error and nothing is written.
            if (file.exists() || file.createNewFile()) {
                // Text is copied in chunks of up to 1,048,576 chars: a 2,500,000-char string takes
                // reads of 1,048,576, 1,048,576 and 402,848 chars.
                char[] buf = new char[1048576];// 1024 * 1024
                bufferedReader = new BufferedReader(new StringReader(text));
                if (charsetName == null) {
                    printWriter = new PrintWriter(new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, append))));
                } else {
                    printWriter = new PrintWriter(new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, append), charsetName)));
                }

                int len;
                while ((len = bufferedReader.read(buf)) != -1) {
                    printWriter.write(buf, 0, len);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The nested finally closes the writer, which flushes its buffer, even if closing the
            // reader throws.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } finally {
                    if (printWriter != null) {
                        printWriter.close();
                    }
                }
            } else if (printWriter != null) {
                printWriter.close();
            }
        }
    }

    /**
     * 创建目录文件夹,且父路径不存在的话要自动创建
     */
    public static void makeDirs(File file) {
        // Ancestors are inserted at the front, so the list runs outermost first and each mkdir
        // finds its parent in place: for /a/b/c with only /a existing, the list becomes [/a/b,
        // /a/b/c].
        List<File> directories = new ArrayList<>();
        if (!file.exists()) {
            directories.add(file);
        }
        for (file = file.getParentFile(); file != null; file = file.getParentFile()) {
            // The upward walk stops at the first existing ancestor; mkdir results are not checked.
            if (file.exists()) {
                break;
            }
            directories.add(0, file);
        }

        for (File directory : directories) {
            directory.mkdir();
        }
    }
}
