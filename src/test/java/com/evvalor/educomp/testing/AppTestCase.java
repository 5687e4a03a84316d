package com.evvalor.educomp.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.core.NetworkChangeReceiver;
import com.evvalor.educomp.network.NetworkManager;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.URI;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;

import server.Store;
import server.StubServer;
import unnamed.ServerConfig;

/**
 * Runs the app as the host would: the server stand-in on this machine, NetworkManager's base URLs
 * pointed at it (the fields the URL settings screen writes) and so is the content container's ServerConfig, the connectivity broadcast sticky as on a
 * phone, and Retrofit callbacks on the main looper as Android's Retrofit platform delivers them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static StubServer server;
    private static String[] originalUrls;

    /** Puts the seed's rows back in these collections (the server lives as long as the test class). */
    protected static void reseed(String... collections) throws Exception {
        Store seed = Store.load(Paths.get(Store.DEFAULT_SEED));
        for (String name : collections) {
            JsonArray live = server.store().list(name);
            while (live.size() > 0) {
                live.remove(0);
            }
            live.addAll(seed.list(name));
        }
    }

    @Before
    public void startHost() throws Exception {
        // A fresh process: the screens an earlier test left open no longer watch the connection (its sticky
        // state, sent again as this test's app starts, made them load with no session yet, and the server's
        // "session expired" logged the user out).
        NetworkChangeReceiver.getObservable().deleteObservers();
        if (server == null) {
            server = new StubServer();
            server.start(0);
        }
        if (originalUrls == null) {
            originalUrls = new String[]{NetworkManager.BASE_URL_API, NetworkManager.BASE_URL_ASSETS,
                    NetworkManager.BASE_URL_MARKETPLACE, NetworkManager.BASE_URL_SMARTCLASS,
                    NetworkManager.BASE_URL_SMARTCLASS_PRO, NetworkManager.BASE_URL_IMAGES,
                    NetworkManager.BASE_URL_LOGGING, NetworkManager.BASE_CONTENT_URL_API,
                    NetworkManager.BASE_URL_QUIZ_API};
        }
        NetworkManager.BASE_URL_API = server.rebase(originalUrls[0]);
        NetworkManager.BASE_URL_ASSETS = server.rebase(originalUrls[1]);
        NetworkManager.BASE_URL_MARKETPLACE = server.rebase(originalUrls[2]);
        NetworkManager.BASE_URL_SMARTCLASS = server.rebase(originalUrls[3]);
        NetworkManager.BASE_URL_SMARTCLASS_PRO = server.rebase(originalUrls[4]);
        NetworkManager.BASE_URL_IMAGES = server.rebase(originalUrls[5]);
        NetworkManager.BASE_URL_LOGGING = server.rebase(originalUrls[6]);
        NetworkManager.BASE_CONTENT_URL_API = server.rebase(originalUrls[7]);
        NetworkManager.BASE_URL_QUIZ_API = server.rebase(originalUrls[8]);
        ServerConfig.port = URI.create(server.url()).getPort();
        // Retrofit picks its platform once, when its Platform class loads: on a phone that is Android's,
        // whose callbacks run on the main looper.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * A reply or upload left running by one test must not reach the next: its calls in flight (OkHttp
     * names its thread after the call it runs) end and their callbacks run before the test is over.
     * Then, as the app sets Glide's view tag id once per application (FliplearnApp.onCreate) and each
     * test has a new application in the same class loader, Glide's guard is reset (a late callback
     * loading an image would set it again).
     */
    @After
    public void endCallsInFlightAndClearGlideTagId() throws Exception {
        waitFor("the app's calls in flight", AppTestCase::noCallsInFlight);
        Field used = com.bumptech.glide.request.target.ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
        used.setAccessible(true);
        used.set(null, false);
    }

    protected static boolean noCallsInFlight() {
        return Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("OkHttp http"));
    }

    /**
     * A card's root folder, put where the app keeps the root it found: the app scans /mnt and
     * /storage for it, which a test can't write.
     */
    public static void cardRoot() throws Exception {
        java.lang.reflect.Field root = com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.SdCardPaths.class.getDeclaredField("SD_CARD_DIR");
        root.setAccessible(true);
        root.set(null, java.nio.file.Files.createTempDirectory("sdcard") + "/");
    }

    /**
     * On a phone a spinner reports a selection once, after layout, with the selected row's view;
     * Robolectric's spinner also reports it at once from setSelection. Test bases whose screens load
     * on a selection call this before each test; it is undone after each test.
     */
    protected static void selectSpinnersOnLayout() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void selectSpinnersAsRobolectricDoes() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Runs the main looper until the condition holds (network replies arrive from other threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what + "; on screen: " + shownTexts() + "; last toast: "
                + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + "; calls in flight: "
                + Thread.getAllStackTraces().keySet().stream().map(Thread::getName).filter(n -> n.startsWith("OkHttp http")).collect(java.util.stream.Collectors.toList()));
    }

    /** The texts shown in the windows on screen, the top one first (what a timed-out wait saw). */
    private static List<String> shownTexts() {
        List<String> texts = new ArrayList<>();
        for (View root : windows(null)) {
            find(root, v -> {
                if (textOf(v) != null) {
                    texts.add(textOf(v));
                }
                return false;
            });
        }
        return texts;
    }

    /** Lets the main looper's clock run, e.g. past a splash delay, a frame every 16 ms. */
    public static void advance(long millis) {
        long done = 0;
        do { // advance(0) runs what is due now, e.g. a broadcast just sent
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, millis - done)));
            scrollFrames();
            done += 16;
        } while (done < millis);
    }

    /**
     * Runs each window's frame, as a phone does on each vsync as it draws the views: a scroll in progress (a pager
     * turning to the tab a user picked, a drawer sliding open) moves on only in a frame, and Robolectric draws none.
     */
    private static void scrollFrames() {
        for (View root : windows(null)) {
            computeScroll(root);
        }
    }

    private static void computeScroll(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.computeScroll();
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                computeScroll(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Whether a dialog's root paints an opaque background, so the screen below doesn't show through it. */
    public static boolean opaque(View root) {
        return root.getBackground() != null && root.getBackground().getOpacity() == PixelFormat.OPAQUE;
    }

    /** Starts an activity the way the host does: create, start, resume, visible. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the app to start a screen of the given class (passing over others it started before) and returns its intent. */
    public static Intent startedOf(Class<? extends Activity> type) {
        final Intent[] intent = new Intent[1];
        waitFor(type.getSimpleName(), () -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && intent[0].getComponent() != null && type.getName().equals(intent[0].getComponent().getClassName()));
        return intent[0];
    }

    /** Waits for the next screen the app starts, checks that it is of the given class, and starts it. */
    public static <T extends Activity> T next(Class<T> type) {
        final Intent[] started = new Intent[1];
        waitFor("a screen to start", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull(started[0].getComponent());
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return launch(type, started[0]);
    }

    /** Taps the view showing this text (the whole text, else a part of it; for a picture, its description) in any window on screen, the top one first. */
    public static void tap(String text) {
        tap(null, null, text, 0);
    }

    /** Taps the view with this id (an icon, a field) in any window on screen, the top one first. */
    public static void tap(int id) {
        tap(null, null, null, id);
    }

    /** As tap(text), within this screen and the dialogs and pop-ups it opened. */
    public static void tap(Activity screen, String text) {
        tap(screen, null, text, 0);
    }

    public static void tap(Activity screen, int id) {
        tap(screen, null, null, id);
    }

    /** As tap(text), within one part of the screen (a list, a row, a dialog's view). */
    public static void tap(View within, String text) {
        tap(null, within == null ? null : () -> within, text, 0);
    }

    public static void tap(View within, int id) {
        tap(null, within == null ? null : () -> within, null, id);
    }

    /** As tap(within, ...), the part found again at each try (null while not shown): a list's row, which the app may bind anew or scroll away meanwhile. */
    public static void tapIn(Supplier<View> within, String text) {
        tap(null, within, text, 0);
    }

    public static void tapIn(Supplier<View> within, int id) {
        tap(null, within, null, id);
    }

    /**
     * Taps as a user does: waits (frames drawn as time passes) for the view to be shown with a width and
     * height and to show a text or a picture (its own or a child's), lets the replies in flight land, brings
     * it into the window as a swipe would (failing where it still lies outside), and taps the nearest view
     * around it that takes taps (a row of a list is tapped as the list's item), failing where that is disabled or
     * a view on top of it takes the touch.
     */
    private static void tap(Activity screen, Supplier<View> within, String text, int id) {
        String what = text != null ? "\"" + text + "\"" : "view " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
        View[] found = new View[1];
        waitFor(what + " shown", () -> {
            advance(16);
            View part = within != null ? within.get() : null;
            List<View> roots = within == null ? windows(screen) : part != null ? List.of(part) : List.of();
            for (View root : roots) {
                if (text != null && ((found[0] = find(root, v -> text.equals(textOf(v)))) != null
                        || (found[0] = find(root, v -> textOf(v) != null && textOf(v).contains(text))) != null)
                        || text == null && (found[0] = find(root, v -> v.getId() == id && showsSomething(v))) != null) {
                    return true;
                }
            }
            return false;
        });
        waitFor("replies in flight", AppTestCase::noCallsInFlight);
        View view = found[0];
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true); // scrolled to, as a user does
        advance(16);
        inWindow(what, view);
        whole(what, view);
        View shown = view;
        while (!view.isClickable() && !view.hasOnClickListeners()) {
            if (!(view.getParent() instanceof View)) {
                fail(what + " is in no view that takes taps");
            }
            View parent = (View) view.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                reaches(what, shown, list);
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                advance(500);
                return;
            }
            view = parent;
        }
        reaches(what, shown, view);
        if (view != shown) {
            whole(what, view);
        }
        view.performClick();
        advance(500);
    }

    /**
     * A user taps only what lies in the window: after the swipe that brings the view in, enough of it (its whole
     * size, up to 24 dp each way) shows inside its window, unclipped by the window's edge or a scrolled parent.
     */
    private static void inWindow(String what, View view) {
        Rect shown = new Rect();
        int least = Math.round(24 * view.getResources().getDisplayMetrics().density);
        View window = view.getRootView();
        if (!view.getGlobalVisibleRect(shown) || !shown.intersect(0, 0, window.getWidth(), window.getHeight())
                || shown.height() < Math.min(least, view.getHeight()) || shown.width() < Math.min(least, view.getWidth())) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            fail(what + " lies outside the window: its " + view.getWidth() + "x" + view.getHeight() + " px at " + at[0]
                    + "," + at[1] + " in a window of " + window.getWidth() + "x" + window.getHeight() + " px"
                    + (shown.isEmpty() ? "" : ", " + shown.toShortString() + " of it shown"));
        }
    }

    /**
     * A user reads a control before tapping it: one laid out shorter than its words or picture need at its width is
     * squeezed where it is also shorter than a line of its words (its picture, than 12 dp).
     */
    private static void whole(String what, View view) {
        int need;
        int least;
        if (view instanceof TextView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            need = view.getMeasuredHeight();
            least = ((TextView) view).getLineHeight();
            view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY)); // as laid out again
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            need = ((ImageView) view).getDrawable().getIntrinsicHeight() + view.getPaddingTop() + view.getPaddingBottom();
            least = Math.round(12 * view.getResources().getDisplayMetrics().density);
        } else {
            return;
        }
        if (view.getHeight() < Math.min(need, least)) {
            fail(what + " is squeezed: " + view.getWidth() + "x" + view.getHeight() + " px, its "
                    + (view instanceof TextView ? "words need " : "picture needs ") + need + " px");
        }
    }

    /**
     * A finger's tap does what the control does only where the control is enabled and no view on top of it (a step
     * or a layer stacked over it) takes the touch first at the centre of the part of it shown.
     */
    private static void reaches(String what, View shown, View control) {
        if (!control.isEnabled()) {
            fail(what + " is disabled: a tap on it does nothing");
        }
        Rect part = new Rect();
        shown.getGlobalVisibleRect(part);
        View taker = touched(shown.getRootView(), part.centerX(), part.centerY());
        for (View v = taker; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == control) {
                return;
            }
        }
        fail(what + " is covered: a tap at " + part.centerX() + "," + part.centerY() + " goes to "
                + (taker == null ? "no view" : taker.getClass().getSimpleName() + (taker.getId() > 0
                ? " " + taker.getResources().getResourceEntryName(taker.getId()) : "") + (textOf(taker) != null ? " \"" + textOf(taker) + "\"" : "")));
    }

    /** The view that takes a touch at x,y in the window, dispatched as a phone does: the child on top first, else the view itself if it takes touches. */
    private static View touched(View view, int x, int y) {
        Rect at = new Rect();
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(at) || !at.contains(x, y)) {
            return null;
        }
        List<View> children = new ArrayList<>();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            children.add(0, ((ViewGroup) view).getChildAt(i));
        }
        children.sort((a, b) -> Float.compare(b.getZ(), a.getZ())); // stable: same height, the later drawn first
        for (View child : children) {
            View taker = touched(child, x, y);
            if (taker != null) {
                return taker;
            }
        }
        boolean scrolls = scroller(view) && (!(view instanceof RecyclerView) || ((RecyclerView) view).getLayoutManager() != null
                && (((RecyclerView) view).getLayoutManager().canScrollVertically() || ((RecyclerView) view).getLayoutManager().canScrollHorizontally()));
        return view.isClickable() || view.isLongClickable() || scrolls ? view : null;
    }

    /** A view a swipe scrolls: a scroll view or a list. */
    private static boolean scroller(Object view) {
        return view instanceof ScrollView || view instanceof NestedScrollView || view instanceof HorizontalScrollView
                || view instanceof AbsListView || view instanceof RecyclerView;
    }

    /** The windows on screen, the top one first; with a screen given, its own and those opened on it. */
    protected static List<View> windows(Activity screen) {
        List<View> roots = new ArrayList<>();
        try {
            Field views = WindowManagerGlobal.class.getDeclaredField("mViews");
            views.setAccessible(true);
            for (Object root : new ArrayList<>((List<?>) views.get(WindowManagerGlobal.getInstance()))) {
                if (screen == null || root == screen.getWindow().getDecorView() || activityOf(((View) root).getContext()) == screen) {
                    roots.add(0, (View) root);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return roots;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The text a view shows (an empty field, its hint), or for a picture its description (e.g. the toolbar's "More options"). */
    private static String textOf(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return ((TextView) view).getText().toString().trim();
        }
        if (view instanceof TextView && ((TextView) view).getHint() != null && ((TextView) view).getHint().length() > 0) {
            return ((TextView) view).getHint().toString().trim();
        }
        return view instanceof ImageView && ((ImageView) view).getDrawable() != null && view.getContentDescription() != null
                ? view.getContentDescription().toString() : null;
    }

    /** A text or a picture of its own or of a child shown. */
    private static boolean showsSomething(View view) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        if (textOf(view) != null || view instanceof ImageView && ((ImageView) view).getDrawable() != null
                || view instanceof CompoundButton && ((CompoundButton) view).getButtonDrawable() != null) {
            return true;
        }
        if (view instanceof TextView) {
            for (android.graphics.drawable.Drawable picture : ((TextView) view).getCompoundDrawables()) {
                if (picture != null) {
                    return true;
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (showsSomething(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * A part no swipe within the screen brings in: one lying wholly outside a parent that doesn't scroll it into
     * sight by a swipe (a pager's other pages, a closed drawer).
     */
    private static boolean outOfSight(View view) {
        if (!(view.getParent() instanceof ViewGroup) || scroller(view.getParent())) {
            return false;
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        Rect at = new Rect();
        view.getHitRect(at);
        return !Rect.intersects(at, new Rect(parent.getScrollX(), parent.getScrollY(),
                parent.getScrollX() + parent.getWidth(), parent.getScrollY() + parent.getHeight()));
    }

    /** The first view under root, shown with a width and height and not out of sight, that matches. */
    private static View find(View root, Predicate<View> match) {
        if (!root.isShown() || root.getWidth() == 0 || root.getHeight() == 0 || outOfSight(root)) {
            return null;
        }
        if (match.test(root)) {
            return root;
        }
        // Where children may overlap (screens stacked in a frame, an open drawer), the one drawn on top first.
        boolean stacked = !(root instanceof LinearLayout || root instanceof AdapterView || root instanceof RecyclerView);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(stacked ? ((ViewGroup) root).getChildCount() - 1 - i : i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The words of the text view with this id on the screen. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The words of the text view with this id within the view. */
    public static String text(View within, int id) {
        return ((TextView) within.findViewById(id)).getText().toString();
    }

    /** The labels and buttons under root shown with no words: each a blank line or a blank button (their ids). */
    public static List<String> blanks(View root) {
        List<String> ids = new ArrayList<>();
        if (root instanceof TextView && !(root instanceof EditText) && root.isShown() && root.getHeight() > 0
                && ((TextView) root).getText().length() == 0) {
            ids.add(root.getId() > 0 ? root.getResources().getResourceEntryName(root.getId()) : root.toString());
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            ids.addAll(blanks(((ViewGroup) root).getChildAt(i)));
        }
        return ids;
    }
}
