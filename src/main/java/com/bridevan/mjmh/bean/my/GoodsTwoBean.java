/*
 * Each attribute repeats the goods_id and goods_number of its line, and pairs an attribute id and
 * text with a value id and text.
 */
package com.bridevan.mjmh.bean.my;

import java.util.List;

/**
 * A goods line going to settlement, with the attribute values chosen for it.
 */
public class GoodsTwoBean {

    public int goods_id;
    public int goods_number;
    public List<GoodsAttributeBean> goods_attribute;

    public static class GoodsAttributeBean {

        public int goods_id;
        public int goods_number;
        public int attr_id;
        public String attr_text;
        public int attr_value_id;
        public String attr_value_text;
    }
}
