package com.example.octopus_team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.octopus_team.bean.RankBean;
import com.example.octopus_team.bean.TeamStructureInfo;
import com.example.octopus_team.view.TeamFragment;
import com.example.octopus_team.view.TeamMemberDataFragment;
import com.example.octopus_team.view.TeamMemberDetailActivity;
import com.example.octopus_team.view.TeamOrganDetailActivity;
import com.example.octopus_team.view.TeamProgressView;
import com.example.octopus_team.view.TeamRankActivity;
import com.example.octopus_team.view.TeamRankFragment;
import com.example.octopus_team.view.TeamStructureActivity;
import com.example.octopus_team.view.TeamTodayFragment;
import com.rensarix.octopus.main.MainActivity;
import com.rensarix.octopus.testing.LogIn;
import com.rensarix.octopus.testing.Rows;
import com.rensarix.octopus.testing.Seeds;
import com.rensarix.octopus.testing.Tap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import standin.server.StandInServer;

/** The admin's team tab with today's and the month's progress, the member ranking, the structure, an organ and a member. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class TeamJobTest {

    private static final String SEED = "../src/test/resources/seed/team-admin.json";

    private static TeamFragment openTeamTab() throws Exception {
        StandInServer.start(Seeds.dated(SEED));
        Intent next = LogIn.as("13900000041", "Admin@123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Tap.on(main.findViewById(com.rensarix.octopus.R.id.teamFragment));
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager()
                .findFragmentById(com.rensarix.octopus.R.id.main_host_fragment);
        return (TeamFragment) host.getChildFragmentManager().findFragmentByTag(String.valueOf(com.rensarix.octopus.R.id.teamFragment));
    }

    /** Opens the tab's menu and taps the entry; the screen it starts. */
    private static Intent menu(TeamFragment team, int entry) {
        Tap.on(team.requireView().findViewById(R.id.medalImg));
        Tap.on(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry));
        return Rows.next();
    }

    private static String value(View root, int progressId, int textId) {
        TeamProgressView p = root.findViewById(progressId);
        return ((TextView) p.findViewById(textId)).getText().toString();
    }

    @Test
    public void adminSeesTodaysAndTheMonthsProgressOfTheSeed() throws Exception {
        TeamFragment team = openTeamTab();
        View today = LogIn.await(() -> {
            for (Fragment f : team.getChildFragmentManager().getFragments()) {
                if (f instanceof TeamTodayFragment && f.getView() != null) {
                    return f.getView();
                }
            }
            return null;
        });
        // expansions today 5 + 2 + 4, yesterday 1 + 2; services today 3 + 6 + 1
        LogIn.await(() -> "11".equals(value(today, R.id.expandView, R.id.valueText2)) ? today : null);
        assertEquals("3", value(today, R.id.expandView, R.id.valueText3));
        assertEquals("10", value(today, R.id.serviceView, R.id.valueText2));

        Tap.on(LogIn.findText(team.requireView().findViewById(R.id.magicIndicator), "月度指标"));
        // the month summary shows yesterday's month: its expansions up to its end
        Calendar c = Calendar.getInstance();
        String month = new SimpleDateFormat("yyyy/MM").format(c.getTime());
        c.add(Calendar.DAY_OF_MONTH, -1);
        String expected = month.equals(new SimpleDateFormat("yyyy/MM").format(c.getTime())) ? "14" : "3";
        View summary = team.requireView();
        LogIn.await(() -> {
            TeamProgressView all = summary.findViewById(R.id.allProgress);
            return all != null && expected.equals(((TextView) all.findViewById(R.id.valueText2)).getText().toString()) ? all : null;
        });
    }

    @Test
    public void memberRankingOrdersTheSeededMembersByYesterdaysExpansions() throws Exception {
        TeamFragment team = openTeamTab();
        Intent open = menu(team, R.id.layout1);
        assertEquals(TeamRankActivity.class.getName(), open.getComponent().getClassName());

        TeamRankActivity rank = Robolectric.buildActivity(TeamRankActivity.class, open).setup().get();
        View page = LogIn.await(() -> {
            for (Fragment f : rank.getSupportFragmentManager().getFragments()) {
                if (f instanceof TeamRankFragment && f.getView() != null) {
                    return f.getView();
                }
            }
            return null;
        });
        RecyclerView list = page.findViewById(R.id.recyclerView);
        List<String> names = LogIn.await(() -> {
            List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
            if (rows.size() != 3) {
                return null;
            }
            List<String> n = new ArrayList<>();
            for (Object r : rows) {
                n.add(((RankBean) r).getYwrymc() + " " + ((RankBean) r).getSj());
            }
            return n;
        });
        assertEquals(Arrays.asList("王五 2", "张三 1", "李四 0"), names);
    }

    @Test
    public void structureListsTheSeededOrgansAndAnOrganAndAMemberOpenWithTheirData() throws Exception {
        TeamFragment team = openTeamTab();
        Intent open = menu(team, R.id.layout2);
        TeamStructureActivity structure = Robolectric.buildActivity(TeamStructureActivity.class, open).setup().get();
        RecyclerView list = structure.findViewById(R.id.recyclerView);
        TeamStructureInfo top = LogIn.await(() -> {
            List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
            return rows.isEmpty() ? null : (TeamStructureInfo) rows.get(0);
        });
        assertEquals("上海分公司", top.getJgmc());
        List<String> organs = new ArrayList<>();
        for (TeamStructureInfo t : top.getXjjgList()) {
            organs.add(t.getJgmc());
        }
        assertEquals(Arrays.asList("黄浦团队", "静安团队"), organs);

        // 黄浦团队, a last-level organ under the top one: its name opens the organ, its row lists the members
        RecyclerView teams = Rows.holder(list, 0).itemView.findViewById(R.id.recyclerView);
        View huangpu = Rows.holder(teams, 0).itemView;
        Tap.on(huangpu.findViewById(R.id.nameLayout));
        Intent organIntent = Rows.next();
        assertEquals(TeamOrganDetailActivity.class.getName(), organIntent.getComponent().getClassName());
        TeamOrganDetailActivity organ = Robolectric.buildActivity(TeamOrganDetailActivity.class, organIntent).setup().get();
        LogIn.await(() -> LogIn.findText(organ.getWindow().getDecorView(), "黄浦团队"));
        assertNotNull(LogIn.findText(organ.getWindow().getDecorView(), "上海分公司"));

        Tap.on(huangpu.findViewById(R.id.titleLayout));
        RecyclerView members = huangpu.findViewById(R.id.recyclerView);
        LogIn.await(() -> ((BaseQuickAdapter<?, ?>) members.getAdapter()).getData().isEmpty() ? null : members);
        Tap.on(Rows.holder(members, 0).itemView);
        Intent memberIntent = Rows.next();
        assertEquals(TeamMemberDetailActivity.class.getName(), memberIntent.getComponent().getClassName());
        TeamMemberDetailActivity member = Robolectric.buildActivity(TeamMemberDetailActivity.class, memberIntent).setup().get();
        assertEquals("张三", ((TextView) member.findViewById(R.id.nameText)).getText().toString());
        View data = LogIn.await(() -> {
            for (Fragment f : member.getSupportFragmentManager().getFragments()) {
                if (f instanceof TeamMemberDataFragment && f.getView() != null) {
                    return f.getView();
                }
            }
            return null;
        });
        LogIn.await(() -> "5".equals(((TextView) data.findViewById(R.id.valueText1)).getText().toString()) ? data : null);
        assertEquals("3", ((TextView) data.findViewById(R.id.valueText2)).getText().toString());
    }
}
