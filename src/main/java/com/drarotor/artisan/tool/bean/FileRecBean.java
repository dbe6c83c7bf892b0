/*
 * Holds one attachment entry as a Serializable bean. java.io.File is Serializable too, so an entry
 * that carries a local file still serializes as a whole.
 */
package com.drarotor.artisan.tool.bean;

import java.io.File;
import java.io.Serializable;

/**
 * 附件列表的一项：上传后得到的路径（id）、文件名、大小，本地选择的还有文件本身
 */
public class FileRecBean implements Serializable {
    /**
     * Starts as an empty string, so getId and getFileName return null only after a setter stores
     * null.
     */
    private String id = "";
    private String fileName = "";
    private long fileSize;
    private File file;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public long getFileSize() { return fileSize; }
    public void setFileSize(long fileSize) { this.fileSize = fileSize; }
    public File getFile() { return file; }
    public void setFile(File file) { this.file = file; }
}
