/*
 * Read-only counterpart of AnserGradeData's first six fields, without Serializable, gateRecordId,
 * checkCodeUrl, frozenTime or any setters.
 */
package com.gartenix.treasure.bean.exam;

public class ExitAnswerData {

    private String successCount;
    private String failCount;
    private String quesSum;
    private String optType;
    private long rushTime;
    private AnserGradeOpt quesInfo;

    public String getSuccessCount() {
        return successCount;
    }

    public String getFailCount() {
        return failCount;
    }

    public String getQuesSum() {
        return quesSum;
    }

    public String getOptType() {
        return optType;
    }

    public long getRushTime() {
        return rushTime;
    }

    /**
     * Uses the same AnserGradeOpt type as AnserGradeData, so one question type serves both.
     */
    public AnserGradeOpt getQuesInfo() {
        return quesInfo;
    }
}
