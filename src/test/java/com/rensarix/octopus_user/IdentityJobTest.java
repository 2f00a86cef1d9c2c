package com.rensarix.octopus_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.rensarix.mediapicker.entity.MediaEntity;
import com.rensarix.mediapicker.picker.MediaPickerActivity;
import com.rensarix.octopus.testing.Locate;
import com.rensarix.octopus.testing.LogIn;
import com.rensarix.octopus.testing.Photos;
import com.rensarix.octopus.testing.Rows;
import com.rensarix.octopus.testing.Tap;
import com.rensarix.octopus_common.ui.SubmitPhotoUploadActivity;
import com.rensarix.octopus_user.ui.IdentitySelectActivity;
import com.rensarix.octopus_user.ui.UserInfoApprovalSuccessActivity;
import com.rensarix.octopus_user.ui.UserInfoSubmitActivity;
import com.rensarix.octopus_user.ui.UserInfoWaitApprovalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import standin.server.StandInServer;
import standin.server.Store;

/** A new staff member fills in the identity form, submits it, and the wait screen follows the approval state. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Locate.Geocoding.class)
public class IdentityJobTest {

    private static final String SEED = "../src/test/resources/seed/user-identity.json";

    private static Intent next() {
        return LogIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static View enabled(View view) {
        return LogIn.await(() -> view.isEnabled() ? view : null);
    }

    /** The open dialog's button with this text (SmartDialog, PickerDialog). */
    private static void tapInDialog(String text) {
        Dialog dialog = LogIn.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && LogIn.findText(d.getWindow().getDecorView(), text) != null ? d : null;
        });
        Tap.on(LogIn.findText(dialog.getWindow().getDecorView(), text));
    }

    /** Step 1: name, gender, birthday, the located address, the emergency contact. */
    private static void fillBaseInfo(UserInfoSubmitActivity form) {
        type(form, R.id.edt_name, "何新人");
        ShadowDialog.reset();
        Tap.on(form.findViewById(R.id.edt_gender));
        LogIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() ? form : null);
        Tap.on(ShadowDialog.getLatestDialog().findViewById(R.id.sure));
        Tap.on(form.findViewById(R.id.edt_birthday));
        Tap.on(LogIn.await(() -> LogIn.findText(form.getWindow().getDecorView(), "确定")));
        Locate.grantAndPlace("江苏省", "苏州市", "姑苏区", "人民路100号");
        Tap.on(form.findViewById(R.id.addressLayout));
        LogIn.await(() -> form);
        Locate.fix(31.30, 120.62);
        LogIn.await(() -> ((TextView) form.findViewById(R.id.addressText)).length() > 0 ? form : null);
        type(form, R.id.edt_urgent_contact_name, "何父");
        ShadowDialog.reset();
        Tap.on(form.findViewById(R.id.edt_urgent_contact_relationship));
        LogIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() ? form : null);
        Tap.on(ShadowDialog.getLatestDialog().findViewById(R.id.sure));
        type(form, R.id.edt_urgent_contact_phone, "13900009999");
        // The next button is re-checked when one of the fields is tapped.
        LogIn.await(() -> form);
        Tap.on(form.findViewById(R.id.edt_urgent_contact_phone));
        Tap.on(enabled(form.findViewById(R.id.btnNext)));
    }

    /** Step 2: the ID number and both sides of the ID card, uploaded through the shared photo screen. */
    private static void fillCertification(UserInfoSubmitActivity form) throws Exception {
        EditText number = LogIn.await(() -> form.findViewById(R.id.edt_certification_number));
        number.setText("320502198806120038");
        Tap.on(form.findViewById(R.id.edt_id_photo_status));
        Intent upload = LogIn.await(() -> shadowOf(form).getNextStartedActivityForResult()).intent;
        shadowOf(form).clearNextStartedActivities();
        SubmitPhotoUploadActivity photos = Robolectric.buildActivity(SubmitPhotoUploadActivity.class, upload).setup().get();
        RecyclerView rows = photos.findViewById(R.id.recyclerView);
        for (int i = 0; i < 2; i++) {
            // the screen shows a row or two: scroll to the one to tap, as a person does
            rows.scrollToPosition(i);
            Tap.on(Rows.holder(rows, i).itemView.findViewById(com.rensarix.octopus_common.R.id.layout_image_container));
            Intent pick = LogIn.await(() -> shadowOf(photos).getNextStartedActivity());
            assertEquals(MediaPickerActivity.class.getName(), pick.getComponent().getClassName());
            File picture = Photos.plain(photos, "id-" + i + ".jpg");
            shadowOf(photos).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(MediaPickerActivity.EXTRA_RESULT,
                    new ArrayList<>(Collections.singletonList(new MediaEntity(picture.getPath(), "image/jpeg")))));
        }
        Tap.on(enabled(photos.findViewById(R.id.button_submit)));
        LogIn.await(() -> photos.isFinishing() ? photos : null);
        shadowOf(form).receiveResult(upload, shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
        LogIn.await(() -> form);
        Tap.on(number);
        Tap.on(enabled(form.findViewById(R.id.btnNext)));
    }

    @Test
    public void aSubmittedIdentityIsStoredAndTheWaitScreenFollowsItsState() throws Exception {
        StandInServer server = StandInServer.start(new File(SEED));
        Intent select = LogIn.as("13700000041", "Join@1234");
        assertEquals(IdentitySelectActivity.class.getName(), select.getComponent().getClassName());
        IdentitySelectActivity identity = Robolectric.buildActivity(IdentitySelectActivity.class, select).setup().get();
        Tap.on(identity.findViewById(R.id.layoutXJY));
        UserInfoSubmitActivity form = Robolectric.buildActivity(UserInfoSubmitActivity.class, next()).setup().get();

        fillBaseInfo(form);
        fillCertification(form);
        ShadowDialog.reset();
        Tap.on(enabled(LogIn.await(() -> form.findViewById(R.id.btnSubmit))));
        tapInDialog(form.getString(R.string.octopus_user_confirm_submit));

        Intent wait = next();
        assertEquals(UserInfoWaitApprovalActivity.class.getName(), wait.getComponent().getClassName());
        JsonObject user = server.store().find("users", "zyid", "33001");
        JsonObject info = user.getAsJsonObject("userInfo");
        assertEquals("何新人", Store.str(info, "xm"));
        assertEquals("320502198806120038", Store.str(info, "zjhm"));
        assertEquals("江苏省苏州市姑苏区人民路100号", Store.str(info, "jzdz"));
        assertFalse(Store.str(info, "sfzzmz").isEmpty());
        assertFalse(Store.str(info, "sfzfmz").isEmpty());
        assertEquals("2", Store.str(user.getAsJsonObject("init"), "zt"));

        // The wait screen asks the server for the state on refresh; once approved it opens the success screen.
        UserInfoWaitApprovalActivity waiting = Robolectric.buildActivity(UserInfoWaitApprovalActivity.class, wait).setup().get();
        user.getAsJsonObject("init").addProperty("zt", "1");
        Tap.on(waiting.findViewById(R.id.btnRefresh));
        assertEquals(UserInfoApprovalSuccessActivity.class.getName(), next().getComponent().getClassName());
    }
}
