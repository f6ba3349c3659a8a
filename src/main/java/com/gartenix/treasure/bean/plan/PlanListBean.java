/*
 * Holds one page of plans as parsed from a reply: rows lists them, and each row has an id, a name,
 * a publish time and its courses, which reuse GardenBean's row type. Only the plan name can be set
 * here.
 */
package com.gartenix.treasure.bean.plan;

import com.gartenix.treasure.bean.home.GardenBean;

import java.util.List;

public class PlanListBean {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private String id;
        private String planName;
        private String publishTime;
        private List<GardenBean.RowsBean> courses;

        public String getId() {
            return id;
        }

        public String getPlanName() {
            return planName;
        }

        public void setPlanName(String planName) {
            this.planName = planName;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public List<GardenBean.RowsBean> getCourses() {
            return courses;
        }
    }
}
