/*
 * The screen registers with MediaCenterController for upload results while it exists. A tap on the
 * picture opens the system picker for images, and the chosen image is decoded into mBitmap and
 * shown. The done icon compresses mBitmap to JPEG, encodes it as Base64 and uploads it with the
 * trimmed description while the progress dialog shows. The success and error callbacks hide the
 * dialog, and a success also closes the screen.
 */
package net.dradevo.android.pme.ui.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import net.dradevo.android.pme.R;
import net.dradevo.android.pme.controllers.MediaCenterController;
import net.dradevo.android.pme.interfaces.listeners.UploadPhotoListener;
import net.dradevo.android.pme.util.NetworkingUtils;
import net.dradevo.android.pme.util.UiUtils;

/**
 * Sends a photo of the weather, with a description, to the media centre; it shows there once
 * approved. A tap on the picture chooses the photo, the done icon sends it.
 */
public class AddPhotoActivity extends ToolbarActivity implements UploadPhotoListener {

    /**
     * Matched in onActivityResult to recognise the picker's answer.
     */
    private static final int PICK_PHOTO_REQUEST = 1;
    private ImageView mPhoto;
    private EditText mDescription;
    /**
     * Null until a photo has been decoded; while null, sendPhoto opens the picker instead of
     * sending.
     */
    private Bitmap mBitmap;
    private Dialog mProgressDialog;

    public static Intent getActivityIntent(Context context) {
        return new Intent(context, AddPhotoActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_photo);
        // Paired with removeListener in onDestroy, so upload results reach this screen only while
        // it exists.
        MediaCenterController.getInstance().addListener(this);
        showBackBtn();
        hideUpdateIcon();
        mPhoto = (ImageView) findViewById(R.id.add_photo_image);
        mDescription = (EditText) findViewById(R.id.add_photo_description);
        mPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickPhoto();
            }
        });
        showDoneActionIcon(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendPhoto();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MediaCenterController.getInstance().removeListener(this);
    }

    private void pickPhoto() {
        // Any app that offers images can answer this intent.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        startActivityForResult(intent, PICK_PHOTO_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an answer without a URI leaves the current photo in place.
        if (requestCode == PICK_PHOTO_REQUEST && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // The stream is closed when the block ends. If opening or reading throws, mBitmap
            // keeps its earlier value.
            try (InputStream stream = getContentResolver().openInputStream(data.getData())) {
                // Decoded at full size. A stream that is not an image gives null, so the next tap
                // on done opens the picker again.
                mBitmap = BitmapFactory.decodeStream(stream);
                mPhoto.setImageBitmap(mBitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Without a photo the user chooses one first.
     */
    private void sendPhoto() {
        if (mBitmap == null) {
            pickPhoto();
        } else if (!NetworkingUtils.isNetworkConnected()) {
            UiUtils.showToast(this, getString(R.string.no_internet));
        } else {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // JPEG at quality 80 out of 100.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            showProgressDialog();
            // NO_WRAP gives the Base64 text on one line, without line breaks. The description is
            // trimmed and may be empty.
            MediaCenterController.getInstance().uploadPhoto(Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP),
                    mDescription.getText().toString().trim());
        }
    }

    @Override
    public void onSuccess(Object result) {
        hideProgressDialog();
        UiUtils.showToast(this, getString(R.string.photo_sent));
        // Closes the screen once the photo has been sent.
        finish();
    }

    @Override
    public void onError(Object result) {
        hideProgressDialog();
        // The generic failure toast shows only when onBaseError does not take the error.
        if (!onBaseError(result)) {
            UiUtils.showToast(this, getString(R.string.photo_not_sent));
        }
    }

    @Override
    protected Dialog getProgressDialog() {
        if (mProgressDialog == null) {
            // Built once and reused; width and height are the screen size kept by the base
            // activity.
            mProgressDialog = UiUtils.getProgressDialog(this, false, width, height);
        }
        return mProgressDialog;
    }

    @Override
    public String getScreenTitle() {
        return getString(R.string.add_photo);
    }
}
