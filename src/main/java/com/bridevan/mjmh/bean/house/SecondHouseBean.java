package com.bridevan.mjmh.bean.house;

/**
 * One page of second hand houses; no field of it is read yet.
 */
public class SecondHouseBean {
}
