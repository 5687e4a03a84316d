// Stand-in for Android-Image-Cropper's CropImageActivity, which is not served: it hands the given
// image back uncropped (RESULT_OK, the same uri), or an error result when there is no image to
// read.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileNotFoundException;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE);
        Intent data = new Intent();
        if (source == null || ("file".equals(source.getScheme()) && !new File(source.getPath()).isFile())) {
            data.putExtra(CropImage.EXTRA_RESULT_ERROR, new FileNotFoundException("No image at " + source));
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, data);
        } else {
            data.setData(source);
            data.putExtra(CropImage.EXTRA_RESULT_URI, source);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
