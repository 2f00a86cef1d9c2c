package com.rensarix.octopus.testing;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.rensarix.octopus.R;
import com.rensarix.octopus_common.service.KeepService;
import com.rensarix.octopus_user.ui.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Supplier;

/** Logs a user in through the program's LoginActivity, and waits for what the network brings. */
public final class LogIn {

    private LogIn() {
    }

    /** Types mobile + password into LoginActivity, taps the agreement and log-in (Tap.on); returns the screen it opens. */
    public static Intent as(String mobile, String password) {
        bindKeepService();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phoneEditor)).setText(mobile);
        ((EditText) login.findViewById(R.id.pwdEditor)).setText(password);
        Tap.on(login.findViewById(R.id.agreePrivacy));
        Tap.on(login.findViewById(R.id.loginBtn));
        return await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * What the system does for bindService(BIND_AUTO_CREATE) on KeepService (the home tab binds it): creates the
     * service and hands its binder to the connection. Robolectric otherwise connects with a null binder.
     */
    private static void bindKeepService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, KeepService.class);
        KeepService service = Robolectric.buildService(KeepService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(intent.getComponent(), service.onBind(intent));
    }

    /** Idles the main looper until the supplier gives a non-null value (at most 10 s). */
    public static <T> T await(Supplier<T> value) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            if (v != null || System.currentTimeMillis() > end) {
                assertNotNull("nothing arrived within 10 s", v);
                return v;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The first visible view under root showing exactly this text, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = findText(g.getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
