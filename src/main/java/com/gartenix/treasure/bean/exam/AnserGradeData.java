/*
 * Serializable record pairing success, fail and total counts with an optType, a rushTime and a
 * nested AnserGradeOpt; the counts and quesInfo can be rewritten, while gateRecordId, checkCodeUrl
 * and frozenTime are read-only.
 */
package com.gartenix.treasure.bean.exam;

import java.io.Serializable;

public class AnserGradeData implements Serializable {

    /**
     * Counts are strings, so arithmetic needs parsing; Integer.parseInt throws
     * NumberFormatException on null or non-numeric text, such as an unset field.
     */
    private String successCount;
    private String failCount;
    private String quesSum;
    private String optType;
    /**
     * Held as a long, so it starts at 0 rather than null.
     */
    private long rushTime;
    private String gateRecordId;
    private String checkCodeUrl;
    private boolean frozenTime;
    /**
     * AnserGradeOpt is Serializable too, so the nested question survives serialization along with
     * this object.
     */
    private AnserGradeOpt quesInfo;

    public String getSuccessCount() {
        return successCount;
    }

    public void setSuccessCount(String successCount) {
        this.successCount = successCount;
    }

    public String getFailCount() {
        return failCount;
    }

    public void setFailCount(String failCount) {
        this.failCount = failCount;
    }

    public String getQuesSum() {
        return quesSum;
    }

    public void setQuesSum(String quesSum) {
        this.quesSum = quesSum;
    }

    public String getOptType() {
        return optType;
    }

    public void setOptType(String optType) {
        this.optType = optType;
    }

    public long getRushTime() {
        return rushTime;
    }

    public void setRushTime(long rushTime) {
        this.rushTime = rushTime;
    }

    public String getGateRecordId() {
        return gateRecordId;
    }

    public String getCheckCodeUrl() {
        return checkCodeUrl;
    }

    public boolean isFrozenTime() {
        return frozenTime;
    }

    public AnserGradeOpt getQuesInfo() {
        return quesInfo;
    }

    public void setQuesInfo(AnserGradeOpt quesInfo) {
        this.quesInfo = quesInfo;
    }
}
