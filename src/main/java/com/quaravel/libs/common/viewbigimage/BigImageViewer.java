package com.quaravel.libs.common.viewbigimage;

/**
 * 查看大图的页面，处理下载提示中的下载操作
 */
public interface BigImageViewer {

    void onDownloadClick(String fileId, String fileMd5, String fileUrl);
}
