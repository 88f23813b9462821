/*
 * Hosts four tabs in one container, fragmentContent, and switches between them by hiding every tab
 * fragment that exists, then adding or showing the chosen one in a single transaction. Each
 * fragment is added with its class's simple name as its tag. initData looks up those same tags
 * first, so after recreation the fields point at the restored fragments instead of new copies. Tab
 * clicks map the four cards to indices 0 to 3, which drive both the fragment switch and the tab
 * text colors. Back presses go through a confirm dialog, and an ad is shown on every resume.
 */
package com.syrelia.streetmap.acti;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syrelia.streetmap.dialog.ConfirmDialog;
import com.syrelia.streetmap.databinding.ActivityMainBinding;
import com.syrelia.streetmap.frag.OnlineMapFragment;
import com.syrelia.streetmap.frag.ToolsFragment;
import com.syrelia.streetmap.frag.UserCenterFragment;
import com.syrelia.streetmap.frag.WorldFragment;
import com.qifan.ditu.R;

public class MainActivity extends BaseActivity<ActivityMainBinding> implements View.OnClickListener {
    /**
     * Each tab fragment field stays null until showFragment first adds its fragment or initData
     * finds it by tag. The null checks in showFragment and hideAllFragments depend on that.
     */
    private WorldFragment worldFragment;
    private OnlineMapFragment onlineMapFragment;
    private ToolsFragment toolsFragment;
    private UserCenterFragment userCenterFragment;
    private FragmentManager fragmentManager;
    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }
    @Override
    public void initData() {
        super.initData();
        // Warn when the WeChat pay callback activity is missing from the build
        try {
            // The class is looked up by name only to test that it is present. When it is not, the
            // catch path shows a dialog that a touch outside does not close.
            Class.forName(getPackageName()+".wxapi.WXPayEntryActivity");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            AlertDialog alertDialog = new AlertDialog.Builder(this).setMessage("还未添加微信支付").create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }
        fragmentManager = getSupportFragmentManager();
        // A recreated activity gets back the tab fragments that the fragment manager restored.
        worldFragment = (WorldFragment) fragmentManager.findFragmentByTag(WorldFragment.class.getSimpleName());
        onlineMapFragment = (OnlineMapFragment) fragmentManager.findFragmentByTag(OnlineMapFragment.class.getSimpleName());
        toolsFragment = (ToolsFragment) fragmentManager.findFragmentByTag(ToolsFragment.class.getSimpleName());
        userCenterFragment = (UserCenterFragment) fragmentManager.findFragmentByTag(UserCenterFragment.class.getSimpleName());
        binding.cardTab1.setOnClickListener(this);
        binding.cardTab2.setOnClickListener(this);
        binding.cardTab3.setOnClickListener(this);
        binding.cardTab4.setOnClickListener(this);
        // The activity always opens on tab 0, also after recreation. Because the fields were
        // restored above, this shows the restored fragment and hides the others instead of adding
        // duplicates.
        showFragment(0);
    }

    /**
     * Builds one transaction: recolor the tabs, hide every existing tab fragment, then add or show
     * the chosen one. Hiding comes first, so the chosen fragment ends up visible within the same
     * transaction. An index outside 0 to 3 hides all of them and shows none.
     */
    private void showFragment(int index) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        updateTabColors(index);
        hideAllFragments(fragmentTransaction);
        switch (index) {
            case 0:
                // A null field means this tab's fragment has not been added yet.
                if (worldFragment == null) {
                    worldFragment = new WorldFragment();
                    // The tag passed here is the one initData searches for. Changing either side
                    // breaks the lookup after recreation and leads to a second copy being added.
                    fragmentTransaction.add(R.id.fragmentContent, worldFragment, WorldFragment.class.getSimpleName());
                } else {
                    fragmentTransaction.show(worldFragment);
                }
                break;
            case 1:
                if (onlineMapFragment == null) {
                    onlineMapFragment = new OnlineMapFragment();
                    fragmentTransaction.add(R.id.fragmentContent, onlineMapFragment, OnlineMapFragment.class.getSimpleName());
                } else {
                    fragmentTransaction.show(onlineMapFragment);
                }
                break;
            case 2:
                if (toolsFragment == null) {
                    toolsFragment = new ToolsFragment();
                    fragmentTransaction.add(R.id.fragmentContent, toolsFragment, ToolsFragment.class.getSimpleName());
                } else {
                    fragmentTransaction.show(toolsFragment);
                }
                break;
            case 3:
                if (userCenterFragment == null) {
                    userCenterFragment = new UserCenterFragment();
                    fragmentTransaction.add(R.id.fragmentContent, userCenterFragment, UserCenterFragment.class.getSimpleName());
                } else {
                    fragmentTransaction.show(userCenterFragment);
                }
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the activity's state has
        // been saved. The cost is that this change may be missing when that state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Resets every label to its own unselected color, then turns only the selected label white.
     * For an index outside 0 to 3, every label keeps its unselected color.
     */
    private void updateTabColors(int index) {
        binding.tvTabWorld.setTextColor(Color.parseColor("#88CAED"));
        binding.tvTabOnlineMap.setTextColor(Color.parseColor("#9A9DA9"));
        binding.tvTabTools.setTextColor(Color.parseColor("#7FD18C"));
        binding.tvTabUser.setTextColor(Color.parseColor("#88CAED"));
        switch (index) {
            case 0:
                binding.tvTabWorld.setTextColor(Color.WHITE);
                break;
            case 1:
                binding.tvTabOnlineMap.setTextColor(Color.WHITE);
                break;
            case 2:
                binding.tvTabTools.setTextColor(Color.WHITE);
                break;
            case 3:
                binding.tvTabUser.setTextColor(Color.WHITE);
                break;
        }
    }

    /**
     * Only fragments that exist are hidden. A tab that was never opened has a null field and is
     * skipped.
     */
    private void hideAllFragments(FragmentTransaction fragmentTransaction) {
        if (worldFragment != null) {
            fragmentTransaction.hide(worldFragment);
        }
        if (onlineMapFragment != null) {
            fragmentTransaction.hide(onlineMapFragment);
        }
        if (toolsFragment != null) {
            fragmentTransaction.hide(toolsFragment);
        }
        if (userCenterFragment != null) {
            fragmentTransaction.hide(userCenterFragment);
        }
    }

    @Override
    public boolean isAdEnabled() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the ad is requested again each time the activity returns
        // to the foreground.
        adManager.showAd(binding.adLinearLayout, this);
    }

    @Override
    public void onClick(View view) {
        // Maps each tab card to its index, from cardTab1 to 0 up to cardTab4 to 3. Clicks on any
        // other view are ignored.
        switch (view.getId()) {
            case R.id.cardTab1:
                showFragment(0);
                break;
            case R.id.cardTab2:
                showFragment(1);
                break;
            case R.id.cardTab3:
                showFragment(2);
                break;
            case R.id.cardTab4:
                showFragment(3);
                break;
        }
    }
    @Override
    public void onBackPressed() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setMessage("确定退出吗？");
        confirmDialog.setOkText("退出");
        confirmDialog.setCancelText("取消");
        confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }

            @Override
            public void onCancel() {

            }
        });
        confirmDialog.show();
    }
}
