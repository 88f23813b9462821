/*
 * A title-less dialog showing the loading layout, which a touch outside closes. Callers create,
 * show and dismiss it themselves.
 */
package com.syrelia.streetmap.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.qifan.ditu.R;

/**
 * 加载对话框
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(true);
    }
}
