/*
 * Checks two screens reached from the Me tab. The About page has its texts read and its
 * Glide-loaded rounded icon inspected; the share screen fires the system chooser and finishes.
 * Both enter through UserCenterTest's openMeTab and meView, then launch the activity from the
 * intent the tab started.
 */
package com.syrelia.streetmap.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.Request;
import com.qifan.ditu.R;
import com.syrelia.streetmap.AppTestCase;
import com.syrelia.streetmap.acti.AboutActivity;
import com.syrelia.streetmap.acti.MainActivity;
import com.syrelia.streetmap.acti.ShareActivity;
import com.yingyongduoduo.ad.interfaceimpl.GlideRoundTransform;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.util.ReflectionHelpers;

public class AboutShareTest extends AppTestCase {

    private static String text(AboutActivity about, int id) {
        return ((TextView) about.findViewById(id)).getText().toString();
    }

    @Test
    public void aboutShowsNameQqVersionAndRoundedIcon() {
        MainActivity main = UserCenterTest.openMeTab();
        UserCenterTest.meView(main, R.id.card_user_about).performClick();
        AboutActivity about = launch(AboutActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("街景地图", text(about, R.id.tv_app_name));
        assertEquals("客服QQ：800000000", text(about, R.id.tv_kefu_qq));
        assertEquals("v5.0", text(about, R.id.tv_version));

        // The app icon, loaded by Glide with the rounding transform.
        ImageView icon = about.findViewById(R.id.iv_icon);
        // Glide stores its request in a view tag. The request's model and options are private, so
        // ReflectionHelpers reads them to confirm the launcher icon loads with GlideRoundTransform
        // for bitmaps.
        Request request = (Request) icon.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        assertEquals(R.mipmap.ic_launcher, (int) (Integer) ReflectionHelpers.getField(request, "model"));
        BaseRequestOptions<?> options = ReflectionHelpers.getField(request, "requestOptions");
        assertTrue(options.getTransformations().get(Bitmap.class) instanceof GlideRoundTransform);
        ShadowPausedLooper looper = Shadow.extract(Looper.getMainLooper());
        // Glide completes off the main thread and posts back to the main looper, so the loop polls
        // and idles it up to 100 times at 100 ms each, about 10 seconds in all, until the request
        // completes.
        for (int i = 0; i < 100 && !request.isComplete(); i++) {
            looper.poll(100);
            looper.idle();
        }
        // Only a completed load leaves a BitmapDrawable, so a loop that ran out of tries fails
        // here.
        assertTrue(icon.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void shareOpensTheSystemShareSheet() {
        MainActivity main = UserCenterTest.openMeTab();
        UserCenterTest.meView(main, R.id.card_user_share).performClick();
        ShareActivity share = launch(ShareActivity.class, shadowOf(main).getNextStartedActivity());
        // ShareActivity starts the chooser during launch, with no click, and puts the ACTION_SEND
        // intent inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("街景地图", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("街景地图"));
        // After starting the chooser, the activity finishes itself.
        assertTrue(share.isFinishing());
    }
}
