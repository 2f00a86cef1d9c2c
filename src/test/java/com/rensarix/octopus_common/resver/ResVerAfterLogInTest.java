package com.rensarix.octopus_common.resver;

import static org.junit.Assert.assertEquals;

import com.quaravel.libs.common.utils.MmkvStore;
import com.rensarix.displayblock.bean.DisplayBlockBean;
import com.rensarix.octopus.testing.LogIn;
import com.rensarix.octopus_common.helper.DisplayBlockManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import standin.server.StandInServer;

/**
 * After log-in the resource versions are compared (ResVerHelper): a new display-block version fetches the user's
 * rights; blocks without an id are dropped, and the server's display maximum is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class ResVerAfterLogInTest {

    @Test
    public void newResourceVersionStoresTheUsersDisplayBlocks() {
        StandInServer.start(new File("../src/test/resources/seed/main-resver.json"));
        LogIn.as("13900000021", "User@1234");

        Integer max = LogIn.await(() -> {
            int m = MmkvStore.getUserStore().decodeInt("displayBlockMax");
            return m > 0 ? m : null;
        });
        assertEquals(4, max.intValue());
        List<DisplayBlockBean> blocks = DisplayBlockManager.INSTANCE.getDisplayBlocks();
        assertEquals(1, blocks.size());
        assertEquals("Z1", blocks.get(0).getZskId());
        assertEquals("7", MmkvStore.getUserStore().decodeString("KEY_GLOBAL_VER", ""));
        assertEquals(0, ResVerHelper.INSTANCE.getResVerState("02001"));
    }
}
