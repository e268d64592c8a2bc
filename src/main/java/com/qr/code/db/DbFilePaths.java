package com.qr.code.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 存证文件:照片(showType "pic")或录像(showType "video")
 * compImageDetail 本地文件(照片)或录像文件,"pic" 为添加按钮;compImageUrl 照片文件或录像缩略图;
 * compDetails 上传后的地址
 */
@Entity
public class DbFilePaths {

    @Id(autoincrement = true)
    private Long id;
    private String compImageDetail;
    private String compImageUrl;
    private String compDetails;
    private String showType;

    @Generated
    public DbFilePaths(Long id, String compImageDetail, String compImageUrl, String compDetails,
            String showType) {
        this.id = id;
        this.compImageDetail = compImageDetail;
        this.compImageUrl = compImageUrl;
        this.compDetails = compDetails;
        this.showType = showType;
    }

    @Generated
    public DbFilePaths() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCompImageDetail() {
        return this.compImageDetail;
    }

    public void setCompImageDetail(String compImageDetail) {
        this.compImageDetail = compImageDetail;
    }

    public String getCompImageUrl() {
        return this.compImageUrl;
    }

    public void setCompImageUrl(String compImageUrl) {
        this.compImageUrl = compImageUrl;
    }

    public String getCompDetails() {
        return this.compDetails;
    }

    public void setCompDetails(String compDetails) {
        this.compDetails = compDetails;
    }

    public String getShowType() {
        return this.showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }
}
