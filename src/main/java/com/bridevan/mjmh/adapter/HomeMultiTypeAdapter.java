/*
 * Builds a feed where each HomeMainBean's nType picks a row delegate: 0 is a banner, 1 a bar of
 * four labels, 2 a listing card and 3 an empty placeholder. The four nType checks do not overlap,
 * so each of these values matches one delegate. Label taps go to HomeExpandListener and card taps
 * to HomeItemClickListener. One shared BannerUtils fills every banner row. The context must be a
 * BaseActivity, since the constructor casts it.
 */
package com.bridevan.mjmh.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.adapter.multitype.MultiTypeAdapter;
import com.bridevan.mjmh.adapter.adapter.ViewHolder2;
import com.bridevan.mjmh.adapter.multitype.base.ItemViewDelegate;
import com.bridevan.mjmh.base.activity.BaseActivity;
import com.bridevan.mjmh.bean.HomeMainBean;
import com.bridevan.mjmh.utils.AndroidUtils;
import com.bridevan.mjmh.utils.BannerUtils;
import com.bridevan.mjmh.utils.GlideUtil;
import com.youth.banner.Banner;

import java.util.List;

public class HomeMultiTypeAdapter extends MultiTypeAdapter<HomeMainBean>{

    private BaseActivity activity;
    private BannerUtils bannerUtils;
    private HomeExpandListener expandListener;
    private HomeItemClickListener clickListener;

    public HomeMultiTypeAdapter(Context context, List<HomeMainBean> items, HomeExpandListener expandListener, HomeItemClickListener clickListener) {
        super(context, items);
        this.expandListener=expandListener;
        this.clickListener=clickListener;

        // Throws ClassCastException if the context is not a BaseActivity; card rows load their
        // images with this activity.
        activity= (BaseActivity) context;

        bannerUtils=new BannerUtils(context);


        addDelegate(new BannerDelegate());
        addDelegate(new LabelDelegate());
        addDelegate(new ItemDelegate());
        addDelegate(new EmptyItemDelegate());
    }

    class BannerDelegate implements ItemViewDelegate<HomeMainBean> {

        @Override
        public int getLayoutId() {
            return R.layout.banner_top;
        }

        @Override
        public boolean isForViewType(HomeMainBean item, int position) {
            return item.nType == 0;
        }

        @Override
        public void bindView(ViewHolder2 holder, HomeMainBean data, int position) {

            Banner banner=(Banner) holder.getView(R.id.banner);
            // Banner rows use only data.banner from their bean.
            bannerUtils.setBannerData(banner,data.banner);

            AndroidUtils.setRecyclerViewChildSize(banner,1.63f);


        }
    }

    class LabelDelegate implements ItemViewDelegate<HomeMainBean> {

        @Override
        public int getLayoutId() {
            return R.layout.layout_expand_custom;
        }

        @Override
        public boolean isForViewType(HomeMainBean item, int position) {
            return item.nType == 1;
        }

        @Override
        public void bindView(ViewHolder2 holder, HomeMainBean bean, int position) {

            // Each label reports its own number as location, with index fixed at 1; for example,
            // tv_label_3 calls onExpand(3, 1).
            holder.setOnClickListener(R.id.tv_label_1,this::onLabel1Click);
            holder.setOnClickListener(R.id.tv_label_2,this::onLabel2Click);
            holder.setOnClickListener(R.id.tv_label_3,this::onLabel3Click);
            holder.setOnClickListener(R.id.tv_label_4,this::onLabel4Click);

        }



        private void onLabel1Click(View view){
            expandListener.onExpand(1,1);
        }

        private void onLabel2Click(View view){
            expandListener.onExpand(2,1);
        }

        private void onLabel3Click(View view){
            expandListener.onExpand(3,1);
        }

        private void onLabel4Click(View view){
            expandListener.onExpand(4,1);
        }

    }

    class ItemDelegate implements ItemViewDelegate<HomeMainBean> {

        @Override
        public int getLayoutId() {
            return R.layout.item_home_list;
        }

        @Override
        public boolean isForViewType(HomeMainBean item, int position) {
            return item.nType == 2;
        }

        @Override
        public void bindView(ViewHolder2 holder, HomeMainBean bean, int position) {

            ImageView iv_picture=(ImageView) holder.getView(R.id.iv_picture);
            ImageView iv_portrait=(ImageView) holder.getView(R.id.iv_portrait);
            // The cover goes through loadHtImage, while the portrait gives icon_default_head to
            // loadImage.
            GlideUtil.loadHtImage(activity,bean.dataBean.cover_image,iv_picture);
            GlideUtil.loadImage(activity,bean.dataBean.user_portrait,R.drawable.icon_default_head,iv_portrait);
            holder.setText(R.id.tv_name,bean.dataBean.user_nick_name);
            holder.setText(R.id.tv_title,bean.dataBean.title);
            // Joins the address and the distance; for example, address "A" with dist 2.5 gives "A
            // | 距您2.5km".
            holder.setText(R.id.tv_address,bean.dataBean.address+" | 距您"+bean.dataBean.dist+"km");
            holder.setText(R.id.tv_describe,bean.dataBean.describe);
            // Appending "" turns the count into text before it reaches setText.
            holder.setText(R.id.tv_like,bean.dataBean.praise+"");
            holder.setText(R.id.tv_see,bean.dataBean.view_count+" 人看过");


            // Only can_visit 1 offers a booking; any other value shows the preview label and a
            // note that booking is paused.
            if (bean.dataBean.can_visit==1){

                // visit_day_type picks any day (1), weekdays (2) or weekends (3), and
                // visit_time_type picks morning (2), afternoon (3), evening (4) or, for any other
                // value, the whole day; for example, day type 3 with time type 4 gives "周末晚上参观". A
                // day type outside 1 to 3 sets no text for tv_appoint_time.
                switch (bean.dataBean.visit_day_type){
                    case 1:
                        if (bean.dataBean.visit_time_type==2){
                            holder.setText(R.id.tv_appoint_time,"上午参观");
                        }else if (bean.dataBean.visit_time_type==3){
                            holder.setText(R.id.tv_appoint_time,"下午参观");
                        }else if (bean.dataBean.visit_time_type==4){
                            holder.setText(R.id.tv_appoint_time,"晚上参观");
                        }else {
                            holder.setText(R.id.tv_appoint_time,"随时参观");
                        }
                        break;
                    case 2:
                        if (bean.dataBean.visit_time_type==2){
                            holder.setText(R.id.tv_appoint_time,"工作日上午参观");
                        }else if (bean.dataBean.visit_time_type==3){
                            holder.setText(R.id.tv_appoint_time,"工作日下午参观");
                        }else if (bean.dataBean.visit_time_type==4){
                            holder.setText(R.id.tv_appoint_time,"工作日晚上参观");
                        }else {
                            holder.setText(R.id.tv_appoint_time,"工作日全天参观");
                        }
                        break;
                    case 3:
                        if (bean.dataBean.visit_time_type==2){
                            holder.setText(R.id.tv_appoint_time,"周末上午参观");
                        }else if (bean.dataBean.visit_time_type==3){
                            holder.setText(R.id.tv_appoint_time,"周末下午参观");
                        }else if (bean.dataBean.visit_time_type==4){
                            holder.setText(R.id.tv_appoint_time,"周末晚上参观");
                        }else {
                            holder.setText(R.id.tv_appoint_time,"周末全天参观");
                        }
                        break;
                }

                holder.setText(R.id.tv_appoint,"预约参观");
            }else {
                holder.setText(R.id.tv_appoint,"预览");
                holder.setText(R.id.tv_appoint_time,"暂停预约");
            }

            if (bean.dataBean!=null){
                // The tap hands over the bound position and bean so that the handler can report
                // the item's id.
                holder.getConvertView().setOnClickListener((view)->onItemClick(position,bean,view));
            }

        }

        private void onItemClick(int position,HomeMainBean bean,View view){
            clickListener.onItemClick(position,bean.dataBean.id);
        }
    }

    class EmptyItemDelegate implements ItemViewDelegate<HomeMainBean> {

        @Override
        public int getLayoutId() {
            return R.layout.item_empty_adapter;
        }

        @Override
        public boolean isForViewType(HomeMainBean item, int position) {
            return item.nType == 3;
        }

        /**
         * Nothing to fill; the placeholder layout is shown as inflated.
         */
        @Override
        public void bindView(ViewHolder2 holder, HomeMainBean bean, int position) {

        }

    }

    public interface HomeExpandListener{
        /**
         * location is the label number, 1 to 4, and this adapter always passes 1 as index.
         */
        void onExpand(int location,int index);
    }

    public interface HomeItemClickListener{
        void onItemClick(int position,int id);
    }
}
