/*
 * Shared helpers for the World screens' tests. They read every item of a RecyclerView, tap a view
 * inside an item and take the next started Intent from the application shadow. They also sign a
 * user in and switch the API base URL between a failing path and the running ApiStubServer.
 */
package com.syrelia.streetmap.world;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrelia.streetmap.AppTestCase;
import com.syrelia.streetmap.acti.VipActivity;
import com.syrelia.streetmap.request.UserRequestManager;
import com.syrelia.stubserver.ApiStubServer;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Reads and taps the World screens' lists as they show them. */
abstract class WorldCase extends AppTestCase {

    /** The item at pos; bound by the list's own adapter when it is not laid out. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static View item(RecyclerView list, int pos) {
        // A holder exists only for items that are laid out on screen. Otherwise the adapter
        // creates and binds a detached one, so click listeners set during binding still run.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(pos);
        if (holder == null) {
            RecyclerView.Adapter adapter = list.getAdapter();
            holder = adapter.createViewHolder(list, adapter.getItemViewType(pos));
            adapter.bindViewHolder(holder, pos);
        }
        return holder.itemView;
    }

    static List<String> names(RecyclerView list, int nameId) {
        List<String> names = new ArrayList<>();
        // Covers every adapter item, not just the visible ones.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) item(list, i).findViewById(nameId)).getText().toString());
        }
        return names;
    }

    /** Taps the item's view and returns the screen it started, if any. */
    static Intent tap(RecyclerView list, int pos, int viewId) {
        item(list, pos).findViewById(viewId).performClick();
        return started();
    }

    static Intent started() {
        // Each call takes one recorded Intent off the queue and gives null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static boolean opensVip(Intent intent) {
        // A null Intent, meaning no screen started, counts as not opening VipActivity.
        return intent != null && VipActivity.class.getName().equals(intent.getComponent().getClassName());
    }

    static void signIn(String user) {
        // The password is always "secret". ApiStubServer registers an account on its first
        // sign-in, so later sign-ins with the same name keep succeeding.
        UserRequestManager.login(user, "secret", null);
        settle();
    }

    /** Points the app's API at a path the server does not serve, so every request fails. */
    static void breakApi() {
        System.setProperty("api.base.url", ApiStubServer.baseUrl() + "gone/");
    }

    static void mendApi() {
        // Resets api.base.url, and the proxy properties as well, to the running server.
        ApiStubServer.pointJvmAt();
    }
}
