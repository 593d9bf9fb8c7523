/*
 * Shows categories as tiles, each with a name and an image, and reports the tapped category to a
 * listener. setData replaces the list and refreshes every tile. The listener is read when a tile
 * is tapped rather than when it is bound, so it can be set before or after the data.
 */
package cn.com.dalratix.android.modules.category;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dalratix.android.R;
import cn.com.dalratix.android.modules.bean.CategoryBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class CategoryPicAdapter extends RecyclerView.Adapter<CategoryPicAdapter.VH> {
    private List<CategoryBean> data;

    public void setData(List<CategoryBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_pic, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        final CategoryBean bean= data.get(position);
        holder.tv.setText(bean.name);
        Glide.with(holder.itemView.getContext())
                .load(bean.pic)
                .into(holder.iv);
        // A null listener makes taps do nothing. A listener set later also applies to rows that
        // are already bound.
        holder.itemView.setOnClickListener(v->{
            if (mListener != null) {
                mListener.onSelected(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty until setData is called.
        return data == null ? 0 : data.size();
    }

    public static class VH extends RecyclerView.ViewHolder {
        private TextView tv;
        private ImageView iv;
        public VH(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.ivPic);
            tv = itemView.findViewById(R.id.tvText);
        }
    }

    public interface Listener{
        void onSelected(CategoryBean bean);
    }

    private Listener mListener;
    public void setListener(Listener listener){
        mListener = listener;
    }
}
