package com.evvalor.educomp.smartclasspro.Utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.evvalor.educomp.R;

import com.evvalor.educomp.core.FliplearnApp;
import com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException;
import com.evvalor.educomp.smartclasspro.Activity.SCPROResourcePlayActivity;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.DataConstants;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.SdCardPaths;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.controller.FilesListController;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.FilesListModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ResourceModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.utils.StringUtils;
import com.evvalor.educomp.util.DisplayUtils;

import java.io.File;

/**
 * Finds the SmartClass Pro content card and hands its protected files to the app's content provider
 * for playing.
 */
public class ResourcePlayUtils {

    private static final String TAG = "ResourcePlayUtils";

    /**
     * The card's root (the one found before, else a new search), or null when no card with the
     * content folders is found.
     */
    public static String getEducompSdCardPath() {
        return SdCardPaths.getSdCardPath();
    }

    /**
     * Path of the readable copy of a protected manifest file, made by the content provider; null when
     * the provider refuses it.
     */
    public String displayManifiestFilesContent(String path, Activity activity) {
        try {
            return FliplearnApp.getInstance().getContentProvider().getPlayableContent(path);
        } catch (SecurityException e) {
            Log.e(TAG, "manifest not readable: " + path, e);
            return null;
        }
    }

    /**
     * Path of the class's studentinfo.xml under the card root when the class's content folder holds
     * one; null otherwise.
     */
    public String readStudentInfoFilePathFromsdCard(String sdCardPath, String classContentPath) {
        if (sdCardPath == null || classContentPath == null) {
            return null;
        }
        File studentInfo = new File(new File(sdCardPath, classContentPath), "studentinfo.xml");
        return studentInfo.isFile() ? studentInfo.getAbsolutePath() : null;
    }

    /**
     * Playable path (or page URL for html) of the resource's first file, made by the content
     * provider. When the resource lists no file or the provider refuses it, the user is told the
     * content is not available, the progress dialog closes, and the path is null for a video
     * (its player then loads nothing) or "" for the other viewers (no file is found at it).
     */
    public String displayCurrentResource(ResourceModel model, SCPROResourcePlayActivity activity) {
        FilesListModel filesList = (FilesListModel) new FilesListController(activity).getData(DataConstants.FILE_NAMES_LIST, model);
        if (filesList == null || filesList.getClipNamesList() == null || filesList.getClipNamesList().isEmpty()) {
            return refused(model, activity);
        }
        String dir = filesList.getClipDirPath();
        String name = filesList.getClipNamesList().get(0);
        String media = model.getMedia() == null ? "" : model.getMedia();
        try {
            if (media.equalsIgnoreCase("html")) {
                return FliplearnApp.getInstance().getContentProvider().getHtmlContent(new File(dir, name).getPath(), "");
            } else if (media.equalsIgnoreCase("mp4")) {
                return FliplearnApp.getInstance().getContentProvider().getPlayableFile(new File(dir, name).getPath());
            }
            return FliplearnApp.getInstance().getContentProvider().getPlayableFileForDefaultCase(new File(dir, name).getPath(), media);
        } catch (SecurityException e) {
            Log.e(TAG, "resource not playable: " + dir + "/" + name, e);
            return refused(model, activity);
        }
    }

    private String refused(ResourceModel model, SCPROResourcePlayActivity activity) {
        activity.showToast(activity.getString(R.string.toast_data_not_available), Toast.LENGTH_LONG);
        activity.hideProgress();
        return "mp4".equalsIgnoreCase(model.getMedia()) ? null : "";
    }

    /**
     * The file's extension without the dot ("" when it has none).
     */
    public String getFileExtension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /**
     * Asks an outside app to open the file of the given extension.
     */
    public void openFile(Uri path, String extension, Context context) {
        DisplayUtils.openFileChooserActivity(path, extension, context);
    }

    /**
     * True when the resource has no thumbnail of its own, so the default one is shown.
     */
    public boolean isThumbailIsDefaultThumbnail(ResourceModel model) {
        return StringUtils.isNullOrEmpty(model.getThumbnail());
    }

    /**
     * Shows the icon of the resource's media type over a default thumbnail.
     */
    public void setResourceTypeIndicatorThumbnail(ImageView view, String media, Context context) {
        if (media == null) {
            media = "";
        }
        int icon;
        if (media.equalsIgnoreCase("pdf")) {
            icon = R.drawable.ic_pdf_svg;
        } else if (media.equalsIgnoreCase("mp4")) {
            icon = R.drawable.ic_video;
        } else if (media.equalsIgnoreCase("ppt") || media.equalsIgnoreCase("pptx")) {
            icon = R.drawable.ic_ppt_svg;
        } else if (media.equalsIgnoreCase("xls") || media.equalsIgnoreCase("xlsx")) {
            icon = R.drawable.ic_excel_svg;
        } else if (media.equalsIgnoreCase("doc")) {
            icon = R.drawable.ic_word_svg;
        } else if (media.equalsIgnoreCase("WL")) {
            icon = R.drawable.weblink;
        } else if (media.equalsIgnoreCase("") || media.equalsIgnoreCase("OT")) {
            icon = R.drawable.mcq;
        } else {
            icon = R.drawable.prime_document;
        }
        view.setImageResource(icon);
    }
}
