/*
 * Three-level tree: rows carry ids, names, a studyCount and an isJump value, each row holds
 * ChapterBean chapters, and each chapter holds ChapterChildBean parts with their files.
 */
package com.gartenix.treasure.bean.home;

import com.gartenix.treasure.bean.course.ChapterChildBean;

import java.util.List;

public class GardenBean {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private String id;
        private String name;
        private int studyCount;
        private String fid;
        /**
         * An int that is 0 until filled; no range is checked here.
         */
        private int isJump;
        private List<ChapterBean> chapters;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getStudyCount() {
            return studyCount;
        }

        public String getFid() {
            return fid;
        }

        public int getIsJump() {
            return isJump;
        }

        public List<ChapterBean> getChapters() {
            return chapters;
        }
    }

    /**
     * A chapter of a course (courseFrontUrl): its name and its parts.
     */
    public static class ChapterBean {

        private String name;
        /**
         * Same ChapterChildBean type as the course package, so parts here carry their
         * ChapterFileBean lists as well.
         */
        private List<ChapterChildBean> children;

        public String getName() {
            return name;
        }

        public List<ChapterChildBean> getChildren() {
            return children;
        }
    }
}
