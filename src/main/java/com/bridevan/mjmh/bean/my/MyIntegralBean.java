/*
 * Nested holder: the top level carries the running totals and a ListBean page, and the page
 * carries its paging numbers and its records. Fields are private with getters, except direction,
 * which is public and has no getter. A record's integral is a plain int, and direction tells
 * whether it was gained or spent.
 */
package com.bridevan.mjmh.bean.my;

import java.util.List;

/**
 * The user's points: the totals and one page of records.
 */
public class MyIntegralBean {

    private int totalIntegral;
    private int income;
    private int expend;
    private ListBean list;

    public int getTotalIntegral() {
        return totalIntegral;
    }

    public int getIncome() {
        return income;
    }

    public int getExpend() {
        return expend;
    }

    /**
     * Returns the nested page, and null if it was never set.
     */
    public ListBean getList() {
        return list;
    }

    public static class ListBean {

        /**
         * current_page is kept here, unlike the other page holders, which carry only last_page and
         * total.
         */
        private int current_page;
        private int last_page;
        private int total;
        private List<DataBean> data;

        public int getCurrent_page() {
            return current_page;
        }

        public int getLast_page() {
            return last_page;
        }

        public int getTotal() {
            return total;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            /**
             * 1 for points gained, otherwise spent.
             */
            public int direction;
            private int integral;
            private String remark;
            private String create_time;

            public int getIntegral() {
                return integral;
            }

            public String getRemark() {
                return remark;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
