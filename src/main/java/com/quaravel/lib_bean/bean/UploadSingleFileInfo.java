package com.quaravel.lib_bean.bean;

import java.io.Serializable;

public class UploadSingleFileInfo implements Serializable {
    private static final long serialVersionUID = 3382037765455221723L;

    public String fjid, filePath, fjdm;

    public UploadSingleFileInfo(String fjid, String filePath) {
        this.fjid = fjid;
        this.filePath = filePath;
    }
}
