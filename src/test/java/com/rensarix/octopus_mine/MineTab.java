package com.rensarix.octopus_mine;

import static com.rensarix.octopus.testing.Rows.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.rensarix.octopus.main.MainActivity;
import com.rensarix.octopus.testing.LogIn;
import com.rensarix.octopus.testing.Rows;
import com.rensarix.octopus.testing.Tap;

import org.robolectric.Robolectric;

/** The main screen's mine tab, tapped as a user does, and the screens its entries open. */
final class MineTab {

    private MineTab() {
    }

    /** Logs the staff member in through the program and taps the mine tab of the main screen it opens. */
    static MainActivity open(String mobile, String password) {
        Intent next = LogIn.as(mobile, password);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return tap(Robolectric.buildActivity(MainActivity.class, next).setup().get());
    }

    /** Taps the mine tab, and waits for the tab's profile (the entries that need it open only then). */
    static MainActivity tap(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        Tap.on(main.findViewById(R.id.mineFragment));
        TextView name = main.findViewById(R.id.name_text);
        await(() -> name.getText().length() > 0 ? name : null);
        return main;
    }

    /** Taps an entry (of the mine tab, or of a screen behind it) and builds the screen it starts. */
    static <T extends Activity> T entry(View entry, Class<T> type) {
        Tap.on(entry);
        return start(type);
    }

    /** Builds the next screen the program starts, which must be of this type. */
    static <T extends Activity> T start(Class<T> type) {
        Intent next = Rows.next();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }
}
