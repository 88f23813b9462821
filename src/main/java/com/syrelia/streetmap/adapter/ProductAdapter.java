/*
 * Shows ProductVO cards with a price and one line per feature, and keeps track of a single checked
 * product. Every card has the width computed in the constructor, and margins that depend on its
 * position. A tap clears the checked flag on all products, checks the tapped one, stores it as
 * checkedProduct, tells the OnProductItemListener and redraws all rows. Selection lives both in
 * checkedProduct and in each ProductVO's own checked flag, and binding reads only the flag.
 */
package com.syrelia.streetmap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.syrelia.net.net.Linq;
import com.syrelia.net.net.common.vo.ProductVO;
import com.qifan.ditu.R;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.yingyongduoduo.ad.utils.ScreenUtils;

import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to inflate item views, in place of the parent's context.
     */
    private Context context;

    public ProductAdapter(Context context) {
        this.context = context;
        // A third of the screen width, integer-divided, minus SmartUtil.dp2px(20.0F). For example, a
        // 1080-pixel-wide screen gives 360 minus that value.
        itemWidth = (ScreenUtils.getScreenWidth(context) / 3) - SmartUtil.dp2px(20.0F);
    }


    private List<ProductVO> products;
    private OnProductItemListener listener;

    public ProductAdapter setOnProductItemListener(OnProductItemListener onProductItemListener) {
        this.listener = onProductItemListener;
        return this;
    }

    private ProductVO checkedProduct;

    public ProductVO getCheckedProduct() {
        return checkedProduct;
    }

    /**
     * Sets the flag only on the object passed in. Other products keep their flags, and no refresh
     * is requested, so the change shows at the next bind, such as the one setProducts triggers.
     * Passing null clears the field and leaves every flag alone.
     */
    public ProductAdapter setCheckedProduct(ProductVO checked) {
        checkedProduct = checked;
        if (checkedProduct != null) {
            checkedProduct.setChecked(true);
        }
        return this;
    }

    public ProductAdapter setHotPosition(int hotPosition) {
        return this;
    }

    /**
     * Fixed once in the constructor, so rotating or resizing does not change it for this adapter.
     */
    private int itemWidth;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(context).inflate(R.layout.item_product, parent, false);
        return new ViewHolder(itemview);
    }

    public ProductAdapter setProducts(List<ProductVO> datas) {
        // Keeps the caller's list reference, and null gives an empty list.
        this.products = datas;
        notifyDataSetChanged();
        return this;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // New params are built on every bind, so a recycled card never keeps the margins of its
        // previous position. The width is fixed and the height wraps its content.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(itemWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The first item gets SmartUtil.dp2px(8.0F) on the left and the last item gets it on the right. All
        // other sides get SmartUtil.dp2px(4.0F), and a single item gets 8.0F on both sides.
        if (position == 0) {
            layoutParams.leftMargin = SmartUtil.dp2px(8.0F);
        } else {
            layoutParams.leftMargin = SmartUtil.dp2px(4.0F);
        }
        if (position == getItemCount() - 1) {
            layoutParams.rightMargin = SmartUtil.dp2px(8.0F);
        } else {
            layoutParams.rightMargin = SmartUtil.dp2px(4.0F);
        }
        layoutParams.topMargin = SmartUtil.dp2px(1.0F);
        layoutParams.bottomMargin = SmartUtil.dp2px(1.0F);
        viewHolder.itemCard.setLayoutParams(layoutParams);

        final ProductVO item = products.get(position);
        // Concatenating with "" turns the price into text, whatever numeric type getPrice returns.
        viewHolder.priceView.setText(item.getPrice() + "");
        viewHolder.featuresView.setText(describeFeatures(item));

        // The wrapper's selected state follows the product's checked flag, which the tap handler
        // and setCheckedProduct change.
        viewHolder.wrapper.setSelected(item.isChecked());
    }

    @Override
    public int getItemCount() {
        return this.products == null ? 0 : this.products.size();
    }

    /**
     * Builds one line per product feature and joins the lines with a newline. An amount limit adds
     * getAmountDesc(). A time limit adds the length followed by the unit's getDesc(), for example
     * 3 followed by that text. A feature with both limits gets both, with no separator. A feature
     * with neither gets the fixed text "终身".
     */
    private String describeFeatures(ProductVO item) {
        Linq<String> features = Linq.of(item.getProductFeatures()).map(pf -> {
            StringBuilder sb = new StringBuilder();
            if (pf.isLimitAmount()) {
                sb.append(pf.getAmountDesc());
            }
            if (pf.isLimitExpireTime()) {
                sb.append(pf.getExpireLength() + pf.getExpireUnit().getDesc());
            }
            if (!pf.isLimitAmount() && !pf.isLimitExpireTime()) {
                sb.append("终身");
            }
            return sb.toString();
        });
        return features.join("\n");
    }

    /**
     * Resets the flag on every product but leaves checkedProduct as it is. The tap handler sets
     * checkedProduct right after calling this.
     */
    private void clearChecked() {
        if (this.products != null) {
            for (ProductVO vo : this.products) {
                vo.setChecked(false);
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CardView itemCard;
        private ConstraintLayout wrapper;
        private TextView featuresView;
        private TextView priceView;

        public ViewHolder(View itemView) {
            super(itemView);
            itemCard = itemView.findViewById(R.id.itemCareView);
            wrapper = itemView.findViewById(R.id.ll_product_wrapper);
            featuresView = itemView.findViewById(R.id.tv_product_features);
            priceView = itemView.findViewById(R.id.tv_current_price);
            // If the inflated item view already has a click listener, that listener stays and this
            // holder's onClick is not attached.
            if (!itemView.hasOnClickListeners())
                itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is negative while the holder has no valid adapter position, for
            // example during removal, and the tap is ignored then.
            if (getAdapterPosition() < 0)
                return;

            // Clearing before checking leaves the tapped product as the only checked one in the
            // list.
            clearChecked();

            checkedProduct = products.get(getAdapterPosition());
            checkedProduct.setChecked(true);

            if (listener != null) {
                listener.onProductItemClick(checkedProduct);
            }
            // A full refresh rebinds every row, so the old and new cards both update their
            // selected state.
            notifyDataSetChanged();
        }
    }

    public interface OnProductItemListener {
        void onProductItemClick(ProductVO productVO);
    }
}
