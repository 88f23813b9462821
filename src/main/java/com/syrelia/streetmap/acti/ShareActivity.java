/*
 * Shares the app as plain text: it builds an ACTION_SEND intent with the app name as subject and a
 * recommendation as body, opens the system chooser, and finishes at once so no screen of its own
 * stays open.
 */
package com.syrelia.streetmap.acti;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syrelia.net.net.util.PublicUtil;

/**
 * 分享应用：交给系统分享面板后关闭
 */
public class ShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String appName = PublicUtil.getAppName(this);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
        intent.putExtra(Intent.EXTRA_TEXT, "推荐一款好用的应用「" + appName + "」，足不出户看遍全球街景和卫星地图！");
        startActivity(Intent.createChooser(intent, "分享到"));
        finish();
    }
}
