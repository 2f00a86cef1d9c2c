package com.rensarix.octopus.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quaravel.libs.common.eventbus.IndexedValue;
import com.quaravel.push.jpush.JPushMsgDataEvent;
import com.rensarix.octopus.testing.LogIn;
import com.rensarix.zhidao_core.ZhiDaoManager;
import com.rensarix.zhidao_core.bean.ZhiDaoNotificationDialogBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import cn.jpush.android.api.NotificationMessage;
import standin.server.StandInServer;

/**
 * Push: the push SDK's receiver hands each notification to the app as a JPushMsgDataEvent; the test plays
 * that receiver (PushEventHandler listens from the application's start). An arrived message becomes a pending
 * notification dialog, an opened one routes.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private static final String SEED = "../src/test/resources/seed/web-bridge.json";

    private final AtomicReference<Object> shown = new AtomicReference<>();

    @Subscribe
    public void onShow(IndexedValue<?> event) {
        if (event.index == 400) {
            shown.set(event.value);
        }
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private static NotificationMessage message(int id, String extras) {
        NotificationMessage m = new NotificationMessage();
        m.notificationId = id;
        m.notificationExtras = extras;
        return m;
    }

    @Test
    public void arrivedPlainMessageIsKeptAndShown() {
        StandInServer.start(new File(SEED));
        LogIn.as("13930000001", "Web@12345");
        EventBus.getDefault().register(this);
        int before = ZhiDaoManager.INSTANCE.getDialogCount();

        EventBus.getDefault().post(new JPushMsgDataEvent("NotifyMessageArrived", message(7,
                "{\"A\":\"X1\",\"B\":\"20260101\",\"E\":[{\"bt\":\"新商户待回访\",\"nr\":\"东街鲜果铺今日开业\","
                        + "\"lj\":\"hyx://zybb.com/WorkOrderDetailPage?wtid=Q-9\"}]}"), false));

        ZhiDaoNotificationDialogBean bean = (ZhiDaoNotificationDialogBean) LogIn.await(shown::get);
        assertEquals(before + 1, ZhiDaoManager.INSTANCE.getDialogCount());
        ZhiDaoNotificationDialogBean kept = ZhiDaoManager.INSTANCE.getDialogList().get(before);
        assertEquals(bean, kept);
    }

    @Test
    public void openedNotificationWithNoScreenOpenStartsTheApp() {
        EventBus.getDefault().post(new JPushMsgDataEvent("NotifyMessageOpened",
                message(8, "{\"K\":\"https://cdn.example/pjsvr-app-web/news.html\"}"), false));
        Intent next = LogIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("com.rensarix.octopus.welcome.activity.WelcomeActivity", next.getComponent().getClassName());
    }
}
