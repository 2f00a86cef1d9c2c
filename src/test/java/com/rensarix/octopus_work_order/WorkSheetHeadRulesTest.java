package com.rensarix.octopus_work_order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rensarix.octopus_common.bean.WorkSheetHeadInfo;

import org.junit.Test;

/** The working-state rules the work sheet header shows by (WorkSheetHeadInfo). */
public class WorkSheetHeadRulesTest {

    private static WorkSheetHeadInfo state(String zt, String fgzrbs, String xbbs, String sbbs) {
        return new WorkSheetHeadInfo(zt, "600", "30", "QD1", "D1", "晨会", fgzrbs, xbbs, sbbs, "0");
    }

    @Test
    public void anEndedVisitOnAWorkingDayGoesBackToWork() {
        WorkSheetHeadInfo info = state("W4", "0", "0", "0");
        assertTrue(info.isShowToWork());
        assertEquals("A1", info.getZt());
        assertFalse(info.isShowState());
    }

    @Test
    public void anEndedVisitOnARestDayWithXbbsTurnsToFieldWork() {
        WorkSheetHeadInfo info = state("W2", "1", "1", "0");
        assertTrue(info.isOutWork());
        assertEquals("B1", info.getZt());
        assertFalse(info.isShowToWork());
    }

    @Test
    public void aRunningVisitShowsItsStateTipAndButton() {
        WorkSheetHeadInfo meeting = state("H1", "0", "0", "0");
        assertTrue(meeting.isShowState());
        assertEquals("晨会", meeting.getRecommendText());
        assertEquals("结束会议", meeting.getBtnText());
        WorkSheetHeadInfo service = state("W3", "0", "0", "0");
        assertEquals("推荐用时30分钟", service.getRecommendText());
        assertEquals("维护中 11分钟", service.getTimeText());
    }
}
