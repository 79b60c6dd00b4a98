/*
 * Holds a shopping cart: a cart-wide totalAmount plus one ListBean per cart line. Each line has
 * its own amount, and each line lists the attributes chosen for it as GoodsAttributeBean entries.
 * There are no methods; only public fields.
 */
package com.bridevan.mjmh.bean.store;

import java.util.List;

public class ShoppingCartBean {

    public double totalAmount;
    public List<ListBean> list;

    public static class ListBean {

        public int id;
        public int user_id;
        public int goods_number;
        public int goods_id;
        public String goods_name;
        /**
         * The unit price is text, while amount and totalAmount are doubles.
         */
        public String shop_price;
        public String goods_attr;
        public String attr_values_id;
        public String cover;
        public String describe;
        public double amount;
        public int parent_id;
        public String create_time;
        public String update_time;
        public List<GoodsAttributeBean> goods_attribute;

        /**
         * Has the same six fields as GoodsAttrBean, nested here for one cart line.
         */
        public static class GoodsAttributeBean {

            public int attr_id;
            public String attr_text;
            public int attr_value_id;
            public String attr_value_text;
            public String goods_id;
            public int goods_number;
        }
    }
}
