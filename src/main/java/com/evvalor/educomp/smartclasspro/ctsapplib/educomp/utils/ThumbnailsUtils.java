/*
 * Fills ImageViews with resource thumbnails. Each setThumbnail call resolves the model's thumbnail
 * string to an icon path and passes it, with a per-type default bitmap, to a CachedBitmapLoader.
 * The constructor decodes every default bitmap once, then sets up the loader. It reuses the loader
 * stored on FliplearnApp, or builds one whose provider decrypts image bytes through the app's
 * ContentProvider. It then installs a view updater that posts loaded bitmaps to a Handler. Each
 * construction replaces the shared loader's view updater with one bound to the new instance's
 * Handler.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.FliplearnApp;
import com.evvalor.educomp.smartclasspro.ajussal.spi.ContentProvider;
import com.evvalor.educomp.smartclasspro.ctsapplib.common.utils.CachedBitmapLoader;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.ContentPaths;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.ResourceType;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ChapterResourcesModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ResourceModel;

public class ThumbnailsUtils {

    /**
     * Decoded once per instance in the constructor, one per resource type, and handed to the
     * loader as the placeholder while the real thumbnail loads.
     */
    private Bitmap mDefaultAniBmp;
    private Bitmap mDefaultDmBmp;
    private Bitmap mDefaultMcqBmp;
    private Bitmap mDefaultSynopsisBmp;
    private Bitmap mDefaultWeblinksBmp;
    private Bitmap mDefaultPABmp;
    private Bitmap mDefaultBQBmp;
    private Bitmap mDefaultPYPBmp;
    private Bitmap mDefaultMPEBmp;
    private Bitmap mDefaultSPBmp;
    private Bitmap mDefaultHABmp;
    private Bitmap mDefaultCCEBmp;
    private Bitmap mDefaultCCEBmp_group;
    private Bitmap mDefaultCCEBmp_individual;
    private Bitmap mDefaultTIBmp;
    private Bitmap mDefaultAFLBmp;
    private Bitmap mDefaultCMBmp;
    private Bitmap mDefaultRAPBmp;
    private Bitmap mDefaultWKSBmp;
    private Bitmap mDefaultH5pBmp;

    /**
     * Shared through FliplearnApp, so every ThumbnailsUtils instance drives the same loader and
     * cache.
     */
    private CachedBitmapLoader mBitmapLoader;

    public ThumbnailsUtils(Activity activity) {
        Resources r = activity.getResources();
        mDefaultAniBmp = createDefaultThumbnail(r, ResourceType.VIDEOS);
        mDefaultDmBmp = createDefaultThumbnail(r, ResourceType.DIAGRAM_MAKER);
        mDefaultMcqBmp = createDefaultThumbnail(r, ResourceType.MCQ_TEST);
        mDefaultSynopsisBmp = createDefaultThumbnail(r, ResourceType.TOPIC_SYNOPSIS);
        mDefaultWeblinksBmp = createDefaultThumbnail(r, ResourceType.WEB_LINKS_LIST);
        mDefaultPABmp = createDefaultThumbnail(r, ResourceType.RES_PA);
        mDefaultBQBmp = createDefaultThumbnail(r, ResourceType.RES_BQ);
        mDefaultPYPBmp = createDefaultThumbnail(r, ResourceType.RES_PYP);
        mDefaultMPEBmp = createDefaultThumbnail(r, ResourceType.RES_MPE);
        mDefaultSPBmp = createDefaultThumbnail(r, ResourceType.RES_SP);
        mDefaultHABmp = createDefaultThumbnail(r, ResourceType.RES_HA);
        mDefaultCCEBmp = createDefaultThumbnail(r, ResourceType.RES_CCE);
        mDefaultCCEBmp_group = createDefaultThumbnail(r, ResourceType.RES_CCE_GROUP);
        mDefaultCCEBmp_individual = createDefaultThumbnail(r, ResourceType.RES_CCE_INDIVIDUAL);
        mDefaultTIBmp = createDefaultThumbnail(r, ResourceType.RES_TI);
        mDefaultAFLBmp = createDefaultThumbnail(r, ResourceType.RES_AFL);
        mDefaultCMBmp = createDefaultThumbnail(r, ResourceType.RES_CM);
        mDefaultRAPBmp = createDefaultThumbnail(r, ResourceType.RES_RAP);
        mDefaultWKSBmp = createDefaultThumbnail(r, ResourceType.RES_WKS);
        mDefaultH5pBmp = createDefaultThumbnail(r, ResourceType.RES_H5P);

        // The cast assumes the activity's Application is FliplearnApp; any other class throws
        // ClassCastException here.
        FliplearnApp app = (FliplearnApp) activity.getApplication();
        mBitmapLoader = app.getBitmapLoader();
        // Only the first instance builds the loader and stores it on the app. Later instances
        // reuse it with its existing bitmap provider.
        if (mBitmapLoader == null) {
            mBitmapLoader = new CachedBitmapLoader(app);
            final ContentProvider contentProvider = app.getContentProvider();
            mBitmapLoader.setBitmapProvider(new CachedBitmapLoader.BitmapProvider() {

                @Override
                public Bitmap provideBitmap(Object data, AsyncTask<?, ?, ?> taskToBeCancelled) {
                    try {
                        // The loader passes the imagePath string from setThumbnail as data, and
                        // that path is decrypted into raw image bytes.
                        String absolutePath = (String) data;
                        byte[] buff = contentProvider.getDecryptedData(absolutePath);
                        if (buff == null || buff.length == 0) {
                            Log.i("ThumbnailsUtils", "SAL returned no data for " + absolutePath);
                            return null;
                        }
                        // Checks for cancellation after the decrypt but before the decode, so a
                        // cancelled request skips decoding.
                        if (taskToBeCancelled.isCancelled()) {
                            Log.i("ThumbnailsUtils", "provideBitmap() cancelled.");
                            return null;
                        }
                        Bitmap bmp = BitmapFactory.decodeByteArray(buff, 0, buff.length);
                        // decodeByteArray returns null for bytes it cannot decode. The null is
                        // returned after logging, so the loader gets no bitmap.
                        if (bmp == null) {
                            Log.i("ThumbnailsUtils", "SAL returned invalid " + buff.length + " bytes for " + absolutePath);
                        }
                        return bmp;
                    } catch (Throwable e) {
                        Log.e("ThumbnailsUtils", "BitmapProvider: absolutePath: " + data, e);
                    }
                    return null;
                }
            });
            app.setBitmapLoader(mBitmapLoader);
        }

        // The no-argument Handler binds to the constructing thread's Looper, so the constructor
        // must run on a thread that has one. View updates then run on that thread.
        final Handler handler = new Handler();
        // Set on every construction, so the most recently created instance's Handler receives all
        // view updates from the shared loader.
        mBitmapLoader.setViewUpdater(new CachedBitmapLoader.ViewUpdater() {
            @Override
            public void updateView(final View view, final Bitmap bitmap, boolean isCachedBitmap) {
                Log.i("ThumbnailsUtils", "updateView called. " + isCachedBitmap);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The view is cast to ImageView. Any other view type, or any failure
                        // setting the bitmap, is only logged.
                        try {
                            ((ImageView) view).setImageBitmap(bitmap);
                        } catch (Throwable e) {
                            Log.e("ThumbnailsUtils", "ViewUpdater");
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds the icon path and placeholder for a ResourceModel and hands both to the loader, which
     * shows the placeholder until the real image is available.
     */
    public void setThumbnail(ImageView view, ResourceModel resmodel) {
        String imgsrc = resmodel.getThumbnail();
        String imagePath = null;
        if (!StringUtils.isNullOrEmpty(imgsrc)) {
            // Adds a leading slash if missing, so "icons/a.png" becomes "/icons/a.png" before
            // ContentPaths resolves it. A null or empty thumbnail leaves imagePath null.
            if (!imgsrc.startsWith("/")) {
                imgsrc = "/" + imgsrc;
            }
            imagePath = ContentPaths.getResourceIconPath(imgsrc);
        }

        Log.i("ThumbnailsUtils", "setThumbnail(): " + imagePath);

        Bitmap defaultbmp = getDefaultThumbnail(resmodel.getResourceType());
        String category = resmodel.getCategory();
        // Treating a null category as "" lets equalsIgnoreCase below run without a null check.
        if (category == null) {
            category = "";
        }
        // CCE resources pick their default icon by category
        if (resmodel.getResourceType() == ResourceType.RES_CCE) {
            if (category.equalsIgnoreCase("cce-group")) {
                defaultbmp = getDefaultThumbnail(ResourceType.RES_CCE_GROUP);
            } else if (category.equalsIgnoreCase("cce-individual")) {
                defaultbmp = getDefaultThumbnail(ResourceType.RES_CCE_INDIVIDUAL);
            }
        }
        mBitmapLoader.processBitmapRequest(view, defaultbmp, imagePath);
    }

    /**
     * Same steps as the ResourceModel overload, applied to a ChapterResourcesModel.
     */
    public void setThumbnail(ImageView view, ChapterResourcesModel resourceModel) {
        String imgsrc = resourceModel.getThumbnail();
        String imagePath = null;
        if (!StringUtils.isNullOrEmpty(imgsrc)) {
            if (!imgsrc.startsWith("/")) {
                imgsrc = "/" + imgsrc;
            }
            imagePath = ContentPaths.getResourceIconPath(imgsrc);
        }

        Log.i("ThumbnailsUtils", "setThumbnail(): " + imagePath);

        Bitmap defaultbmp = getDefaultThumbnail(resourceModel.getResourceType());
        String category = resourceModel.getCategory();
        if (category == null) {
            category = "";
        }
        // CCE resources pick their default icon by category
        if (resourceModel.getResourceType() == ResourceType.RES_CCE) {
            if (category.equalsIgnoreCase("cce-group")) {
                defaultbmp = getDefaultThumbnail(ResourceType.RES_CCE_GROUP);
            } else if (category.equalsIgnoreCase("cce-individual")) {
                defaultbmp = getDefaultThumbnail(ResourceType.RES_CCE_INDIVIDUAL);
            }
        }
        mBitmapLoader.processBitmapRequest(view, defaultbmp, imagePath);
    }

    private Bitmap createDefaultThumbnail(Resources r, int resourcetype) {
        // Starts from the animation drawable, so any type without a case below gets that image.
        int resid = R.drawable.default_ani_thumbnail;
        switch (resourcetype) {
            case ResourceType.VIDEOS:
                resid = R.drawable.default_ani_thumbnail;
                break;
            case ResourceType.DIAGRAM_MAKER:
                resid = R.drawable.default_dm_thumbnail;
                break;
            case ResourceType.MCQ_TEST:
                resid = R.drawable.default_mcq_thumbnail;
                break;
            case ResourceType.TOPIC_SYNOPSIS:
                resid = R.drawable.default_ts_thumbnail;
                break;
            case ResourceType.WEB_LINKS_LIST:
                resid = R.drawable.default_wl_thumbnail;
                break;
            case ResourceType.RES_PA:
                resid = R.drawable.res_icon_pa;
                break;
            case ResourceType.RES_BQ:
                resid = R.drawable.res_icon_bq;
                break;
            case ResourceType.RES_PYP:
                resid = R.drawable.res_icon_pyp;
                break;
            case ResourceType.RES_MPE:
                resid = R.drawable.res_icon_mpe;
                break;
            case ResourceType.RES_HA:
                resid = R.drawable.default_ha;
                break;
            case ResourceType.RES_SP:
                resid = R.drawable.res_icon_sp;
                break;
            case ResourceType.RES_CCE:
                resid = R.drawable.res_icon_cce;
                break;
            case ResourceType.RES_CCE_GROUP:
                resid = R.drawable.res_icon_cce_group;
                break;
            case ResourceType.RES_CCE_INDIVIDUAL:
                resid = R.drawable.res_icon_cce_individual;
                break;
            case ResourceType.RES_TI:
                resid = R.drawable.default_ti_thumbnail;
                break;
            case ResourceType.RES_AFL:
                resid = R.drawable.default_afl_thumbnail;
                break;
            case ResourceType.RES_CM:
                resid = R.drawable.default_cm_thumbnail;
                break;
            case ResourceType.RES_RAP:
                resid = R.drawable.default_se_thumbnail;
                break;
            case ResourceType.RES_WKS:
                resid = R.drawable.default_wks_thumbnail;
                break;
            case ResourceType.RES_H5P:
                resid = R.drawable.h5p;
                break;
        }
        // Decodes the drawable into a full Bitmap. The constructor calls this for all twenty types
        // up front.
        return BitmapFactory.decodeResource(r, resid);
    }

    /**
     * Maps a type to its pre-decoded bitmap. UNKNOWN_TYPE shares the synopsis image, and any type
     * without a case falls back to the animation bitmap.
     */
    private Bitmap getDefaultThumbnail(int resourcetype) {
        switch (resourcetype) {
            case ResourceType.VIDEOS:
                return mDefaultAniBmp;

            case ResourceType.DIAGRAM_MAKER:
                return mDefaultDmBmp;

            case ResourceType.MCQ_TEST:
                return mDefaultMcqBmp;

            case ResourceType.UNKNOWN_TYPE:
            case ResourceType.TOPIC_SYNOPSIS:
                return mDefaultSynopsisBmp;

            case ResourceType.WEB_LINKS_LIST:
                return mDefaultWeblinksBmp;

            case ResourceType.RES_PA:
                return mDefaultPABmp;

            case ResourceType.RES_BQ:
                return mDefaultBQBmp;

            case ResourceType.RES_PYP:
                return mDefaultPYPBmp;

            case ResourceType.RES_MPE:
                return mDefaultMPEBmp;

            case ResourceType.RES_HA:
                return mDefaultHABmp;

            case ResourceType.RES_SP:
                return mDefaultSPBmp;

            case ResourceType.RES_CCE:
                return mDefaultCCEBmp;

            case ResourceType.RES_CCE_GROUP:
                return mDefaultCCEBmp_group;

            case ResourceType.RES_CCE_INDIVIDUAL:
                return mDefaultCCEBmp_individual;

            case ResourceType.RES_TI:
                return mDefaultTIBmp;

            case ResourceType.RES_AFL:
                return mDefaultAFLBmp;

            case ResourceType.RES_CM:
                return mDefaultCMBmp;

            case ResourceType.RES_RAP:
                return mDefaultRAPBmp;

            case ResourceType.RES_WKS:
                return mDefaultWKSBmp;

            case ResourceType.RES_H5P:
                return mDefaultH5pBmp;
        }
        return mDefaultAniBmp;
    }
}
