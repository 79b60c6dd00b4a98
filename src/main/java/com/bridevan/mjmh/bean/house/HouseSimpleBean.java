package com.bridevan.mjmh.bean.house;

/**
 * A house entry of the grouped house list; no field of it is read yet.
 */
public class HouseSimpleBean {
}
