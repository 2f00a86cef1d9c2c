package com.rensarix.octopus_work_order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rensarix.octopus.main.MainActivity;
import com.rensarix.octopus.testing.Locate;
import com.rensarix.octopus.testing.LogIn;
import com.rensarix.octopus.testing.Photos;
import com.rensarix.octopus.testing.Rows;
import com.rensarix.octopus.testing.Seeds;
import com.rensarix.octopus_work_order.bean.ListSection;
import com.rensarix.octopus_work_order.bean.WorkListBean;
import com.rensarix.octopus_work_order.bean.WorkOrderItem;
import com.rensarix.octopus_work_order.ui.activity.NewWorkOrderListActivity;
import com.rensarix.octopus_work_order.ui.activity.SignServiceDetailActivity;
import com.rensarix.octopus_work_order.ui.activity.WorkOrderStatisticsActivity;
import com.rensarix.octopus_work_order.ui.fragment.WorkOrderEndFragment;
import com.rensarix.octopus_work_order.widget.MaintainConfirmDialog;
import com.rensarix.octopus_work_order.ui.fragment.WorkSheetHomeListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.StandInServer;
import standin.server.Store;

/** J17: the work sheet tab's list and its drawer filter, a store work order handled and read back as ended, the statistics. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Locate.Geocoding.class)
public class WorkOrderJobTest {

    private static final String SEED = "../src/test/resources/seed/work-orders.json";

    private static List<String> titles(RecyclerView list, int rows) {
        return LogIn.await(() -> {
            List<?> data = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
            List<String> t = new ArrayList<>();
            for (Object o : data) {
                ListSection s = (ListSection) o;
                if (!s.isHeader()) {
                    t.add(((WorkListBean) s.getContent()).getQdbt());
                }
            }
            return t.size() == rows ? t : null;
        });
    }

    @Test
    public void workSheetTabListsTheSignsAndTheDrawerFiltersThem() throws Exception {
        StandInServer.start(Seeds.dated(SEED));
        Locate.grantAndPlace("上海市", "上海市", "黄浦区", "南京东路");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, LogIn.as("13900000031", "User@1234")).setup().get();
        BottomNavigationView nav = main.findViewById(com.rensarix.octopus.R.id.bottom_nav_view);
        nav.setSelectedItemId(com.rensarix.octopus.R.id.workSheetFragment);
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager()
                .findFragmentById(com.rensarix.octopus.R.id.main_host_fragment);
        Fragment tab = host.getChildFragmentManager()
                .findFragmentByTag(String.valueOf(com.rensarix.octopus.R.id.workSheetFragment));
        assertTrue(tab instanceof WorkSheetHomeListFragment);
        Locate.fix(31.2330, 121.4690);
        RecyclerView list = tab.requireView().findViewById(R.id.recycler_view);
        assertEquals(Arrays.asList("新开面包店", "老街面馆", "老街面馆"), titles(list, 3));

        tab.requireView().findViewById(R.id.tv_filter).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((EditText) main.findViewById(R.id.keywordEditor)).setText("面包");
        main.findViewById(R.id.work_sheet_filter_fragment).findViewById(R.id.confirmBtn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("新开面包店"), titles(list, 1));
    }

    @Test
    public void storeWorkOrderHandledInAServiceIsReadBackAsEnded() throws Exception {
        StandInServer server = StandInServer.start(Seeds.dated(SEED));
        Locate.grantAndPlace("上海市", "上海市", "黄浦区", "南京东路");
        LogIn.as("13900000031", "User@1234");

        // a service sign at the store, through the sign screen
        com.rensarix.octopus_work_order.ui.activity.SignServiceActivity sign =
                Robolectric.buildActivity(com.rensarix.octopus_work_order.ui.activity.SignServiceActivity.class).setup().get();
        Locate.fix(31.2330, 121.4690);
        RecyclerView merchants = sign.findViewById(R.id.recyclerView);
        LogIn.await(() -> ((BaseQuickAdapter<?, ?>) merchants.getAdapter()).getData().isEmpty() ? null : merchants);
        sign.findViewById(R.id.confirmBtn).performClick();
        Intent detail = LogIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        SignServiceDetailActivity service = Robolectric.buildActivity(SignServiceDetailActivity.class, detail).setup().get();

        TextView tip = service.findViewById(R.id.tvOrderCount);
        LogIn.await(() -> tip.getText().toString().contains("1个维护工单") ? tip : null);
        RecyclerView orders = service.findViewById(R.id.recyclerViewOrder);
        ((CheckBox) Rows.holder(orders, 0).itemView.findViewById(R.id.cb)).setChecked(true);
        SignServiceJobTest.takePhoto(service, Photos.plain(service, "order.jpg"));
        service.findViewById(R.id.confirmBtn).performClick();
        SignServiceJobTest.dialog(MaintainConfirmDialog.class).findViewById(R.id.positive).performClick();
        Locate.fix(31.2330, 121.4690);
        LogIn.await(() -> "0".equals(Store.str(server.store().find("workOrders", "gdid", "G1"), "gdjszt")) ? "G1" : null);

        NewWorkOrderListActivity.Launcher.start(service, "1", 2, false, true, "");
        Intent open = shadowOf(service).getNextStartedActivity();
        NewWorkOrderListActivity lists = Robolectric.buildActivity(NewWorkOrderListActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment ended = LogIn.await(() -> {
            for (Fragment f : lists.getSupportFragmentManager().getFragments()) {
                if (f instanceof WorkOrderEndFragment && f.getView() != null) {
                    return f;
                }
            }
            return null;
        });
        RecyclerView endedList = ended.requireView().findViewById(R.id.recyclerView);
        String title = LogIn.await(() -> {
            List<?> rows = ((BaseQuickAdapter<?, ?>) endedList.getAdapter()).getData();
            return rows.isEmpty() ? null : ((WorkOrderItem) rows.get(0)).getGdbt();
        });
        assertEquals("更换收款码台卡", title);
    }

    @Test
    public void statisticsSumTheSeededWorkOrdersOfTheTeam() throws Exception {
        StandInServer.start(Seeds.dated(SEED));
        LogIn.as("13900000041", "Admin@123");
        WorkOrderStatisticsActivity stats = Robolectric.buildActivity(WorkOrderStatisticsActivity.class).setup().get();
        TextView pending = stats.findViewById(R.id.tddclzsText);
        LogIn.await(() -> "2".equals(pending.getText().toString()) ? pending : null);
        assertEquals("1", ((TextView) stats.findViewById(R.id.tdyclzsText)).getText().toString());
        assertEquals("3", ((TextView) stats.findViewById(R.id.tdfpzsText)).getText().toString());
        RecyclerView organs = stats.findViewById(R.id.recyclerView);
        assertEquals(2, ((BaseQuickAdapter<?, ?>) organs.getAdapter()).getData().size());
    }
}
