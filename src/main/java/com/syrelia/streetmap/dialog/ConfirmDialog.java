/*
 * A title-less Dialog that inflates dialog_confirm, looks up its four text views once in the
 * constructor and routes both button clicks through one onClick. Setters can change the text at
 * any time after construction, and the single ConfirmListener, if set, learns which button closed
 * the dialog.
 */
package com.syrelia.streetmap.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.qifan.ditu.R;

/**
 * 确认对话框
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {
    private TextView tvTitle;
    private TextView tvMessage;
    private TextView tvOk;
    private TextView tvCancel;
    private ConfirmListener listener;

    public ConfirmDialog(Context context) {
        super(context);
        // requestWindowFeature must come before setContentView, or the platform throws when the
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        tvTitle = findViewById(R.id.tvTitle);
        tvMessage = findViewById(R.id.tvMessage);
        tvOk = findViewById(R.id.tvOk);
        tvCancel = findViewById(R.id.tvCancel);
        tvOk.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
        // An empty or null title hides the view entirely, so no blank header space remains.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    public void setOkText(String okText) {
        tvOk.setText(okText);
    }

    public void setCancelText(String cancelText) {
        tvCancel.setText(cancelText);
    }

    public void setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissal happens first and always, so the dialog closes even with no listener set; any
        // view other than tvOk counts as cancel.
        dismiss();
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.tvOk) {
            listener.onConfirm();
        } else {
            listener.onCancel();
        }
    }

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }
}
