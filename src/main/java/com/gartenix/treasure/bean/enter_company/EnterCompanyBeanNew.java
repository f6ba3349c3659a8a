/*
 * Wraps a list of rows; each row implements MultiItemEntity, whose getItemType lets a multi-type
 * adapter choose a layout per row.
 */
package com.gartenix.treasure.bean.enter_company;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class EnterCompanyBeanNew {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean implements MultiItemEntity {

        private String id;
        private int itemType;
        private boolean last;
        private String compName;
        private String imgUrl;

        public String getId() {
            return id;
        }

        /**
         * Required by MultiItemEntity; returns the stored int, which is 0 unless filled, so rows
         * without a value share the type 0 layout.
         */
        public int getItemType() {
            return itemType;
        }

        public boolean isLast() {
            return last;
        }

        public String getCompName() {
            return compName;
        }

        /**
         * compName is the only row field with a setter; the others stay as filled.
         */
        public void setCompName(String compName) {
            this.compName = compName;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
