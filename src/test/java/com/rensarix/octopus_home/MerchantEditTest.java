package com.rensarix.octopus_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quaravel.lib_bean.bean.home.MerchantInfo;
import com.rensarix.mediapicker.entity.MediaEntity;
import com.rensarix.mediapicker.picker.MediaPickerActivity;
import com.rensarix.octopus.testing.HomeScreens;
import com.rensarix.octopus.testing.LogIn;
import com.rensarix.octopus.testing.Photos;
import com.rensarix.octopus.testing.Rows;
import com.rensarix.octopus.testing.Tap;
import com.rensarix.octopus_home.ui.activity.BgImgeChangeActivity;
import com.rensarix.octopus_home.ui.activity.ChooseIndustryActivity;
import com.rensarix.octopus_home.ui.activity.MerchantMoreInfoActivity;
import com.rensarix.octopus_home.ui.activity.MerchantPhoneModifyActivity;
import com.rensarix.octopus_home.ui.activity.TradesChangeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import standin.server.Store;
import standin.server.StandInServer;

/** A merchant's phone and trade category changed from its more-info screen, stored by the server and read back. */
@RunWith(RobolectricTestRunner.class)
public class MerchantEditTest {

    private static final String SEED = "../src/test/resources/seed/home-edit.json";

    private static MerchantMoreInfoActivity openMoreInfo() {
        MerchantInfo info = new MerchantInfo();
        info.sjid = "SJ1";
        info.ztid = "Z1";
        info.dpid = "D1";
        return HomeScreens.open(MerchantMoreInfoActivity.class, from -> MerchantMoreInfoActivity.Companion.start(from, info));
    }

    @Test
    public void aNewPhoneIsSavedAndShownAgainFromTheServer() throws Exception {
        StandInServer server = StandInServer.start(new File(SEED));
        MerchantMoreInfoActivity more = openMoreInfo();
        TextView phone = more.findViewById(R.id.lxdh);
        LogIn.await(() -> "138 1111 2222".contentEquals(phone.getText()) ? phone : null);

        Tap.on(more.findViewById(R.id.phoneLayout));
        Intent edit = shadowOf(more).getNextStartedActivity();
        assertEquals(MerchantPhoneModifyActivity.class.getName(), edit.getComponent().getClassName());
        MerchantPhoneModifyActivity editor = Robolectric.buildActivity(MerchantPhoneModifyActivity.class, edit).setup().get();
        EditText input = editor.findViewById(R.id.phoneEditor);
        TextView save = editor.findViewById(R.id.saveText);
        assertEquals("13811112222", input.getText().toString().replace(" ", ""));

        input.setText("139");
        shadowOf(Looper.getMainLooper()).idle();
        Tap.on(save);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // the button takes one click a second
        Thread.sleep(1100);

        input.setText("13922223333");
        shadowOf(Looper.getMainLooper()).idle();
        Tap.on(save);
        LogIn.await(() -> editor.isFinishing() ? editor : null);

        assertEquals("13922223333", Store.str(server.store().find("merchants", "dpid", "D1"), "lxdh"));
        assertEquals("139 2222 3333", phone.getText().toString());
        TextView again = openMoreInfo().findViewById(R.id.lxdh);
        LogIn.await(() -> "139 2222 3333".contentEquals(again.getText()) ? again : null);
        assertTrue(server.store().find("merchants", "lxdh", "13811112222") == null);
    }

    /** The row of the list whose name text is name, once the list shows it. */
    private static View row(RecyclerView list, String name) {
        return LogIn.await(() -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                View item = Rows.holder(list, i).itemView;
                TextView t = item.findViewById(R.id.tvName) != null ? item.findViewById(R.id.tvName) : item.findViewById(R.id.tv_category_name);
                if (t != null && t.getText().toString().endsWith(name)) {
                    return item;
                }
            }
            return null;
        });
    }

    private static void pickPhoto(BgImgeChangeActivity screen, int slot, String name) throws Exception {
        Tap.on(screen.findViewById(slot));
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        ArrayList<MediaEntity> picked = new ArrayList<>();
        picked.add(new MediaEntity(Photos.plain(screen, name).getPath(), "image/jpeg"));
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra(MediaPickerActivity.EXTRA_RESULT, picked));
    }

    @Test
    public void aTradeChangeIsPickedByTappingSentWithItsShopPhotosAndThenInReview() throws Exception {
        StandInServer server = StandInServer.start(new File(SEED));
        MerchantMoreInfoActivity more = openMoreInfo();
        TextView trade = more.findViewById(R.id.tradeType);
        LogIn.await(() -> "拉面".contentEquals(trade.getText()) ? trade : null);
        Tap.on(more.findViewById(R.id.tradeLayout));
        Intent open = shadowOf(more).getNextStartedActivity();
        ActivityController<TradesChangeActivity> tradesCtl = Robolectric.buildActivity(TradesChangeActivity.class, open).setup();
        TradesChangeActivity trades = tradesCtl.get();
        TextView industry = trades.findViewById(R.id.tv_hy);
        LogIn.await(() -> "拉面".contentEquals(industry.getText()) ? industry : null);

        // the category picker opens on the saved path 餐饮/面食/拉面
        Tap.on(trades.findViewById(R.id.layout_bg));
        ShadowActivity.IntentForResult pick = shadowOf(trades).getNextStartedActivityForResult();
        assertEquals(ChooseIndustryActivity.class.getName(), pick.intent.getComponent().getClassName());
        ChooseIndustryActivity chooser = Robolectric.buildActivity(ChooseIndustryActivity.class, pick.intent).setup().get();
        RecyclerView tree = chooser.findViewById(R.id.recyclerView);
        row(tree, "拉面");
        View submit = chooser.findViewById(R.id.btnSubmit);
        assertTrue(!submit.isEnabled());

        // a search finds 米粉 and selects its path in the tree
        EditText search = chooser.findViewById(R.id.etSearch);
        search.requestFocus();
        search.setText("米粉");
        Tap.on(row(chooser.findViewById(R.id.searchRecyclerView), "米粉"));
        assertTrue(submit.isEnabled());
        // the tree still lists the other leaves: 面包 is picked by a tap on its row
        Tap.on(row(tree, "面包"));
        assertTrue(submit.isEnabled());
        Tap.on(submit);
        assertTrue(chooser.isFinishing());
        shadowOf(trades).receiveResult(pick.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals("面包", industry.getText().toString());

        // the three shop photos
        Tap.on(trades.findViewById(R.id.layout_img));
        Intent photos = shadowOf(trades).getNextStartedActivity();
        assertEquals(BgImgeChangeActivity.class.getName(), photos.getComponent().getClassName());
        tradesCtl.pause();
        BgImgeChangeActivity upload = Robolectric.buildActivity(BgImgeChangeActivity.class, photos).setup().get();
        pickPhoto(upload, R.id.doorLayout, "door.jpg");
        pickPhoto(upload, R.id.cgLayout, "cg.jpg");
        pickPhoto(upload, R.id.syLayout, "sy.jpg");
        Tap.on(upload.findViewById(R.id.tvCommit));
        LogIn.await(() -> upload.isFinishing() ? upload : null);
        tradesCtl.resume();

        ((EditText) trades.findViewById(R.id.et_msg)).setText("改做面包");
        View send = trades.findViewById(R.id.btnSubmit);
        LogIn.await(() -> send.isEnabled() ? send : null);
        Tap.on(send);
        JsonObject sent = LogIn.await(() -> server.store().find("dpmsgApplies", "dpid", "D1"));
        assertEquals("H1/H11/H113", Store.str(sent, "wzhylbid"));
        assertEquals("改做面包", Store.str(sent, "bgyy"));

        // opened again, the request shows as in review and its photos come back from the server
        TradesChangeActivity again = Robolectric.buildActivity(TradesChangeActivity.class, open).setup().get();
        View review = again.findViewById(R.id.tv_bg_ing);
        LogIn.await(() -> review.isShown() ? review : null);
        assertEquals("去查看", ((TextView) again.findViewById(R.id.tv_img)).getText().toString());
        Tap.on(again.findViewById(R.id.layout_bg));
        assertEquals("正在审核中", ShadowToast.getTextOfLatestToast());
        Tap.on(again.findViewById(R.id.layout_img));
        Intent shown = shadowOf(again).getNextStartedActivity();
        JsonArray files = server.store().list("files");
        assertEquals(3, files.size());
        assertEquals(Store.str(files.get(0).getAsJsonObject(), "url"), shown.getStringExtra("img_door"));
        assertEquals(Store.str(files.get(1).getAsJsonObject(), "url"), shown.getStringExtra("img_cg"));
        assertEquals(Store.str(files.get(2).getAsJsonObject(), "url"), shown.getStringExtra("img_sy"));
    }
}
