/*
 * Robolectric tests for the activity that picks a head image. They cover the pick button launching
 * the gallery with request code 123, a picked image appearing in the ImageView, confirm staying
 * disabled until an image loads, confirm finishing with a 256 by 256 JPEG under the "image_data"
 * extra, and back cancelling. Each test gets a fresh activity and a small PNG from open().
 */
package com.torvovo.trgame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.ImageView;

import com.torvovo.mckgyl.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics mode lets bitmaps be really encoded and decoded, so pixel colours and JPEG bytes
 * can be checked.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HeadImgPickerActivityTest {

    static final int COLOUR = Color.rgb(200, 40, 90);

    HeadImgPickerActivity activity;
    ShadowActivity shadow;
    Button pick, confirm;
    ImageView image;
    Uri picked;

    @Before
    public void open() throws Exception {
        activity = Robolectric.setupActivity(HeadImgPickerActivity.class);
        shadow = shadowOf(activity);
        pick = activity.findViewById(R.id.button);
        confirm = activity.findViewById(R.id.button2);
        image = activity.findViewById(R.id.imageView);
        // A uniform 40 by 30 PNG in the cache dir serves as the picked file, so any pixel of a
        // correct result should show COLOUR.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(COLOUR);
        File file = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        picked = Uri.fromFile(file);
    }

    /**
     * Calls onActivityResult directly, skipping the pick button and the launched intent.
     */
    void answer(int requestCode, int resultCode, Uri uri) {
        activity.onActivityResult(requestCode, resultCode, new Intent().setData(uri));
    }

    /**
     * Checks blue (shift 0), green (8) and red (16) separately and ignores alpha; for rgb(200, 40,
     * 90) these are 90, 40 and 200. Each must be within 7, since JPEG compression shifts colours
     * slightly.
     */
    static void assertColour(int pixel) {
        for (int shift = 0; shift <= 16; shift += 8) {
            int expected = (COLOUR >> shift) & 0xff, actual = (pixel >> shift) & 0xff;
            assertTrue(expected + " vs " + actual, Math.abs(expected - actual) < 8);
        }
    }

    @Test
    public void opensWithConfirmDisabled() {
        assertNotNull(pick);
        assertNotNull(image);
        assertFalse(confirm.isEnabled());
    }

    @Test
    public void pickOpensTheGallery() {
        pick.performClick();
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(123, started.requestCode);
        assertEquals(Intent.ACTION_PICK, started.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, started.intent.getData());
        assertEquals("image/*", started.intent.getType());
    }

    @Test
    public void showsThePickedImage() throws Exception {
        // A one-element array lets the anonymous stream set a flag the test can read afterwards.
        boolean[] closed = {false};
        Uri uri = Uri.parse("content://media/external/images/media/1");
        // The shadow content resolver serves this content URI from the PNG; the close() override
        // shows whether the activity closes the stream.
        shadowOf(activity.getContentResolver()).registerInputStream(uri,
                new FileInputStream(picked.getPath()) {
                    @Override
                    public void close() throws IOException {
                        closed[0] = true;
                        super.close();
                    }
                });
        pick.performClick();
        // Delivers the result through the intent that the pick click actually started.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(uri));
        assertColour(((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0));
        assertTrue(confirm.isEnabled());
        assertTrue(closed[0]);
    }

    @Test
    public void showsOnlyAnImageThatLoads() {
        // A cancelled result must leave the view empty even though the URI is valid.
        answer(123, Activity.RESULT_CANCELED, picked);
        assertNull(image.getDrawable());
        assertFalse(confirm.isEnabled());
        // An OK result for a missing file must not enable confirm and must toast the error text.
        answer(123, Activity.RESULT_OK, Uri.fromFile(new File(activity.getCacheDir(), "none.png")));
        assertFalse(confirm.isEnabled());
        assertEquals("Cannot open the image", ShadowToast.getTextOfLatestToast());
        // Request code 111 still enables confirm, so the test expects an OK result to be handled
        // whatever its request code.
        answer(111, Activity.RESULT_OK, picked);
        assertTrue(confirm.isEnabled());
    }

    @Test
    public void confirmReturnsA256JpegOfTheImage() {
        answer(123, Activity.RESULT_OK, picked);
        confirm.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        byte[] jpeg = shadow.getResultIntent().getByteArrayExtra("image_data");
        // 0xff 0xd8 is the JPEG start-of-image marker.
        assertArrayEquals(new byte[] {(byte) 0xff, (byte) 0xd8}, new byte[] {jpeg[0], jpeg[1]});
        Bitmap result = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(256, result.getWidth());
        assertEquals(256, result.getHeight());
        assertColour(result.getPixel(128, 128));
        // The corner pixel must also be COLOUR, so the 40 by 30 source fills the whole square
        // rather than leaving a margin of another colour there.
        assertColour(result.getPixel(0, 0));
    }

    @Test
    public void backCancels() {
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
        // Even on cancel the activity must set a result intent, not null.
        assertNotNull(shadow.getResultIntent());
    }
}
