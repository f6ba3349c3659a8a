/*
 * Wraps a list of rows, each with integralType, integral and crtTime strings; the first two can be
 * rewritten.
 */
package com.gartenix.treasure.bean.integral;

import java.util.List;

public class IntegralArchiveListBean {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private String integralType;
        /**
         * Held as text, so summing it needs parsing, which throws NumberFormatException on null or
         * non-numeric values.
         */
        private String integral;
        private String crtTime;

        public String getIntegralType() {
            return integralType;
        }

        public void setIntegralType(String integralType) {
            this.integralType = integralType;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public String getCrtTime() {
            return crtTime;
        }
    }
}
