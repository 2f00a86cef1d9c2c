/*
 * Support Fragment that keeps one j and forwards its activity-created, resume, destroy-view and
 * configuration-change callbacks to it.
 */
package com.gyf.immersionbar;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public final class s extends Fragment {

    private j a;

    /**
     * Only the first call after creation or after onDestroyView uses its argument; later calls
     * return the same bar.
     */
    public ImmersionBar a(Object o) {
        if (a == null) {
            a = new j(o);
        }
        return a.a();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (a != null) {
            a.a(getResources().getConfiguration());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (a != null) {
            a.b();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (a != null) {
            a.c();
            // Dropping j lets the next a(Object) build a fresh bar.
            a = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (a != null) {
            a.b(newConfig);
        }
    }
}
