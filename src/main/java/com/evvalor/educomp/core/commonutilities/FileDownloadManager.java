package com.evvalor.educomp.core.commonutilities;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.evvalor.educomp.R;

/**
 * Downloads an attachment through the system DownloadManager into the public Downloads folder,
 * under the last segment of its URL, with a notification that stays when it completes.
 */
public class FileDownloadManager {
    private static FileDownloadManager sInstance;

    public static FileDownloadManager getInstance() {
        if (sInstance == null) {
            sInstance = new FileDownloadManager();
        }
        return sInstance;
    }

    public void startDownload(String url, Context context) {
        Uri uri = Uri.parse(url);
        String fileName = uri.getLastPathSegment();
        DownloadManager.Request request = new DownloadManager.Request(uri)
                .setTitle(fileName)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        Toast.makeText(context, context.getString(R.string.file_download_started, fileName), Toast.LENGTH_SHORT).show();
    }
}
