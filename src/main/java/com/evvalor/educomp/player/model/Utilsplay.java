/*
 * Opens a viewer activity for one content resource, chosen by the resource's integer type.
 * getInstance must run before startResourceViewActivities, because it sets the static application
 * context that the intent, the list handover and the toast all use. The method maps the type to an
 * activity and a content path, then sends the list, index, resource and request models as extras.
 * Types with no activity show a toast instead.
 */
package com.evvalor.educomp.player.model;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.evvalor.educomp.core.FliplearnApp;
import com.evvalor.educomp.player.player.ActivityResourceDetailsBase;
import com.evvalor.educomp.player.player.ActivityResourceDetailsHTML;
import com.evvalor.educomp.player.player.ActivityResourceDetailsVideo;
import com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.ContentPaths;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.RequestModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ResourceModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.activity.BeginMcqActivity;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.activity.WeblinksListActivity;

import java.io.File;
import java.util.ArrayList;

public class Utilsplay extends ActivityResourceDetailsBase {

    /**
     * Created on the first getInstance call and reused after that.
     */
    static Utilsplay utilsplay;
    private static Context mContext;

    /**
     * The instance is created once, but the context is replaced on every call with the last
     * caller's application context, which intents and toasts use.
     */
    public static Utilsplay getInstance(Context context) {

        if (utilsplay == null) {
            utilsplay = new Utilsplay();
        }
        mContext = context.getApplicationContext();
        return utilsplay;
    }

    /**
     * Path for the last resource handled; each call overwrites it, and it is never put into the
     * intent.
     */
    String absoluteDirPath;

    public void startResourceViewActivities(ArrayList<ResourceModel> list, ResourceModel model, RequestModel model_rmCom, int position) {

        // Most resources are identified by their template URL, but type 5 uses its resource id;
        // this value feeds only the log and the PDF lookup.
        String resourceid = model.getTemplateURL();
        if (model.getResourceType() == 5) {
            resourceid = model.getResourceId();
        }
        Log.i("BaseMainActivity", "Resource: " + resourceid);

        Intent intent = null;
        switch (model.getResourceType()) {

            // For HTML template types, the numeric type is also sent as a string extra; for
            // example, type 27 becomes ResourceType "27".
            case 1:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
                intent = new Intent(mContext, ActivityResourceDetailsHTML.class);
                String templateID = String.valueOf(model.getResourceType());
                absoluteDirPath = ContentPaths.getResourceFilesDirPath(model.getTemplateURL());
                intent.putExtra("ResourceType", templateID);
                break;

            case 2:
            case 3:
                intent = new Intent(mContext, ActivityResourceDetailsVideo.class);
                absoluteDirPath = ContentPaths.getResourceFilesDirPath(model.getTemplateURL());
                break;
            // Types 20 to 26 fall through to case 51 and share its PDF lookup.
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:

            case 51: {
                // Resolves the first .pdf inside the content folder; no activity is set up for these types
                String pdfpath = "cdscontents/" + model.getType() + "/" + model.getResourceId();
                // The folder searched is the directory for resourceid plus
                // cdscontents/<type>/<resourceId>.
                String path = ContentPaths.getResourceFilesDirPath(resourceid);
                File f = new File(path, pdfpath);
                // listFiles returns null for a missing folder, so the search is skipped and path
                // stays at the base directory.
                File file[] = f.listFiles();
                if (file != null) {
                    String pdfFileName = null;
                    if (file.length > 0) {
                        for (int i = 0; i < file.length; i++) {
                            String fileName = file[i].getName();
                            // This matches any name that contains .pdf and takes the first hit;
                            // listFiles gives no guaranteed order.
                            if (fileName.contains(".pdf")) {
                                pdfFileName = fileName;
                                break;
                            }
                        }
                    }
                    if (path != null && pdfFileName != null) {
                        path = f.toString() + "/" + pdfFileName;
                    }
                }

                // If a SecurityException is thrown, the stack trace is printed and the path is
                // kept as it was.
                try {
                    path = getContentProvider().getPlayableFile(path);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
                absoluteDirPath = path;
                break;
            }

            // Type 5 uses the MCQ directory helper, not the resource directory helper.
            case 5:
                intent = new Intent(mContext, BeginMcqActivity.class);
                absoluteDirPath = ContentPaths.getMcqFilesDirPath(model.getTemplateURL());
                break;

            case 4:
                intent = new Intent(mContext, WeblinksListActivity.class);
                absoluteDirPath = ContentPaths.getResourceFilesDirPath(model.getTemplateURL());
                break;
        }

        // Unmatched types, and types 20 to 26 and 51, leave intent null and end in the toast.
        if (intent != null) {
            // For example, 501 entries go to FliplearnApp and no resources_list extra is set,
            // while 500 entries still travel in the intent; the cast relies on mContext being the
            // application context.
            int chunkSize = 500;
            // Large lists are handed over through the application instead of the intent
            if (list != null && list.size() > chunkSize) {
                ((FliplearnApp) mContext).setBaseResourcesList(list);
            } else
                intent.putParcelableArrayListExtra("resources_list", list);
            // The index, resource and request models are added whichever route the list took.
            intent.putExtra("resource_index", position);
            intent.putExtra("resource_model", model);
            intent.putExtra("request_model", model_rmCom);
            // This flag is needed because mContext is not an activity; starting an activity from
            // it without the flag throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } else {
            Toast.makeText(mContext, "Content can not be displayed.", Toast.LENGTH_SHORT).show();
        }
    }
}
