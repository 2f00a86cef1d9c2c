package com.rensarix.octopus_home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.rensarix.octopus.testing.HomeScreens;
import com.rensarix.octopus.testing.LogIn;
import com.rensarix.octopus.testing.Rows;
import com.rensarix.octopus.testing.Tap;
import com.rensarix.octopus_home.ui.activity.MerchantAndStallDetailActivity;
import com.rensarix.octopus_home.ui.activity.MerchantSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import standin.server.StandInServer;

/** Merchant search within the city and district it was opened for; a found merchant opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class MerchantSearchTest {

    private static final String SEED = "../src/test/resources/seed/home-merchants.json";

    private static MerchantSearchActivity open() {
        return HomeScreens.open(MerchantSearchActivity.class,
                from -> MerchantSearchActivity.start(from, "上海市", "黄浦区", "31.2390", "121.4755", false));
    }

    @Test
    public void aKeywordFindsOnlyMyMatchingMerchantsOfThatDistrict() {
        StandInServer.start(new File(SEED));
        MerchantSearchActivity screen = open();
        EditText input = screen.findViewById(R.id.et_merchant_search);

        input.setText("街");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("搜索长度不足", ShadowToast.getTextOfLatestToast());

        input.setText("南京");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // 南京东路 (黄浦区) matches, 南京西路 is in 静安区
        assertEquals(Arrays.asList("老街面馆"), MyMerchantTest.names(list, 1));

        input.setText("咖啡");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(Arrays.asList("街角咖啡"), MyMerchantTest.names(list, 1));

        // the found merchant's info opens its detail
        Tap.on(Rows.holder(list, 0).itemView.findViewById(R.id.layout_merchant_info));
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(MerchantAndStallDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("SJ2", detail.getStringExtra("sjid"));
    }
}
