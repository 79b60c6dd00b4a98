/*
 * Keeps the current user in one static slot. setUserInfo replaces it and turns null into a fresh
 * empty UserInfo, so get never returns null. A UserInfo made with new starts with an empty Member,
 * so for such an instance getMember is not null either.
 */
package com.bridevan.mjmh.bean;

/**
 * The signed-in user as the server describes it. get() is the current one; before any is set it
 * is an empty one whose member id is 0.
 */
public class UserInfo {

    private static UserInfo sUserInfo = new UserInfo();

    public Member member = new Member();

    public static UserInfo get() {
        return sUserInfo;
    }

    public static void setUserInfo(UserInfo userInfo) {
        sUserInfo = userInfo != null ? userInfo : new UserInfo();
    }

    public Member getMember() {
        return member;
    }

    /**
     * Setters exist only for nick name, portrait and tel; the other fields change only by direct
     * assignment.
     */
    public static class Member {

        public int id;
        public String nick_name;
        public String portrait;
        public String tel;
        public String real_name;
        public String id_card;
        /**
         * 1 not certified, 2 certified.
         */
        public int zhima_auth;

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getPortrait() {
            return portrait;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getReal_name() {
            return real_name;
        }
    }
}
