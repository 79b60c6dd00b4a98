/*
 * Shows one store item: a picture banner, price and stock text, an HTML description in a WebView,
 * and a bottom bar for adding to the cart or buying. onCreate builds the toolbar and bottom bar,
 * then resetPaging finds the goods id and requests the detail. The response fills goodsDetail,
 * which both bottom-bar handlers read. Items with attributes send both actions through a single
 * GoodsAttrDialog, while plain items add one unit to the cart or go straight to settlement with
 * one unit. Back navigation first steps back through the WebView history and finishes the activity
 * only when there is none.
 */
package com.bridevan.mjmh.activity.store;

import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.bridevan.mjmh.R;
import com.bridevan.mjmh.activity.my.ShoppingCartActivity;
import com.bridevan.mjmh.activity.my.ShoppingSettlementActivity;
import com.bridevan.mjmh.base.activity.BaseActivity;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.WebBean;
import com.bridevan.mjmh.bean.my.GoodsTwoBean;
import com.bridevan.mjmh.bean.store.GoodsDetailBean;
import com.bridevan.mjmh.binding.ActivityGoodsDetailBinding;
import com.bridevan.mjmh.binding.LayoutGoodsDetailBottomBinding;
import com.bridevan.mjmh.binding.LayoutToolBarBinding;
import com.bridevan.mjmh.http.factory.RetrofitMy;
import com.bridevan.mjmh.http.factory.RetrofitOther;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.utils.AndroidUtils;
import com.bridevan.mjmh.utils.BannerUtils;
import com.bridevan.mjmh.utils.ILog;
import com.bridevan.mjmh.utils.MyChormeClient;
import com.bridevan.mjmh.utils.MyWebViewClient;
import com.bridevan.mjmh.utils.StatusBarUtils;
import com.bridevan.mjmh.utils.StringUtils;
import com.bridevan.mjmh.views.dialog.GoodsAttrDialog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsDetailActivity extends BaseActivity {

    private ActivityGoodsDetailBinding contentBinding;
    protected LayoutToolBarBinding toolbarBinding;
    private LayoutGoodsDetailBottomBinding bottomBinding;

    private GoodsDetailBean goodsDetail;
    private int goodsId;
    private BannerUtils banner;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentBinding = DataBindingUtil.setContentView(this, R.layout.activity_goods_detail);
        initToolBar();
        initBottomView();
        StatusBarUtils.setStatusBar(this, false, false);

        banner = new BannerUtils(this);

        resetPaging();
        initViews();
    }

    protected void initToolBar() {
        // The toolbar is inflated unattached and then added by hand, so its binding stays in
        // toolbarBinding for later use such as setting the title in initViews.
        toolbarBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_tool_bar, contentBinding.toolbarContainer, false);
        contentBinding.toolbarContainer.addView(toolbarBinding.getRoot());
        contentBinding.toolbarContainer.setBackgroundResource(R.color.translucent);
        toolbarBinding.ivBack.setOnClickListener(this::onBackClicked);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentBinding.toolbarContainer.getLayoutParams();
        // The top margin equals the status bar height, which pushes the toolbar below the status
        // bar area.
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
    }

    private void onBackClicked(View view) {
        goBackOrFinish();
    }

    private void initViews() {
        toolbarBinding.tvTitle.setText(getString(R.string.goods_detail));
        AndroidUtils.setLinearChildViewSize(contentBinding.banner, (float) 1.63);

        AndroidUtils.setWebViewSettingOne(contentBinding.webView);
        contentBinding.webView.setWebChromeClient(new MyChormeClient(contentBinding.progressBar));
        contentBinding.webView.setWebViewClient(new MyWebViewClient());
    }

    protected void initBottomView() {
        bottomBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_goods_detail_bottom, null, false);
        contentBinding.bottomContainer.addView(bottomBinding.getRoot());
        // Fixes the bottom bar height at 50 dp converted to pixels.
        bottomBinding.llBottom.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtils.dp2px(50)));
    }

    /**
     * Resolves the goods id. An "id" string extra is trimmed and parsed; without any extras, the
     * id of the shared WebBean is used instead. With extras present, the listeners are bound and
     * the request is sent even if the id is empty, leaving goodsId at 0. With no extras and no
     * WebBean id, nothing is bound or requested, so the buttons stay inert.
     */
    @Override
    protected void resetPaging() {
        super.resetPaging();
        Bundle bundle = getIntent().getExtras();
        String webBeanId;
        if (bundle != null) {
            String id = bundle.getString("id");
            if (!StringUtils.isEmpty(id)) {
                id = id.trim();
                goodsId = Integer.valueOf(id);
            }

            bindClickListeners();
            requestGoodsDetail();
        } else {
            webBeanId = WebBean.get().id;
            if (!StringUtils.isEmpty(webBeanId)) {
                goodsId = Integer.valueOf(webBeanId);

                bindClickListeners();
                requestGoodsDetail();
            }
        }
    }

    private void requestGoodsDetail() {
        RetrofitOther.getInstance().getGoodsDetail(goodsId, new MyObserver<GoodsDetailBean>() {
            @Override
            protected void onSuccess(BaseResponse<GoodsDetailBean> response) {
                goodsDetail = response.getData();

                setBanner();
                bindGoodsInfo();

                // An empty description leaves the WebView blank. Otherwise the HTML rewritten by
                // setJsPictureFull is loaded as UTF-8 with no base URL.
                if (!StringUtils.isEmpty(goodsDetail.content)) {
                    contentBinding.webView.loadDataWithBaseURL(null,
                            StringUtils.setJsPictureFull(goodsDetail.content), "text/html", "UTF-8", null);
                }
            }
        });
    }

    private void setBanner() {
        // The album field is split at commas, so "a,b" yields two banner entries.
        banner.setBannerData(contentBinding.banner, goodsDetail.album.split(","), true);
    }

    private void bindGoodsInfo() {
        contentBinding.tvDescribe.setText(goodsDetail.describe);
        contentBinding.tvGoodsName.setText(goodsDetail.goods_name);
        contentBinding.tvShopPrice.setText(getString(R.string.yuan_xxx, goodsDetail.shop_price));
        contentBinding.tvIntegral.setText(getString(R.string.xxx_jifen_1, goodsDetail.integral));
        contentBinding.tvStock.setText(getString(R.string.stock_xxx_jian, goodsDetail.stock));

        contentBinding.tvMarketPrice.setText(getString(R.string.yuan_xxx, goodsDetail.market_price));
        // setFlags replaces all paint flags with strike-through, which also clears anti-aliasing,
        // so the next line turns anti-aliasing back on.
        contentBinding.tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        contentBinding.tvMarketPrice.getPaint().setAntiAlias(true);
    }

    private void bindClickListeners() {
        bottomBinding.tvAddCart.setOnClickListener(this::onAddToCartClick);
        bottomBinding.tvBuy.setOnClickListener(this::onBuyClick);
        // The cart icon is hidden, yet its listener is still attached, so making it visible would
        // open the cart.
        contentBinding.ivShoppingCart.setVisibility(View.GONE);
        contentBinding.ivShoppingCart.setOnClickListener(this::onCartIconClick);
    }

    private void onAddToCartClick(View view) {
        // Nothing happens until the detail has arrived.
        if (goodsDetail == null) return;
        // A non-empty attribute list means a choice is needed, so the dialog collects attributes
        // and quantity instead of using one unit.
        if (goodsDetail.attribute != null && goodsDetail.attribute.size() > 0) {
            showAttributeDialog();
        } else {
            addToCart(1, null);
        }
    }

    private void onBuyClick(View view) {
        if (goodsDetail == null) return;
        if (goodsDetail.attribute != null && goodsDetail.attribute.size() > 0) {
            showAttributeDialog();
        } else {
            goToSettlement(1, null);
        }
    }

    private void onCartIconClick(View view) {
        launchActivity(ShoppingCartActivity.class);
    }

    /**
     * Created lazily on the first click that needs attributes and reused afterwards, so it keeps
     * the goodsDetail it was built with.
     */
    private GoodsAttrDialog attributeDialog;

    private void showAttributeDialog() {
        if (attributeDialog == null) {
            attributeDialog = new GoodsAttrDialog(this, goodsDetail);
            // Both callbacks log the selection. Buying passes the attribute beans to settlement as
            // they are, while adding to the cart converts them to a JSONArray first.
            attributeDialog.setOnEventListener(new GoodsAttrDialog.OnAttrSelectListener() {
                @Override
                public void onBuy(List<GoodsTwoBean.GoodsAttributeBean> attributes, int goodsNumber) {
                    String json = StringUtils.beanList2String(attributes);
                    ILog.x(getPageName() + " :  json= " + json);
                    ILog.x(getPageName() + " :  num= " + goodsNumber);
                    goToSettlement(goodsNumber, attributes);
                }

                @Override
                public void onAddToCart(List<GoodsTwoBean.GoodsAttributeBean> attributes, int goodsNumber) {
                    String json = StringUtils.beanList2String(attributes);
                    ILog.x(getPageName() + " :  json= " + json);
                    ILog.x(getPageName() + " :  num= " + goodsNumber);
                    addToCart(goodsNumber, attributesToJson(attributes));
                }
            });
        }

        attributeDialog.show();
    }

    /**
     * Packs the id, quantity and attribute list (null for plain items) into a GoodsTwoBean and
     * serializes it with Gson under the "goods" key. It then finishes this screen, so going back
     * from settlement does not return here.
     */
    private void goToSettlement(int goods_number, List<GoodsTwoBean.GoodsAttributeBean> goods_attribute) {
        Gson gson = new Gson();
        GoodsTwoBean goodsTwoBean = new GoodsTwoBean();
        goodsTwoBean.goods_id = goodsId;
        goodsTwoBean.goods_number = goods_number;
        goodsTwoBean.goods_attribute = goods_attribute;
        Bundle bundle = new Bundle();
        bundle.putString("goods", gson.toJson(goodsTwoBean));
        launchActivityWithBundle(ShoppingSettlementActivity.class, bundle);
        finish();
    }

    private void addToCart(int number, JSONArray attributes) {
        // For plain items attributes is null. A plain MyObserver is passed, so this screen adds no
        // result handling of its own.
        RetrofitMy.getInstance().postAddShoppingCart(goodsId, number, attributes, new MyObserver<>());
    }

    /**
     * Copies each bean's six fields into a JSONObject. If a put throws, the loop stops and the
     * array holds only the entries completed before the failing one.
     */
    private JSONArray attributesToJson(List<GoodsTwoBean.GoodsAttributeBean> attributes) {
        JSONArray array = new JSONArray();
        for (GoodsTwoBean.GoodsAttributeBean bean : attributes) {
            JSONObject object = new JSONObject();
            try {
                object.put("goods_id", bean.goods_id);
                object.put("goods_number", bean.goods_number);
                object.put("attr_id", bean.attr_id);
                object.put("attr_text", bean.attr_text);
                object.put("attr_value_id", bean.attr_value_id);
                object.put("attr_value_text", bean.attr_value_text);
                array.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
                break;
            }
        }

        return array;
    }

    protected void goBackOrFinish() {
        if (contentBinding.webView.canGoBack()) {
            contentBinding.webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The dialog instance is kept, so it is only dismissed here and can be shown again later.
        if (attributeDialog != null) {
            attributeDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the base class runs its own teardown.
        if (contentBinding.webView != null) {
            contentBinding.webView.destroy();
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is consumed so it follows the same WebView-history-first rule as
        // the toolbar back arrow.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            goBackOrFinish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
