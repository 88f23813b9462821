/*
 * Product with a price and its features. checked is transient, so Gson, which skips transient
 * fields by default, never reads or writes it; it is only selection state set locally.
 */
package com.syrelia.net.net.common.vo;

import java.util.List;

public class ProductVO {
    private long id;
    private double price;
    private List<ProductFeatureVO> productFeatures;
    private transient boolean checked;

    public long getId() {
        return id;
    }

    public double getPrice() {
        return price;
    }

    public List<ProductFeatureVO> getProductFeatures() {
        return productFeatures;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
