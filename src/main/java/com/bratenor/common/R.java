package com.bratenor.common;

public final class R {

    public static final class attr {
        /**
         * 内容显示的layout 及 子布局
         */
        public static final int contentLayout = 2130968732;
        /**
         * 内容为空显示的layout 及 子布局
         */
        public static final int emptyLayout = 2130968791;
        /**
         * 加载错误显示的layout 及 子布局
         */
        public static final int errorLayout = 2130968793;
        /**
         * 加载中显示的layout 及 子布局
         */
        public static final int loadingLayout = 2130968961;
        /**
         * 无网络状态显示的layout 及 子布局
         */
        public static final int noNetworkLayout = 2130968980;
    }
    public static final class id {
        public static final int content_view = 0x7f09008e;
        public static final int empty_view = 0x7f0900cf;
        public static final int empty_retry_view = 0x7f0900ce;
        public static final int empty_view_tv = 0x7f0900d0;

        public static final int error_retry_view = 0x7f0900d9;
        public static final int error_view = 0x7f0900da;
        public static final int error_view_tv = 0x7f0900db;
        public static final int loading_view = 0x7f090205;
        public static final int no_network_retry_view = 0x7f09022f;
        public static final int no_network_view = 0x7f090230;
        public static final int no_network_view_tv = 0x7f090231;
         public static final int status_view = 0x7f090308;
    }

    public static final class layout {
        public static final int empty_view = 0x7f0b007d;
        public static final int error_view = 0x7f0b007e;
        public static final int loading_view = 0x7f0b0100;
        public static final int no_network_view = 0x7f0b0104;
    }

    public static final class string {
        public static final int empty_view_hint = 0x7f10005c;
        public static final int error_view_hint = 0x7f100068;
        public static final int no_network_view_hint = 0x7f1000fa;
    }

    public static final class style {
        public static final int MultipleStatusView = 0x7f1100cd;
       public static final int MultipleStatusView_Content = 0x7f1100ce;
    }
    public static final class styleable {
        public static final int[] MultipleStatusView = {
                attr.contentLayout,
                attr.emptyLayout,
                attr.errorLayout,
                attr.loadingLayout,
                attr.noNetworkLayout

        };
        public static final int MultipleStatusView_contentLayout = 0;
        public static final int MultipleStatusView_emptyLayout = 1;
        public static final int MultipleStatusView_errorLayout = 2;
        public static final int MultipleStatusView_loadingLayout = 3;
        public static final int MultipleStatusView_noNetworkLayout = 4;

    }
}
