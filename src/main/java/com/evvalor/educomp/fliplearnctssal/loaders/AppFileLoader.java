/*
 * Downloads the bytes at the URL in params[0] on a background thread and returns them as one
 * array. A modal progress dialog is shown before the download and dismissed after it, but only
 * when the Activity constructor was used. The no-argument constructor leaves the dialog null, so
 * no UI is touched. Any IOException is printed and turns into a null result.
 */
package com.evvalor.educomp.fliplearnctssal.loaders;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class AppFileLoader extends AsyncTask<String, Integer, byte[]>
{
    /**
     * Null when the no-argument constructor was used; onPreExecute and onPostExecute both check
     * for null before using it.
     */
    private ProgressDialog dialog;

    public AppFileLoader(Activity activity)
    {
        dialog = new ProgressDialog(activity);
    }

    public AppFileLoader()
    {        
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        if (dialog != null)
        {
            dialog.setCancelable(false);
            dialog.setMessage("File download in progress");
            dialog.show();
        }
    }

    @Override
    protected byte[] doInBackground(String... params)
    {
        String surl = params[0];
        try
        {
            URL url = new URL(surl);
            URLConnection urlConnection = url.openConnection();
            InputStream is = urlConnection.getInputStream();

            Log.d("AppFileLoader", surl);
            // available() is only an estimate of what can be read without blocking; it is logged
            // and not used to size the buffer.
            Log.d("AppFileLoader", "bytes available[" + is.available() + "]");

            InputStream inputstream = new BufferedInputStream(is);            
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // The stream is read in 1024-byte chunks until read returns -1. The output stream
            // grows as needed, so the size of the file needs no known limit here.
            byte data[] = new byte[1024];
            
            int count;
            try
            {
                while ((count = inputstream.read(data)) != -1)
                {
                    byteArrayOutputStream.write(data, 0, count);
                }
            }
            finally
            {
                // Runs even if a read throws, so the stream is closed before the IOException
                // reaches the catch below.
                inputstream.close();
            }
            
            byteArrayOutputStream.flush();
            byteArrayOutputStream.close();
            return byteArrayOutputStream.toByteArray();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            // The null result still reaches onPostExecute, so the dialog is dismissed after a
            // failed download too.
            return null;
        }
    }

    @Override
    protected void onPostExecute(byte[] result)
    {
        super.onPostExecute(result);
        if (dialog != null)
        {
            dialog.dismiss();
        }
    }

}
