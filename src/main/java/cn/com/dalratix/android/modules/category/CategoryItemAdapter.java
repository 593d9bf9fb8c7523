/*
 * Shows goods in a two-column grid of square cards, opens a good's action when the card is tapped,
 * and offers sharing on a long press. setData replaces the list, and loadMore appends into that
 * same list object. Each bind writes every text, colour and visibility again, because recycled
 * holders keep whatever the previous item set. A long press records the pressed good and the
 * dialog in fields, and the adapter itself receives the dialog's share callback. onShareItemClick
 * then reads those two fields to build and send the share.
 */
package cn.com.dalratix.android.modules.category;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.dalratix.android.R;
import cn.com.dalratix.android.global.base.BaseActivity;
import cn.com.dalratix.android.global.router.Router;
import cn.com.dalratix.android.global.router.UriCreator;
import cn.com.dalratix.android.global.share.ShareBean;
import cn.com.dalratix.android.global.share.ShareBottomDialog;
import cn.com.dalratix.android.global.share.ShareListener;
import cn.com.dalratix.android.modules.bean.GoodBean;
import cn.com.dalratix.android.modules.widget.VerticalImageSpan;

import com.bumptech.glide.Glide;
import com.liulishuo.share.SsoShareManager;
import com.liulishuo.share.content.ShareContentWebPage;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CategoryItemAdapter extends RecyclerView.Adapter<CategoryItemAdapter.VH> implements ShareBottomDialog.OnShareClickListener {
    private List<GoodBean> data;
    /**
     * Picture side length in pixels. The value -1 means it has not been computed yet.
     */
    private int picSize = -1;
    private BaseActivity mActivity;
    /**
     * The good from the most recent long press. onShareItemClick builds its share content from it,
     * so a long press must come first.
     */
    private GoodBean mGoodShareBean;
    private ShareBottomDialog  dialog;


    public CategoryItemAdapter(BaseActivity activity) {
        mActivity = activity;
    }

    public List<GoodBean> getData() {
        return data;
    }

    public void setData(List<GoodBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list passed to setData, so setData must have been given a non-null list
     * that supports addAll.
     */
    public void loadMore(List<GoodBean> goods) {
        this.data.addAll(goods);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_item, parent, false);
        final VH vh = new VH(inflate);
        // Computed only while picSize is negative, from the first parent's measured width. For
        // example, a width of 1080 with an inset of 24 gives (1080 - 24) / 2 = 528 for each of the
        // two columns.
        if (picSize < 0) {
            picSize = (parent.getMeasuredWidth() - (parent.getContext().getResources().getDimensionPixelSize(R.dimen.inset_good_grid))) / 2;
        }
        ViewGroup.LayoutParams layoutParams = vh.ivPic.getLayoutParams();
        layoutParams.width = picSize;
        layoutParams.height = picSize;
        return vh;
    }

    public static class BEAN {
        public List<GoodBean> goods;
        public String title;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, final int position) {
        Context context = holder.itemView.getContext();
        final GoodBean bean = data.get(position);
        // Copies the width into the height, so the picture stays square whatever width the layout
        // params hold.
        holder.ivPic.getLayoutParams().height = holder.ivPic.getLayoutParams().width;
        Glide.with(context)
                .load(bean.pic)
                .placeholder(R.mipmap.good_placeholder)
                .into(holder.ivPic);
        if (TextUtils.isEmpty(bean.express)) {
            holder.tvTitle.setText(bean.title);
        } else {
            // The three leading spaces make room for the image. The span covers characters 0 to
            // express.length(), so an express of "包邮" covers the first two spaces. Note that this
            // branch shows short_title, while the other branch shows title.
            SpannableString textBuilder = new SpannableString("   " + bean.short_title);
            int length = bean.express.length();
            textBuilder.setSpan(new VerticalImageSpan(context, R.mipmap.baoyou), 0, length, 0);
            holder.tvTitle.setText(textBuilder);
        }
        holder.tvDesc1.setText(bean.price_title + bean.price);
        // With no reap text, the sales count is shown in the muted colour. Otherwise reap is shown
        // in the primary colour. Both branches set the colour, because a recycled holder keeps the
        // last one set.
        if (TextUtils.isEmpty(bean.reap)) {
            holder.tvDesc2.setText("销量: " + bean.sales);
            holder.tvDesc2.setTextColor(context.getResources().getColor(R.color.txtLB));
        } else {
            holder.tvDesc2.setText(bean.reap);
            holder.tvDesc2.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }
        // A coupon_id of "0" selects the after-discount label and any other id selects the
        // after-coupon label. Both show zk_price.
        if ("0".equalsIgnoreCase(bean.coupon_id)) {
            holder.tvPriceType.setText("折后￥");
            holder.tvPrice.setText(bean.zk_price + "");
        } else {
            holder.tvPriceType.setText("券后￥");
            holder.tvPrice.setText(bean.zk_price + "");
        }
        holder.tvCouponPrice.setText(bean.btn_text);
        holder.itemView.setOnClickListener(v -> Router.handle(context, UriCreator.fromAction(bean.action)));

        // The badge shows only when price_title matches exactly. Both branches set visibility so
        // that recycled rows don't keep a stale badge.
        if ("拼多多".equals(bean.price_title)) {
            holder.pddBadge.setVisibility(View.VISIBLE);
        } else {
            holder.pddBadge.setVisibility(View.GONE);
        }

        // The item is looked up with the position captured at bind time. Because a new dialog is
        // built on each long press, the dialog field always points at the most recent one, and
        // onShareItemClick dismisses that one.
        holder.itemView.setOnLongClickListener(v -> {
            mGoodShareBean = data.get(position);
            ShareBottomDialog.Builder builder = new ShareBottomDialog.Builder(mActivity, ShareBottomDialog.TYPE_MOMENT);
            builder.setIsBottomDialog(true);
            dialog = (ShareBottomDialog) builder.build();
            dialog.setOnShareClickListener(this);
            dialog.show(mActivity.getSupportFragmentManager(), "dialog");
            return true;
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setData is called.
        return data == null ? 0 : data.size();
    }

    /**
     * The SHARE_ values of ShareBottomDialog pick the share target. Any other value shares nothing
     * but still dismisses the dialog.
     */
    @Override
    public void onShareItemClick(int value) {
        // The share content is built on an io thread from mGoodShareBean, which is the good from
        // the last long press, and the chosen channel runs on the main thread. The page URL joins
        // a fixed base with the good's id. gs.image is passed for both image arguments, and
        // nothing here sets it.
        Observable.create((Observable.OnSubscribe<ShareBean>) subscriber -> {
            ShareBean gs = new ShareBean();
            gs.title = mGoodShareBean.short_title;
            gs.url = "http://www.goods-share.example/goods/" + mGoodShareBean.id;
            gs.message = mGoodShareBean.title;
            subscriber.onNext(gs);
            subscriber.onCompleted();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((ShareBean gs) -> {
                    ShareListener shareListener = new ShareListener(mActivity, dialog);
                    ShareContentWebPage webPage = new ShareContentWebPage(gs.title, gs.message, gs.url, gs.image, gs.image);
                    switch (value) {
                        case ShareBottomDialog.SHARE_WECHAT: {
                            SsoShareManager.share(mActivity, "WEIXIN_FRIEND", webPage, shareListener);
                            break;
                        }
                        case ShareBottomDialog.SHARE_MOMENT: {
                            SsoShareManager.share(mActivity, "WEIXIN_FRIEND_ZONE", webPage, shareListener);
                            break;
                        }
                        case ShareBottomDialog.SHARE_QQ: {
                            SsoShareManager.share(mActivity, "QQ_FRIEND", webPage, shareListener);
                            break;
                        }
                    }
                    // The dialog is dismissed after the switch, whichever value was chosen.
                    dialog.dismiss();
                });
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor from the row view. The adapter
     * uses ivPic's layout params right after the holder is constructed.
     */
    public static class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.ivPic)
        ImageView ivPic;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvDesc1)
        TextView tvDesc1;
        @BindView(R.id.tvDesc2)
        TextView tvDesc2;
        @BindView(R.id.tvPrice)
        TextView tvPrice;
        @BindView(R.id.tvPriceType)
        TextView tvPriceType;
        @BindView(R.id.tvCouponPrice)
        TextView tvCouponPrice;
        @BindView(R.id.flPic)
        FrameLayout flPic;
        @BindView(R.id.pddBadge)
        ImageView pddBadge;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
