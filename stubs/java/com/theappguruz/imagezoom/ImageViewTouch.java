// Stand-in for theappguruz's ImageViewTouch, which is not served: an ImageView that shows a
// bitmap turned by the given degrees; a reset puts it back to fit the view, unzoomed.
package com.theappguruz.imagezoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewTouch extends ImageView {

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmapReset(Bitmap bitmap, int rotation, boolean reset) {
        setImageBitmap(bitmap);
        setRotation(rotation);
        if (reset) {
            setScaleType(ScaleType.FIT_CENTER);
            setScaleX(1f);
            setScaleY(1f);
        }
    }
}
