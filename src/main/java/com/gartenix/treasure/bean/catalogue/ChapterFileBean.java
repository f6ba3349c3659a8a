/*
 * Serializable record of one file's path and type with a finish flag, which starts false and is
 * the only field with a setter.
 */
package com.gartenix.treasure.bean.catalogue;

import java.io.Serializable;

public class ChapterFileBean implements Serializable {

    private String filePath;
    private boolean finish;
    private String fileType;

    public String getFilePath() {
        return filePath;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public String getFileType() {
        return fileType;
    }
}
