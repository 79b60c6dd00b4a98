/*
 * Plain wrapper; each draft is a full CaseBean, including its detail JSON.
 */
package com.bridevan.mjmh.bean.custom;

import java.util.List;

/**
 * The user's case drafts; the first one is resumed.
 */
public class MyDraftBean {

    public List<CaseBean> data;
}
