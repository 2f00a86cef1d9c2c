/*
 * Serializable record of four public String fields, each null until a caller assigns it.
 */
package com.quaravel.lib_bean.bean;

import java.io.Serializable;

public class FileUploadInfo implements Serializable {
    private static final long serialVersionUID = -2249137155894026881L;

    public String fjid;
    public String wjlj;
    public String wjid;
    public String filePath;
}
