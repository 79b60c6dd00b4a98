/*
 * Row holder that reuses entry types from other pages: newList takes NewHouseBean entries,
 * rentList RentHouseBean entries, and likeBean one HouseLikeBean entry.
 */
package com.bridevan.mjmh.bean.house;

import com.bridevan.mjmh.bean.BannerBean;

import java.util.List;

/**
 * One row of the house tab; nType picks the row kind and which of the other fields it carries.
 */
public class HouseMainBean {

    public int nType;
    public List<BannerBean> banner;
    public List<NewHouseBean.DataBean> newList;
    public List<RentHouseBean.DataBean> rentList;
    public HouseLikeBean.DataBean likeBean;
}
