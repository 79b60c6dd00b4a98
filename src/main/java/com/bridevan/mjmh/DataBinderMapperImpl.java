/*
 * Maps Android layout resource ids to generated data-binding classes, so inflating a bound layout
 * yields the binding object for that layout. The static table turns each known layout resource id
 * into a local id from 1 to 92. getDataBinder looks up that local id, checks that the root view
 * carries a tag, and passes control to one of two creator methods, each covering a range of up to
 * 50 local ids. The creator then checks that the tag exactly matches the string expected for that
 * layout before it constructs the binding. collectDependencies adds one further mapper so that
 * bindings from the base adapters library can also be resolved.
 */
package com.bridevan.mjmh;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.bridevan.mjmh.binding.ActivityAboutWeBinding;
import com.bridevan.mjmh.binding.OrderFormBinding;
import com.bridevan.mjmh.binding.ActivityAddAddressBinding;
import com.bridevan.mjmh.binding.ActivityAppointVisitBinding;
import com.bridevan.mjmh.binding.ActivityBaseBindingImpl;
import com.bridevan.mjmh.binding.ActivityBaseDetailBindingImpl;
import com.bridevan.mjmh.binding.ActivityBindPhoneBinding;
import com.bridevan.mjmh.binding.ActivityCoordinatorListBindingImpl;
import com.bridevan.mjmh.binding.ActivityCoordinatorRecyclerBindingImpl;
import com.bridevan.mjmh.binding.ActivityCurrentLogisticsBinding;
import com.bridevan.mjmh.binding.ActivityCustomPayBinding;
import com.bridevan.mjmh.binding.ActivityFeedbackAgreeBinding;
import com.bridevan.mjmh.binding.FrameLayoutBinding;
import com.bridevan.mjmh.binding.ActivityGoodsDetailBinding;
import com.bridevan.mjmh.binding.ActivityGuideBinding;
import com.bridevan.mjmh.binding.ActivityHouseRentBindingImpl;
import com.bridevan.mjmh.binding.ActivityLoginBinding;
import com.bridevan.mjmh.binding.ActivityMainBindingImpl;
import com.bridevan.mjmh.binding.ActivityModifyAddressBinding;
import com.bridevan.mjmh.binding.ActivityModifyNameBinding;
import com.bridevan.mjmh.binding.ActivityMyCouponBinding;
import com.bridevan.mjmh.binding.ActivityMyIntegralBinding;
import com.bridevan.mjmh.binding.ActivityMyOrderBinding;
import com.bridevan.mjmh.binding.ActivityMyQrBinding;
import com.bridevan.mjmh.binding.ActivityNewHouseListBindingImpl;
import com.bridevan.mjmh.binding.ActivityNoneBindingImpl;
import com.bridevan.mjmh.binding.ActivityOrderDetailBindingImpl;
import com.bridevan.mjmh.binding.ActivityPayResultBinding;
import com.bridevan.mjmh.binding.ActivityRentPayOneBinding;
import com.bridevan.mjmh.binding.ActivityRentPayTwoBinding;
import com.bridevan.mjmh.binding.ActivitySecondHandHouseBinding;
import com.bridevan.mjmh.binding.ActivitySettingBindingImpl;
import com.bridevan.mjmh.binding.ActivityShoppingCartBinding;
import com.bridevan.mjmh.binding.ActivityShoppingSettlementBinding;
import com.bridevan.mjmh.binding.ActivityWelcomeBinding;
import com.bridevan.mjmh.binding.ActivityWxLoginBinding;
import com.bridevan.mjmh.binding.BannerTopBinding;
import com.bridevan.mjmh.binding.DialogCustomPriceBinding;
import com.bridevan.mjmh.binding.DialogGoodsAttrBinding;
import com.bridevan.mjmh.binding.DialogPickerTextBinding;
import com.bridevan.mjmh.binding.DialogPickerVisitBinding;
import com.bridevan.mjmh.binding.DialogScreenShareBinding;
import com.bridevan.mjmh.binding.DialogVersionUpdateBinding;
import com.bridevan.mjmh.binding.FragmentActionBarBindingImpl;
import com.bridevan.mjmh.binding.FragmentBaseListviewBindingImpl;
import com.bridevan.mjmh.binding.FragmentBaseRecyclerBindingImpl;
import com.bridevan.mjmh.binding.FragmentCertificateBinding;
import com.bridevan.mjmh.binding.FragmentCertificateFailBinding;
import com.bridevan.mjmh.binding.FragmentCertificateSuccBinding;
import com.bridevan.mjmh.binding.RecyclerEditBinding;
import com.bridevan.mjmh.binding.PublishFormBinding;
import com.bridevan.mjmh.binding.DetailBinding;
import com.bridevan.mjmh.binding.AddHouseBinding;
import com.bridevan.mjmh.binding.CategoryBinding;
import com.bridevan.mjmh.binding.SearchBinding;
import com.bridevan.mjmh.binding.HomeFragmentBinding;
import com.bridevan.mjmh.binding.FragmentModifyPwdOneBinding;
import com.bridevan.mjmh.binding.FragmentModifyPwdThreeBinding;
import com.bridevan.mjmh.binding.FragmentModifyPwdTwoBinding;
import com.bridevan.mjmh.binding.FragmentMyBindingImpl;
import com.bridevan.mjmh.binding.FragmentNoTitleBinding;
import com.bridevan.mjmh.binding.FragmentOrderBindingImpl;
import com.bridevan.mjmh.binding.FragmentStoreBindingImpl;
import com.bridevan.mjmh.binding.ItemCaseShareBinding;
import com.bridevan.mjmh.binding.ItemCustomPriceBinding;
import com.bridevan.mjmh.binding.ItemGoodsAttrBinding;
import com.bridevan.mjmh.binding.ItemHomeListBinding;
import com.bridevan.mjmh.binding.ItemHouseTypeBinding;
import com.bridevan.mjmh.binding.ItemHouseTypeTwoBinding;
import com.bridevan.mjmh.binding.ItemInfoActiveBinding;
import com.bridevan.mjmh.binding.ItemInfoExpBinding;
import com.bridevan.mjmh.binding.ItemInfoHouseBinding;
import com.bridevan.mjmh.binding.ItemInfoListExpBinding;
import com.bridevan.mjmh.binding.ItemInfoTitleBinding;
import com.bridevan.mjmh.binding.ItemInfoVideoBinding;
import com.bridevan.mjmh.binding.ItemMainCaseBindingImpl;
import com.bridevan.mjmh.binding.ItemMainGoodsBindingImpl;
import com.bridevan.mjmh.binding.ItemMyIntegralBinding;
import com.bridevan.mjmh.binding.LayoutActiveDetailBottomBinding;
import com.bridevan.mjmh.binding.LayoutCustomDetailBottomBinding;
import com.bridevan.mjmh.binding.LayoutExpandTabBinding;
import com.bridevan.mjmh.binding.LayoutGoodsDetailBottomBinding;
import com.bridevan.mjmh.binding.LayoutIntegralTopBinding;
import com.bridevan.mjmh.binding.LayoutMySearchTitleBinding;
import com.bridevan.mjmh.binding.LayoutNewHouseDetailBottomBindingImpl;
import com.bridevan.mjmh.binding.LayoutSearchHouseBinding;
import com.bridevan.mjmh.binding.LayoutSettlementFooterBinding;
import com.bridevan.mjmh.binding.LayoutShareThreeBottomBinding;
import com.bridevan.mjmh.binding.LayoutToolBarBindingImpl;
import com.bridevan.mjmh.binding.MySearchViewBinding;
import com.bridevan.mjmh.binding.TopIsOwnerBinding;
import com.bridevan.mjmh.binding.WebviewBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless apart from the shared static lookup table, which is filled once when the class is
 * initialised and only read afterwards. Adding a layout needs four matching edits: a table entry
 * with the next free local id, a case in the creator method for that id's group, the tag string
 * for the layout, and, once local ids pass 100, a third group in the getDataBinder dispatch.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps resource layout ids (keys) to local ids 1 to 92 (values). The initial capacity of 92
   * equals the number of entries put in the static block, so the array does not grow while it is
   * filled. A layout id that was never put here reads back as 0 from SparseIntArray.get, and
   * getDataBinder treats 0 as "not handled by this mapper".
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(92);

  static {
    // Local ids run 1 to 92 without gaps or repeats, and each one must equal exactly one case
    // label in the creator methods. Changing a number here without changing the matching case
    // makes the lookup reach the wrong case or none at all.
    layoutIdMap.put(com.bridevan.mjmh.R.layout.activity_about_we, 1);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.activity_active_pay, 2);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.activity_add_address, 3);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.activity_appoint_visit, 4);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.activity_base, 5);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.activity_base_detail, 6);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.activity_bind_phone, 7);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.activity_coordinator_list, 8);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.activity_coordinator_recycler, 9);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.activity_current_logistics, 10);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.activity_custom_pay, 11);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.activity_feedback_agree, 12);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.activity_frame_layout, 13);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.activity_goods_detail, 14);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.activity_guide, 15);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.activity_house_rent, 16);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.activity_login, 17);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.activity_main, 18);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.activity_modify_address, 19);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.activity_modify_name, 20);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.activity_my_coupon, 21);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.activity_my_integral, 22);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.activity_my_order, 23);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.activity_my_qr, 24);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.activity_new_house_list, 25);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.activity_none, 26);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.activity_order_detail, 27);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.activity_pay_result, 28);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.activity_rent_pay_one, 29);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.activity_rent_pay_two, 30);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.activity_second_hand_house, 31);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.activity_setting, 32);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.activity_shopping_cart, 33);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.activity_shopping_settlement, 34);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.activity_welcome, 35);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.activity_wx_login, 36);
    // From here the entries cover banners, dialogs, fragments, list items and included layouts,
    // not only activities; the mapper treats all of them the same way.
    layoutIdMap.put(com.bridevan.mjmh.R.layout.banner_top, 37);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.dialog_custom_price, 38);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.dialog_goods_attr, 39);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.dialog_picker_text, 40);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.dialog_picker_visit, 41);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.dialog_screen_share, 42);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.dialog_version_update, 43);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.fragment_action_bar, 44);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.fragment_base_listview, 45);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.fragment_base_recycler, 46);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.fragment_certificate, 47);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.fragment_certificate_fail, 48);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.fragment_certificate_succ, 49);
    // Local id 50 is the last id routed to createBindingGroupOne, because (50 - 1) / 50 is 0.
    layoutIdMap.put(com.bridevan.mjmh.R.layout.fragment_create_share_four, 50);
    // Local id 51 is the first id routed to createBindingGroupTwo, because (51 - 1) / 50 is 1.
    layoutIdMap.put(com.bridevan.mjmh.R.layout.fragment_create_share_one, 51);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.fragment_create_share_three, 52);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.fragment_create_share_two, 53);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.fragment_custom, 54);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.fragment_info, 55);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.fragment_main, 56);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.fragment_modify_pwd_one, 57);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.fragment_modify_pwd_three, 58);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.fragment_modify_pwd_two, 59);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.fragment_my, 60);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.fragment_no_title, 61);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.fragment_order, 62);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.fragment_store, 63);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.item_case_share, 64);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.item_custom_price, 65);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.item_goods_attr, 66);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.item_home_list, 67);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.item_house_type, 68);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.item_house_type_two, 69);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.item_info_active, 70);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.item_info_exp, 71);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.item_info_house, 72);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.item_info_list_exp, 73);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.item_info_title, 74);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.item_info_video, 75);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.item_main_case, 76);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.item_main_goods, 77);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.item_my_integral, 78);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.layout_active_detail_bottom, 79);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.layout_custom_detail_bottom, 80);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.layout_expand_tab, 81);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.layout_goods_detail_bottom, 82);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.layout_integral_top, 83);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.layout_my_search_title, 84);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.layout_new_house_detail_bottom, 85);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.layout_search_house, 86);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.layout_settlement_footer, 87);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.layout_share_three_bottom, 88);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.layout_tool_bar, 89);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.my_search_view, 90);
    layoutIdMap.put(com.bridevan.mjmh.R.layout.top_is_owner, 91);
    // Local id 92 is the highest in use and also the table capacity; a new layout would take 93
    // and fall into the second group, since (93 - 1) / 50 is 1.
    layoutIdMap.put(com.bridevan.mjmh.R.layout.webview, 92);
  }

  /**
   * Builds the binding for local ids 1 to 50. For each id it compares the view's tag with one
   * fixed string and constructs that layout's binding class, passing the component and the view
   * through unchanged. A tag that does not match throws IllegalArgumentException with the received
   * tag in the message, so a view inflated from a different layout or layout variant fails loudly
   * here instead of being bound to the wrong class.
   */
  private final ViewDataBinding createBindingGroupOne(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // Every case either returns a new binding or throws, so no case falls through into the next
    // one even though none of them has a break.
    switch (localizedLayoutId) {
      // The literal is the receiver of equals, so a null tag would simply fail the match and throw
      // the IllegalArgumentException below rather than a NullPointerException; getDataBinder
      // already rejects a null tag before this point.
      case 1:
        if ("layout/activity_about_we_0".equals(tag)) {
          return new ActivityAboutWeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_about_we is invalid. Received: " + tag);
      // The class built for a layout is fixed by its case, not derived from the layout's name;
      // here activity_active_pay yields OrderFormBinding, so a search by layout name alone will
      // not find the class that is used.
      case 2:
        if ("layout/activity_active_pay_0".equals(tag)) {
          return new OrderFormBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_active_pay is invalid. Received: " + tag);
      case 3:
        if ("layout/activity_add_address_0".equals(tag)) {
          return new ActivityAddAddressBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_address is invalid. Received: " + tag);
      case 4:
        if ("layout/activity_appoint_visit_0".equals(tag)) {
          return new ActivityAppointVisitBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_appoint_visit is invalid. Received: " + tag);
      case 5:
        if ("layout/activity_base_0".equals(tag)) {
          return new ActivityBaseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_base is invalid. Received: " + tag);
      case 6:
        if ("layout/activity_base_detail_0".equals(tag)) {
          return new ActivityBaseDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_base_detail is invalid. Received: " + tag);
      case 7:
        if ("layout/activity_bind_phone_0".equals(tag)) {
          return new ActivityBindPhoneBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_bind_phone is invalid. Received: " + tag);
      case 8:
        if ("layout/activity_coordinator_list_0".equals(tag)) {
          return new ActivityCoordinatorListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_coordinator_list is invalid. Received: " + tag);
      case 9:
        if ("layout/activity_coordinator_recycler_0".equals(tag)) {
          return new ActivityCoordinatorRecyclerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_coordinator_recycler is invalid. Received: " + tag);
      case 10:
        if ("layout/activity_current_logistics_0".equals(tag)) {
          return new ActivityCurrentLogisticsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_current_logistics is invalid. Received: " + tag);
      case 11:
        if ("layout/activity_custom_pay_0".equals(tag)) {
          return new ActivityCustomPayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_custom_pay is invalid. Received: " + tag);
      case 12:
        if ("layout/activity_feedback_agree_0".equals(tag)) {
          return new ActivityFeedbackAgreeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_feedback_agree is invalid. Received: " + tag);
      // Likewise activity_frame_layout is bound through FrameLayoutBinding; the tag string still
      // carries the layout name, and that string is what must match.
      case 13:
        if ("layout/activity_frame_layout_0".equals(tag)) {
          return new FrameLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_frame_layout is invalid. Received: " + tag);
      case 14:
        if ("layout/activity_goods_detail_0".equals(tag)) {
          return new ActivityGoodsDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_goods_detail is invalid. Received: " + tag);
      case 15:
        if ("layout/activity_guide_0".equals(tag)) {
          return new ActivityGuideBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_guide is invalid. Received: " + tag);
      case 16:
        if ("layout/activity_house_rent_0".equals(tag)) {
          return new ActivityHouseRentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_house_rent is invalid. Received: " + tag);
      case 17:
        if ("layout/activity_login_0".equals(tag)) {
          return new ActivityLoginBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      case 18:
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      case 19:
        if ("layout/activity_modify_address_0".equals(tag)) {
          return new ActivityModifyAddressBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_modify_address is invalid. Received: " + tag);
      case 20:
        if ("layout/activity_modify_name_0".equals(tag)) {
          return new ActivityModifyNameBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_modify_name is invalid. Received: " + tag);
      case 21:
        if ("layout/activity_my_coupon_0".equals(tag)) {
          return new ActivityMyCouponBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_coupon is invalid. Received: " + tag);
      case 22:
        if ("layout/activity_my_integral_0".equals(tag)) {
          return new ActivityMyIntegralBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_integral is invalid. Received: " + tag);
      case 23:
        if ("layout/activity_my_order_0".equals(tag)) {
          return new ActivityMyOrderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_order is invalid. Received: " + tag);
      case 24:
        if ("layout/activity_my_qr_0".equals(tag)) {
          return new ActivityMyQrBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_qr is invalid. Received: " + tag);
      case 25:
        if ("layout/activity_new_house_list_0".equals(tag)) {
          return new ActivityNewHouseListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_house_list is invalid. Received: " + tag);
      case 26:
        if ("layout/activity_none_0".equals(tag)) {
          return new ActivityNoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_none is invalid. Received: " + tag);
      case 27:
        if ("layout/activity_order_detail_0".equals(tag)) {
          return new ActivityOrderDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_order_detail is invalid. Received: " + tag);
      case 28:
        if ("layout/activity_pay_result_0".equals(tag)) {
          return new ActivityPayResultBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pay_result is invalid. Received: " + tag);
      case 29:
        if ("layout/activity_rent_pay_one_0".equals(tag)) {
          return new ActivityRentPayOneBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_rent_pay_one is invalid. Received: " + tag);
      case 30:
        if ("layout/activity_rent_pay_two_0".equals(tag)) {
          return new ActivityRentPayTwoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_rent_pay_two is invalid. Received: " + tag);
      case 31:
        if ("layout/activity_second_hand_house_0".equals(tag)) {
          return new ActivitySecondHandHouseBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_second_hand_house is invalid. Received: " + tag);
      case 32:
        if ("layout/activity_setting_0".equals(tag)) {
          return new ActivitySettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
      case 33:
        if ("layout/activity_shopping_cart_0".equals(tag)) {
          return new ActivityShoppingCartBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_shopping_cart is invalid. Received: " + tag);
      case 34:
        if ("layout/activity_shopping_settlement_0".equals(tag)) {
          return new ActivityShoppingSettlementBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_shopping_settlement is invalid. Received: " + tag);
      case 35:
        if ("layout/activity_welcome_0".equals(tag)) {
          return new ActivityWelcomeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
      case 36:
        if ("layout/activity_wx_login_0".equals(tag)) {
          return new ActivityWxLoginBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wx_login is invalid. Received: " + tag);
      case 37:
        if ("layout/banner_top_0".equals(tag)) {
          return new BannerTopBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for banner_top is invalid. Received: " + tag);
      case 38:
        if ("layout/dialog_custom_price_0".equals(tag)) {
          return new DialogCustomPriceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_custom_price is invalid. Received: " + tag);
      case 39:
        if ("layout/dialog_goods_attr_0".equals(tag)) {
          return new DialogGoodsAttrBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_goods_attr is invalid. Received: " + tag);
      case 40:
        if ("layout/dialog_picker_text_0".equals(tag)) {
          return new DialogPickerTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_picker_text is invalid. Received: " + tag);
      case 41:
        if ("layout/dialog_picker_visit_0".equals(tag)) {
          return new DialogPickerVisitBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_picker_visit is invalid. Received: " + tag);
      case 42:
        if ("layout/dialog_screen_share_0".equals(tag)) {
          return new DialogScreenShareBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_screen_share is invalid. Received: " + tag);
      case 43:
        if ("layout/dialog_version_update_0".equals(tag)) {
          return new DialogVersionUpdateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_version_update is invalid. Received: " + tag);
      case 44:
        if ("layout/fragment_action_bar_0".equals(tag)) {
          return new FragmentActionBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_action_bar is invalid. Received: " + tag);
      case 45:
        if ("layout/fragment_base_listview_0".equals(tag)) {
          return new FragmentBaseListviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_base_listview is invalid. Received: " + tag);
      case 46:
        if ("layout/fragment_base_recycler_0".equals(tag)) {
          return new FragmentBaseRecyclerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_base_recycler is invalid. Received: " + tag);
      case 47:
        if ("layout/fragment_certificate_0".equals(tag)) {
          return new FragmentCertificateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_certificate is invalid. Received: " + tag);
      case 48:
        if ("layout/fragment_certificate_fail_0".equals(tag)) {
          return new FragmentCertificateFailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_certificate_fail is invalid. Received: " + tag);
      case 49:
        if ("layout/fragment_certificate_succ_0".equals(tag)) {
          return new FragmentCertificateSuccBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_certificate_succ is invalid. Received: " + tag);
      // Last case of this group; fragment_create_share_four is bound through RecyclerEditBinding.
      // Any id above 50 must go into createBindingGroupTwo, or getDataBinder will route it to a
      // method that has no case for it.
      case 50:
        if ("layout/fragment_create_share_four_0".equals(tag)) {
          return new RecyclerEditBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_create_share_four is invalid. Received: " + tag);
    }
    // Reached only for a local id with no case here. getDataBinder calls this method only for ids
    // 1 to 50, and cases 1 to 50 are all present, so table values do not reach this line.
    return null;
  }

  /**
   * Same contract as createBindingGroupOne for local ids 51 to 92: match the tag string exactly,
   * then construct the binding or throw IllegalArgumentException naming the layout and the tag
   * received.
   */
  private final ViewDataBinding createBindingGroupTwo(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // getDataBinder calls this method only when (localizedLayoutId - 1) / 50 equals 1, which is
    // true for local ids 51 to 100; cases exist for 51 to 92, the range the table uses.
    switch (localizedLayoutId) {
      // fragment_create_share_one is bound through PublishFormBinding; as in the first group, the
      // class comes from this case and not from the layout name.
      case 51:
        if ("layout/fragment_create_share_one_0".equals(tag)) {
          return new PublishFormBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_create_share_one is invalid. Received: " + tag);
      case 52:
        if ("layout/fragment_create_share_three_0".equals(tag)) {
          return new DetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_create_share_three is invalid. Received: " + tag);
      case 53:
        if ("layout/fragment_create_share_two_0".equals(tag)) {
          return new AddHouseBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_create_share_two is invalid. Received: " + tag);
      // fragment_custom resolves to CategoryBinding, fragment_info to SearchBinding and
      // fragment_main to HomeFragmentBinding in the next cases, so these three fragment layouts do
      // not follow the Fragment...Binding naming used by their neighbours.
      case 54:
        if ("layout/fragment_custom_0".equals(tag)) {
          return new CategoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_custom is invalid. Received: " + tag);
      case 55:
        if ("layout/fragment_info_0".equals(tag)) {
          return new SearchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_info is invalid. Received: " + tag);
      case 56:
        if ("layout/fragment_main_0".equals(tag)) {
          return new HomeFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
      case 57:
        if ("layout/fragment_modify_pwd_one_0".equals(tag)) {
          return new FragmentModifyPwdOneBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_modify_pwd_one is invalid. Received: " + tag);
      case 58:
        if ("layout/fragment_modify_pwd_three_0".equals(tag)) {
          return new FragmentModifyPwdThreeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_modify_pwd_three is invalid. Received: " + tag);
      case 59:
        if ("layout/fragment_modify_pwd_two_0".equals(tag)) {
          return new FragmentModifyPwdTwoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_modify_pwd_two is invalid. Received: " + tag);
      case 60:
        if ("layout/fragment_my_0".equals(tag)) {
          return new FragmentMyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my is invalid. Received: " + tag);
      case 61:
        if ("layout/fragment_no_title_0".equals(tag)) {
          return new FragmentNoTitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_no_title is invalid. Received: " + tag);
      case 62:
        if ("layout/fragment_order_0".equals(tag)) {
          return new FragmentOrderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_order is invalid. Received: " + tag);
      case 63:
        if ("layout/fragment_store_0".equals(tag)) {
          return new FragmentStoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_store is invalid. Received: " + tag);
      case 64:
        if ("layout/item_case_share_0".equals(tag)) {
          return new ItemCaseShareBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_case_share is invalid. Received: " + tag);
      case 65:
        if ("layout/item_custom_price_0".equals(tag)) {
          return new ItemCustomPriceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_custom_price is invalid. Received: " + tag);
      case 66:
        if ("layout/item_goods_attr_0".equals(tag)) {
          return new ItemGoodsAttrBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_goods_attr is invalid. Received: " + tag);
      case 67:
        if ("layout/item_home_list_0".equals(tag)) {
          return new ItemHomeListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_list is invalid. Received: " + tag);
      case 68:
        if ("layout/item_house_type_0".equals(tag)) {
          return new ItemHouseTypeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_house_type is invalid. Received: " + tag);
      case 69:
        if ("layout/item_house_type_two_0".equals(tag)) {
          return new ItemHouseTypeTwoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_house_type_two is invalid. Received: " + tag);
      case 70:
        if ("layout/item_info_active_0".equals(tag)) {
          return new ItemInfoActiveBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_info_active is invalid. Received: " + tag);
      case 71:
        if ("layout/item_info_exp_0".equals(tag)) {
          return new ItemInfoExpBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_info_exp is invalid. Received: " + tag);
      case 72:
        if ("layout/item_info_house_0".equals(tag)) {
          return new ItemInfoHouseBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_info_house is invalid. Received: " + tag);
      case 73:
        if ("layout/item_info_list_exp_0".equals(tag)) {
          return new ItemInfoListExpBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_info_list_exp is invalid. Received: " + tag);
      case 74:
        if ("layout/item_info_title_0".equals(tag)) {
          return new ItemInfoTitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_info_title is invalid. Received: " + tag);
      case 75:
        if ("layout/item_info_video_0".equals(tag)) {
          return new ItemInfoVideoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_info_video is invalid. Received: " + tag);
      // Some layouts, such as item_main_case here, are built through a class whose name ends in
      // Impl while others are not; the mapper only constructs the named class and returns it typed
      // as ViewDataBinding, so callers see no difference.
      case 76:
        if ("layout/item_main_case_0".equals(tag)) {
          return new ItemMainCaseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_main_case is invalid. Received: " + tag);
      case 77:
        if ("layout/item_main_goods_0".equals(tag)) {
          return new ItemMainGoodsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_main_goods is invalid. Received: " + tag);
      case 78:
        if ("layout/item_my_integral_0".equals(tag)) {
          return new ItemMyIntegralBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_my_integral is invalid. Received: " + tag);
      case 79:
        if ("layout/layout_active_detail_bottom_0".equals(tag)) {
          return new LayoutActiveDetailBottomBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_active_detail_bottom is invalid. Received: " + tag);
      case 80:
        if ("layout/layout_custom_detail_bottom_0".equals(tag)) {
          return new LayoutCustomDetailBottomBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_custom_detail_bottom is invalid. Received: " + tag);
      case 81:
        if ("layout/layout_expand_tab_0".equals(tag)) {
          return new LayoutExpandTabBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_expand_tab is invalid. Received: " + tag);
      case 82:
        if ("layout/layout_goods_detail_bottom_0".equals(tag)) {
          return new LayoutGoodsDetailBottomBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_goods_detail_bottom is invalid. Received: " + tag);
      case 83:
        if ("layout/layout_integral_top_0".equals(tag)) {
          return new LayoutIntegralTopBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_integral_top is invalid. Received: " + tag);
      case 84:
        if ("layout/layout_my_search_title_0".equals(tag)) {
          return new LayoutMySearchTitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_my_search_title is invalid. Received: " + tag);
      case 85:
        if ("layout/layout_new_house_detail_bottom_0".equals(tag)) {
          return new LayoutNewHouseDetailBottomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_new_house_detail_bottom is invalid. Received: " + tag);
      case 86:
        if ("layout/layout_search_house_0".equals(tag)) {
          return new LayoutSearchHouseBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_search_house is invalid. Received: " + tag);
      case 87:
        if ("layout/layout_settlement_footer_0".equals(tag)) {
          return new LayoutSettlementFooterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_settlement_footer is invalid. Received: " + tag);
      case 88:
        if ("layout/layout_share_three_bottom_0".equals(tag)) {
          return new LayoutShareThreeBottomBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_share_three_bottom is invalid. Received: " + tag);
      case 89:
        if ("layout/layout_tool_bar_0".equals(tag)) {
          return new LayoutToolBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_tool_bar is invalid. Received: " + tag);
      case 90:
        if ("layout/my_search_view_0".equals(tag)) {
          return new MySearchViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for my_search_view is invalid. Received: " + tag);
      case 91:
        if ("layout/top_is_owner_0".equals(tag)) {
          return new TopIsOwnerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for top_is_owner is invalid. Received: " + tag);
      // Highest case; its number must stay equal to the value put for R.layout.webview in the
      // static table.
      case 92:
        if ("layout/webview_0".equals(tag)) {
          return new WebviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for webview is invalid. Received: " + tag);
    }
    // As in the first group, table values 51 to 92 all have cases, so this null is not reached
    // through getDataBinder.
    return null;
  }

  /**
   * Resolves the binding for a single root view. A layout id missing from the table gives local id
   * 0 and a null result, which tells the data-binding runtime that this mapper does not handle the
   * layout, so it can turn to other mappers such as those from collectDependencies. A known layout
   * whose view has no tag throws RuntimeException; a tag that does not match the expected string
   * throws IllegalArgumentException from the creator method.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, and no layout is stored with local id 0, so
    // 0 reliably means "unknown layout".
    int localizedLayoutId = layoutIdMap.get(layoutId);
    // Only positive local ids come from this table, so this test alone separates known from
    // unknown layouts.
    if(localizedLayoutId > 0) {
      // The tag must be read from the view itself; the creator methods use it to confirm that the
      // view really was inflated from the layout the id names.
      final Object tag = view.getTag();
      // A null tag is rejected here so that an untagged view fails with a clear message before any
      // binding constructor runs.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Local ids are split into groups of 50 per creator method.
      switch((localizedLayoutId - 1) / 50) {
        // Group 0 covers local ids 1 to 50; for example id 37 gives (37 - 1) / 50 = 0 and goes to
        // createBindingGroupOne.
        case 0: {
          return createBindingGroupOne(component, view, localizedLayoutId, tag);
        }
        // Group 1 covers local ids 51 to 100; for example id 92 gives (92 - 1) / 50 = 1 and goes
        // to createBindingGroupTwo. A local id of 101 or more would give 2, match neither case,
        // and return null at the end of the method.
        case 1: {
          return createBindingGroupTwo(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for unknown layouts (local id 0) and for any group number without a case above.
    return null;
  }

  /**
   * Overload that takes several root views for one layout id, and handles null or empty input by
   * returning null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The null and empty checks come before views[0] is read, so neither input can cause a
    // NullPointerException or ArrayIndexOutOfBoundsException below.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table as the single-view overload, so unknown layouts give 0 and skip the tag
    // check.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the others in the array are not inspected.
      final Object tag = views[0].getTag();
      // A known layout whose first view lacks a tag throws RuntimeException here, matching the
      // single-view overload.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here and returns null, whether the layout is known or
    // not.
    return null;
  }

  /**
   * Returns the other mappers the data-binding runtime should also ask when this one returns null
   * for a layout id.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance is created on each call; the base adapters mapper covers bindings declared by
    // that library, which are not in this class's table.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The returned list is a fresh ArrayList, so a caller that changes it does not affect later
    // calls.
    return result;
  }
}
