/*
 * Exercises the feedback form. submit fills the phone and remark fields, clicks commit and
 * settles; shows searches the window's views for a text, which is how the validation messages are
 * found. A valid submission shows a ProgressDialog and completes only after a delay on the main
 * looper, so the test advances virtual time in two steps around the two-second mark. The opinion
 * field holds the activity under test and must be set before submit or shows is called.
 */
package com.syrelia.streetmap.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.qifan.ditu.R;
import com.syrelia.streetmap.AppTestCase;
import com.syrelia.streetmap.acti.MainActivity;
import com.syrelia.streetmap.acti.OpinionActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

public class OpinionActivityTest extends AppTestCase {
    private OpinionActivity opinion;

    private void submit(String phone, String remark) {
        ((EditText) opinion.findViewById(R.id.etPhone)).setText(phone);
        ((EditText) opinion.findViewById(R.id.etRemark)).setText(remark);
        opinion.findViewById(R.id.btCommit).performClick();
        settle();
    }

    private boolean shows(String text) {
        // findViewsWithText with FIND_VIEWS_WITH_TEXT matches views whose text contains the
        // string, ignoring case, so any view under the decor view counts.
        ArrayList<View> found = new ArrayList<>();
        opinion.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void feedbackIsSubmittedAfterTwoSeconds() {
        MainActivity main = UserCenterTest.openMeTab();
        UserCenterTest.meView(main, R.id.card_user_option).performClick();
        opinion = launch(OpinionActivity.class, shadowOf(main).getNextStartedActivity());

        submit("13800138000", "街景加载慢");
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        // At 1900 ms the submission is still pending. The further 200 ms, 2100 in total, passes
        // the 2000 ms mark, after which the toast, the dismissal and the finish have all happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertFalse(opinion.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("提交成功，谢谢您的反馈！", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(opinion.isFinishing());
    }

    @Test
    public void emptyOrBadPhoneAndEmptyTextAreRefused() {
        opinion = launch(OpinionActivity.class);
        EditText phone = opinion.findViewById(R.id.etPhone);
        assertFalse(shows("请输入手机号码"));
        submit("  ", "内容");
        assertTrue(shows("请输入手机号码"));
        // Besides the shown message, the phone field itself carries an error.
        assertNotNull(phone.getError());
        submit("138-abc", "内容");
        assertTrue(shows("请输入正确的手机号码"));
        // A leading plus and country code pass the phone check, so only the blank remark is
        // refused here.
        submit("+8613800138000", "   ");
        assertTrue(shows("请输入反馈内容"));

        // Three seconds is past the two-second delay, so a refused submission would already have
        // produced a toast or a finish by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(opinion.isFinishing());
    }
}
