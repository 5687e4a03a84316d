/*
 * Checks that licence and key checks refuse when nothing a licence server issued is present: the
 * challenge validator and key requester each throw SecurityException whose cause names the missing
 * SW key file, and tablet activation with codes no server issued returns false.
 */
package com.evvalor.educomp.smartclasspro.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.content.Context;

import com.evvalor.educomp.fliplearnctssal.LicenseManager;
import com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException;
import com.evvalor.educomp.smartclasspro.ajussal.impl.ChallengeValidatorImpl;
import com.evvalor.educomp.smartclasspro.ajussal.impl.KeyRequesterImpl;
import com.evvalor.educomp.smartclasspro.ctssal.SalConstants;
import com.evvalor.educomp.smartclasspro.ctssal.UserInfo;
import com.evvalor.educomp.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job: licence and key validation asks, is refused (no SW key file from a licence server, no server-issued code), and reports it. */
public class LicensingJobsTest extends AppTestCase {

    @Test
    public void deviceValidationAndKeyRequestAreRefusedWithoutTheServersKeyFile() {
        Context app = RuntimeEnvironment.getApplication();
        ChallengeValidatorImpl validator = new ChallengeValidatorImpl(app);
        // Both get a loopback URL away from the stub server's port, so a refusal can't come from a
        // seeded reply.
        validator.setServerUrl("http://127.0.0.1:9/validation");
        KeyRequesterImpl requester = new KeyRequesterImpl(app);
        requester.setServerUrl("http://127.0.0.1:9/validation");
        // The message is read from the cause, which the SecurityException wraps; if nothing is
        // thrown, fail's AssertionError is not caught here and ends the test.
        try { validator.validate(); fail(); } catch (SecurityException e) { assertEquals("SWKey File Not Found", e.getCause().getMessage()); }
        try { requester.retrieveSWFileKey(); fail(); } catch (SecurityException e) { assertEquals("SWKey File Not Found", e.getCause().getMessage()); }
    }

    @Test
    public void tabletActivationRefusesACodeTheServerDidNotIssue() {
        // Only the class id is set; the two hex strings are codes no server issued, sent in online
        // activation mode.
        UserInfo user = new UserInfo();
        user.setClassId("6");
        assertFalse(new LicenseManager(RuntimeEnvironment.getApplication())
                .ActivateTablet(user, new String[]{"0A1B2C3D", "4E5F6071"}, SalConstants.APP_ACTIVATION_MODE_ONLINE));
    }
}
