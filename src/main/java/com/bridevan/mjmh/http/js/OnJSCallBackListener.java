package com.bridevan.mjmh.http.js;

/**
 * JSObject forwards page script calls here. The String arguments arrive unparsed, exactly as the
 * page sent them.
 */
public interface OnJSCallBackListener {

    /**
     * 判断 是否登录
     */
    boolean isLogin();

    /**
     * 判断 是否 实名认证
     */
    boolean isCertification();

    /**
     * 判断 是否信用验证
     */
    boolean isZMCertification();

    /**
     * @param json {currentPage:二级tab, x:星星 日历，2行 或者 3行 ， 1|2|3 }
     */
    void toActiveDate(String json);

    void wxShareParams(String params);

    void imgShareParams(String params);

    void toNewPage(String params);

    void toShareCase();

    void toVideoFull();
}
