/*
 * Robolectric tests of the VIP purchase screen. The first test goes from the Me tab through a
 * login to the product list. It checks three products with single selection, then a purchase that
 * shows a progress dialog and ends unpaid. The second test points the API base URL at a failing
 * path and checks that the list stays empty and the buy button only asks for a choice.
 */
package com.syrelia.streetmap.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qifan.ditu.R;
import com.syrelia.net.net.CacheUtils;
import com.syrelia.net.net.constants.FeatureEnum;
import com.syrelia.streetmap.AppTestCase;
import com.syrelia.streetmap.acti.MainActivity;
import com.syrelia.streetmap.acti.VipActivity;
import com.syrelia.stubserver.ApiStubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class VipActivityTest extends AppTestCase {

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not bound, so this only
     * works for rows the list has laid out.
     */
    private static String itemText(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * The selection flag lives on the row's ll_product_wrapper view, not on the item view itself,
     * so that is the view read here.
     */
    private static boolean selected(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_product_wrapper).isSelected();
    }

    @Test
    public void productsListWithSingleChoiceAndBuyingStaysUnpaid() {
        MainActivity main = UserCenterTest.openMeTab();
        UserCenterTest.meView(main, R.id.card_user_login).performClick();
        UserCenterTest.logIn("me-buyer", "pw");
        UserCenterTest.meView(main, R.id.card_user_vip).performClick();
        // The VIP card does not start the screen in the test; launch builds it from the intent
        // MainActivity recorded.
        VipActivity vip = launch(VipActivity.class, shadowOf(main).getNextStartedActivity());

        RecyclerView list = vip.findViewById(R.id.rvProduct);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("19.9", itemText(list, 0, R.id.tv_current_price));
        assertEquals("1个月", itemText(list, 0, R.id.tv_product_features));
        assertEquals("1年", itemText(list, 1, R.id.tv_product_features));
        assertEquals("终身", itemText(list, 2, R.id.tv_product_features));
        assertTrue(selected(list, 0));

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Settling lets the adapter rebind after the click, so the selected flags of all three
        // rows reflect the new choice.
        settle();
        assertFalse(selected(list, 0));
        assertFalse(selected(list, 1));
        assertTrue(selected(list, 2));

        vip.findViewById(R.id.btBuy).performClick();
        // The dialog must be checked before settle, because settling finishes the order request
        // and dismisses it.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("未支付，VIP未开通", ShadowToast.getTextOfLatestToast());
        assertFalse(vip.isFinishing());
        // An unpaid order must leave the MAP_VR feature locked in CacheUtils.
        assertFalse(CacheUtils.canUse(FeatureEnum.MAP_VR));
    }

    @Test
    public void failedProductListLeavesNothingToBuy() {
        // The base URL is sent to the stub's "down/" path for this test only; the finally block
        // points the JVM back so later tests see the normal stub.
        System.setProperty("api.base.url", ApiStubServer.baseUrl() + "down/");
        try {
            VipActivity vip = launch(VipActivity.class);
            assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
            assertEquals(0, ((RecyclerView) vip.findViewById(R.id.rvProduct)).getAdapter().getItemCount());
            vip.findViewById(R.id.btBuy).performClick();
            // With no products loaded nothing is selected, so buying stops at the
            // choose-a-membership toast.
            assertEquals("请选择要开通的会员", ShadowToast.getTextOfLatestToast());
        } finally {
            ApiStubServer.pointJvmAt();
        }
    }
}
