package com.gartenix.treasure.bean.enter_company;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class EnterCompanyBeanNew {

    public static class RowsBean implements MultiItemEntity {

        private int itemType;
        private boolean last;
        private String compName;
        private String imgUrl;

        public int getItemType() {
            return itemType;
        }

        public boolean isLast() {
            return last;
        }

        public String getCompName() {
            return compName;
        }

        public void setCompName(String compName) {
            this.compName = compName;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
