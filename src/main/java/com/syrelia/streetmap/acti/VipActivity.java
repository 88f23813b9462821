/*
 * Shows purchasable products in a horizontal single-choice list and pays for the chosen one.
 * initData wires the adapter and the buy button, then loads products through
 * UserRequestManager.getProducts. onBuyClick reads the adapter's checked product and passes it to
 * UserRequestManager.pay. Both requests show the loading dialog before the call and dismiss it
 * first thing in the callback, whatever the outcome.
 */
package com.syrelia.streetmap.acti;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.syrelia.net.net.common.vo.ProductVO;
import com.syrelia.streetmap.adapter.ProductAdapter;
import com.syrelia.streetmap.databinding.ActivityVipBinding;
import com.syrelia.streetmap.request.UserRequestManager;
import com.qifan.ditu.R;

/**
 * 开通VIP：商品单选，购买走支付
 */
public class VipActivity extends BaseActivity<ActivityVipBinding> {
    /**
     * Holds both the product list and the current selection, and onBuyClick reads the selection
     * from here.
     */
    private ProductAdapter productAdapter;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_vip;
    }

    @Override
    public void initData() {
        super.initData();
        productAdapter = new ProductAdapter(this);
        binding.rvProduct.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.rvProduct.setAdapter(productAdapter);
        binding.btBuy.setOnClickListener(this::onBuyClick);

        showLoading();
        UserRequestManager.getProducts((success, products, message) -> {
            dismissProgressDialog();
            // A null list counts as a failure. The server message is shown when non-empty, and the
            // default text otherwise.
            if (!success || products == null) {
                Toast.makeText(this, TextUtils.isEmpty(message) ? "获取商品失败" : message, Toast.LENGTH_SHORT).show();
                return;
            }
            // The first product is pre-selected. With an empty list nothing is selected, so the
            // buy button only shows the choose prompt.
            if (!products.isEmpty()) {
                productAdapter.setCheckedProduct(products.get(0));
            }
            productAdapter.setProducts(products);
        });
    }

    private void onBuyClick(View view) {
        ProductVO product = productAdapter.getCheckedProduct();
        if (product == null) {
            Toast.makeText(this, "请选择要开通的会员", Toast.LENGTH_SHORT).show();
            return;
        }
        showLoading();
        UserRequestManager.pay(product, (success, paid, message) -> {
            dismissProgressDialog();
            // Only an explicit TRUE counts as paid. A failed call, null or false all keep the
            // screen open with the not-paid toast.
            if (success && Boolean.TRUE.equals(paid)) {
                Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            Toast.makeText(this, "未支付，VIP未开通", Toast.LENGTH_SHORT).show();
        });
    }
}
