/*
 * Builds an ImmersionBar for an Activity or either kind of Fragment and forwards lifecycle and
 * configuration calls to it. A refresh sets orientation and rotation flags on a reused c and posts
 * this Runnable to the decor view. run() then adds values from a fresh a and notch data, and
 * passes c to the m taken from the bar.
 */
package com.gyf.immersionbar;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Surface;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

class j implements Runnable {

    private c b;
    private int d;
    private ImmersionBar a;
    private m c;

    /**
     * Any other object type leaves the bar null, so a() returns null and every later call does
     * nothing.
     */
    j(Object o) {
        if (o instanceof Activity) {
            if (this.a == null) {
                this.a = new ImmersionBar((Activity) o);
            }
        } else if (o instanceof Fragment) {
            if (this.a == null) {
                if (o instanceof DialogFragment) {
                    this.a = new ImmersionBar((DialogFragment) o);
                } else {
                    this.a = new ImmersionBar((Fragment) o);
                }
            }
        } else if (o instanceof android.app.Fragment) {
            if (this.a == null) {
                if (o instanceof android.app.DialogFragment) {
                    this.a = new ImmersionBar((android.app.DialogFragment) o);
                } else {
                    this.a = new ImmersionBar((android.app.Fragment) o);
                }
            }
        }
    }

    public ImmersionBar a() {
        return a;
    }

    /**
     * Unlike b(Configuration), this refreshes without first passing the configuration to the bar.
     */
    void a(Configuration newConfig) {
        c(newConfig);
    }

    void b() {
        if (a != null) {
            a.c();
        }
    }

    /**
     * Nulling the bar also stops a run() already posted, since run() checks the bar before
     * touching the fields cleared here.
     */
    void c() {
        this.b = null;
        this.c = null;
        if (a != null) {
            a.b();
            this.a = null;
        }
    }

    void b(Configuration newConfig) {
        if (a != null) {
            a.a(newConfig);
            c(newConfig);
        }
    }

    // Records orientation and rotation, then finishes the update after the decor view is laid out.
    private void c(Configuration newConfig) {
        if (a != null && a.p() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.c = a.f().N;
            if (c != null) {
                Activity activity = a.k();
                if (b == null) {
                    b = new c();
                }
                this.b.a(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
                int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
                // Example: ROTATION_90 gives b(true) and c(false), ROTATION_270 the reverse, and 0
                // or 180 sets both to false.
                if (rotation == Surface.ROTATION_90) {
                    this.b.b(true);
                    this.b.c(false);
                } else if (rotation == Surface.ROTATION_270) {
                    this.b.b(false);
                    this.b.c(true);
                } else {
                    this.b.b(false);
                    this.b.c(false);
                }
                // run() executes later from the view's message queue, not inside this call.
                activity.getWindow().getDecorView().post(this);
            }
        }
    }

    @Override
    public void run() {
        if (a != null) {
            if (a.k() != null) {
                Activity activity = a.k();
                a barConfig = new a(activity);
                this.b.a(barConfig.b());
                this.b.e(barConfig.d());
                this.b.b(barConfig.e());
                this.b.c(barConfig.f());
                this.b.e(barConfig.c());
                boolean hasNotchScreen = NotchUtils.hasNotchScreen(activity);
                this.b.d(hasNotchScreen);
                // The notch height is only measured once
                if (hasNotchScreen && d == 0) {
                    // A measured height of 0 leaves d at 0, so the next run() measures again.
                    d = NotchUtils.getNotchHeight(activity);
                    this.b.d(d);
                }
                // this.c was set non-null before the post, and c() clears it only together with
                // the bar, which run() has already checked.
                this.c.a(this.b);
            }
        }
    }
}
