package com.rensarix.octopus_mine;

import static com.rensarix.octopus.testing.Rows.await;
import static com.rensarix.octopus.testing.Rows.next;
import static com.rensarix.octopus.testing.LogIn.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quaravel.libs.common.utils.RouterUtils;
import com.rensarix.mediapicker.entity.MediaEntity;
import com.rensarix.mediapicker.picker.MediaPickerActivity;
import com.rensarix.octopus.main.MainActivity;
import com.rensarix.octopus.testing.Rows;
import com.rensarix.octopus.testing.Tap;
import com.rensarix.octopus.testing.Photos;
import com.rensarix.octopus_mine.ui.activity.QuestionCheckCommentActivity;
import com.rensarix.octopus_mine.ui.activity.QuestionCheckCreateActivity;
import com.rensarix.octopus_mine.ui.activity.QuestionCheckDetailsActivity;
import com.rensarix.octopus_mine.ui.activity.QuestionCheckListActitvity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import standin.server.StandInServer;
import standin.server.Store;

/** A question check created with a photo is stored and listed, its hyx:// link opens it with the photo, and a comment is stored. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class QuestionCheckJobTest {

    private static final String SEED = "../src/test/resources/seed/mine-questions.json";

    /** The dialog fragment the screen shows, once its list shows this text; taps the row holding it, then 确定. */
    private static void pickInDialog(QuestionCheckCreateActivity create, String text) {
        View row = await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment f : create.getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && f.getView() != null) {
                    View v = findText(f.getView(), text);
                    if (v != null) {
                        return v;
                    }
                }
            }
            return null;
        });
        // product rows answer on their ll_child view, type rows on the whole row
        View child = (View) row.getParent();
        Tap.on(child.hasOnClickListeners() ? child : Rows.item(row));
        Tap.on(row.getRootView().findViewById(R.id.tv_sure));
    }

    @Test
    public void aCheckWithAPhotoIsListedOpensWithItAndTakesAComment() throws IOException {
        StandInServer server = StandInServer.start(new File(SEED));
        MainActivity main = MineTab.open("13900000081", "Check@1234");
        QuestionCheckListActitvity list = MineTab.entry(main.findViewById(R.id.question_check_layout), QuestionCheckListActitvity.class);

        Tap.on(list.findViewById(R.id.tv_new_form));
        Intent createIntent = next();
        assertEquals(QuestionCheckCreateActivity.class.getName(), createIntent.getComponent().getClassName());
        QuestionCheckCreateActivity create = Robolectric.buildActivity(QuestionCheckCreateActivity.class, createIntent).setup().get();
        Tap.on(create.findViewById(R.id.tv_product_name));
        pickInDialog(create, "扫码收款");
        Tap.on(create.findViewById(R.id.tv_check_type));
        pickInDialog(create, "无法收款");
        ((EditText) create.findViewById(R.id.edt_que_des)).setText("商户扫码后提示失败");

        // the add tile, the only row before a photo is picked
        Tap.on(Rows.holder(create.findViewById(R.id.rv_media), 0).itemView.findViewById(R.id.riv_content));
        Intent pick = next();
        assertEquals(MediaPickerActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(MediaPickerActivity.EXTRA_RESULT,
                new ArrayList<>(Collections.singletonList(new MediaEntity(Photos.plain(create, "check.jpg").getPath(), "image/jpeg")))));
        Tap.on(create.findViewById(R.id.tv_commit));

        JsonObject check = await(() -> server.store().find("questionChecks", "wtxs", "商户扫码后提示失败"));
        assertEquals("P11", Store.str(check, "fldm"));
        assertEquals("T1", Store.str(check, "wtlx"));
        String photo = Store.str(check, "yxzl");
        assertNotNull(server.store().find("files", "url", photo));
        await(() -> create.isFinishing() ? true : null);
        shadowOf(list).receiveResult(createIntent, Activity.RESULT_OK, null);
        assertNotNull(await(() -> findText(list.findViewById(R.id.vp_question_check), "商户扫码后提示失败")));

        RouterUtils.handleLink(RuntimeEnvironment.getApplication(), "hyx://WorkOrderDetailPage?wtdId=" + Store.str(check, "wtid"));
        Intent detailIntent = next();
        assertEquals(QuestionCheckDetailsActivity.class.getName(), detailIntent.getComponent().getClassName());
        QuestionCheckDetailsActivity detail = Robolectric.buildActivity(QuestionCheckDetailsActivity.class, detailIntent).setup().get();
        RecyclerView shown = detail.findViewById(R.id.rv_media);
        await(() -> shown.getAdapter() != null && shown.getAdapter().getItemCount() == 1 ? true : null);
        // the photo shows as a picture, not as a video tile
        View media = Rows.holder(shown, 0).itemView;
        assertEquals(View.GONE, media.findViewById(R.id.tv_video).getVisibility());
        assertNotNull(((ImageView) media.findViewById(R.id.riv_content)).getDrawable());
        assertNotNull(findText(detail.getWindow().getDecorView(), "商户扫码后提示失败"));

        QuestionCheckCommentActivity comment = MineTab.entry(detail.findViewById(R.id.tv_comment), QuestionCheckCommentActivity.class);
        ((EditText) comment.findViewById(R.id.et_comment)).setText("已联系商户重启设备");
        await(() -> comment.findViewById(R.id.tv_send).isEnabled() ? true : null);
        Tap.on(comment.findViewById(R.id.tv_send));
        JsonObject stored = await(() -> server.store().find("questionComments", "fknr", "已联系商户重启设备"));
        assertEquals(Store.str(check, "wtid"), Store.str(stored, "wtid"));
        assertEquals("卫问题", Store.str(stored, "fkr"));
    }
}
