package com.rensarix.octopus_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.rensarix.octopus.main.MainActivity;
import com.rensarix.octopus.testing.HomeScreens;
import com.rensarix.octopus.testing.Locate;
import com.rensarix.octopus.testing.LogIn;
import com.rensarix.octopus.testing.Tap;
import com.rensarix.octopus_home.ui.activity.MerchantMoreInfoActivity;
import com.rensarix.octopus_home.ui.activity.MerchantAndStallDetailActivity;
import com.rensarix.octopus_home.ui.fragment.MaintainHistoryFragment;
import com.rensarix.octopus_home.ui.fragment.QuanQuanMainFragment;
import com.rensarix.octopus_home.ui.fragment.StoreRunDataFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import standin.server.StandInServer;

/** A merchant's detail shows its header from the server and the pages a plain merchant gets; its name opens more info; leaving it stops locating. */
@RunWith(RobolectricTestRunner.class)
public class MerchantDetailTest {

    static final String SEED = "../src/test/resources/seed/home-detail.json";

    static MerchantAndStallDetailActivity openDetail(String sjid, String ztid) {
        return HomeScreens.open(MerchantAndStallDetailActivity.class,
                from -> MerchantAndStallDetailActivity.startBySjid(from, sjid, ztid, false));
    }

    @Test
    public void showsTheMerchantWithItsPagesAndCountsItsReturnVisits() {
        StandInServer.start(new File(SEED));
        MainActivity main = HomeScreens.main();
        Locate.grantAndPlace("上海市", "上海市", "黄浦区", "南京东路");
        MerchantAndStallDetailActivity.startBySjid(main, "SJ1", "Z1", false);
        ActivityController<MerchantAndStallDetailActivity> controller =
                Robolectric.buildActivity(MerchantAndStallDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        MerchantAndStallDetailActivity screen = controller.get();

        TextView title = screen.findViewById(R.id.titleText);
        LogIn.await(() -> "老街面馆".contentEquals(title.getText()) ? title : null);
        assertEquals("老街面馆", ((TextView) screen.findViewById(R.id.merchantName)).getText().toString());
        assertEquals("面食", ((TextView) screen.findViewById(R.id.tvIndustry)).getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.addressText)).getText().toString().startsWith("上海市黄浦区南京东路1号"));
        // the header tells the merchant's health index (wgjkzs 5 in the seed) with its band
        LogIn.await(() -> LogIn.findText(screen.getWindow().getDecorView(), "健康指数：5分(生意人对蓝知核心功能有了初步的认知)"));

        ViewPager pages = screen.findViewById(R.id.view_pager);
        assertEquals(3, pages.getAdapter().getCount());
        androidx.fragment.app.FragmentPagerAdapter adapter = (androidx.fragment.app.FragmentPagerAdapter) pages.getAdapter();
        assertTrue(adapter.getItem(0) instanceof StoreRunDataFragment);
        assertTrue(adapter.getItem(1) instanceof MaintainHistoryFragment);
        assertTrue(adapter.getItem(2) instanceof QuanQuanMainFragment);

        // the history page reports its total (2 visits of SJ1) into its tab title
        LogIn.await(() -> LogIn.findText(screen.getWindow().getDecorView(), "维护记录 (2)"));

        // the name in the header opens the merchant's more info
        Tap.on(screen.findViewById(R.id.nameLayout));
        Intent more = shadowOf(screen).getNextStartedActivity();
        assertEquals(MerchantMoreInfoActivity.class.getName(), more.getComponent().getClassName());

        // leaving the screen before a fix came stops locating
        LocationManager lm = (LocationManager) screen.getSystemService(Context.LOCATION_SERVICE);
        assertFalse(shadowOf(lm).getLocationUpdateListeners().isEmpty());
        controller.pause().stop().destroy();
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
    }
}
