package com.evvalor.educomp.smartclasspro.ajussal.sam.cipher;

import android.content.Context;
import android.util.Log;

import com.evvalor.educomp.smartclasspro.ajussal.db.helper.ServerDateHelper;
import com.evvalor.educomp.smartclasspro.ajussal.exceptions.SAMException;
import com.evvalor.educomp.smartclasspro.ajussal.sam.cipher.helper.provider.HeaderProvider;
import com.evvalor.educomp.smartclasspro.ajussal.services.impl.SCService;
import com.evvalor.educomp.smartclasspro.ajussal.util.SecurityUtility;

import java.io.IOException;

import org.simalliance.openmobileapi.Channel;
import org.simalliance.openmobileapi.SEService;

/**
 * This class contain reguired logical for migration of keys.
 * 
 */
public class MigrationSAMCipher {
    private static final String MIGRATION_SAM_TAG = "MigrationSAMCipherTag";
    private SEService seService = null;
    private byte[] headerBytes = null;
    /**
     * Payload for the purge request. It is private and only read, so its content never changes.
     */
    private static final byte[] BLANK_BYTES = new byte[16];
    private static final String SUCCESS_SAM_RESPONSE = "9000";

    /**
     * Constructor intializing service and cipher for application
     * 
     * @param context
     */
    public MigrationSAMCipher(Context context, byte[] bundleKey, boolean isMigrated) throws SAMException, SecurityException {
        // intialze seService
        seService = (SEService) SCService.initService(context);
        // Get server date
        byte[] serverDate = ServerDateHelper.getServerDateFromDb(context);
        // Initialize migration in SAM unless already migrated
        if (!isMigrated) {
            // Passing true skips the init request, but the server date is still read from the
            // database. An init failure aborts construction, so no instance exists.
            initMigration(bundleKey, context, serverDate);
        }
        // Set after init, so a failed init never leaves an instance with a header.
        headerBytes = HeaderProvider.getMigrationHeader();
    }

    /**
     * Init Migration key virtually into SAM card with ServerDate and AppUniqueId.
     * 
     * @throws SecurityException
     * @throws SAMException
     */
    private void initMigration(byte[] bundleKey, Context context, byte[] serverDate) throws SAMException, SecurityException {
        try {
            Channel channel = SAMCipherHelper.openSAMLogicalChannel(seService, SAMCipherHelper.getChannelAddress());
            byte[] response = channel.transmit(SAMCipherHelper.buildSAMRequestWithAppIdAndRN(bundleKey,
                    HeaderProvider.getInitMigrationHeader(), context, serverDate));
            // Only the exact status "9000" is accepted, so a response with data fails. This
            // SAMException is not an IOException, so it propagates unlogged.
            if (!SUCCESS_SAM_RESPONSE.equals(SecurityUtility.encodeBase16(response))) {
                throw new SAMException("Unable to initialized.");
            }
        } catch (IOException e) {
            Log.e(MIGRATION_SAM_TAG, e.getMessage(), e);
            throw new SAMException("Not able to initilize migration.", e);
        }
    }

    /**
     * This method shall migrate the key through the SAM
     * 
     * @param cyphertext input protected key cyphered data
     * @return migrated key data
     * @throws SAMException SAM error
     */
    public byte[] migrateKey(final byte[] cyphertext) throws SAMException {
        // Migrate and purge share one interned-string lock across all instances, so a purge cannot
        // interleave with a migration.
        synchronized (MIGRATION_SAM_TAG) {
            try {
                Channel channel = SAMCipherHelper.openSAMLogicalChannel(seService, SAMCipherHelper.getChannelAddress());
                // Build the request being sent to SAM
                byte[] request = SAMCipherHelper.buildSAMRequest(cyphertext, headerBytes);
                long starttime = System.currentTimeMillis();
                // Transmit data over the logical channel
                byte[] response = channel.transmit(request);
                Log.i(MIGRATION_SAM_TAG, "_response-->" + (System.currentTimeMillis() - starttime));
                return SAMCipherHelper.parseSAMResponse(response);
            } catch (IOException e) {
                Log.e(MIGRATION_SAM_TAG, e.getMessage(), e);
                throw new SAMException("Not able to migrate key.", e);
            }
        }
    }

    /**
     * This method shall purge migration keys
     * 
     * @throws SAMException SAM Error.
     */
    public void purgeMigrationKey() throws SAMException {
        synchronized (MIGRATION_SAM_TAG) {
            try {
                Channel channel = SAMCipherHelper.openSAMLogicalChannel(seService, SAMCipherHelper.getChannelAddress());
                byte[] response = channel.transmit(SAMCipherHelper.buildSAMRequest(BLANK_BYTES,
                        HeaderProvider.getPurgeMigrationHeader()));
                // The returned data is discarded; only an exception from parsing affects the
                // caller.
                SAMCipherHelper.parseSAMResponse(response);
            } catch (IOException e) {
                Log.e(MIGRATION_SAM_TAG, e.getMessage(), e);
                throw new SAMException("error purging migrate key.", e);
            }
        }
    }
}
