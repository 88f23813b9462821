/*
 * Read-only product feature: two flags, a text, a length and an ExpireUnitEnum whose getDesc
 * supplies the unit's text; unset fields stay false, null or 0.
 */
package com.syrelia.net.net.common.vo;

import com.syrelia.net.net.constants.ExpireUnitEnum;

public class ProductFeatureVO {
    private boolean limitAmount;
    private String amountDesc;
    private boolean limitExpireTime;
    private int expireLength;
    private ExpireUnitEnum expireUnit;

    public boolean isLimitAmount() {
        return limitAmount;
    }

    public String getAmountDesc() {
        return amountDesc;
    }

    public boolean isLimitExpireTime() {
        return limitExpireTime;
    }

    public int getExpireLength() {
        return expireLength;
    }

    public ExpireUnitEnum getExpireUnit() {
        return expireUnit;
    }
}
