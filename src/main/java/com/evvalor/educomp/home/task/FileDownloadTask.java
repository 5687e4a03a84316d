/*
 * Runs one background step that passes a fixed image address, the stored context and the target
 * image view to DisplayUtils.loadImageIntoImageView and returns null; the pre- and post-execution
 * hooks do nothing.
 */
package com.evvalor.educomp.home.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.evvalor.educomp.util.DisplayUtils;

public class FileDownloadTask extends AsyncTask {
    private ImageView mImageView;
    private Context mContext;

    public FileDownloadTask( Context context, ImageView ImageView ){
        mImageView = ImageView;
        mContext = context;
    }

    @Override
    protected final void onPreExecute() {
    }

    @Override
    protected Object doInBackground( Object[] params ) {
        DisplayUtils.loadImageIntoImageView( mContext,  "http://media.example/picture.jpg" , mImageView );
        return null;
    }

    @Override
    protected final void onPostExecute(final Object response) {
    }


}
