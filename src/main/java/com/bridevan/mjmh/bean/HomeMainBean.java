/*
 * Plain holder; dataBean has the same type as one entry of a HouseCaseBean page.
 */
package com.bridevan.mjmh.bean;

import com.bridevan.mjmh.bean.house.HouseCaseBean;

import java.util.List;

/**
 * One row of the home list; nType picks the row kind and which of the other fields it carries.
 */
public class HomeMainBean {

    public int nType;
    public List<BannerBean> banner;
    public HouseCaseBean.DataBean dataBean;
}
