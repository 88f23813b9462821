/*
 * RecyclerView adapter that shows ScenicSpotVO tiles, each with a title, a poster loaded from a
 * configured address prefix, and a VIP mark. Taps on a tile's background view go to the
 * OnPanoramaClickListener set through the chainable setter. setScenicSpots replaces the list and
 * addScenicSpots appends to it, and both redraw every row.
 */
package com.syrelia.streetmap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrelia.net.net.CacheUtils;
import com.syrelia.net.net.common.vo.ScenicSpotVO;
import com.syrelia.streetmap.utils.ImageLoader;
import com.qifan.ditu.R;

import java.util.ArrayList;
import java.util.List;

public class PanoramaAdapter extends RecyclerView.Adapter<PanoramaAdapter.PanoramaViewHolder> {
    private OnPanoramaClickListener listener;
    private List<ScenicSpotVO> scenicSpots;

    private String defaultImageUrlPrefix = "https://api.example/static/mapvr/";
    /**
     * Field initializers run once per adapter, so the prefix and the pay flag are read from
     * CacheUtils at construction. Later config changes are not seen by this instance.
     * defaultImageUrlPrefix is the fallback passed to getConfig.
     */
    private String imageUrlPrefix = CacheUtils.getConfig("mapvr_image_url_prefix", defaultImageUrlPrefix);
    private boolean needPay = CacheUtils.isNeedPay();

    public PanoramaAdapter(Context context) {
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public PanoramaAdapter setOnPanoramaClickListener(OnPanoramaClickListener onItemClickListener) {
        this.listener = onItemClickListener;
        return this;
    }

    public void setScenicSpots(List<ScenicSpotVO> data) {
        this.scenicSpots = data;
        notifyDataSetChanged();
    }

    public List<ScenicSpotVO> getScenicSpots() {
        // Returns the adapter's own list object. Changes made through it appear in the rows at the
        // next bind.
        return this.scenicSpots;
    }

    public void addScenicSpots(List<ScenicSpotVO> data) {
        // A null or empty batch returns without a refresh. A list is created on first use if none
        // was set.
        if (data == null || data.isEmpty())
            return;
        if (this.scenicSpots == null)
            this.scenicSpots = new ArrayList<>();
        this.scenicSpots.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PanoramaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_panorama, parent, false);
        return new PanoramaViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(@NonNull PanoramaViewHolder holder, int position) {
        final ScenicSpotVO item = this.scenicSpots.get(position);
        holder.nameView.setText(item.getTitle());
        // The poster address is the prefix followed directly by getPoster(). For example, a poster
        // "p/1.jpg" is appended with nothing in between, so the separator has to be part of the
        // prefix.
        ImageLoader.load(holder.posterView.getContext(), imageUrlPrefix + item.getPoster(), holder.posterView);
        // The mark shows only when payment is needed and the spot is VIP. INVISIBLE, unlike GONE,
        // keeps the mark's space in the layout.
        holder.vipView.setVisibility(needPay && item.isVip() ? View.VISIBLE : View.INVISIBLE);
        // The listener is replaced on every bind, so a recycled holder reports its current spot.
        holder.backgroundView.setOnClickListener(v -> dispatchClick(item, v));
    }

    private void dispatchClick(final ScenicSpotVO item, final View view) {
        if (this.listener != null) {
            this.listener.onScenicSpotClick(item);
        }
    }

    @Override
    public int getItemCount() {
        return this.scenicSpots == null ? 0 : this.scenicSpots.size();
    }

    public interface OnPanoramaClickListener {
        void onScenicSpotClick(ScenicSpotVO item);
    }

    static class PanoramaViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ImageView posterView;
        private ImageView vipView;
        private View itemLayout;
        private View backgroundView;

        public PanoramaViewHolder(@NonNull View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.tv_name);
            this.posterView = itemView.findViewById(R.id.iv_icon);
            this.vipView = itemView.findViewById(R.id.ivVip);
            this.itemLayout = itemView.findViewById(R.id.item_layout);
            this.backgroundView = itemView.findViewById(R.id.llBackground);
        }
    }
}
