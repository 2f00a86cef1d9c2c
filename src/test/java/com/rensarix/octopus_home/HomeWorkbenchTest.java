package com.rensarix.octopus_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaravel.lib_bean.bean.home.MerchantInfo;
import com.rensarix.octopus.main.MainActivity;
import com.rensarix.octopus.testing.Locate;
import com.rensarix.octopus.testing.LogIn;
import com.rensarix.octopus.testing.Seeds;
import com.rensarix.octopus.testing.Tap;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.StandInServer;

/** The home tab after log-in lists the user's merchants of the district the device is in, nearest first, with the counts and a period's figures. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Locate.Geocoding.class)
public class HomeWorkbenchTest {

    private static final String SEED = "../src/test/resources/seed/home-workbench.json";

    @Test
    public void homeListsMyMerchantsOfMyDistrictNearestFirstAndCountsThem() throws Exception {
        StandInServer.start(Seeds.dated(SEED));
        Locate.grantAndPlace("上海市", "上海市", "黄浦区", "南京东路");
        Intent next = LogIn.as("13900000011", "User@1234");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Locate.fix(31.2330, 121.4690);

        RecyclerView list = main.findViewById(R.id.recycler_view);
        List<String> names = LogIn.await(() -> {
            List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
            if (rows.isEmpty()) {
                return null;
            }
            List<String> n = new ArrayList<>();
            for (Object r : rows) {
                n.add(((MerchantInfo) r).sjmc);
            }
            return n;
        });
        assertEquals(Arrays.asList("老街面馆", "街角咖啡"), names);
        assertEquals("黄浦区", ((TextView) main.findViewById(R.id.mCurCity)).getText().toString());

        TextView developed = main.findViewById(R.id.tvDevelop);
        assertEquals("3", LogIn.await(() -> "3".contentEquals(developed.getText()) ? "3" : null));
        assertEquals("2", ((TextView) main.findViewById(R.id.tvNoOpenCard)).getText().toString());

        // the month tab shows this month's figures: 老街面馆 was developed today
        MagicIndicator tabs = main.findViewById(R.id.magicIndicator);
        Tap.on(((CommonNavigator) tabs.getNavigator()).getTitleContainer().getChildAt(2));
        ViewPager pages = main.findViewById(R.id.mViewPager);
        assertEquals(2, pages.getCurrentItem());
        TextView month = ((FragmentPagerAdapter) pages.getAdapter()).getItem(2).requireView().findViewById(R.id.tvDevelopNum);
        LogIn.await(() -> "1".contentEquals(month.getText()) ? month : null);
        assertTrue(month.isShown());
    }
}
