package com.rensarix.octopus.testing;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.Supplier;

/** Lists on screen: waiting for their rows, a laid-out row, the row a view sits in; and the next screen started. */
public final class Rows {

    private Rows() {
    }

    /**
     * Like LogIn.await, but moves the main looper's clock on a frame each round, so lists lay out their rows
     * (at most 10 s).
     */
    public static <T> T await(Supplier<T> value) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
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

    /** The next activity the program starts, once it has started one. */
    public static Intent next() {
        return await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The row at position, once the list holds it, laid out as the screen would. */
    public static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        LogIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position ? list : null);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The child of the nearest RecyclerView that holds view (view itself when it is one). */
    public static View item(View view) {
        View v = view;
        ViewParent p = v.getParent();
        while (p != null && !(p instanceof RecyclerView)) {
            v = (View) p;
            p = v.getParent();
        }
        if (p == null) {
            throw new IllegalArgumentException("not in a list: " + view);
        }
        return v;
    }
}
