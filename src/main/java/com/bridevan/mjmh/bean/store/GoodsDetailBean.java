/*
 * Holds the full record of one goods item, including the album field and its selectable
 * attributes. Each AttributeBean names one attribute and lists its selectable values as
 * AttrValuesBean entries. There are no methods; the data is read and written through public
 * fields.
 */
package com.bridevan.mjmh.bean.store;

import java.util.List;

public class GoodsDetailBean {

    public int id;
    public String goods_name;
    public String short_goods_name;
    public int goods_type;
    public int category_id;
    public int brand_id;
    public int is_hot;
    public int is_new;
    public int is_discount;
    public int is_promote;
    public int is_delete;
    public int audit_state;
    public String cover;
    public String album;
    public String describe;
    public String market_price;
    public String promote_price;
    public String shop_price;
    public int stock;
    public int integral;
    public String content;
    public int give_type_id;
    public int sort;
    public int click_count;
    public String create_time;
    public String update_time;
    /**
     * Selectable attributes of this item; each one carries its own list of allowed values.
     */
    public List<AttributeBean> attribute;

    public static class AttributeBean {

        public int attr_id;
        public String attr_name;
        public List<AttrValuesBean> attr_values;

        /**
         * One selectable value of its enclosing attribute. The value's id and text sit in fields
         * named id and attr_name.
         */
        public static class AttrValuesBean {

            public int id;
            public String attr_name;
        }
    }
}
