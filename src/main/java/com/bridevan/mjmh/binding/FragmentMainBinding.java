/*
 * Holds final, typed references to the views of the main fragment layout so callers can reach the
 * banner, the three type rows, the goods grid, the activity list and the four empty-state texts
 * without looking them up again. A concrete subclass finds the views and passes them into the
 * protected constructor. The constructor stores each view exactly once, and nothing in this class
 * reads or changes a view afterwards. Every field is final and marked non-null, so a subclass must
 * supply all 29 views in the constructor's parameter order before the binding is used.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bridevan.mjmh.views.NoScrollListView;
import com.youth.banner.Banner;

/**
 * Base binding for fragment_main.
 */
public abstract class FragmentMainBinding extends ViewDataBinding {

    // views
    @NonNull
    public final Banner banner;
    @NonNull
    public final TextView activeMore;
    @NonNull
    public final TextView goodsMore;
    @NonNull
    public final TextView caseMore;
    @NonNull
    public final LinearLayout hotRecommend;
    @NonNull
    public final LinearLayout latestDeals;
    @NonNull
    public final LinearLayout newArrival;
    @NonNull
    public final TextView searchBar;
    /**
     * The three LinearLayout rows btType1 to btType3 each have a tvTypeNName and tvTypeNDescribe
     * pair further down, and the shared number in the name is the only link this class keeps
     * between them.
     */
    @NonNull
    public final LinearLayout btType1;
    @NonNull
    public final LinearLayout btType2;
    @NonNull
    public final LinearLayout btType3;
    @NonNull
    public final TextView btTypeMore;
    @NonNull
    public final GridLayout goodsGrid;
    @NonNull
    public final ImageButton pastActive;
    @NonNull
    public final ImageButton currentActive;
    @NonNull
    public final LinearLayout caseContainer;
    @NonNull
    public final NoScrollListView activeListView;
    @NonNull
    public final TextView noneText1;
    @NonNull
    public final TextView noneText2;
    @NonNull
    public final TextView noneText3;
    @NonNull
    public final TextView noneText4;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextView tvType1Describe;
    @NonNull
    public final TextView tvType1Name;
    @NonNull
    public final TextView tvType2Describe;
    @NonNull
    public final TextView tvType2Name;
    @NonNull
    public final TextView tvType3Describe;
    @NonNull
    public final TextView tvType3Name;

    protected FragmentMainBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Banner banner
        , TextView activeMore
        , TextView goodsMore
        , TextView caseMore
        , LinearLayout hotRecommend
        , LinearLayout latestDeals
        , LinearLayout newArrival
        , TextView searchBar
        , LinearLayout btType1
        , LinearLayout btType2
        , LinearLayout btType3
        , TextView btTypeMore
        , GridLayout goodsGrid
        , ImageButton pastActive
        , ImageButton currentActive
        , LinearLayout caseContainer
        , NoScrollListView activeListView
        , TextView noneText1
        , TextView noneText2
        , TextView noneText3
        , TextView noneText4
        , RelativeLayout rootLayout
        , ScrollView scrollView
        , TextView tvType1Describe
        , TextView tvType1Name
        , TextView tvType2Describe
        , TextView tvType2Name
        , TextView tvType3Describe
        , TextView tvType3Name
    ) {
        // Java requires the super call first: it hands the root view and component to
        // ViewDataBinding before any view field is set.
        super(bindingComponent, root, localFieldCount);
        // The assignments match the parameters one-to-one. Because most views share a type,
        // swapping two TextView arguments such as activeMore and goodsMore would still compile but
        // wire the wrong view.
        this.banner = banner;
        this.activeMore = activeMore;
        this.goodsMore = goodsMore;
        this.caseMore = caseMore;
        this.hotRecommend = hotRecommend;
        this.latestDeals = latestDeals;
        this.newArrival = newArrival;
        this.searchBar = searchBar;
        this.btType1 = btType1;
        this.btType2 = btType2;
        this.btType3 = btType3;
        this.btTypeMore = btTypeMore;
        this.goodsGrid = goodsGrid;
        this.pastActive = pastActive;
        this.currentActive = currentActive;
        this.caseContainer = caseContainer;
        this.activeListView = activeListView;
        this.noneText1 = noneText1;
        this.noneText2 = noneText2;
        this.noneText3 = noneText3;
        this.noneText4 = noneText4;
        this.rootLayout = rootLayout;
        this.scrollView = scrollView;
        this.tvType1Describe = tvType1Describe;
        this.tvType1Name = tvType1Name;
        this.tvType2Describe = tvType2Describe;
        this.tvType2Name = tvType2Name;
        this.tvType3Describe = tvType3Describe;
        this.tvType3Name = tvType3Name;
    }
}
