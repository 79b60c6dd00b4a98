/*
 * Places a subclass's data-bound content inside a plain layout with no title bar, keeping
 * references to its container and an optional custom bar view. The content is stretched to fill
 * the container, and the status bar height is cached at creation. Only setCustomBarBackground
 * sizes the bar to that height, makes it visible and colours it.
 */
package com.bridevan.mjmh.base.fragment;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.utils.StatusBarUtils;

public abstract class NoTitleFragment<SV extends ViewDataBinding> extends BaseFragment {

    protected SV contentBinding;

    protected RelativeLayout container;
    protected View customBar;

    protected int statusBarHeight;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the layout's root layout params are not applied.
        View view = inflater.inflate(R.layout.fragment_no_title, null);
        contentBinding = DataBindingUtil.inflate(getActivity().getLayoutInflater(), getLayoutId(), null, false);
        // The content fills the container.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentBinding.getRoot().setLayoutParams(params);
        // The cast matches the RelativeLayout params given to the content above.
        this.container = (RelativeLayout) view.findViewById(R.id.container);
        this.customBar = view.findViewById(R.id.v_custom_bar);
        this.container.addView(contentBinding.getRoot());
        statusBarHeight = StatusBarUtils.getStatusBarHeight(getActivity());
        return view;
    }

    protected void setCustomBarBackground(@ColorRes int res) {
        // The cast assumes the bar sits in a LinearLayout, and it takes the cached status bar
        // height only when this is called.
        customBar.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams statusBarParams = (LinearLayout.LayoutParams) customBar.getLayoutParams();
        statusBarParams.height = statusBarHeight;
        customBar.setLayoutParams(statusBarParams);
        customBar.setBackgroundColor(getResources().getColor(res));
    }
}
