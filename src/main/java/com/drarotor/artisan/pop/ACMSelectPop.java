/*
 * Bottom popup that shows a filter list as one flat RecyclerView whose rows behave as a
 * collapsible tree. Each ACMSelectPopBean picks its row type through showStatus, links to its
 * parent through parentId and is hidden by clearing show; the adapter helpers find children and
 * descendants by scanning the whole list. Row clicks go to separate listener classes that receive
 * the bean, the adapter and the holder. The caller fills the list and the OK listener through
 * init, then reads the chosen rows with getSelectorItemList.
 */
package com.drarotor.artisan.pop;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarotor.artisan.R;
import com.wusy.wusylibrary.base.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import razerdp.basepopup.BasePopupWindow;

/**
 * 实测实量的筛选弹窗：分组标题(showStatus=1)下为单选的区域树(showStatus=2)或多选的条目(showStatus=3)
 */
public class ACMSelectPop extends BasePopupWindow {
    private final ACMSelectPopAdapter adapter;

    public ACMSelectPop(Context context) {
        super(context);
        // Blurs what lies behind the popup and anchors it to the bottom.
        setBlurBackgroundEnable(true);
        setPopupGravity(Gravity.BOTTOM);
        adapter = new ACMSelectPopAdapter(context);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // The cancel icon only dismisses; selections stay on the beans.
        findViewById(R.id.ivCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Replaces the whole list and the OK listener; a second call drops the earlier listener.
     */
    public void init(ArrayList<ACMSelectPopBean> list, View.OnClickListener okListener) {
        adapter.setList(list);
        adapter.notifyDataSetChanged();
        findViewById(R.id.tvOk).setOnClickListener(okListener);
    }

    /**
     * 选中的条目(带类型的)
     */
    public ArrayList<ACMSelectPopBean> getSelectorItemList() {
        ArrayList<ACMSelectPopBean> selected = new ArrayList<>();
        for (ACMSelectPopBean bean : adapter.getList()) {
            // Keeps list order; selected rows with an empty type are left out.
            if (bean.select && !"".equals(bean.type)) selected.add(bean);
        }
        return selected;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_acm_select);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides in from below over 250 ms, and out the same way.
        return getTranslateVerticalAnimation(1f, 0f, 250);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0f, 1f, 250);
    }

    public static class ACMSelectPopBean {
        public String id = "";
        public String name = "";
        public String titleShow = "";
        public int showStatus = 3;//1、分组标题 2、单选(逐级展开) 3、多选
        /**
         * Holds the parent's id; rows keeping the default "" are what findChilders("") returns.
         */
        public String parentId = "";
        public String titleId = "";
        /**
         * Shows the more arrow and lets findAllChilders descend into this row.
         */
        public boolean hasChild = false;
        /**
         * Hidden rows stay in the list but are collapsed to zero size.
         */
        public boolean show = false;
        public boolean select = false;
        public String type = "";
        public String secType = "";//build、unit、floor
        /**
         * Title rows show the last entry's name as their back label and hide the back row while
         * this list is empty.
         */
        public ArrayList<ACMSelectPopBean> backItemList = new ArrayList<>();

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    public static class ACMSelectPopAdapter extends BaseRecyclerAdapter<ACMSelectPopBean> {
        /**
         * Static and mutable, so every adapter shares one value.
         */
        public static String allStr = "全部";

        public ACMSelectPopAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemViewType(int position) {
            // The row type is the bean's showStatus; an empty list falls back to the default type.
            return list.isEmpty() ? super.getItemViewType(position) : list.get(position).showStatus;
        }

        @Override
        public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
            // Only type 1 gets the title layout; types 2 and 3 share the item layout.
            if (viewType == 1) {
                return new ACMSelectPopTitleHolder(LayoutInflater.from(context).inflate(R.layout.item_acm_select_title, parent, false));
            }
            return new ACMSelectPopItemHolder(LayoutInflater.from(context).inflate(R.layout.item_acm_select, parent, false));
        }

        @Override
        public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ACMSelectPopBean bean = list.get(position);
            // The holder is handed to each listener created below through this one reference
            // object.
            AtomicReference<RecyclerView.ViewHolder> ref = new AtomicReference<>(holder);
            // Visibility is applied on each bind, so a recycled view follows the bean's current
            // show flag.
            setVisibility(holder.itemView, bean.show);
            if (holder instanceof ACMSelectPopTitleHolder) {
                ACMSelectPopTitleHolder h = (ACMSelectPopTitleHolder) holder;
                h.tvName.setText(bean.titleShow);
                // The title icon reflects the title bean's own select flag.
                h.ivIcon.setImageResource(bean.select ? R.mipmap.icon_gengduo_selected : R.mipmap.icon_gengduo_normal);
                h.llBack.setVisibility(bean.backItemList.isEmpty() ? View.GONE : View.VISIBLE);
                if (!bean.backItemList.isEmpty()) h.tvBack.setText(bean.backItemList.get(bean.backItemList.size() - 1).name);
                h.rlTitle.setOnClickListener(new ACMSelectPopACMSelectPopAdapterToggleTitleListener(bean, this, ref));
                h.llBack.setOnClickListener(new ACMSelectPopACMSelectPopAdapterBackListener(bean, this, ref));
            } else {
                ACMSelectPopItemHolder h = (ACMSelectPopItemHolder) holder;
                h.tvName.setText(bean.name);
                h.ivSelect.setImageResource(bean.select ? R.mipmap.btn_choose_selected_tan : R.mipmap.btn_choose_normal_tan);
                h.ivMore.setVisibility(bean.hasChild ? View.VISIBLE : View.GONE);
                // Type 2 rows get a single-choice click; other item rows get a multi-choice click
                // plus an expand listener on the arrow.
                if (bean.showStatus == 2) {
                    h.itemView.setOnClickListener(new ACMSelectPopACMSelectPopAdapterSingleItemClickListener(bean, this, ref));
                } else {
                    h.itemView.setOnClickListener(new ACMSelectPopACMSelectPopAdapterMultiItemClickListener(bean, this, ref));
                    h.ivMore.setOnClickListener(new ACMSelectPopACMSelectPopAdapterExpandItemListener(bean, this, ref));
                }
            }
        }

        private void setVisibility(View itemView, boolean show) {
            itemView.setVisibility(show ? View.VISIBLE : View.GONE);
            // Besides GONE, the row's layout params are set to 0×0 so a hidden row takes no space;
            // showing restores full width and wrapped height.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            params.width = show ? ViewGroup.LayoutParams.MATCH_PARENT : 0;
            params.height = show ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
            itemView.setLayoutParams(params);
        }

        public ACMSelectPopBean findBeanById(String id) {
            for (ACMSelectPopBean bean : list) {
                // An empty id never matches, so rows without an id can't be found; the first match
                // wins.
                if (!"".equals(id) && id.equals(bean.id)) return bean;
            }
            return null;
        }

        /**
         * 直接下级
         */
        public List<ACMSelectPopBean> findChilders(String id) {
            List<ACMSelectPopBean> children = new ArrayList<>();
            for (ACMSelectPopBean bean : list) {
                // Direct children in list order; with id "" this returns every row whose parentId
                // is still the default.
                if (id.equals(bean.parentId)) children.add(bean);
            }
            return children;
        }

        /**
         * 所有下级
         */
        public List<ACMSelectPopBean> findAllChilders(ACMSelectPopBean parent) {
            List<ACMSelectPopBean> all = new ArrayList<>();
            // Depth-first: each child is followed by its descendants. Example: building b with
            // unit u (hasChild true) and floor f under u gives [u, f]. A child whose hasChild is
            // false is not searched further.
            for (ACMSelectPopBean child : findChilders(parent.id)) {
                all.add(child);
                if (child.hasChild) all.addAll(findAllChilders(child));
            }
            return all;
        }

        public void hideAllChilders(ACMSelectPopBean parent) {
            // Changes only flags: the caller must notify the adapter to redraw, and the parent
            // itself keeps its state.
            for (ACMSelectPopBean child : findAllChilders(parent)) child.show = false;
        }

        public void hideAllChildersSelect(ACMSelectPopBean parent) {
            // Clears select on descendants only; the same notify rule as hideAllChilders applies.
            for (ACMSelectPopBean child : findAllChilders(parent)) child.select = false;
        }

        public static class ACMSelectPopTitleHolder extends RecyclerView.ViewHolder {
            public final View rlTitle;
            public final TextView tvName;
            public final ImageView ivIcon;
            public final View llBack;
            public final TextView tvBack;

            public ACMSelectPopTitleHolder(View view) {
                super(view);
                rlTitle = view.findViewById(R.id.rlTitle);
                tvName = view.findViewById(R.id.tvName);
                ivIcon = view.findViewById(R.id.ivIcon);
                llBack = view.findViewById(R.id.llBack);
                tvBack = view.findViewById(R.id.tvBack);
            }
        }

        public static class ACMSelectPopItemHolder extends RecyclerView.ViewHolder {
            public final TextView tvName;
            public final ImageView ivSelect;
            public final ImageView ivMore;

            public ACMSelectPopItemHolder(View view) {
                super(view);
                tvName = view.findViewById(R.id.tvName);
                ivSelect = view.findViewById(R.id.ivSelect);
                ivMore = view.findViewById(R.id.ivMore);
            }
        }
    }
}
