/*
 * Builds the server endpoint and mobile web-page addresses the app calls, from four mutable parts:
 * host, apiPort, webPort and apiPath. The static fields are initialized once, in textual order, so
 * a field may only use parts declared above it. Each derived field copies the parts' values at
 * that moment. Assigning host or a port later changes nothing until refreshUrls() rebuilds the
 * prefixes and then the addresses built on them. refreshNewsUrls() rebuilds only the three news
 * addresses from whatever lusBase holds. Callers read the fields directly, as LoginManager does
 * with loginUrl.
 */
package com.gartenix.treasure.utils;

/**
 * 接口集合
 */
public class ApiUrls {

    /**
     * 域名
     */
    public static String host = "portal.example";

    /**
     * 接口端口
     */
    public static String apiPort = ":10110";

    // 访问web页面端口
    public static String webPort = ":10110";


    /**
     * 接口地址
     */
    public static String apiPath = "/API";

    /**
     * 接口路径
     */
    public static String apiBase = "http://" + host + apiPort + apiPath;

    /**
     * LUS接口路径
     */
    public static String lusBase = "http://" + host + apiPort + "/API-LUS-V1";

    /**
     * Built from the same parts and the same "/API-LUS-V1" path as lusBase, so the two strings are
     * equal. As a separate field it can be repointed without moving the news addresses, which
     * append to lusBase. refreshUrls sets both to the same value again.
     */
    public static String rankingBase = "http://" + host + apiPort + "/API-LUS-V1";

    /**
     * These mobile page addresses are built from host and apiPort, not from webBase. If webPort is
     * changed alone, they stay on the API port while questionnaireUrl and the other webBase pages
     * move. The part after "#" is a client-side route fragment that the browser keeps and does not
     * send to the server.
     */
    public static String manpowerUrl = "http://" + host + apiPort + "/mobile.html#/manpowerResource";

    /**
     * Same construction as manpowerUrl with the examList route. Because it is built from host and
     * apiPort directly, it follows a host change only after refreshUrls reassigns it.
     */
    public static String examListUrl = "http://" + host + apiPort + "/mobile.html#/examList";

    /**
     * Like examListUrl, it does not pass through apiPath, so the page is served from the server
     * root rather than under "/API".
     */
    public static String mistakeReviewUrl = "http://" + host + apiPort + "/mobile.html#/mistakeReview";

    /**
     * Last of the apiPort-based page routes. refreshUrls rebuilds it together with examListUrl and
     * mistakeReviewUrl, right after protocolUrl.
     */
    public static String classifyUrl = "http://" + host + apiPort + "/mobile.html#/classify";


    /**
     * web页面路径
     */
    public static String webBase = "http://" + host + webPort;

    /**
     * 获取考试额外剩余时间
     */
    public static String examUserTimeUrl = apiBase + "/frontExam/getExamUserTime";

    /**
     * Uses webPort and skips apiPath, so files are fetched from the web-page port under
     * "/FILE_ROOT" and not through "/API". The result equals webBase + "/FILE_ROOT", but it is
     * assembled from host and webPort directly rather than from webBase.
     */
    public static String fileRootUrl = "http://" + host + webPort + "/FILE_ROOT";

    /**
     * 积分统计接口
     */
    public static String integralCountUrl = apiBase + "/userLevelScore/queryCountIntegral";
    /**
     * 用户详细信息接口
     */
    public static String userViewUrl = apiBase + "/user/queryUserView";
    /**
     * 获取考试排名
     */
    public static String examRankingUrl = apiBase + "/frontExam/getExamRanking";
    /**
     * 我的考试列表接口
     */
    public static String examSelfPageUrl = apiBase + "/examInfo/queryPageSelf";
    /**
     * 获取参加本次考试的用户列表
     */
    public static String userListUrl = apiBase + "/front/userList";
    /**
     * 开始考试
     */
    public static String startExamUrl = apiBase + "/frontExam/startExam";
    /**
     * 倒计时
     */
    public static String examTimerUrl = apiBase + "/examInfo/examTimer";
    /**
     * 结束考试
     */
    public static String finishExamUrl = apiBase + "/frontExam/finishMyExam";
    /**
     * 保存回答问题
     */
    public static String saveAnswerUrl = apiBase + "/frontExam/userAnswerSave";
    /**
     * 根据id验证是否要参加考试
     */
    public static String valiExamUrl = apiBase + "/examUser/valiExam";
    /**
     * 新闻附件查询
     */
    public static String newsAttachsUrl = apiBase + "/fnews/newsAttachs";
    /**
     * 企业登录列表
     */
    public static String companyLoginPageUrl = apiBase + "/sysCompany/queryPageWithLogin";
    /**
     * 企业用户数查询
     */
    public static String companyUserNumUrl = apiBase + "/config/queryWithCompanyUserNum";
    /**
     * 入驻优势查询
     */
    public static String enterAdvantageUrl = apiBase + "/config/queryEnterAdvantage";
    /**
     * 新闻咨询 web
     */
    public static String webDetailAUrl = webBase + "/mobile/html/detaila.html";
    /**
     * 判断是否有考试
     */
    public static String valiExamCheckUrl = apiBase + "/examUser/valiExam";
    /**
     * 资料大小查询
     */
    public static String viewSizeUrl = apiBase + "/course/file/viewSize?fid=";
    /**
     * 课程课件预览url
     */
    public static String courseViewUrl = apiBase + "/course/file/view?fid=";
    /**
     * 课程课件预览url2
     */
    public static String courseViewOtherUrl = apiBase + "/course/file/viewother?fid=";
    /**
     * 文件预览url
     */
    public static String fileViewUrl = apiBase + "/file/view?fid=";
    /**
     * 课程分类查询
     */
    public static String courseCategoryUrl = apiBase + "/courseCategory/query";

    /**
     * 企业logo图片查询
     */
    public static String companyLogoUrl = apiBase + "/sysCompany/queryLogo";
    /**
     * 课程查询
     */
    public static String coursePageUrl = apiBase + "/courseInfo/queryPage";
    /**
     * 教师个人课程查询
     */
    public static String courseTeacherPageUrl = apiBase + "/courseInfo/queryPageWithTeacherId";
    /**
     * 首页新闻列表查列表询
     */
    public static String newsListUrl = apiBase + "/fnews/list";
    /**
     * 课程查询
     */
    public static String courseSelectorUrl = apiBase + "/courseInfo/queryPageSelector";
    /**
     * 首页新闻列表查列表询
     */
    public static String newsSubListUrl = apiBase + "/fnews/subList";
    /**
     * 咨询详情
     */
    public static String newsInfoUrl = apiBase + "/fnews/newsInfo";
    /**
     * 活动详情查询
     */
    public static String activityDetailUrl = apiBase + "/front/activityDetail";
    /**
     * 插入签到
     */
    public static String signUrl = apiBase + "/front/sign";
    /**
     * 问卷调查列表
     */
    public static String questionnaireUrl = webBase + "/mobile.html#/questionnaireList";
    /**
     * 活动列表页
     */
    public static String activityPageUrl = webBase + "/mobile.html#/activity";
    /**
     * 技术页面
     */
    public static String technicalUrl = webBase + "/mobile.html#/technical";
    /**
     * 课程详情web
     */
    public static String detailWebUrl = webBase + "/mobile/html/detail.html";

    /**
     * 活动列表页
     */
    public static String activityListUrl = apiBase + "/front/activityList";
    /**
     * 问题顺序列表查询
     */
    public static String rushSequencePageUrl = apiBase + "/rushSequence/queryPageWithFront";
    /**
     * 顺序详情查询
     */
    public static String rushGateQueryUrl = apiBase + "/rushGate/query";
    /**
     * 顺序表开启
     */
    public static String startRushUrl = apiBase + "/frontRushGaste/startRushGate";
    /**
     * 退出顺序表
     */
    public static String exitRushUrl = apiBase + "/frontRushGaste/exitRushGate";
    /**
     * 下一题
     */
    public static String nextQuestionUrl = apiBase + "/frontRushGaste/nextQuestion";
    /**
     * 退出顺序表alt
     */
    public static String exitRushAltUrl = apiBase + "/frontRushGaste/exitRushGate";
    /**
     * 课程查询
     */
    public static String courseIdsUrl = apiBase + "/courseInfo/queryWithIds";
    /**
     * 问题详情查询
     */
    public static String questionGetUrl = apiBase + "/quesQuestions/get";
    /**
     * 课程详情查询
     */
    public static String courseFrontUrl = apiBase + "/courseInfo/getfront";
    /**
     * 课程评论列表查询
     */
    public static String courseCommentPageUrl = apiBase + "/courseComment/queryPage";
    /**
     * 课程评论提交
     */
    public static String courseCommentInsertUrl = apiBase + "/courseComment/insert";
    /**
     * 应用最新版本查询
     */
    public static String appNewestUrl = apiBase + "/sysAppVersionModule/getNewest";
    /**
     * 应用下载url
     */
    public static String appDownloadUrl = apiBase + "/sysAppVersionModule/downloadApp";
    /**
     * 意见反馈
     */
    public static String opinionInsertUrl = apiBase + "/sysOpinion/insert";
    /**
     * 登录
     */
    public static String loginUrl = apiBase + "/user/login";
    /**
     * 获取验证码
     */
    public static String checkCodeUrl = apiBase + "/checkcode/getCheckCode";
    /**
     * 获取token
     */
    public static String tokenUrl = apiBase + "/user/getToken";
    /**
     * 注册列表查询
     */
    public static String companyPageUrl = apiBase + "/sysCompany/queryPage";
    /**
     * 公司申请
     */
    public static String compApplyUrl = apiBase + "/user/compApply";
    /**
     * 用户注册
     */
    public static String regInsertUrl = apiBase + "/user/insertReg";

     /*
     * 注册
     */
    public static String registerUrl = apiBase + "/heli/register";
    /*
     * 注册下一步
     */
    public static String registerNextUrl = apiBase + "/heli/registerNext";
    /**
     * 姓名查询
     */
    public static String userNameUrl = apiBase + "/user/getName";
    /**
     * 找回密码邮件发送
     */
    public static String findPwdEmailUrl = apiBase + "/user/findPwdToEmail";
    /**
     * 邮件验证码查询
     */
    public static String emailCodeVerifyUrl = apiBase + "/user/emailCodeVerify";
    /**
     * 用户修改密码
     */
    public static String updatePwdUrl = apiBase + "/user/updatePwd";
    /**
     * 修改密码
     */
    public static String sendMsgUrl = apiBase + "/heli/sendMsg";
    /**
     * Like the other "/heli" addresses (register, registerNext, sendMsg, getSalary), this one is
     * appended to apiBase. It therefore carries apiPath and moves with host and apiPort once
     * refreshUrls runs.
     */
    public static String forgetUrl = apiBase + "/heli/forget";
    /**
     * 登出
     */
    public static String logoutUrl = apiBase + "/user/logout";
    /**
     * 消息查询
     */
    public static String msgQueryUrl = apiBase + "/msgInfo/queryPageSelector";
    /**
     * 消息查询
     */
    public static String msgInfoLogUrl = apiBase + "/msgInfo/getInfoLog";
    /**
     * 工资查询
     */
    public static String salaryUrl = apiBase + "/heli/getSalary";
    /**
     * 消息状态查询
     */
    public static String msgStateUrl = apiBase + "/msgInfo/getState";
    /**
     * 学习计划查询
     */
    public static String learnPlanPageUrl = apiBase + "/learnPlan/queryPageBySelf";
    /**
     * 学习计划详情查询
     */
    public static String planDetailUrl = apiBase + "/learnPlan/getPlanDetailByPhone";
    /**
     * 计划评论查询
     */
    public static String learnPlanCommentPageUrl = apiBase + "/learnPlanComment/queryPage";
    /**
     * 计划评论提交
     */
    public static String learnPlanCommentInsertUrl = apiBase + "/learnPlanComment/insert";
    /**
     * 学习资料查询
     */
    public static String fileStudyPageUrl = apiBase + "/mngFileStudy/queryPage";
    /**
     * 插入论坛问题
     */
    public static String bbsThemeInsertUrl = apiBase + "/bbsTheme/insert";

    /**
     * Deleting a theme and deleting a reply go to different controllers, bbsTheme and bbsPost.
     * This mirrors the insert side, where themes use bbsThemeInsertUrl and replies use
     * bbsReplyInsertUrl.
     */
    public static String bbsThemeDeleteUrl = apiBase + "/bbsTheme/deleteMyBbsTheme";

    /**
     * The reply delete goes through the bbsPost controller, the same one bbsReplyInsertUrl uses
     * for adding replies.
     */
    public static String bbsReplyDeleteUrl = apiBase + "/bbsPost/deleteReplyById";

    /**
     * 论坛主题分页查询
     */
    public static String bbsThemePageUrl = apiBase + "/bbsTheme/appQueryPage";
    /**
     * 论坛热门帖子查询
     */
    public static String bbsHotForumUrl = apiBase + "/bbsForum/queryHot";
    /**
     * 我发表的问题查询
     */
    public static String myBbsThemeUrl = apiBase + "/bbsTheme/getMyBbsTheme";
    /**
     * 论坛问题回复
     */
    public static String bbsReplyInsertUrl = apiBase + "/bbsPost/insertReply";
    /**
     * 用户展示分页查询
     */
    public static String userViewPageUrl = apiBase + "/user/queryPageUserView";
    /**
     * 文件上传
     */
    public static String fileUploadUrl = apiBase + "/file/upload";
    /**
     * 用户信息更新
     */
    public static String userUpdateUrl = apiBase + "/user/update";
    /**
     * 申请讲师
     */
    public static String applyTeacUrl = apiBase + "/user/applyTeac";
    /**
     * 学习积分查询
     */
    public static String integralPageUrl = apiBase + "/mngFileIntegral/queryPage";
    /**
     * 学习考试查询
     */
    public static String fileExamPageUrl = apiBase + "/mngFileExam/queryPage";
    /**
     * 证书编号查询
     */
    public static String certQueryUrl = apiBase + "/certProject/queryCert";
    /**
     * 证书申请
     */
    public static String certApproveUrl = apiBase + "/certProject/approCerti";
    /**
     * 积分记录查询
     */
    public static String integralRecordPageUrl = apiBase + "/integralRecord/queryPage";

    /**
     * 论坛分类查询树
     */
    public static String bbsCategoryTreeUrl = apiBase + "/bbsCategory/treeFront";
    /**
     * 确认论坛问题提示
     */
    public static String bbsThemeCheckUrl = apiBase + "/bbsTheme/checkInsert";
    /**
     * 分区论坛查询
     */
    public static String bbsThemePageAltUrl = apiBase + "/bbsTheme/appQueryPage";
    /**
     * 用户展示分页查询
     */
    public static String userViewPageAltUrl = apiBase + "/user/queryPageUserView";
    /**
     * 讲师展示分页查询
     */
    public static String teacherPageUrl = apiBase + "/user/queryPageTeacher";
    /**
     * 职称查询
     */
    public static String userTitleUrl = apiBase + "/user/getTitle";
    /**
     * 师生关系插入
     */
    public static String studentTeacherInsertUrl = apiBase + "/learnStudentTeacher/insert";
    /**
     * 师生关系插入alt
     */
    public static String studentTeacherInsertAltUrl = apiBase + "/learnStudentTeacher/insert";
    /**
     * 师生关系删除
     */
    public static String studentTeacherDeleteUrl = apiBase + "/learnStudentTeacher/delete";
    /**
     * 讲师状态查询
     */
    public static String teaStateUrl = apiBase + "/user/getTeaState";
    /**
     * 课程报名插入
     */
    public static String courseSelectionInsertUrl = apiBase + "/learnCourseSelection/insert";
    /**
     * 学习记录插入
     */
    public static String courseRecordInsertUrl = apiBase + "/learnCourseRecord/insertupdate";
    /**
     * 用户考试详情查询
     */
    public static String myExamDetailUrl = apiBase + "/frontExam/getMyExamDetail";
    /**
     * 主题贴查询
     */
    public static String bbsThemeGetUrl = apiBase + "/bbsTheme/get";
    /**
     * 新密码更换
     */
    public static String updateNewPwdUrl = apiBase + "/user/updateNewpwd";
    /**
     * 首页等级排名左右明细查询
     */
    public static String rankingLevelSeqUrl = apiBase + "/ranking/indexLevelSeqSelect";
    /**
     * 首页排名
     */
    public static String rankingPersonalNewUrl = apiBase + "/ranking/personalIndexNew";
    /**
     * 排名榜查询
     */
    public static String rankingListUrl = apiBase + "/ranking/list";
    /**
     * 个人排名
     */
    public static String rankingPersonalUrl = apiBase + "/ranking/personalIndex";

    /***
     * 查询新闻列表
     */
    public static String newsListDoUrl = lusBase + "/mobileNews/list.do";
    /**
     * 轮播图
     */
    public static String bannerUrl = apiBase + "/front/getBanner";
    /**
     * 轮播查询
     */
    public static String picListDoUrl = lusBase + "/mobileApplyResult/picList.do";
    /**
     * 新闻详情
     */
    public static String newsInfoDoUrl = lusBase + "/mobileNews/newsInfo.do";
    /**
     * 排名榜查询
     */
    public static String rankingListLusUrl = rankingBase + "/ranking/list";


    /**
     * 个人排名
     */
    public static String rankingPersonalLusUrl = rankingBase + "/ranking/personalIndex";

    /**
     * 问题顺序查询
     */
    public static String sequenceQueryUrl = apiBase + "/rushSequence/querySequence";
    /**
     * 顺序分页查询
     */
    public static String rushPageUrl = apiBase + "/rushSequence/queryPage";

    /**
     * 协议内容查询
     */
    public static String protocolUrl = "http://" + host + apiPort + "/protocol.json";

    //刷新接口地址
    public static void refreshUrls() {
        apiBase = "http://" + host + apiPort + apiPath;
        // webBase has to be reassigned before webDetailAUrl, questionnaireUrl, activityPageUrl,
        // technicalUrl and detailWebUrl, which append to it further down. Otherwise those pages
        // would keep the old host or webPort.
        webBase = "http://" + host + webPort;
        protocolUrl = "http://" + host + apiPort + "/protocol.json";
        // These page routes use apiPort rather than webPort, matching their field declarations.
        // Their address changes only when host or apiPort changes.
        examListUrl = "http://" + host + apiPort + "/mobile.html#/examList";
        // Rebuilt from the parts directly, like examListUrl. It does not read apiBase or webBase.
        mistakeReviewUrl = "http://" + host + apiPort + "/mobile.html#/mistakeReview";
        // Last of the apiPort-based page routes rebuilt here. manpowerUrl, which is built the same
        // way, follows a few lines below.
        classifyUrl = "http://" + host + apiPort + "/mobile.html#/classify";
        /**
         * 轮播图
         */
        bannerUrl = apiBase + "/front/getBanner";
        // lusBase has to be rebuilt before newsListDoUrl, picListDoUrl and newsInfoDoUrl near the
        // end of this method. This line also discards any value a caller assigned to lusBase
        // directly. A caller that repointed it must assign it again after refreshUrls and then
        // call refreshNewsUrls.
        lusBase = "http://" + host + apiPort + "/API-LUS-V1";
        // Resets rankingBase to the same string as lusBase, even if it was repointed separately
        // before. rankingListLusUrl and rankingPersonalLusUrl below are rebuilt from this value.
        rankingBase = "http://" + host + apiPort + "/API-LUS-V1";
        // Page route on apiPort, rebuilt from the parts directly like its declaration. It was not
        // rebuilt with the other three routes above.
        manpowerUrl = "http://" + host + apiPort + "/mobile.html#/manpowerResource";
        // From here on, the assignments that append to apiBase read the value set at the top of
        // this method. Each of them therefore points at the new host, port and apiPath.
        examUserTimeUrl = apiBase + "/frontExam/getExamUserTime";
        // Uses webPort, not apiPort, so a webPort change moves the file root along with the
        // webBase pages.
        fileRootUrl = "http://" + host + webPort + "/FILE_ROOT";
        /**
         * 积分统计接口
         */
        integralCountUrl = apiBase + "/userLevelScore/queryCountIntegral";
        /**
         * 用户详细信息接口
         */
        userViewUrl = apiBase + "/user/queryUserView";
        /**
         * 查询考试排名
         */
        examRankingUrl = apiBase + "/frontExam/getExamRanking";
        /**
         * 我的考试列表接口
         */
        examSelfPageUrl = apiBase + "/examInfo/queryPageSelf";
        /**
         * 获取参加本次考试的用户列表
         */
        userListUrl = apiBase + "/front/userList";
        /**
         * 开始考试
         */
        startExamUrl = apiBase + "/frontExam/startExam";
        /**
         * 倒计时
         */
        examTimerUrl = apiBase + "/examInfo/examTimer";
        /**
         * 结束考试
         */
        finishExamUrl = apiBase + "/frontExam/finishMyExam";
        /**
         * 保存回答问题
         */
        saveAnswerUrl = apiBase + "/frontExam/userAnswerSave";
        /**
         * 根据id验证是否要参加考试
         */
        valiExamUrl = apiBase + "/examUser/valiExam";
        /**
         * 新闻附件查询
         */
        newsAttachsUrl = apiBase + "/fnews/newsAttachs";
        /**
         * 企业登录列表
         */
        companyLoginPageUrl = apiBase + "/sysCompany/queryPageWithLogin";
        /**
         * 企业用户数查询
         */
        companyUserNumUrl = apiBase + "/config/queryWithCompanyUserNum";
        /**
         * 入驻优势查询
         */
        enterAdvantageUrl = apiBase + "/config/queryEnterAdvantage";
        /**
         * 新闻咨询 web
         */
        webDetailAUrl = webBase + "/mobile/html/detaila.html";
        /**
         * 判断是否有考试
         */
        valiExamCheckUrl = apiBase + "/examUser/valiExam";
        /**
         * 资料大小查询
         */
        viewSizeUrl = apiBase + "/course/file/viewSize?fid=";
        /**
         * 课程课件预览url
         */
        courseViewUrl = apiBase + "/course/file/view?fid=";
        /**
         * 课程课件预览url2
         */
        courseViewOtherUrl = apiBase + "/course/file/viewother?fid=";
        /**
         * 文件预览url
         */
        fileViewUrl = apiBase + "/file/view?fid=";
        /**
         * 课程分类查询
         */
        courseCategoryUrl = apiBase + "/courseCategory/query";
        /**
         * 企业logo图片查询
         */
        companyLogoUrl = apiBase + "/sysCompany/queryLogo";
        /**
         * 课程查询
         */
        coursePageUrl = apiBase + "/courseInfo/queryPage";
        /**
         * 教师个人课程查询
         */
        courseTeacherPageUrl = apiBase + "/courseInfo/queryPageWithTeacherId";
        /**
         * 首页新闻列表查列表询
         */
        newsListUrl = apiBase + "/fnews/list";
        /**
         * 课程查询
         */
        courseSelectorUrl = apiBase + "/courseInfo/queryPageSelector";
        /**
         * 首页新闻列表查列表询
         */
        newsSubListUrl = apiBase + "/fnews/subList";
        /**
         * 咨询详情
         */
        newsInfoUrl = apiBase + "/fnews/newsInfo";
        /**
         * 活动详情查询
         */
        activityDetailUrl = apiBase + "/front/activityDetail";
        /**
         * 插入签到
         */
        signUrl = apiBase + "/front/sign";
        /**
         * 问卷调查列表
         */
        questionnaireUrl = webBase + "/mobile.html#/questionnaireList";
        /**
         * 活动列表页
         */
        activityPageUrl = webBase + "/mobile.html#/activity";
        /**
         * 技术页面
         */
        technicalUrl = webBase + "/mobile.html#/technical";
        /**
         * 课程详情web
         */
        detailWebUrl = webBase + "/mobile/html/detail.html";

        /**
         * 活动列表页
         */
        activityListUrl = apiBase + "/front/activityList";
        /**
         * 问题顺序列表查询
         */
        rushSequencePageUrl = apiBase + "/rushSequence/queryPageWithFront";
        /**
         * 顺序详情查询
         */
        rushGateQueryUrl = apiBase + "/rushGate/query";
        /**
         * 顺序表开启
         */
        startRushUrl = apiBase + "/frontRushGaste/startRushGate";
        /**
         * 退出顺序表
         */
        exitRushUrl = apiBase + "/frontRushGaste/exitRushGate";
        /**
         * 下一题
         */
        nextQuestionUrl = apiBase + "/frontRushGaste/nextQuestion";
        /**
         * 退出顺序表alt
         */
        exitRushAltUrl = apiBase + "/frontRushGaste/exitRushGate";
        /**
         * 课程查询
         */
        courseIdsUrl = apiBase + "/courseInfo/queryWithIds";
        /**
         * 问题详情查询
         */
        questionGetUrl = apiBase + "/quesQuestions/get";
        /**
         * 课程详情查询
         */
        courseFrontUrl = apiBase + "/courseInfo/getfront";
        /**
         * 课程评论列表查询
         */
        courseCommentPageUrl = apiBase + "/courseComment/queryPage";
        /**
         * 课程评论提交
         */
        courseCommentInsertUrl = apiBase + "/courseComment/insert";
        /**
         * 应用最新版本查询
         */
        appNewestUrl = apiBase + "/sysAppVersionModule/getNewest";
        /**
         * 应用下载url
         */
        appDownloadUrl = apiBase + "/sysAppVersionModule/downloadApp";
        /**
         * 意见反馈
         */
        opinionInsertUrl = apiBase + "/sysOpinion/insert";
        /**
         * 登录
         */
        loginUrl = apiBase + "/user/login";
        /**
         * 获取验证码
         */
        checkCodeUrl = apiBase + "/checkcode/getCheckCode";
        /**
         * 获取token
         */
        tokenUrl = apiBase + "/user/getToken";
        /**
         * 注册列表查询
         */
        companyPageUrl = apiBase + "/sysCompany/queryPage";
        /**
         * 公司注册
         */
        compApplyUrl = apiBase + "/user/compApply";
        /**
         * 用户注册
         */
        regInsertUrl = apiBase + "/user/insertReg";

        /*
         * 注册
         */
        registerUrl = apiBase + "/heli/register";
        /*
         * 注册下一步
         */
        registerNextUrl = apiBase + "/heli/registerNext";

        /**
         * 姓名查询
         */
        userNameUrl = apiBase + "/user/getName";
        /**
         * 找回密码邮件发送
         */
        findPwdEmailUrl = apiBase + "/user/findPwdToEmail";
        /**
         * 邮件验证码查询
         */
        emailCodeVerifyUrl = apiBase + "/user/emailCodeVerify";
        /**
         * 用户修改密码
         */
        updatePwdUrl = apiBase + "/user/updatePwd";
        /**
         * 修改密码
         */
        sendMsgUrl = apiBase + "/heli/sendMsg";
        // Rebuilt under "/heli" on the fresh apiBase, together with sendMsgUrl above it.
        forgetUrl = apiBase + "/heli/forget";
        /**
         * 登出
         */
        logoutUrl = apiBase + "/user/logout";
        /**
         * 消息查询
         */
        msgQueryUrl = apiBase + "/msgInfo/queryPageSelector";
        /**
         * 消息查询
         */
        msgInfoLogUrl = apiBase + "/msgInfo/getInfoLog";
        /**
         * 工资查询
         */
        salaryUrl = apiBase + "/heli/getSalary";
        /**
         * 消息状态查询
         */
        msgStateUrl = apiBase + "/msgInfo/getState";
        /**
         * 学习计划查询
         */
        learnPlanPageUrl = apiBase + "/learnPlan/queryPageBySelf";
        /**
         * 学习计划详情查询
         */
        planDetailUrl = apiBase + "/learnPlan/getPlanDetailByPhone";
        /**
         * 计划评论查询
         */
        learnPlanCommentPageUrl = apiBase + "/learnPlanComment/queryPage";
        /**
         * 计划评论提交
         */
        learnPlanCommentInsertUrl = apiBase + "/learnPlanComment/insert";
        /**
         * 学习资料查询
         */
        fileStudyPageUrl = apiBase + "/mngFileStudy/queryPage";
        /**
         * 插入论坛问题
         */
        bbsThemeInsertUrl = apiBase + "/bbsTheme/insert";

        // Rebuilt next to bbsThemeInsertUrl, so insert and delete of a user's themes always target
        // the same host and port.
        bbsThemeDeleteUrl = apiBase + "/bbsTheme/deleteMyBbsTheme";

        // Reply deletion is rebuilt on apiBase like reply insertion, keeping both bbsPost
        // operations on one server.
        bbsReplyDeleteUrl = apiBase + "/bbsPost/deleteReplyById";

        /**
         * 论坛主题分页查询
         */
        bbsThemePageUrl = apiBase + "/bbsTheme/appQueryPage";
        /**
         * 论坛热门帖子查询
         */
        bbsHotForumUrl = apiBase + "/bbsForum/queryHot";
        /**
         * 我发表的问题查询
         */
        myBbsThemeUrl = apiBase + "/bbsTheme/getMyBbsTheme";
        /**
         * 论坛问题回复
         */
        bbsReplyInsertUrl = apiBase + "/bbsPost/insertReply";
        /**
         * 用户展示分页查询
         */
        userViewPageUrl = apiBase + "/user/queryPageUserView";
        /**
         * 文件上传
         */
        fileUploadUrl = apiBase + "/file/upload";
        /**
         * 用户信息更新
         */
        userUpdateUrl = apiBase + "/user/update";
        /**
         * 申请讲师
         */
        applyTeacUrl = apiBase + "/user/applyTeac";
        /**
         * 学习积分查询
         */
        integralPageUrl = apiBase + "/mngFileIntegral/queryPage";
        /**
         * 学习考试查询
         */
        fileExamPageUrl = apiBase + "/mngFileExam/queryPage";
        /**
         * 证书编号查询
         */
        certQueryUrl = apiBase + "/certProject/queryCert";
        /**
         * 证书申请
         */
        certApproveUrl = apiBase + "/certProject/approCerti";
        /**
         * 积分记录查询
         */
        integralRecordPageUrl = apiBase + "/integralRecord/queryPage";

        /**
         * 论坛分类查询树
         */
        bbsCategoryTreeUrl = apiBase + "/bbsCategory/treeFront";
        /**
         * 确认论坛问题提示
         */
        bbsThemeCheckUrl = apiBase + "/bbsTheme/checkInsert";
        /**
         * 分区论坛查询
         */
        bbsThemePageAltUrl = apiBase + "/bbsTheme/appQueryPage";
        /**
         * 用户展示分页查询
         */
        userViewPageAltUrl = apiBase + "/user/queryPageUserView";
        /**
         * 讲师展示分页查询
         */
        teacherPageUrl = apiBase + "/user/queryPageTeacher";
        /**
         * 职称查询
         */
        userTitleUrl = apiBase + "/user/getTitle";
        /**
         * 师生关系插入
         */
        studentTeacherInsertUrl = apiBase + "/learnStudentTeacher/insert";
        /**
         * 师生关系插入alt
         */
        studentTeacherInsertAltUrl = apiBase + "/learnStudentTeacher/insert";
        /**
         * 师生关系删除
         */
        studentTeacherDeleteUrl = apiBase + "/learnStudentTeacher/delete";
        /**
         * 讲师状态查询
         */
        teaStateUrl = apiBase + "/user/getTeaState";
        /**
         * 课程报名插入
         */
        courseSelectionInsertUrl = apiBase + "/learnCourseSelection/insert";
        /**
         * 学习记录插入
         */
        courseRecordInsertUrl = apiBase + "/learnCourseRecord/insertupdate";
        /**
         * 用户考试详情查询
         */
        myExamDetailUrl = apiBase + "/frontExam/getMyExamDetail";
        /**
         * 主题贴查询
         */
        bbsThemeGetUrl = apiBase + "/bbsTheme/get";
        /**
         * 新密码更换
         */
        updateNewPwdUrl = apiBase + "/user/updateNewpwd";
        /**
         * 首页等级排名左右明细查询
         */
        rankingLevelSeqUrl = apiBase + "/ranking/indexLevelSeqSelect";
        /**
         * 首页排名
         */
        rankingPersonalNewUrl = apiBase + "/ranking/personalIndexNew";
        /**
         * 排名榜查询
         */
        rankingListUrl = apiBase + "/ranking/list";
        /**
         * 个人排名
         */
        rankingPersonalUrl = apiBase + "/ranking/personalIndex";
        /***
         * 查询新闻列表
         */
        newsListDoUrl = lusBase + "/mobileNews/list.do";
        /**
         * 轮播查询
         */
        picListDoUrl = lusBase + "/mobileApplyResult/picList.do";
        /**
         * 新闻详情
         */
        newsInfoDoUrl = lusBase + "/mobileNews/newsInfo.do";
        /**
         * 排名榜查询
         */
        rankingListLusUrl = rankingBase + "/ranking/list";


        /**
         * 个人排名
         */
        rankingPersonalLusUrl = rankingBase + "/ranking/personalIndex";

        /**
         * 问题顺序查询
         */
        sequenceQueryUrl = apiBase + "/rushSequence/querySequence";

        // This is the last address refreshUrls rebuilds. A new endpoint field added to the class
        // needs a matching line in this method, or it keeps the address computed at class
        // initialization after a host change. refreshNewsUrls below reassigns only newsListDoUrl,
        // picListDoUrl and newsInfoDoUrl. It leaves lusBase, rankingBase and the ranking addresses
        // as they are.
        rushPageUrl = apiBase + "/rushSequence/queryPage";

    }


    //刷新新闻接口地址
    public static void refreshNewsUrls() {
        /***
         * 查询新闻列表
         */
        newsListDoUrl = lusBase + "/mobileNews/list.do";
        /**
         * 轮播查询
         */
        picListDoUrl = lusBase + "/mobileApplyResult/picList.do";
        /**
         * 新闻详情
         */
        newsInfoDoUrl = lusBase + "/mobileNews/newsInfo.do";
    }
}
