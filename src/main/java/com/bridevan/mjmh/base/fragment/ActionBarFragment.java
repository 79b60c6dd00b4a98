/*
 * Wraps a subclass's data-bound content layout inside a shared action bar layout. onCreateView
 * inflates both, stretches the content to fill the bar layout's container, sizes the status bar
 * strip and returns the outer root. Subclasses name their content through getLayoutId and reach
 * its views through contentBinding. The title, right button and status bar colour helpers need
 * actionBarBinding, so they work only after onCreateView has run. The back button is wired in
 * onActivityCreated and hands off to the activity's back handling.
 */
package com.bridevan.mjmh.base.fragment;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.binding.FragmentActionBarBinding;
import com.bridevan.mjmh.utils.StatusBarUtils;

public abstract class ActionBarFragment<SV extends ViewDataBinding> extends BaseFragment {

    protected FragmentActionBarBinding actionBarBinding;
    protected SV contentBinding;

    protected int statusBarHeight;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        actionBarBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_action_bar, null, false);
        // The content comes from the subclass's getLayoutId, whose base value is 0, so each
        // subclass overrides it with a data-binding layout.
        contentBinding = DataBindingUtil.inflate(getActivity().getLayoutInflater(), getLayoutId(), null, false);
        // The content fills the action bar layout's container in both directions.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentBinding.getRoot().setLayoutParams(params);
        actionBarBinding.container.addView(contentBinding.getRoot());
        adjustStatusBarHeight();
        return actionBarBinding.getRoot();
    }

    /**
     * The cast assumes the status bar view sits in a LinearLayout. Giving it the system status bar
     * height keeps the bar content below it, and the height is kept in statusBarHeight for
     * subclasses.
     */
    protected void adjustStatusBarHeight() {
        //获取statusBar高度
        statusBarHeight = StatusBarUtils.getStatusBarHeight(getActivity());
        //动态设置statusBarView的layoutParams:将statusBarView的高度等于statusBar的高度
        LinearLayout.LayoutParams statusBarParams = (LinearLayout.LayoutParams) actionBarBinding.statusBar.getLayoutParams();
        statusBarParams.height = statusBarHeight;
        actionBarBinding.statusBar.setLayoutParams(statusBarParams);
    }

    /**
     * Makes the strip visible and fills it with the resolved colour resource.
     */
    protected void setActionBarBackground(@ColorRes int res) {
        actionBarBinding.statusBar.setVisibility(View.VISIBLE);
        actionBarBinding.statusBar.setBackgroundColor(getResources().getColor(res));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are wired here, after onCreateView, so actionBarBinding is already set.
        initListeners();
    }

    private void onBackClick(View v) {
        goBack();
    }

    protected void initListeners() {
        actionBarBinding.backButton.setOnClickListener(v -> onBackClick(v));
    }

    public void setTitle(CharSequence title) {
        // Clearing the toolbar's own title leaves titleText as the only place the title shows.
        actionBarBinding.toolbar.setTitle("");
        actionBarBinding.titleText.setText(title);
    }

    protected void setRightButton(@StringRes int stringRes, View.OnClickListener listener) {
        actionBarBinding.rightText.setText(getString(stringRes));
        actionBarBinding.rightText.setOnClickListener(listener);
    }

    protected void goBack() {
        getActivity().onBackPressed();
    }
}
