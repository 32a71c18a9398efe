/*
 * Carries the result of one file upload: its size, its stored path and a type code, each behind a
 * getter and setter.
 */
package com.lorberio.gpstoolkit.bean.dto;

/**
 * @描述 服务器数据反参，主要是文件地址
 */

public class OssUploadResultDto {

    private Integer byteSize; //文件大小(单位为byte)
    private String filePath; // 文件所在vos地址
    /**
     * As a primitive int this reads 0 until set, which is neither of the two codes listed.
     */
    private int uploadType; //上传类型（1图片 2视频）

    public Integer getByteSize() {
        return byteSize;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getUploadType() {
        return uploadType;
    }

    public void setByteSize(Integer byteSize) {
        this.byteSize = byteSize;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }
}
