package com.rensarix.octopus_mine;

import static com.rensarix.octopus.testing.Rows.await;
import static com.rensarix.octopus.testing.LogIn.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonObject;
import com.rensarix.octopus.main.MainActivity;
import com.rensarix.octopus.main.TcMainActivity;
import com.rensarix.octopus.testing.LogIn;
import com.rensarix.octopus.testing.Photos;
import com.rensarix.octopus.testing.Rows;
import com.rensarix.octopus.testing.Tap;
import com.rensarix.octopus_mine.ui.activity.ActivitiesDetailsActivity;
import com.rensarix.octopus_mine.ui.activity.BBusinessActivity;
import com.rensarix.octopus_mine.ui.activity.IssueCouponsActivity;
import com.rensarix.octopus_mine.viewmodel.BusinessViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import standin.server.StandInServer;
import standin.server.Store;

/**
 * The bank's activities list, an activity's totals and coupons (received ones read as such, with their time),
 * and a coupon issued with a remark is stored and shown as a QR code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BankBusinessJobTest {

    private static final String SEED = "../src/test/resources/seed/mine-business.json";

    @Test
    public void aCouponIssuedFromAnActivityIsStored() {
        StandInServer server = StandInServer.start(new File(SEED));
        // the entry is the mine tab's for TaiCang (BK) staff, whose log-in opens TcMainActivity
        Intent next = LogIn.as("13900000071", "Bank@5678");
        assertEquals(TcMainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = MineTab.tap(Robolectric.buildActivity(TcMainActivity.class, next).setup().get());
        BBusinessActivity list = MineTab.entry(main.findViewById(R.id.back_yw_layout), BBusinessActivity.class);
        TextView title = await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return findText(list.findViewById(R.id.rv), "惠民送好礼");
        });
        // the activity of another bank is not listed
        assertNull(findText(list.findViewById(R.id.rv), "他行活动"));

        ActivitiesDetailsActivity detail = MineTab.entry(Rows.item(title), ActivitiesDetailsActivity.class);
        TextView received = detail.findViewById(R.id.tvReceiveCount);
        await(() -> "1".contentEquals(received.getText()) ? true : null);
        // the coupon received reads as such, with the month, day and time it was issued
        View row = Rows.holder(detail.findViewById(R.id.recyclerView), 0).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_lq).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_dlq).getVisibility());
        assertEquals("05/02 10:00", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());

        IssueCouponsActivity issue = MineTab.entry(detail.findViewById(R.id.btnIssueCoupon), IssueCouponsActivity.class);
        TextView couponTitle = issue.findViewById(R.id.tv_name);
        await(() -> "【惠民好礼】全城通用券".contentEquals(couponTitle.getText()) ? true : null);
        // the screen's own first issue (the coupon's eid) has come back before the user sends
        BusinessViewModel model = new ViewModelProvider(issue).get(BusinessViewModel.class);
        await(() -> model.getEwmLiveData().getValue());
        ((EditText) issue.findViewById(R.id.et_bz)).setText("老客户回馈");
        Tap.on(issue.findViewById(R.id.log));

        JsonObject coupon = await(() -> {
            JsonObject c = server.store().find("pfData", "khbz", "老客户回馈");
            return c != null && issue.findViewById(R.id.ewm_layout).getVisibility() == View.VISIBLE ? c : null;
        });
        assertEquals("PF1", Store.str(coupon, "pfid"));
        assertEquals("10", Store.str(coupon, "qme"));
        assertEquals("M1", Store.str(coupon, "mxid"));
        assertEquals("36001", Store.str(coupon, "zyid"));
        assertEquals("N", Store.str(coupon, "lqzt"));
        // the code on screen is whole and comes to read as the coupon's link
        View qr = issue.findViewById(R.id.iv_ewm);
        String link = "https://coupon.example/get?eid=" + Store.str(coupon, "eid");
        await(() -> qr.getWidth() > 0 && link.equals(Photos.qrShown(qr)) ? true : null);
    }
}
