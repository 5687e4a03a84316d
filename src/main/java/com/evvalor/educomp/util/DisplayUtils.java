/*
 * Static helpers that the app's screens call for display work: toasts, snackbars and dialogs, one
 * shared progress spinner, keyboard control, image loading through Glide, and loose value
 * conversions that turn null, "null" or "anyType{}" text into empty or zero results. Most methods
 * stand alone. The state they share is the pdDialog field, which showProgress, hideProgress and
 * dismissProgress manage together, plus three typefaces read from app assets when the class is
 * first used. The image loaders resolve relative paths against NetworkManager.BASE_URL_IMAGES,
 * send .svg addresses to the SVG loader and check isValidContextForGlide before calling Glide. The
 * what's-new and warning dialogs choose their next step from UserAgent role codes or hand control
 * back to a listener.
 */
package com.evvalor.educomp.util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evvalor.educomp.R;
import com.evvalor.educomp.content.model.ContentTopic;
import com.evvalor.educomp.content.model.PracticeTopicLevelResponse;
import com.evvalor.educomp.content.ui.ContentBrowserViewAcivity;
import com.evvalor.educomp.content.ui.ContentMainClassActivityNew;
import com.evvalor.educomp.content.ui.ContentMainClassActvity;
import com.evvalor.educomp.core.FliplearnApp;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.commonutilities.BadgeDrawable;
import com.evvalor.educomp.core.model.io.response.MenuDetailResponse;
import com.evvalor.educomp.core.model.io.response.Warning;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.gamification.firstSplash.ui.FirstTimeSplashForQuizActivity;
import com.evvalor.educomp.home.model.DynamicHomeResponse;
import com.evvalor.educomp.home.ui.HomeActivity;
import com.evvalor.educomp.home.ui.HomeScreen;
import com.evvalor.educomp.home.ui.dialog.GuestClassDialog;
import com.evvalor.educomp.learn.ui.LearnTabFragment;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.wall.ui.WallFragment;
import com.google.android.material.snackbar.Snackbar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DisplayUtils {

    public static final int RES_CODE_CAMERA = 29022;
    /**
     * The only type getOutputMediaFile accepts; any other value makes it return null.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;
    /**
     * Static typefaces are built once, during class initialization, so FliplearnApp.getInstance
     * must already return the running application before any member of this class is first
     * touched.
     */
    public static final Typeface TYPEFACE_PROXIMA_REGULAR = Typeface.createFromAsset(
            FliplearnApp.getInstance().getAssets(), "proxima_regular.ttf");
    public static final Typeface TYPEFACE_PROXIMA_SEMIBOLD = Typeface.createFromAsset(
            FliplearnApp.getInstance().getAssets(), "PROXIMANOVA-SEMIBOLD.OTF");

    public static final Typeface TYPEFACE_HINDI_REGULAR = Typeface.createFromAsset(
            FliplearnApp.getInstance().getAssets(), "Kruti_Dev.ttf");
    public static int editProfile;
    public static Uri fileUriCamera;
    /**
     * One dialog shared by every caller. It stays bound to the Context it was built with until
     * another screen shows progress or dismissProgress clears it.
     */
    private static ProgressDialog pdDialog = null;
    private static boolean hasWarningDialogShown = false;

    /**
     * Folder created under the shared public Pictures directory by getOutputMediaFile.
     */
    private static final String IMAGE_DIRECTORY_NAME = "FlipLearn";

    /**
     * Always uses the long duration; the int overload resolves a string resource and delegates
     * here.
     */
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showToast(Context context, int message) {
        showToast(context, context.getString(message));

    }

    /**
     * Adding or clearing FLAG_FULLSCREEN on the activity's window shows or hides the status bar
     * for that window only.
     */
    public static void fullScreen(Activity activity, boolean enable) {
        if (enable) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * SCREEN_ORIENTATION_USER follows the user's rotation setting; otherwise the activity is
     * locked to portrait.
     */
    public static void setScreenConfiguration(Activity activity, boolean allowRotation) {
        if (allowRotation) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Resolves the resource to text and delegates, so both overloads share the reuse rules below.
     */
    public static void showProgress(Context mContext, int resId, boolean isCancelable) {
        showProgress(mContext, mContext.getString(resId), isCancelable);
    }

    /**
     * An existing dialog is reused only for the screen it was built on; another Context hides it and
     * gets a new one, so a closed screen's dialog is not shown again. The shown message is always
     * the fixed text set below.
     */
    public static void showProgress(Context mContext, String msg, boolean isCancelable) {
        // getOwnerActivity is only set for Activity contexts, so a non-Activity context never
        // matches and a new dialog is built on every call.
        if (pdDialog == null || pdDialog.getOwnerActivity() != mContext) {
            // The previous dialog is hidden, not dismissed, before the field is replaced, so it
            // does not stay on screen over the new one.
            hideProgress();
            pdDialog = new ProgressDialog(mContext);
            if (mContext instanceof Activity)
                pdDialog.setOwnerActivity((Activity) mContext);
        }
        // Cancelable and style are set again on each call because a reused dialog keeps the
        // previous caller's settings.
        pdDialog.setCancelable(isCancelable);
        pdDialog.setCanceledOnTouchOutside(false);
        pdDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pdDialog.setMessage("Please wait......");
        pdDialog.show();
    }

    /**
     * Hiding keeps the instance for the next showProgress on the same screen. dismissProgress drops
     * it, so the next call builds a new dialog on the caller's Context.
     */
    public static void hideProgress() {
        // Safe to call when nothing was ever shown; a null field or a hidden dialog is left as is.
        if (pdDialog != null) {
            if (pdDialog.isShowing())
                pdDialog.hide();
        }
    }

    /**
     * Dismissing releases the window; nulling the field forces the next showProgress to build a
     * fresh dialog.
     */
    public static void dismissProgress() {
        if (pdDialog != null) {
            pdDialog.dismiss();
            pdDialog = null;
        }
    }

    /**
     * Returns a separate dialog that pdDialog does not track, so hideProgress and dismissProgress
     * never affect it.
     */
    public static ProgressDialog getProgressDialog(Context mContext) {
        return new ProgressDialog(mContext);
    }

    public static int getScreenWidth() {
        // Width is reported in dp through convertPxIntoDp, using the whole device's display
        // metrics from the system resources.
        return convertPxIntoDp(Resources.getSystem().getDisplayMetrics().widthPixels);
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Divides by the whole density and cuts the result to an int, so 1080 px at density 2.75
     * gives 392, and 120 px at density 0.75 gives 160.
     */
    public static int convertPxIntoDp(int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Multiplies by the whole density and cuts the result to an int, so 10 dp at density 2.75
     * gives 27 px.
     */
    public static int convertDpIntoPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Whitespace is not trimmed and the "null" match ignores case, so "NULL" counts as empty but "
     * " does not.
     */
    public static boolean isEmptyOrNull(String str) {
        return str == null || str.length() == 0 || str.equalsIgnoreCase("null");
    }

    /**
     * Only an actual Boolean object yields its own value; any other type fails the cast, is
     * caught, and gives false, as do null, empty, "null" and the "anyType{}" marker.
     */
    public static boolean ToBoolen(Object value) {
        if (value == null)
            return false;
        try {
            if (isEmptyOrNull(value.toString()))
                return false;
            // "anyType{}" is treated as the text form of an absent value, like "null".
            if (value.toString().equalsIgnoreCase("anyType{}"))
                return false;
            return (Boolean) value;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Gives "" for null, blank or whitespace-only text, the exact text "null", and "anyType{}" in
     * any case; everything else is returned through String.valueOf.
     */
    public static String ToString(Object value) {
        if (value == null)
            return "";
        try {
            if (IsNullOrEmptyString(value.toString()))
                return "";
            if (value.toString().equalsIgnoreCase("anyType{}"))
                return "";
            return String.valueOf(value);
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Unlike isEmptyOrNull this trims, and the "null" match is case-sensitive, so "  " counts as
     * empty but "NULL" does not.
     */
    public static boolean IsNullOrEmptyString(String str) {
        return !(str != null && !str.equals("null")) || str.trim().equalsIgnoreCase("");
    }

    /**
     * Same test for editor content; the blank check runs on its trimmed string form.
     */
    public static boolean IsNullOrEmptyString(Editable text) {
        return !(text != null && !text.equals("null")) || text.toString().trim().equalsIgnoreCase("");
    }

    /**
     * Any parse failure is swallowed and yields 0, so "abc" and "" both give 0.0.
     */
    public static double ToDouble(String value) {
        double d = 0;
        try {
            if (isEmptyOrNull(value))
                return 0;
            d = Double.parseDouble(value);
        } catch (Exception e) {
        }
        return d;
    }

    public static long ToLong(String value) {
        long l = 0;
        try {
            if (isEmptyOrNull(value))
                return 0;
            l = Long.parseLong(value);
        } catch (Exception e) {
        }
        return l;
    }

    /**
     * Text that is not a plain integer, such as "12.5" or "3000000000", is caught and gives 0.
     */
    public static int ToInt32(String value) {
        try {
            if (isEmptyOrNull(value))
                return 0;
            return Integer.parseInt(value);
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Goes through ToString first, so whitespace-only text or "anyType{}" becomes "" and then
     * fails parsing, giving 0.
     */
    public static int ToInt32(CharSequence value) {
        try {
            if (value == null || isEmptyOrNull(value.toString()))
                return 0;
            return Integer.parseInt(ToString(value));
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * A null banner does nothing. The dialog fills the whole screen and has no title bar.
     */
    public static void showSalePopup(final Context context, final DynamicHomeResponse.SaleBannerItem saleBannerItem) {
        if (saleBannerItem != null) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.sale_popup_layout);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            // A failed show is swallowed so a closing screen does not crash; the view lookups
            // below still run on the dialog's content.
            try {
                dialog.show();
            } catch (Exception e) {

            }
            // The banner image goes through the fit-center loader, which also handles relative and
            // .svg addresses.
            loadImageIntoImageViewFitCenter(context, saleBannerItem.image, dialog.findViewById(R.id.sale_image));
            dialog.findViewById(R.id.skip_sale).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });
            // The image is clickable only when the banner carries a non-empty url, which opens
            // with ACTION_VIEW.
            if (!DisplayUtils.isEmptyOrNull(saleBannerItem.url)) {
                dialog.findViewById(R.id.sale_image).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(saleBannerItem.url)));
                    }
                });
            }
        }
    }

    /**
     * Shows the what's-new dialog; "try now" dismisses it and picks a destination from the user's
     * role, while "skip" only dismisses.
     */
    public static void showWhatsNewDialog(final Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.whats_new_game_dialog_layout);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        try {
            dialog.show();
        } catch (Exception e) {

        }
        dialog.findViewById(R.id.try_now_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = null;
                Bundle extras = new Bundle();
                UserRole role = UserAgent.getInstance().getUserRole();
                // School roles PRI, SAD and TEA go to the quiz browser only when the stored flag
                // "quiz_dashboard_enabled" is exactly "1"; otherwise they fall through to the
                // branch below.
                if (role != null && (role.schoolRoleCode.equalsIgnoreCase("PRI") || role.schoolRoleCode.equalsIgnoreCase("SAD") || role.schoolRoleCode.equalsIgnoreCase("TEA")) && PreferenceUtils
                        .getFromSharedPreferences("quiz_dashboard_enabled").equalsIgnoreCase("1")) {
                    intent = new Intent(context, ContentBrowserViewAcivity.class);
                    intent.putExtra("sourcetype", "quiz");
                } else {
                    // Gamification data is set before any role-based routing in this branch; PAR
                    // and STU get the quiz splash, other roles get the class content screen with
                    // fragment_type 44 and learn_type 62.
                    Utils.setGamificationData(context);
                    if (role != null) {
                        if (role.schoolRoleCode.equalsIgnoreCase("PAR") || role.schoolRoleCode.equalsIgnoreCase("STU")) {
                            intent = new Intent(context, FirstTimeSplashForQuizActivity.class);
                        } else {
                            intent = new Intent(context, ContentMainClassActvity.class);
                            extras.putInt("fragment_type", 44);
                            extras.putInt("learn_type", 62);
                        }
                    } else {
                        // With no role, a guest who has neither a guest level nor a stored
                        // level_id is asked to pick a class first and no activity starts;
                        // otherwise the guest goes to the quiz splash.
                        if (DisplayUtils.isEmptyOrNull(UserAgent.getInstance().getLoggedInUser().guestLevelId)
                                && DisplayUtils.isEmptyOrNull(PreferenceUtils.getFromSharedPreferences("level_id"))) {
                            initializeChooseClassDialog(Constants.QUIZ_GUEST_DIALOG, context);
                        } else {
                            intent = new Intent(context, FirstTimeSplashForQuizActivity.class);
                        }

                    }
                }
                // intent stays null only in the choose-class path; the extras bundle is attached
                // even when empty.
                if (intent != null) {
                    intent.putExtras(extras);
                    context.startActivity(intent);
                }
            }
        });
        dialog.findViewById(R.id.skip_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
    }

    /**
     * Title and message rows are hidden when empty, and the secondary button exists only for
     * cancelable warnings.
     */
    public static void showWarningAlert(final Context context, final Warning warning, final NetworkHandler.WarningDialogListener warningListener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_warning_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        if (!DisplayUtils.isEmptyOrNull(warning.title)) {
            ((TextView) dialog.findViewById(R.id.warning_title)).setText(warning.title);
        } else {
            dialog.findViewById(R.id.warning_title).setVisibility(View.GONE);
        }
        if (!DisplayUtils.isEmptyOrNull(warning.message)) {
            ((TextView) dialog.findViewById(R.id.warning_description)).setText(warning.message);
        } else {
            dialog.findViewById(R.id.warning_description).setVisibility(View.GONE);
        }
        if (warning.isCancelable) {
            dialog.findViewById(R.id.secondary_btn).setVisibility(View.VISIBLE);
        } else {
            dialog.findViewById(R.id.secondary_btn).setVisibility(View.GONE);
        }
        // Back presses and outside taps cannot close the dialog; only the secondary button
        // dismisses it.
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.primary_button)).setText(warning.primaryButton);
        // The primary button opens warning.link when present but leaves the dialog showing, so the
        // user stays blocked until a cancel path runs.
        dialog.findViewById(R.id.primary_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!DisplayUtils.isEmptyOrNull(warning.link)) {
                    Utils.trackEvent(context, "Student_Home", "Student_Home", "CLICKING_ON_SCHOOL_SERVICE_ICON", null);
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(warning.link)));
                }
            }
        });
        // Dismissing and then calling onCancelWarning lets the caller carry on after a cancelable
        // warning.
        dialog.findViewById(R.id.secondary_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                warningListener.onCancelWarning();

            }
        });

        // For cancelable warnings the current date is saved as the shown date before showing; if
        // showing throws, the listener is told the warning was cancelled so the caller's flow
        // still continues.
        try {
            if (warning.isCancelable) {
                PreferenceUtils.setWarningShown(context, Utils.getCurrentDate());
            }
            dialog.show();
        } catch (Exception e) {
            warningListener.onCancelWarning();
        }
    }

    public static String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * Null when getOutputMediaFile gives no file.
     */
    public static Uri getOutputMediaFileUri(Activity activity, int type) {
        File file = getOutputMediaFile(activity, type);
        return file == null ? null : Uri.fromFile(file);
    }

    /**
     * MimeTypeFactory sets data and type on the VIEW intent; read permission is granted so the
     * receiving app can open the Uri.
     */
    public static void openFileChooserActivity(Uri filePath, String mimeType, Context context) {
        Utils.trackEvent(context, "Student_Home", "Student_Home",
                "CLICKING_ON_SCHOOL_SERVICE_ICON", null);
        Intent intent = MimeTypeFactory.getIntentForExtention(new Intent(Intent.ACTION_VIEW), filePath, mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Checking resolveActivity first means a device with no matching viewer gets a toast
        // instead of an ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "No application installed to open ", Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * returning image
     */
    public static File getOutputMediaFile(Activity activity, int type) {

        // Asks for storage write permission, then builds a path under Pictures/FlipLearn.
        RunTimePermission.getSinglePermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                IMAGE_DIRECTORY_NAME);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // Returns null when the folder is missing and cannot be created.
            if (!mediaStorageDir.mkdirs()) {
                Log.d("", "Oops! Failed create  directory");
                return null;
            }
        }
        // The name carries the date and time to the second, so two calls in the same second yield
        // the same path. Only the path is built; no file is created.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                .format(new Date());
        File mediaFile;
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        } else {
            return null;
        }
        return mediaFile;
    }

    /**
     * Reuses a BadgeDrawable already in the ic_badge layer, otherwise makes a new one.
     */
    public static void setBadgeCount(Context context, LayerDrawable icon, String notificationCount) {
        BadgeDrawable badge;

        // Reuse drawable if possible
        Drawable reuse = icon.findDrawableByLayerId(R.id.ic_badge);
        if (reuse != null && reuse instanceof BadgeDrawable) {
            badge = (BadgeDrawable) reuse;
        } else {
            badge = new BadgeDrawable(context);
        }

        // The count must be a decimal integer, since Integer.parseInt here is not guarded. Zero,
        // negative or empty counts leave the icon untouched, so an earlier badge keeps its old
        // number.
        if (!isEmptyOrNull(notificationCount) && Integer.parseInt(notificationCount) > 0) {
            badge.setCount(notificationCount);
            // mutate gives this icon its own drawable state, so setting the badge layer does not
            // change other views sharing the same drawable.
            icon.mutate();
            icon.setDrawableByLayerId(R.id.ic_badge, badge);
        }
    }

    /**
     * With no focused view, getCurrentFocus is null; the resulting exception is caught and only
     * logged.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            Log.d("Close", "Keyboard Exception");
        }
    }

    /**
     * Does nothing when no view in the dialog has focus.
     */
    public static void hideKeyboardDialog(Dialog dialog) {
        View view = dialog.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * toggleSoftInput flips the keyboard state, so calling it while the keyboard is up can hide
     * it; failures are logged only.
     */
    public static void showKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        } catch (Exception e) {
            Log.d("show", "Keyboard Exception");
        }
    }

    /**
     * Relative paths are prefixed with NetworkManager.BASE_URL_IMAGES; empty or "null" text is
     * left alone.
     */
    public static void loadImageIntoImageView(Context context, String url, ImageView img) {
        if (!isEmptyOrNull(url) && !url.startsWith("http")) {
            url = NetworkManager.BASE_URL_IMAGES + url;
        }

        // .svg addresses are handed to the SVG loader, which does its own context and view checks.
        if (url != null && url.endsWith(".svg")) {
            loadSvgImageIntoImageViewFitCenter(context, url.replace("http", "https").replace("httpss", "https"), img);
        } else {
            if (img != null && isValidContextForGlide(context)) {

                if (url != null) {
                    url = url.replace("http", "https").replace("httpss", "https");
                } else {
                    return;
                }
                // The default image serves as placeholder and error image, results are cached on
                // disk in every form, and the request runs at high priority.
                RequestOptions requestOptions = new RequestOptions();
                requestOptions = requestOptions.fitCenter()
                        .placeholder(R.drawable.ic_default_image)
                        .error(R.drawable.ic_default_image)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .centerCrop();

                Glide.with(context).load(url).apply(requestOptions).into(img);
            }
        }
    }

    /**
     * Same flow as loadImageIntoImageView, but with the caller's placeholder used for loading and
     * error.
     */
    public static void loadImageIntoImageViewWithPlaceHolder(Context context, String url, int placeholder, ImageView img) {
        if (!isEmptyOrNull(url) && !url.startsWith("http")) {
            url = NetworkManager.BASE_URL_IMAGES + url;
        }

        if (url != null && url.endsWith(".svg")) {
            loadSvgImageIntoImageViewFitCenter(context, url.replace("http", "https").replace("httpss", "https"), img);
        } else {
            if (isValidContextForGlide(context) && img != null) {

                if (url != null) {
                    url = url.replace("http", "https").replace("httpss", "https");
                } else {
                    return;
                }

                RequestOptions requestOptions = new RequestOptions();
                requestOptions = requestOptions.fitCenter()
                        .placeholder(placeholder)
                        .error(placeholder)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH);
                Glide.with(context).load(url).apply(requestOptions).into(img);
            }
        }
    }


    /**
     * Same flow again with a caller-chosen placeholder; setUserPicOrInitials uses it for profile
     * pictures.
     */
    public static void loadImageWithSvgPlaceHolder(Context context, String url, int placeholder, ImageView img) {
        if (!isEmptyOrNull(url) && !url.startsWith("http")) {
            url = NetworkManager.BASE_URL_IMAGES + url;
        }

        if (url != null && url.endsWith(".svg")) {
            loadSvgImageIntoImageViewFitCenter(context, url.replace("http", "https").replace("httpss", "https"), img);
        } else {
            if (isValidContextForGlide(context) && img != null) {
                if (url != null) {
                    url = url.replace("http", "https").replace("httpss", "https");
                } else {
                    return;
                }

                RequestOptions requestOptions = new RequestOptions();
                requestOptions = requestOptions.fitCenter()
                        .placeholder(placeholder)
                        .error(placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .centerCrop();
                Glide.with(context).load(url).apply(requestOptions).into(img);
            }
        }
    }

    public static void loadImageIntoImageViewFitCenter(Context context, String url, ImageView img) {
        if (!isEmptyOrNull(url) && !url.startsWith("http")) {
            url = NetworkManager.BASE_URL_IMAGES + url;
        }
        // Unlike the loaders above, the .svg branch here passes the address without the https
        // rewrite.
        if (url != null && url.endsWith(".svg")) {
            loadSvgImageIntoImageViewFitCenter(context, url, img);
        } else {
            if (img != null && isValidContextForGlide(context)) {
                if (url != null) {
                    url = url.replace("http", "https").replace("httpss", "https");
                } else {
                    return;
                }
                RequestOptions requestOptions = new RequestOptions();
                requestOptions = requestOptions.fitCenter()
                        .placeholder(R.drawable.ic_default_image)
                        .error(R.drawable.ic_default_image)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH);

                // The address is parsed into a Uri before loading; the default image covers
                // loading and errors.
                Glide.with(context).load(Uri.parse(url)).fitCenter()
                        .apply(requestOptions).into(img);
            }
        }
    }

    /**
     * Glide.with on a finishing or destroyed Activity throws, so callers skip the load in that
     * case. Non-Activity contexts, such as the application, always pass.
     */
    public static boolean isValidContextForGlide(final Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    /**
     * Loads with plain Glide defaults, with no placeholder, cache or scaling options; any missing
     * context, view or address makes it a no-op.
     */
    public static void loadSvgImageIntoImageViewFitCenter(Context context, String url, ImageView img) {
        if (!isEmptyOrNull(url) && !url.startsWith("http")) {
            url = NetworkManager.BASE_URL_IMAGES + url;
        }
        if (isValidContextForGlide(context) && img != null && url != null) {
            Uri uri = Uri.parse(url);
            Glide.with(context).load(uri).into(img);

        }

    }

    /**
     * Applies the same relative-path prefix and https rewrite as the bitmap loaders, then loads
     * with Glide defaults.
     */
    public static void loadSvgSubjectImage(Context context, String url, ImageView img) {
        if (!isEmptyOrNull(url) && !url.startsWith("http")) {
            url = NetworkManager.BASE_URL_IMAGES + url;
        }
        if (isValidContextForGlide(context) && img != null) {
            Uri uri = Uri.parse(url.replace("http", "https").replace("httpss", "https"));

            Glide.with(context).load(uri).into(img);
        }
    }

    /**
     * Short snackbar whose text may wrap to two lines; a null view shows nothing.
     */
    public static void showSnackBar(View view, String message) {
        if (view != null) {
            Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
            View sbView = snackbar.getView();
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setMaxLines(2);
            snackbar.show();
        }
    }

    /**
     * The context must be a FragmentActivity for the cast below; the dialog reads which flow it
     * serves from the FRAGMENT_TYPE argument.
     */
    public static void initializeChooseClassDialog(String fragmentType, Context context) {
        GuestClassDialog dialog = new GuestClassDialog();
        Bundle args = new Bundle();
        args.putString(GuestClassDialog.FRAGMENT_TYPE, fragmentType);
        dialog.setArguments(args);
        dialog.show(((FragmentActivity) context).getFragmentManager(), GuestClassDialog.TAG);

    }

    /**
     * A switch on a String needs a non-null key; unknown keys fall back to the school wall icon.
     */
    public static int getSelectedTabIcon(String identifierName) {
        int selectedIcon = R.drawable.ic_wall_school;
        switch (identifierName) {
            case "learn_wall":
                selectedIcon = R.drawable.ic_learn;
                break;
            case "home_wall":
                selectedIcon = R.drawable.ic_wall_school;
                break;
            case "scpro_wall":
                selectedIcon = R.drawable.ic_smart_clas_active;
                break;
            case "fliplearn_wall":
                selectedIcon = R.drawable.ic_wall_feed_unselected;
                break;

        }
        return selectedIcon;
    }

    /**
     * Unknown keys fall back to the unselected home icon.
     */
    public static int getUnSelectedTabIcon(String identifierName) {
        int selectedIcon = R.drawable.ic_home_unselected;
        switch (identifierName) {
            case "learn_wall":
                selectedIcon = R.drawable.ic_learn_unselected;
                break;
            case "home_wall":
                selectedIcon = R.drawable.ic_wall_school_faded;
                break;
            case "scpro_wall":
                selectedIcon = R.drawable.ic_smart_clas_inactive;
                break;
            case "fliplearn_wall":
                selectedIcon = R.drawable.ic_wall_feeds;
                break;
        }
        return selectedIcon;
    }

    /**
     * Matching is exact and case-sensitive, so "#Album" gives "".
     */
    public static String getPostTypeName(String tagName) {
        if (!isEmptyOrNull(tagName)) {
            switch (tagName) {
                case "#album":
                    return "Album";
                case "#announcement":
                    return "Announcement";
                case "#homework":
                    return "Homework";
                case "#flipSchool":
                    return "Fliplearn";
            }
        }
        return "";

    }

    /**
     * Returns the dashboard fragment for the given tab.
     */
    public static BaseFragment getTabFragment(MenuDetailResponse.TabDetails tabItem) {
        // Unknown menu keys return null; both wall keys share WallFragment and pass it the tab
        // data. menuKey must be non-null for the switch.
        BaseFragment fragment = null;
        switch (tabItem.menuKey) {
            case "learn_wall":
                fragment = new LearnTabFragment();
                break;
            case "home_wall":
            case "fliplearn_wall":
                fragment = new WallFragment();
                ((WallFragment) fragment).setWallData(tabItem);
                break;
        }
        return fragment;
    }

    /**
     * Takes the first character of the upper-cased name plus the first character of its last
     * space-separated part, so "john ronald smith" gives "JS" and "anna" gives "A".
     */
    public static String getInitialsFromName(String name) {
        StringBuilder initials = new StringBuilder("");
        if (!isEmptyOrNull(name)) {
            name = ToString(name).toUpperCase();
            initials.append(name.charAt(0));
            // split drops trailing empty parts, so "anna " still has one part; with a leading
            // space the first character is a space that trim later removes, so " anna" gives "A".
            String[] parts = name.split(" ");
            if (parts.length > 1) {
                initials.append(parts[parts.length - 1].charAt(0));
            }
            return initials.toString().trim();
        }
        return "";
    }

    /**
     * Builds a content-container deep link carrying the source's scheme and host as Server, its
     * port as Port, then the original query string.
     */
    public static Uri getDesignmateParsedUri(String originalUrl) {
        Uri uri = Uri.parse(originalUrl);
        StringBuffer sb = new StringBuffer("eurekaallcontent://com.dm.eurekacontainerservice/" +
                "eurekaallcontent?");
        sb.append("Server=" + uri.getScheme() + "://" + uri.getHost() + "&");
        sb.append("Port=" + uri.getPort() + "&");
        sb.append(uri.getQuery());
        return Uri.parse(sb.toString());
    }

    /**
     * Shows the picture with a default-user placeholder and hides the initials when an icon is
     * given; otherwise shows initials built from the chat name.
     */
    public static void setUserPicOrInitials(String icon, String chatName, CircleImageView img_profilepic, TextView txt_initial, Context context) {
        if (!isEmptyOrNull(icon)) {
            DisplayUtils.loadImageWithSvgPlaceHolder(context, icon, R.drawable.ic_default_user, img_profilepic);
            txt_initial.setVisibility(View.GONE);
        } else {
            txt_initial.setVisibility(View.VISIBLE);
            txt_initial.setText(DisplayUtils.getInitialsFromName(chatName));
        }
    }

    /**
     * The alert cannot be dismissed by back or outside taps; only the Ok button closes it. A null
     * activity shows nothing.
     */
    public static void openPopup(String chatName, Activity activity) {
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(chatName);
            builder.setCancelable(false);
            builder.setPositiveButton(

                    "Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    }
            );

            builder.create().show();
        }
    }

    /**
     * Any known role other than STU goes to HomeActivity; students and users with no role go to
     * HomeScreen.
     */
    public static Intent getNewHomeIntent(Context context) {
        if (UserAgent.getInstance().getUserRole() != null&&!UserAgent.getInstance().getUserRole().schoolRoleCode.equalsIgnoreCase("STU")) {
            return new Intent(context, HomeActivity.class);
        } else {
            return new Intent(context, HomeScreen.class);
        }
    }

    /**
     * Same role split as getNewHomeIntent, choosing between the two content screens.
     */
    public static Intent getNewContentIntent(Context context) {
        if (UserAgent.getInstance().getUserRole() != null&&!UserAgent.getInstance().getUserRole().schoolRoleCode.equalsIgnoreCase("STU")) {
            return new Intent(context, ContentMainClassActvity.class);
        } else {
            return new Intent(context, ContentMainClassActivityNew.class);
        }
    }

    /**
     * Returns the first level whose assessmentLevel equals the topic's level code, or null when
     * there are no levels or no match.
     */
    public static PracticeTopicLevelResponse.PracticeLevelDetails findCurrentPracticeLevel(ContentTopic topic) {
        if (topic.getLevelDetails() != null && topic.getLevelDetails().size() > 0) {
            for (PracticeTopicLevelResponse.PracticeLevelDetails levelDetails : topic.getLevelDetails()) {
                if (levelDetails.assessmentLevel == topic.getLevelCode()) {
                    return levelDetails;
                }
            }
        }
        return null;
    }

    /**
     * Formats with up to two decimals and drops trailing zeros, so 99.0 gives "99".
     */
    public static String formatPrice(float price) {
        String formattedPrice = "";
        // DecimalFormat uses only the last grouping size in a pattern, so groups are of three:
        // 1234567.5 gives "1,234,567.5" with English separators.
        DecimalFormat decimalFormat = new DecimalFormat("##,##,###.##");
        formattedPrice = decimalFormat.format(price);
        return ToString(formattedPrice);
    }
}
