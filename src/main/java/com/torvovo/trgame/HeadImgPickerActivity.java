/*
 * Lets the user pick a gallery image, pan and zoom it, and return the framed result as a 256x256
 * JPEG. The pick button opens the gallery with request code 123. onActivityResult decodes the
 * chosen image into the ImageView, refreshes the zoom helper and enables confirm. Confirm captures
 * what the view shows, compresses it and finishes with RESULT_OK, putting the bytes under
 * "image_data".
 */
package com.torvovo.trgame;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.torvovo.mckgyl.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import uk.co.senab.photoview.PhotoViewAttacher;

public class HeadImgPickerActivity extends Activity{

	static int counter;
	Button pickButton, confirmButton;
    ImageView mImageView;

    /**
     * Drives zoom and pan on mImageView, so its state at confirm time decides which part of the
     * image is captured.
     */
    PhotoViewAttacher mAttacher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_header_img_picker);

		pickButton = findViewById(R.id.button);
		confirmButton = findViewById(R.id.button2);

		mImageView = findViewById(R.id.imageView);

        mAttacher = new PhotoViewAttacher(mImageView);

		pickButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_PICK, null);
                i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(i, 123);
			}
		});

		confirmButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mImageView.buildDrawingCache();
				// Captures the view as drawn, including the user's zoom and pan, so the output
				// follows the on-screen framing.
				Bitmap bmap = Bitmap.createBitmap(mImageView.getDrawingCache());
				mImageView.destroyDrawingCache();
				// Forced to 256x256 whatever the view's aspect ratio, so a non-square view is
				// stretched.
				Bitmap slimBmap = Bitmap.createScaledBitmap(bmap, 256, 256, true);

				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				slimBmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);

				Intent intent = new Intent();
				intent.putExtra("image_data", stream.toByteArray());

				setResult(RESULT_OK, intent);

				HeadImgPickerActivity.this.finish();
			}
		});

		// Stays off until an image loads, so confirm cannot capture an empty view.
		confirmButton.setEnabled(false);

	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult resultCode:" + resultCode);
        if (resultCode != RESULT_OK){
            return;
        }
        // Accepts 111 as well, though this class only sends 123.
        if(requestCode == 111||requestCode == 123) {
            Log.d(TAG, "onActivityResult:相册 " + data.getData().toString());
			ContentResolver resolver = getContentResolver();
			try (InputStream in = resolver.openInputStream(data.getData())) {
                mImageView.setImageBitmap(BitmapFactory.decodeStream(in));
                mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Lets the attacher recalculate for the new drawable; its own scale type is then
                // set because it controls the view's matrix.
                mAttacher.update();
                mAttacher.setScaleType(ImageView.ScaleType.CENTER_CROP);
				confirmButton.setEnabled(true);
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(this, "Cannot open the image", Toast.LENGTH_SHORT).show();
			}
        }
    }
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		setResult(RESULT_CANCELED, new Intent());
		
		finish();
	}
	
	
    static final private String TAG = "ContentValues";
}
