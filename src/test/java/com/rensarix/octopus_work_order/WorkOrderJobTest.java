package com.rensarix.octopus_work_order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rensarix.octopus.main.MainActivity;
import com.rensarix.octopus.testing.Locate;
import com.rensarix.octopus.testing.LogIn;
import com.rensarix.octopus.testing.Photos;
import com.rensarix.octopus.testing.Rows;
import com.rensarix.octopus.testing.Seeds;
import com.rensarix.octopus.testing.Tap;
import com.rensarix.octopus_work_order.bean.ListSection;
import com.rensarix.octopus_work_order.bean.WorkListBean;
import com.rensarix.octopus_work_order.bean.WorkOrderRecommendDetailBean;
import com.rensarix.octopus_work_order.ui.activity.NewWorkOrderListActivity;
import com.rensarix.octopus_work_order.ui.activity.SignServiceDetailActivity;
import com.rensarix.octopus_work_order.ui.activity.WorkOrderStatisticsActivity;
import com.rensarix.octopus_work_order.ui.activity.WorkSheetDetailActivity;
import com.rensarix.octopus_work_order.ui.fragment.WorkOrderEndFragment;
import com.rensarix.octopus_work_order.ui.fragment.WorkOrderEndFragment2;
import com.rensarix.octopus_work_order.ui.fragment.WorkOrderGoingFragment;
import com.rensarix.octopus_work_order.ui.fragment.WorkOrderGoingFragment2;
import com.rensarix.octopus_work_order.ui.fragment.WorkSheetHomeListFragment;
import com.rensarix.octopus_work_order.widget.MaintainConfirmDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.StandInServer;
import standin.server.Store;

/**
 * The work sheet tab's list and its drawer filter; a pending store work order served from the work order list
 * and read back as ended, an overdue one; the statistics and a member's pending work orders.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp", shadows = Locate.Geocoding.class)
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

    /** The page of this kind in the work order list, once its view exists. */
    private static Fragment page(FragmentActivity lists, Class<? extends Fragment> kind) {
        return LogIn.await(() -> {
            for (Fragment f : lists.getSupportFragmentManager().getFragments()) {
                if (kind.isInstance(f) && f.getView() != null) {
                    return f;
                }
            }
            return null;
        });
    }

    /** The first row of the page's list, laid out once the list holds data. */
    private static View firstRow(Fragment page) {
        RecyclerView list = page.requireView().findViewById(R.id.recyclerView);
        LogIn.await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty() ? null : list);
        return Rows.holder(list, 0).itemView;
    }

    /** Draws the screen's frames for a second, as the display does, so the drawer slides open. */
    private static void frames(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            screen.draw(canvas);
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void workSheetTabListsTheSignsAndTheDrawerFiltersThem() throws Exception {
        StandInServer.start(Seeds.dated(SEED));
        Locate.grantAndPlace("上海市", "上海市", "黄浦区", "南京东路");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, LogIn.as("13900000031", "User@1234")).setup().get();
        Tap.on(main.findViewById(com.rensarix.octopus.R.id.workSheetFragment));
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager()
                .findFragmentById(com.rensarix.octopus.R.id.main_host_fragment);
        Fragment tab = host.getChildFragmentManager()
                .findFragmentByTag(String.valueOf(com.rensarix.octopus.R.id.workSheetFragment));
        assertTrue(tab instanceof WorkSheetHomeListFragment);
        Locate.fix(31.2330, 121.4690);
        RecyclerView list = tab.requireView().findViewById(R.id.recycler_view);
        assertEquals(Arrays.asList("新开面包店", "老街面馆", "老街面馆"), titles(list, 3));

        Tap.on(tab.requireView().findViewById(R.id.tv_filter));
        frames(main);
        ((EditText) main.findViewById(R.id.keywordEditor)).setText("面包");
        Tap.on(main.findViewById(R.id.work_sheet_filter_fragment).findViewById(R.id.confirmBtn));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("新开面包店"), titles(list, 1));

        // row 0 is the day's header; the ended expansion opens the sign's detail
        Tap.on(Rows.holder(list, 1).itemView);
        assertEquals(WorkSheetDetailActivity.class.getName(), Rows.next().getComponent().getClassName());
    }

    @Test
    public void aPendingStoreWorkOrderIsServedFromTheListAndReadBackAsEnded() throws Exception {
        StandInServer server = StandInServer.start(Seeds.dated(SEED));
        Locate.grantAndPlace("上海市", "上海市", "黄浦区", "南京东路");
        LogIn.as("13900000031", "User@1234");

        // the pending work orders, as the home header's work order figures open them
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NewWorkOrderListActivity.class).putExtra("data", "1");
        NewWorkOrderListActivity lists = Robolectric.buildActivity(NewWorkOrderListActivity.class, open).setup().get();
        Locate.fix(31.2330, 121.4690);
        View store = firstRow(page(lists, WorkOrderGoingFragment.class));
        assertEquals("老街面馆", text(store, R.id.titleText));
        assertEquals("1个工单", text(store, R.id.numText));

        Tap.on(store);
        RecyclerView inStore = store.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> orders = (BaseQuickAdapter<?, ?>) inStore.getAdapter();
        LogIn.await(() -> ((WorkOrderRecommendDetailBean) orders.getData().get(0)).getDclgdlb());
        View row = Rows.holder(inStore, 0).itemView;
        assertEquals("1个待处理工单", text(row, R.id.numText));
        Tap.on(row.findViewById(R.id.toService2));
        Locate.fix(31.2330, 121.4690);
        Intent detail = Rows.next();
        assertEquals(SignServiceDetailActivity.class.getName(), detail.getComponent().getClassName());

        SignServiceDetailActivity service = Robolectric.buildActivity(SignServiceDetailActivity.class, detail).setup().get();
        TextView tip = service.findViewById(R.id.tvOrderCount);
        LogIn.await(() -> tip.getText().toString().contains("1个维护工单") ? tip : null);
        RecyclerView pending = service.findViewById(R.id.recyclerViewOrder);
        Tap.on(Rows.holder(pending, 0).itemView.findViewById(R.id.cb));
        SignServiceJobTest.takePhoto(service, Photos.plain(service, "order.jpg"));
        Tap.on(service.findViewById(R.id.confirmBtn));
        Tap.on(SignServiceJobTest.dialog(MaintainConfirmDialog.class).findViewById(R.id.positive));
        Locate.fix(31.2330, 121.4690);
        LogIn.await(() -> "0".equals(Store.str(server.store().find("workOrders", "gdid", "G1"), "gdjszt")) ? "G1" : null);

        // opened again: the order is ended, with its deadline; the seeded overdue one shows its deadline too
        NewWorkOrderListActivity again = Robolectric.buildActivity(NewWorkOrderListActivity.class, open).setup().get();
        Locate.fix(31.2330, 121.4690);
        Tap.on(LogIn.findText(again.findViewById(R.id.magicIndicator), "已结束"));
        View ended = firstRow(page(again, WorkOrderEndFragment.class));
        assertEquals("更换收款码台卡", text(ended, R.id.tvTitle));
        assertEquals("2099/12/31", text(ended, R.id.tvEndDay));

        Tap.on(LogIn.findText(again.findViewById(R.id.magicIndicator), "已超时"));
        View overdue = firstRow(page(again, WorkOrderEndFragment2.class));
        assertEquals("核对门店信息", text(overdue, R.id.tvTitle));
        assertTrue(text(overdue, R.id.tvDays).startsWith("已超时"));
        assertEquals("2020/01/31", text(overdue, R.id.tvEndDay));
    }

    @Test
    public void statisticsSumTheTeamsWorkOrdersAndOpenAMembersPendingOnes() throws Exception {
        StandInServer.start(Seeds.dated(SEED));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, LogIn.as("13900000041", "Admin@123")).setup().get();
        Tap.on(main.findViewById(com.rensarix.octopus.R.id.teamFragment));
        Tap.on(main.findViewById(com.example.octopus_team.R.id.medalImg));
        Tap.on(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(com.example.octopus_team.R.id.layout3));
        Intent open = Rows.next();
        assertEquals(WorkOrderStatisticsActivity.class.getName(), open.getComponent().getClassName());

        WorkOrderStatisticsActivity stats = Robolectric.buildActivity(WorkOrderStatisticsActivity.class, open).setup().get();
        TextView pending = stats.findViewById(R.id.tddclzsText);
        LogIn.await(() -> "2".equals(pending.getText().toString()) ? pending : null);
        assertEquals("1", ((TextView) stats.findViewById(R.id.tdyclzsText)).getText().toString());
        assertEquals("3", ((TextView) stats.findViewById(R.id.tdfpzsText)).getText().toString());
        RecyclerView organs = stats.findViewById(R.id.recyclerView);
        assertEquals(2, ((BaseQuickAdapter<?, ?>) organs.getAdapter()).getData().size());

        // 黄浦团队's members, then 王专员's pending work orders
        Tap.on(Rows.holder(organs, 0).itemView.findViewById(R.id.foot_tv));
        RecyclerView members = Rows.holder(organs, 0).itemView.findViewById(R.id.rc);
        Tap.on(Rows.holder(members, 0).itemView);
        Intent member = Rows.next();
        assertEquals("31001", member.getStringExtra("ywryid"));
        Activity list = Robolectric.buildActivity(NewWorkOrderListActivity.class, member).setup().get();
        View row = firstRow(page((FragmentActivity) list, WorkOrderGoingFragment2.class));
        assertEquals("更换收款码台卡", text(row, R.id.tvTitle));
        assertEquals("2099/12/31", text(row, R.id.tvEndDay));
    }
}
