package com.evvalor.educomp.smartclasspro.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import com.evvalor.educomp.core.FliplearnApp;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.AppSettings;
import com.evvalor.educomp.smartclasspro.ctssal.security.EducompKeyGenerator;
import com.evvalor.educomp.smartclasspro.ctssal.security.EncryptionUtil;
import com.evvalor.educomp.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** Job: protected content written by the app's own cipher is served back by the provider AppSettings.SalProvider names. */
public class ProtectionJobsTest extends AppTestCase {

    @Test
    public void providerServesBackWhatTheAppsCipherWrote() throws Exception {
        cardRoot();
        Context app = RuntimeEnvironment.getApplication();
        // The content key as the class list stores it (a test's own content, not a licence key).
        app.getSharedPreferences("decryptKey", 0).edit().putString("decryptByteArray", "11,22,33,44,55,66,77,88").commit();
        EducompKeyGenerator.AppContext = app;
        File plain = new File(app.getCacheDir(), "topic.html");
        Files.write(plain.toPath(), "<p>Photosynthesis</p>".getBytes());
        File protectedFile = new File(app.getCacheDir(), "topic.dat");
        new EncryptionUtil().encryptFile(plain.getPath(), protectedFile.getPath(), EducompKeyGenerator.getEncryptionDecrytionKey());

        assertEquals(false, new String(Files.readAllBytes(protectedFile.toPath())).contains("Photosynthesis"));
        assertEquals("<p>Photosynthesis</p>", new String(FliplearnApp.getInstance().getContentProvider().getDecryptedData(protectedFile.getPath())));
    }

    @Test
    public void softwareKeyProviderIsNotMadeWithoutTheLicenceServersKeyFile() {
        String provider = AppSettings.SalProvider;
        AppSettings.SalProvider = "com.evvalor.educomp.smartclasspro.ajussal.impl.ContentProviderImpl";
        try {
            assertNull(FliplearnApp.getInstance().getContentProvider());
        } finally {
            AppSettings.SalProvider = provider;
        }
    }

    /** The library's reader reports a content file it can't read as the library's own SecurityException, the one its callers catch. */
    @Test
    public void aMissingFileIsReportedAsTheLibrarysSecurityException() {
        var reader = new com.evvalor.educomp.smartclasspro.ajussal.services.FileReader() {
            byte[] read(String path) throws Exception {
                return readBytesFromFile(path);
            }
        };
        assertThrows(com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException.class,
                () -> reader.read(new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.dat").getPath()));
    }
}
