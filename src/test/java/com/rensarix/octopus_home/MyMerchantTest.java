package com.rensarix.octopus_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaravel.lib_bean.bean.home.MerchantInfo;
import com.rensarix.octopus.testing.Locate;
import com.rensarix.octopus.testing.HomeScreens;
import com.rensarix.octopus.testing.LogIn;
import com.rensarix.octopus.testing.Rows;
import com.rensarix.octopus.testing.Tap;
import com.rensarix.octopus_common.bean.DistrictInfo;
import com.rensarix.octopus_home.ui.activity.CitySelectActivity;
import com.rensarix.octopus_home.ui.activity.MyMerchantActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.StandInServer;

/** My merchants lists the district the device is in; picking another district in the city list narrows to it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Locate.Geocoding.class)
public class MyMerchantTest {

    private static final String SEED = "../src/test/resources/seed/home-merchants.json";

    static List<String> names(RecyclerView list, int expected) {
        return LogIn.await(() -> {
            List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
            if (rows.size() != expected) {
                return null;
            }
            List<String> n = new ArrayList<>();
            for (Object r : rows) {
                n.add(((MerchantInfo) r).sjmc);
            }
            return n;
        });
    }

    @Test
    public void listsMyDistrictThenTheDistrictPickedInTheCityList() {
        StandInServer.start(new File(SEED));
        Locate.grantAndPlace("上海市", "上海市", "黄浦区", "南京东路");
        MyMerchantActivity screen = HomeScreens.open(MyMerchantActivity.class, from -> MyMerchantActivity.startWithSlide(from, false));
        shadowOf(Looper.getMainLooper()).idle();
        Locate.fix(31.2330, 121.4690);

        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        assertEquals(Arrays.asList("老街面馆", "街角咖啡"), names(list, 2));

        Tap.on(screen.findViewById(R.id.layoutCitySelect));
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CitySelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        ActivityController<CitySelectActivity> cityScreen = Robolectric.buildActivity(CitySelectActivity.class, pick.intent).setup();
        CitySelectActivity cities = cityScreen.get();
        RecyclerView districts = cities.findViewById(R.id.district_recycler_view);
        BaseQuickAdapter<?, ?> districtAdapter = (BaseQuickAdapter<?, ?>) districts.getAdapter();
        int jingan = LogIn.await(() -> {
            for (int i = 0; i < districtAdapter.getData().size(); i++) {
                if ("静安区".equals(((DistrictInfo) districtAdapter.getData().get(i)).getMch())) {
                    return i;
                }
            }
            return null;
        });
        Tap.on(Rows.holder(districts, jingan).itemView);
        assertTrue(cities.isFinishing());
        // the city list, closed before its own fix came, stops locating when it goes
        cityScreen.pause().stop().destroy();
        LocationManager lm = (LocationManager) cities.getSystemService(Context.LOCATION_SERVICE);
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());

        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        assertEquals(Arrays.asList("静安花店"), names(list, 1));
    }
}
