package com.gartenix.treasure.bean.plan;

public class PlanListBean {

    public static class RowsBean {

        private String id;
        private String planName;
        private String publishTime;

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
    }
}
