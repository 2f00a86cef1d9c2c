package com.rensarix.octopus_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.rensarix.octopus.testing.LogIn;
import com.rensarix.octopus.testing.Rows;
import com.rensarix.octopus.testing.Tap;
import com.rensarix.octopus_home.data.bean.QQPlanInfo;
import com.rensarix.octopus_home.ui.activity.MerchantAndStallDetailActivity;
import com.rensarix.octopus_home.ui.fragment.QqPlanDialog;
import com.rensarix.octopus_home.ui.fragment.QuanQuanMainFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.Store;
import standin.server.StandInServer;

/** On the plan page a merchant with no plan opens one of its organisation's plans, which the page then shows. */
@RunWith(RobolectricTestRunner.class)
public class QuanQuanPlanTest {

    @Test
    public void aPlanOfTheOrganisationIsOpenedAndShown() throws Exception {
        StandInServer server = StandInServer.start(new File(MerchantDetailTest.SEED));
        MerchantAndStallDetailActivity screen = MerchantDetailTest.openDetail("SJ1", "Z1");
        ViewPager pages = screen.findViewById(R.id.view_pager);
        LogIn.await(() -> pages.getAdapter().getCount() == 3 ? pages : null);
        QuanQuanMainFragment plan = (QuanQuanMainFragment) ((androidx.fragment.app.FragmentPagerAdapter) pages.getAdapter()).getItem(2);

        // a tap on the plan tab
        MagicIndicator tabs = screen.findViewById(R.id.magic_indicator);
        Tap.on(((CommonNavigator) tabs.getNavigator()).getTitleContainer().getChildAt(2));
        assertEquals(2, pages.getCurrentItem());
        TextView empty = LogIn.await(() -> {
            View v = plan.getView() == null ? null : plan.getView().findViewById(R.id.tv_empty);
            return v != null && v.isShown() && "无进行中的圈圈计划".contentEquals(((TextView) v).getText())
                    ? (TextView) v : null;
        });
        assertNotNull(empty);
        TextView open = screen.findViewById(R.id.btn_service_merchant);
        assertEquals("去开通", open.getText().toString());

        Tap.on(open);
        QqPlanDialog dialog = LogIn.await(() -> (QqPlanDialog) plan.getChildFragmentManager().findFragmentByTag("dialogFragment"));
        RecyclerView list = dialog.requireView().findViewById(R.id.rv_qqplan);
        List<String> titles = LogIn.await(() -> {
            List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
            if (rows.isEmpty()) {
                return null;
            }
            List<String> t = new ArrayList<>();
            for (Object r : rows) {
                t.add(((QQPlanInfo) r).bt);
            }
            return t;
        });
        assertEquals(Arrays.asList("日日返现计划", "笔笔立减计划"), titles);

        // 开通 waits for a plan to be picked
        View openPlan = dialog.requireView().findViewById(R.id.tv_open);
        assertFalse(openPlan.isEnabled());
        View picked = Rows.holder(list, 0).itemView;
        String pickedMode = ((TextView) picked.findViewById(R.id.tv_qqms)).getText().toString();
        Tap.on(picked);
        Tap.on(openPlan);

        JsonObject opened = LogIn.await(() -> {
            JsonObject m = server.store().find("merchants", "dpid", "D1");
            return m.has("qqPlan") ? m.getAsJsonObject("qqPlan") : null;
        });
        assertEquals("QY1", Store.str(opened, "qydm"));
        TextView mode = plan.requireView().findViewById(R.id.tv_qqms);
        // the page names the opened plan's mode as the dialog did
        assertEquals("日日分发", pickedMode);
        LogIn.await(() -> pickedMode.contentEquals(mode.getText()) ? mode : null);
        assertEquals("日日返现计划", ((TextView) plan.requireView().findViewById(R.id.tv_title)).getText().toString());
    }
}
