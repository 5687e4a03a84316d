package com.evvalor.educomp.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.evvalor.educomp.network.NetworkManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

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

    @Before
    public void startHost() throws Exception {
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
     * The app sets Glide's view tag id once per application (FliplearnApp.onCreate); each test has a new
     * application in the same class loader, so Glide's guard is reset after each test.
     */
    @After
    public void clearGlideTagId() throws Exception {
        Field used = com.bumptech.glide.request.target.ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
        used.setAccessible(true);
        used.set(null, false);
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
        fail("timed out waiting for " + what);
    }

    /** Lets the main looper's clock run, e.g. past a splash delay. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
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
}
