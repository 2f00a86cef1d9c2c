package com.rensarix.octopus.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.quaravel.libs.common.base.JumpToModuleActivity;
import com.quaravel.libs.common.base.ModuleHostActivity;
import com.rensarix.octopus.R;
import com.rensarix.octopus.testing.Tap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The two component host pages, opened from outside the program by their exported manifest entries. */
@RunWith(RobolectricTestRunner.class)
public class ModuleHostTest {

    private static Intent external(Class<? extends Activity> page) throws Exception {
        ComponentName name = new ComponentName(RuntimeEnvironment.getApplication(), page);
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(name, 0);
        assertTrue(info.exported);
        return new Intent().setComponent(name);
    }

    @Test
    public void jumpPageShowsItsButtonWhichTheBasePageLeavesWithoutTarget() throws Exception {
        JumpToModuleActivity page = Robolectric.buildActivity(JumpToModuleActivity.class, external(JumpToModuleActivity.class))
                .setup().get();
        Button jump = page.findViewById(R.id.btn_jump);
        assertEquals("进入模块", jump.getText().toString());

        Tap.on(jump);

        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());
    }

    @Test
    public void hostPageShowsItsLayout() throws Exception {
        ModuleHostActivity page = Robolectric.buildActivity(ModuleHostActivity.class, external(ModuleHostActivity.class))
                .setup().get();
        ViewGroup content = page.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        assertEquals(View.VISIBLE, content.getChildAt(0).getVisibility());
    }
}
