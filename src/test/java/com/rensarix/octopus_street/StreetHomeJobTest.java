package com.rensarix.octopus_street;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rensarix.octopus.main.MainActivity;
import com.rensarix.octopus.testing.LogIn;
import com.rensarix.octopus.testing.Tap;
import com.rensarix.octopus.testing.Rows;
import com.rensarix.octopus_common.ui.CommonCitySelectActivity;
import com.rensarix.octopus_street.activity.LanzhiStreetDetailsActivity;
import com.rensarix.octopus_street.activity.StreetBigQuanAnalysisActivity;
import com.rensarix.octopus_street.activity.StreetSearchActivity;
import com.rensarix.octopus_street.data.bean.StreetBean;
import com.rensarix.octopus_street.data.bean.StreetShopsListInfo;
import com.rensarix.octopus_street.data.bean.StreetStoreBean;
import com.rensarix.octopus_street.fragment.StreetHomeFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import standin.server.StandInServer;

/** Street tab: the located city's streets, the city choice, the search, and a street's details. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StreetHomeJobTest.ShadowPlaces.class)
public class StreetHomeJobTest {

    private static final String SEED = "../src/test/resources/seed/street-home.json";

    /** The device's geocoder: the places below, by nearest point or by city name. */
    @Implements(Geocoder.class)
    public static class ShadowPlaces {
        static final double[][] POINTS = {{31.3125, 120.6255}, {31.5650, 120.3040}};
        static final String[] CITIES = {"苏州市", "无锡市"};

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            int best = 0;
            for (int i = 1; i < POINTS.length; i++) {
                if (Math.abs(POINTS[i][0] - latitude) + Math.abs(POINTS[i][1] - longitude)
                        < Math.abs(POINTS[best][0] - latitude) + Math.abs(POINTS[best][1] - longitude)) {
                    best = i;
                }
            }
            return Arrays.asList(place(best));
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            List<Address> out = new ArrayList<>();
            for (int i = 0; i < CITIES.length; i++) {
                if (CITIES[i].startsWith(name)) {
                    out.add(place(i));
                }
            }
            return out;
        }

        private static Address place(int i) {
            Address a = new Address(Locale.CHINA);
            a.setLocality(CITIES[i]);
            a.setLatitude(POINTS[i][0]);
            a.setLongitude(POINTS[i][1]);
            return a;
        }
    }

    private MainActivity main;

    /** Logs in, grants location, opens the street tab and lets the device report a fix in 苏州. */
    private StreetHomeFragment openStreetTab() {
        StandInServer.start(new File(SEED));
        Intent next = LogIn.as("13900000011", "Street@123");
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.FUSED_PROVIDER, true);

        Tap.on(main.findViewById(com.rensarix.octopus.R.id.streetFragment));
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager()
                .findFragmentById(com.rensarix.octopus.R.id.main_host_fragment);
        Fragment tab = host.getChildFragmentManager().findFragmentByTag(String.valueOf(com.rensarix.octopus.R.id.streetFragment));
        assertTrue(tab instanceof StreetHomeFragment);

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.3125);
        fix.setLongitude(120.6255);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        return (StreetHomeFragment) tab;
    }

    @SuppressWarnings("unchecked")
    private static List<String> names(RecyclerView list, int expected) {
        BaseQuickAdapter<StreetBean, ?> adapter = (BaseQuickAdapter<StreetBean, ?>) list.getAdapter();
        LogIn.await(() -> adapter.getData().size() == expected ? adapter : null);
        List<String> names = new ArrayList<>();
        for (StreetBean s : adapter.getData()) {
            names.add(s.getJmc());
        }
        return names;
    }

    @Test
    public void streetTabListsMyStreetsOfTheLocatedCityThenAllThenAChosenCity() {
        StreetHomeFragment tab = openStreetTab();
        View root = tab.requireView();
        RecyclerView list = root.findViewById(R.id.recyclerView);

        // nearest first to the fix the program turns into BD-09, only the user's own streets (我的 is on)
        assertEquals(Arrays.asList("平江路蓝知街", "观前街蓝知街"), names(list, 2));
        assertEquals("苏州市", ((TextView) root.findViewById(R.id.cityText)).getText().toString());

        Tap.on(root.findViewById(R.id.myText));
        assertEquals(Arrays.asList("平江路蓝知街", "观前街蓝知街", "山塘街蓝知街"), names(list, 3));

        // the city list: pick 无锡市, confirm browsing it
        shadowOf(main).clearNextStartedActivities();
        Tap.on(root.findViewById(R.id.cityText));
        ShadowActivity.IntentForResult request = LogIn.await(() -> shadowOf(main).getNextStartedActivityForResult());
        assertEquals(CommonCitySelectActivity.class.getName(), request.intent.getComponent().getClassName());
        CommonCitySelectActivity cities = Robolectric.buildActivity(CommonCitySelectActivity.class, request.intent)
                .setup().get();
        RecyclerView cityList = cities.findViewById(R.id.recyclerView);
        Tap.on(Rows.holder(cityList, 1).itemView);
        shadowOf(main).receiveResult(request.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        View keep = ShadowDialog.getLatestDialog().findViewById(R.id.keepText);
        assertEquals("继续浏览无锡", ((TextView) keep).getText().toString());
        Tap.on(keep);

        assertEquals(Arrays.asList("南长街蓝知街"), names(list, 1));
        assertEquals("无锡市", ((TextView) root.findViewById(R.id.cityText)).getText().toString());
    }

    @Test
    public void searchNarrowsTheStreetsToTheKeyword() {
        StreetHomeFragment tab = openStreetTab();
        RecyclerView list = tab.requireView().findViewById(R.id.recyclerView);
        names(list, 2);

        Tap.on(tab.requireView().findViewById(R.id.searchText));
        Intent intent = LogIn.await(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(StreetSearchActivity.class.getName(), intent.getComponent().getClassName());
        StreetSearchActivity search = Robolectric.buildActivity(StreetSearchActivity.class, intent).setup().get();
        EditText editor = search.findViewById(R.id.editor);
        RecyclerView results = search.findViewById(R.id.recyclerView);

        editor.setText("蓝知街");
        editor.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(2, names(results, 2).size());

        editor.setText("观前");
        editor.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(Arrays.asList("观前街蓝知街"), names(results, 1));
    }

    @Test
    public void detailsShowTheStreetsShopsImagesAndPendingWorkOrders() {
        LanzhiStreetDetailsActivity details = openDetailsOfPingjiang();

        TextView name = details.findViewById(R.id.d_street_name);
        LogIn.await(() -> "平江路蓝知街".contentEquals(name.getText()) ? name : null);
        TextView pending = details.findViewById(R.id.pendingText);
        assertTrue(pending.getText().toString().startsWith("有2个工单待处理"));

        TextView shopCount = details.findViewById(R.id.d_street_msg);
        LogIn.await(() -> "3家蓝知店已入驻".contentEquals(shopCount.getText()) ? shopCount : null);
        // the image count is read from the detail when the shops arrive; a pull to refresh reloads both
        ((SmartRefreshLayout) details.findViewById(R.id.ld_smartRefreshLayout)).autoRefresh();
        TextView images = details.findViewById(R.id.d_top_num);
        LogIn.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return "2".contentEquals(images.getText()) ? images : null;
        });
        RecyclerView shops = details.findViewById(R.id.d_layout_sj4_rc);
        List<String> shopNames = new ArrayList<>();
        for (Object s : ((BaseQuickAdapter<?, ?>) shops.getAdapter()).getData()) {
            shopNames.add(((StreetShopsListInfo.StreetShopsBean) s).getDpjc());
        }
        // newest settled first
        assertEquals(Arrays.asList("丝绸小铺", "评弹茶馆", "平江面馆"), shopNames);
    }

    @Test
    public void pendingWorkOrdersOpenTheStreetsWorkOrderList() {
        LanzhiStreetDetailsActivity details = openDetailsOfPingjiang();
        TextView name = details.findViewById(R.id.d_street_name);
        LogIn.await(() -> "平江路蓝知街".contentEquals(name.getText()) ? name : null);

        Tap.on(details.findViewById(R.id.pendingLayout));
        Intent list = LogIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(list.getComponent().getClassName().endsWith("NewWorkOrderListActivity"));
        assertEquals("S1", list.getStringExtra("lzjid"));
    }

    @Test
    public void theBigQuanTabsListTheirShopsAgainWhenTheScreenIsRecreated() {
        LanzhiStreetDetailsActivity details = openDetailsOfPingjiang();
        Tap.on(details.findViewById(R.id.d_dqq_to));
        Intent intent = LogIn.await(() -> shadowOf(details).getNextStartedActivity());
        ActivityController<StreetBigQuanAnalysisActivity> screen = Robolectric.buildActivity(StreetBigQuanAnalysisActivity.class, intent).setup();
        assertEquals(Arrays.asList("丝绸小铺", "平江面馆"), openedShops(screen.get()));

        // a configuration change builds the tabs again; the opened tab keeps its filter
        screen.recreate();
        assertEquals(Arrays.asList("丝绸小铺", "平江面馆"), openedShops(screen.get()));
    }

    @SuppressWarnings("unchecked")
    private static List<String> openedShops(StreetBigQuanAnalysisActivity screen) {
        Fragment tab = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0");
        RecyclerView list = tab.requireView().findViewById(R.id.recyclerView);
        BaseQuickAdapter<StreetStoreBean, ?> adapter = (BaseQuickAdapter<StreetStoreBean, ?>) list.getAdapter();
        Rows.await(() -> adapter.getData().isEmpty() ? null : adapter);
        List<String> names = new ArrayList<>();
        for (StreetStoreBean s : adapter.getData()) {
            names.add(s.getDpmc());
        }
        return names;
    }

    private LanzhiStreetDetailsActivity openDetailsOfPingjiang() {
        StreetHomeFragment tab = openStreetTab();
        RecyclerView list = tab.requireView().findViewById(R.id.recyclerView);
        names(list, 2);
        // 平江路 is the first row
        Tap.on(Rows.holder(list, 0).itemView);
        Intent intent = LogIn.await(() -> shadowOf(main).getNextStartedActivity());
        assertEquals("S1", intent.getStringExtra("lzjId"));
        return Robolectric.buildActivity(LanzhiStreetDetailsActivity.class, intent).setup().get();
    }
}
