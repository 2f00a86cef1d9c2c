package com.rensarix.octopus.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Menu;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rensarix.octopus.R;
import com.rensarix.octopus.testing.Locate;
import com.rensarix.octopus.testing.LogIn;
import com.rensarix.octopus.testing.Rows;
import com.rensarix.octopus.testing.Tap;
import com.rensarix.octopus_home.ui.fragment.BkHomeFragment;
import com.rensarix.octopus_mine.ui.activity.BBusinessActivity;
import com.rensarix.octopus_work_order.bean.ListSection;
import com.rensarix.octopus_work_order.bean.WorkListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.StandInServer;

/** A TaiCang (BK) staff member's log-in opens /app/TcMainActivity: the BK home, the work sheet and the mine tab. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Locate.Geocoding.class)
public class TcMainTest {

    @Test
    public void taiCangStaffGetTheirHomeWorkSheetAndMineTabs() {
        StandInServer.start(new File("../src/test/resources/seed/tc-main.json"));
        Locate.grantAndPlace("江苏省", "苏州市", "太仓市", "上海东路");
        Intent next = LogIn.as("13900000081", "Bank@1234");
        assertEquals(TcMainActivity.class.getName(), next.getComponent().getClassName());
        TcMainActivity tc = Robolectric.buildActivity(TcMainActivity.class, next).setup().get();

        Menu tabs = ((BottomNavigationView) tc.findViewById(R.id.bottom_nav_view)).getMenu();
        assertEquals(3, tabs.size());
        assertEquals(Arrays.asList(R.id.homeFragment, R.id.workSheetFragment, R.id.mineFragment),
                Arrays.asList(tabs.getItem(0).getItemId(), tabs.getItem(1).getItemId(), tabs.getItem(2).getItemId()));
        assertTrue(MainShellTest.tab(tc, R.id.homeFragment) instanceof BkHomeFragment);

        // the work sheet lists this user's signs only
        Tap.on(tc.findViewById(R.id.workSheetFragment));
        Locate.fix(31.45, 121.10);
        RecyclerView list = MainShellTest.tab(tc, R.id.workSheetFragment).requireView().findViewById(R.id.recycler_view);
        List<String> titles = LogIn.await(() -> {
            List<String> t = new ArrayList<>();
            for (Object o : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
                if (!((ListSection) o).isHeader()) {
                    t.add(((WorkListBean) ((ListSection) o).getContent()).getQdbt());
                }
            }
            return t.isEmpty() ? null : t;
        });
        assertEquals(Arrays.asList("新开茶饮店", "太仓面馆"), titles);

        // the mine tab's back-to-business entry opens the bank business
        Tap.on(tc.findViewById(R.id.mineFragment));
        View back = MainShellTest.tab(tc, R.id.mineFragment).requireView().findViewById(R.id.back_yw_layout);
        assertEquals(View.VISIBLE, back.getVisibility());
        Tap.on(back);
        assertEquals(BBusinessActivity.class.getName(), Rows.next().getComponent().getClassName());
    }
}
