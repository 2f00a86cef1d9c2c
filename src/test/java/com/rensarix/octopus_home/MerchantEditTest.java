package com.rensarix.octopus_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.quaravel.lib_bean.bean.home.MerchantInfo;
import com.rensarix.octopus.testing.HomeScreens;
import com.rensarix.octopus.testing.LogIn;
import com.rensarix.octopus_home.ui.activity.MerchantMoreInfoActivity;
import com.rensarix.octopus_home.ui.activity.MerchantPhoneModifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.server.Store;
import standin.server.StandInServer;

/** J11: a merchant's phone changed from its more-info screen is stored by the server and read back. */
@RunWith(RobolectricTestRunner.class)
public class MerchantEditTest {

    private static MerchantMoreInfoActivity openMoreInfo() {
        MerchantInfo info = new MerchantInfo();
        info.sjid = "SJ1";
        info.ztid = "Z1";
        info.dpid = "D1";
        return HomeScreens.open(MerchantMoreInfoActivity.class, from -> MerchantMoreInfoActivity.Companion.start(from, info));
    }

    @Test
    public void aNewPhoneIsSavedAndShownAgainFromTheServer() throws Exception {
        StandInServer server = StandInServer.start(new File(MerchantDetailTest.SEED));
        MerchantMoreInfoActivity more = openMoreInfo();
        TextView phone = more.findViewById(R.id.lxdh);
        LogIn.await(() -> "138 1111 2222".contentEquals(phone.getText()) ? phone : null);

        more.findViewById(R.id.phoneLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent edit = shadowOf(more).getNextStartedActivity();
        assertEquals(MerchantPhoneModifyActivity.class.getName(), edit.getComponent().getClassName());
        MerchantPhoneModifyActivity editor = Robolectric.buildActivity(MerchantPhoneModifyActivity.class, edit).setup().get();
        EditText input = editor.findViewById(R.id.phoneEditor);
        TextView save = editor.findViewById(R.id.saveText);
        assertEquals("13811112222", input.getText().toString().replace(" ", ""));

        input.setText("139");
        shadowOf(Looper.getMainLooper()).idle();
        save.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // the button takes one click a second
        Thread.sleep(1100);

        input.setText("13922223333");
        shadowOf(Looper.getMainLooper()).idle();
        save.performClick();
        LogIn.await(() -> editor.isFinishing() ? editor : null);

        assertEquals("13922223333", Store.str(server.store().find("merchants", "dpid", "D1"), "lxdh"));
        assertEquals("139 2222 3333", phone.getText().toString());
        TextView again = openMoreInfo().findViewById(R.id.lxdh);
        LogIn.await(() -> "139 2222 3333".contentEquals(again.getText()) ? again : null);
        assertTrue(server.store().find("merchants", "lxdh", "13811112222") == null);
    }
}
