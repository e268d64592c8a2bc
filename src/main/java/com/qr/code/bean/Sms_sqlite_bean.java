/*
 * Holds a result made of a code, a message, a version id and two lists of entries, straight and
 * sweep, and each entry carries its own list of seed entries. All four classes implement
 * Serializable, so Java serialization can write the whole tree. The entry classes are inner
 * classes, not static ones, so each entry is tied to an Sms_sqlite_bean instance and must be built
 * through one, as in bean.new straight(...). The fields are public and also have plain getters and
 * setters, which store and return references without copying them.
 */
package com.qr.code.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared here or in the nested classes, so Java derives one from each
 * class's shape. Adding, removing or retyping a field changes it, and serialized data written
 * before the change then fails to read.
 */
public class Sms_sqlite_bean implements Serializable {

    public String code;
    public String msg;
    public String versId;
    /**
     * Both lists are whatever the caller passes in, null included. The bean never creates or
     * copies them.
     */
    public ArrayList<straight> straightList;
    public ArrayList<sweep> sweepList;

    /**
     * This is the only constructor, so every field is supplied up front. A null list is accepted
     * and stays null.
     */
    public Sms_sqlite_bean(String code, String msg, String versId, ArrayList<straight> straightList, ArrayList<sweep> sweepList) {
        this.code = code;
        this.msg = msg;
        this.versId = versId;
        this.straightList = straightList;
        this.sweepList = sweepList;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns the stored list itself, so adding to it or removing from it changes this bean.
     */
    public ArrayList<straight> getStraightList() {
        return straightList;
    }

    public ArrayList<sweep> getSweepList() {
        return sweepList;
    }

    public String getVersId() {
        return versId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStraightList(ArrayList<straight> straightList) {
        this.straightList = straightList;
    }

    /**
     * Replaces the list reference. A list handed out earlier by the getter keeps its old contents
     * and is no longer held by this bean.
     */
    public void setSweepList(ArrayList<sweep> sweepList) {
        this.sweepList = sweepList;
    }

    public void setVersId(String versId) {
        this.versId = versId;
    }


    /**
     * Because this is an inner class, each instance keeps a reference to its enclosing
     * Sms_sqlite_bean, and serializing an entry also writes that bean.
     */
    public class straight implements Serializable{

        public String childType;
        public String comPid;
        public String compHint;
        public String compImageDetail;
        public String compImageUrl;
        public String compPhone;
        public String compType;
        public String id;
        public String reportType;
        /**
         * platformNo is not a constructor parameter, so it is null after construction until
         * setPlatformNo or a direct assignment sets it.
         */
        public String platformNo;
        public ArrayList<seed> seedList;

        /**
         * Takes nine Strings in field order, with platformNo left out, and then the seed list.
         * Arguments of the same type can be swapped by mistake without any compile error.
         */
        public straight(String childType, String comPid, String compHint, String compImageDetail,
                        String compImageUrl, String compPhone, String compType, String id, String reportType,
                        ArrayList<seed> seedList) {
            this.childType = childType;
            this.comPid = comPid;
            this.compHint = compHint;
            this.compImageDetail = compImageDetail;
            this.compImageUrl = compImageUrl;
            this.compPhone = compPhone;
            this.compType = compType;
            this.id = id;
            this.reportType = reportType;
            this.seedList = seedList;
        }

        public String getChildType() {
            return childType;
        }

        public String getComPid() {
            return comPid;
        }

        public String getCompHint() {
            return compHint;
        }

        public String getCompImageDetail() {
            return compImageDetail;
        }

        public String getCompImageUrl() {
            return compImageUrl;
        }

        public String getCompPhone() {
            return compPhone;
        }

        public String getCompType() {
            return compType;
        }

        public String getId() {
            return id;
        }

        public String getReportType() {
            return reportType;
        }

        public String getPlatformNo() {
            return platformNo;
        }

        public ArrayList<seed> getSeedList() {
            return seedList;
        }

        public void setChildType(String childType) {
            this.childType = childType;
        }

        public void setComPid(String comPid) {
            this.comPid = comPid;
        }

        public void setCompHint(String compHint) {
            this.compHint = compHint;
        }

        public void setCompImageDetail(String compImageDetail) {
            this.compImageDetail = compImageDetail;
        }

        public void setCompImageUrl(String compImageUrl) {
            this.compImageUrl = compImageUrl;
        }

        public void setCompPhone(String compPhone) {
            this.compPhone = compPhone;
        }

        public void setCompType(String compType) {
            this.compType = compType;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setReportType(String reportType) {
            this.reportType = reportType;
        }

        public void setPlatformNo(String platformNo) {
            this.platformNo = platformNo;
        }

        public void setSeedList(ArrayList<seed> seedList) {
            this.seedList = seedList;
        }

    }

    /**
     * Has the same fields, constructor and accessors as straight but is a separate type. A sweep
     * cannot be added to straightList or the other way round, so code that handles both lists must
     * deal with each type.
     */
    public class sweep implements Serializable{

        public String childType;
        public String comPid;
        public String compHint;
        public String compImageDetail;
        public String compImageUrl;
        public String compPhone;
        public String compType;
        public String id;

        public String reportType;

        /**
         * As in straight, platformNo is left out of the constructor and starts as null.
         */
        public String platformNo;

        public ArrayList<seed> seedList;


        public sweep(String childType, String comPid, String compHint, String compImageDetail, String compImageUrl,
                     String compPhone, String compType, String id, String reportType, ArrayList<seed> seedList) {
            this.childType = childType;
            this.comPid = comPid;
            this.compHint = compHint;
            this.compImageDetail = compImageDetail;
            this.compImageUrl = compImageUrl;
            this.compPhone = compPhone;
            this.compType = compType;
            this.id = id;
            this.reportType = reportType;
            this.seedList = seedList;
        }

        public String getChildType() {
            return childType;
        }

        public String getComPid() {
            return comPid;
        }

        public String getCompHint() {
            return compHint;
        }

        public String getCompImageDetail() {
            return compImageDetail;
        }

        public String getCompImageUrl() {
            return compImageUrl;
        }

        public String getCompPhone() {
            return compPhone;
        }

        public String getCompType() {
            return compType;
        }

        public String getId() {
            return id;
        }

        public String getReportType() {
            return reportType;
        }

        public String getPlatformNo() {
            return platformNo;
        }

        public ArrayList<seed> getSeedList() {
            return seedList;
        }

        public void setChildType(String childType) {
            this.childType = childType;
        }

        public void setComPid(String comPid) {
            this.comPid = comPid;
        }

        public void setCompHint(String compHint) {
            this.compHint = compHint;
        }

        public void setCompImageDetail(String compImageDetail) {
            this.compImageDetail = compImageDetail;
        }

        public void setCompImageUrl(String compImageUrl) {
            this.compImageUrl = compImageUrl;
        }

        public void setCompPhone(String compPhone) {
            this.compPhone = compPhone;
        }

        public void setCompType(String compType) {
            this.compType = compType;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setReportType(String reportType) {
            this.reportType = reportType;
        }

        public void setPlatformNo(String platformNo) {
            this.platformNo = platformNo;
        }

        public void setSeedList(ArrayList<seed> seedList) {
            this.seedList = seedList;
        }
    }

    /**
     * Used by both straight and sweep through their seedList fields. Unlike them it has no
     * childType, reportType or platformNo.
     */
    public class seed implements Serializable{

        public String comPid;
        public String compHint;
        public String compImageDetail;
        public String compImageUrl;
        public String compPhone;
        /**
         * compType is declared but not taken by the constructor, so it stays null until
         * setCompType or a direct assignment sets it.
         */
        public String compType;
        public String id;

        /**
         * Takes six Strings, and compType is the one field it skips; in the field order it sits
         * between compPhone and id.
         */
        public seed(String comPid, String compHint, String compImageDetail, String compImageUrl, String compPhone, String id) {
            this.comPid = comPid;
            this.compHint = compHint;
            this.compImageDetail = compImageDetail;
            this.compImageUrl = compImageUrl;
            this.compPhone = compPhone;
            this.id = id;
        }

        public String getComPid() {
            return comPid;
        }

        public String getCompHint() {
            return compHint;
        }

        public String getCompImageDetail() {
            return compImageDetail;
        }

        public String getCompImageUrl() {
            return compImageUrl;
        }

        public String getCompPhone() {
            return compPhone;
        }

        public String getCompType() {
            return compType;
        }

        public String getId() {
            return id;
        }

        public void setComPid(String comPid) {
            this.comPid = comPid;
        }

        public void setCompHint(String compHint) {
            this.compHint = compHint;
        }

        public void setCompImageDetail(String compImageDetail) {
            this.compImageDetail = compImageDetail;
        }

        public void setCompImageUrl(String compImageUrl) {
            this.compImageUrl = compImageUrl;
        }

        public void setCompPhone(String compPhone) {
            this.compPhone = compPhone;
        }

        public void setCompType(String compType) {
            this.compType = compType;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

}
