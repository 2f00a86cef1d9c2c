package com.rensarix.octopus_street;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.rensarix.mediapicker.entity.MediaEntity;
import com.rensarix.mediapicker.picker.MediaPickerActivity;
import com.rensarix.octopus.testing.LogIn;
import com.rensarix.octopus.testing.Tap;
import com.rensarix.octopus.testing.Rows;
import com.rensarix.octopus.testing.Photos;
import com.rensarix.octopus_street.activity.StreetImageActivity;
import com.rensarix.octopus_street.activity.StreetImageReviewActivity;
import com.rensarix.octopus_street.activity.StreetImageUploadActivity;
import com.rensarix.octopus_street.activity.StreetLabelSelectActivity;
import com.rensarix.octopus_street.adapter.StreetImageAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import standin.server.Store;
import standin.server.StandInServer;

/** Street images: the labels with their approved images, an upload that goes into review, the review list. */
@RunWith(RobolectricTestRunner.class)
public class StreetImageJobTest {

    private static final String SEED = "../src/test/resources/seed/street-images.json";

    private static StreetImageActivity openImages(String lzjid) {
        // as LanzhiStreetDetailsActivity opens it for the street's staff member (ywbz "1")
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StreetImageActivity.class)
                .putExtra("lzjid", lzjid).putExtra("upload", true);
        return Robolectric.buildActivity(StreetImageActivity.class, intent).setup().get();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = LogIn.await(() -> shadowOf(from).getNextStartedActivity());
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void labelsShowTheStreetsApprovedImagesAndTheReviewCount() {
        StandInServer.start(new File(SEED));
        LogIn.as("13900000011", "Street@123");
        StreetImageActivity images = openImages("S1");

        TextView review = images.findViewById(R.id.reviewText);
        LogIn.await(() -> review.getVisibility() == View.VISIBLE ? review : null);
        assertEquals("1张街景照片正在审核中", review.getText().toString());
        // the first label's page: S1's two approved 街景 images, not S2's and not the one in review
        TextView total = LogIn.await(() -> LogIn.findText(images.getWindow().getDecorView(), "共2张"));
        assertTrue(total.isShown());
    }

    @Test
    public void anUploadedImageIsStoredInReviewAndListedThere() throws Exception {
        StandInServer server = StandInServer.start(new File(SEED));
        LogIn.as("13900000011", "Street@123");
        StreetImageActivity images = openImages("S1");
        View uploadButton = images.findViewById(R.id.btnUpload);
        LogIn.await(() -> uploadButton.getVisibility() == View.VISIBLE ? uploadButton : null);

        Tap.on(uploadButton);
        StreetImageUploadActivity upload = next(images, StreetImageUploadActivity.class);

        // the add slot opens the media picker; it answers with one picture
        RecyclerView slots = upload.findViewById(R.id.recyclerView);
        Tap.on(Rows.holder(slots, 0).itemView);
        ShadowActivity.IntentForResult picker = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(MediaPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        ArrayList<MediaEntity> picked = new ArrayList<>();
        picked.add(new MediaEntity(Photos.plain(upload, "street.jpg").getPath(), "image/jpeg"));
        shadowOf(upload).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(MediaPickerActivity.EXTRA_RESULT, picked));

        // the label screen: pick 夜景
        Tap.on(upload.findViewById(R.id.labelText));
        ShadowActivity.IntentForResult labelRequest = LogIn.await(() -> shadowOf(upload).getNextStartedActivityForResult());
        assertEquals(StreetLabelSelectActivity.class.getName(), labelRequest.intent.getComponent().getClassName());
        StreetLabelSelectActivity labels = Robolectric.buildActivity(StreetLabelSelectActivity.class, labelRequest.intent)
                .setup().get();
        RecyclerView labelList = labels.findViewById(R.id.recyclerView);
        Tap.on(Rows.holder(labelList, 1).itemView);
        Tap.on(labels.findViewById(R.id.confirmBtn));
        LogIn.await(() -> labels.isFinishing() ? labels : null);
        shadowOf(upload).receiveResult(labelRequest.intent, shadowOf(labels).getResultCode(),
                shadowOf(labels).getResultIntent());
        assertEquals("夜景", ((TextView) upload.findViewById(R.id.labelText)).getText().toString());

        ((EditText) upload.findViewById(R.id.editor)).setText("夜晚的街口");
        Tap.on(upload.findViewById(R.id.confirmBtn));

        List<JsonObject> stored = LogIn.await(() -> server.store().all("streetImages").size() == 5
                ? server.store().all("streetImages") : null);
        JsonObject added = stored.get(4);
        assertEquals("S1", Store.str(added, "lzjid"));
        assertEquals("02", Store.str(added, "tpbq"));
        assertEquals("0", Store.str(added, "zt"));
        assertEquals("夜晚的街口", Store.str(added, "ms"));
        JsonObject file = server.store().find("files", "fjid", Store.str(added, "tpid"));
        assertEquals(Store.str(file, "url"), Store.str(added, "tplj"));
        LogIn.await(() -> upload.isFinishing() ? upload : null);

        // the image screen reloads its labels: two images in review now
        TextView review = images.findViewById(R.id.reviewText);
        LogIn.await(() -> "2张街景照片正在审核中".contentEquals(review.getText()) ? review : null);
        Tap.on(review);
        StreetImageReviewActivity reviewList = next(images, StreetImageReviewActivity.class);
        RecyclerView reviewImages = reviewList.findViewById(R.id.recyclerView);
        StreetImageAdapter adapter = (StreetImageAdapter) reviewImages.getAdapter();
        LogIn.await(() -> adapter.getData().size() == 2 ? adapter : null);
        assertEquals(Store.str(added, "tplj"), adapter.getData().get(0).getTplj());
    }
}
