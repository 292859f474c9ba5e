/*
 * Carries one app of the app list: name, description, category, remark, icon and download URLs,
 * package name, id, size, counts, rank, sort order, dates and a boolean flag. Only name,
 * description, download URL, icon URL, id, package name and flag can be read back; the other
 * fields have setters only.
 */
package com.lorrelix.apps;

/**
 * Plain mutable holder with the implicit no-argument constructor; each field keeps Java's default
 * (null, 0 or false) until its setter runs.
 */
public class AppWallBean {
    private String category;
    private int sort;
    private String remark;
    private String appDesp;
    private String appName;
    private long createDate;
    private int downloadNum;
    private int rank;
    private String downloadUrl;
    private int showDownloadNum;
    private String appIconUrl;
    /**
     * Kept as a long, so sizes beyond the int range fit.
     */
    private long size;
    private int id;
    private long updateDate;
    private String packageName;
    // true once the app has been fetched
    private boolean flag;

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAppDesp() {
        return appDesp;
    }

    public void setAppDesp(String appDesp) {
        this.appDesp = appDesp;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setDownloadNum(int downloadNum) {
        this.downloadNum = downloadNum;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setShowDownloadNum(int showDownloadNum) {
        this.showDownloadNum = showDownloadNum;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public void setAppIconUrl(String appIconUrl) {
        this.appIconUrl = appIconUrl;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * The is/set pair exposes flag as a boolean bean property named "flag".
     */
    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
