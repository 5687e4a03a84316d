/*
 * Base for resource-detail screens. It reads the content type and response JSON from intent
 * extras. In offline mode, or when the last menu click stored "TextBook" and the SD-card check
 * passes, it also picks the current ResourceModel by index from a parcelable list. It serves
 * IScreenView by holding a SyncAgent set from outside and by fetching the application's
 * ContentProvider lazily. Subclasses call super.onCreate and then read cType, responseStrJson and
 * getCurrentResourceModel().
 */
package com.evvalor.educomp.player.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.FliplearnApp;
import com.evvalor.educomp.smartclasspro.ajussal.spi.ContentProvider;
import com.evvalor.educomp.smartclasspro.ctsapplib.common.agent.SyncAgent;
import com.evvalor.educomp.smartclasspro.ctsapplib.common.ui.IScreenView;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ResourceModel;
import com.evvalor.educomp.util.BaseUtils;

import java.util.ArrayList;

public class ActivityResourceDetailsBase extends ActivityCTSBase implements IScreenView {

    public static final String EXTRA_RESOURCE_CONTENT_TYPE = "extra.resource.details.type";
    public static final String EXTRA_RESOURCE_RESPONSE_JSON = "extra.resource.response.json";

    /**
     * Taken from the "resource_index" extra, or -1 when that extra is absent; it is set only on
     * the offline path.
     */
    protected int currentPlayingIndex = 0;

    private ResourceModel mCurrentResourceModel;

    protected String responseStrJson;

    protected String cType;
    /**
     * Read before settingOffLine, which uses it to decide whether a failed lookup shows a toast.
     */
    String uri=null;

    private SyncAgent mSyncAgent;
    private ContentProvider mContentProvider;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        uri=getIntent().getStringExtra("URI");
        boolean offLineMode = ((FliplearnApp)getApplication()).isOffLineModeEnabled();
        SharedPreferences sharedPreferences = getSharedPreferences("MenuClick", Context.MODE_PRIVATE);
        String  doctype = sharedPreferences.getString("ClickOn","");
        boolean sdCardValue = false;
        // The SD-card check is consulted only when the stored click is "TextBook"; the default
        // empty value skips it.
        if (doctype.equals("TextBook")) {
            sdCardValue = BaseUtils.getInstance().isEducompSdCard();
        }

        if (offLineMode || sdCardValue) {
           settingOffLine();
        }

        // Both stay null when the extras are absent, so subclasses that call methods on them need
        // them set.
        cType = getIntent().getStringExtra(EXTRA_RESOURCE_CONTENT_TYPE);
        responseStrJson = getIntent().getStringExtra(EXTRA_RESOURCE_RESPONSE_JSON);
    }

    /**
     * Empty; no loading work happens here unless a subclass overrides it.
     */
    @Override
    public void onLoad() {

    }

    @Override
    public SyncAgent getSyncAgent() {
        return mSyncAgent;
    }

    @Override
    public void setSyncAgent(SyncAgent syncAgent) {
        mSyncAgent = syncAgent;
    }

    /**
     * Empty; incoming model updates are ignored unless a subclass overrides it.
     */
    @Override
    public void updateView(Object dataModelObject, int dataModel) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public ContentProvider getContentProvider() {
        // Fetched from the application on first use and cached for later calls.
        if (mContentProvider == null) {
            mContentProvider = (((FliplearnApp) getApplication()).getContentProvider());
        }
        return mContentProvider;
    }

    protected ResourceModel getCurrentResourceModel() {
        return mCurrentResourceModel;
    }

    /**
     * Falls back to the application's base list when no list came with the intent. An index of -1,
     * an index out of range, or a null list throws; the exception is caught and leaves the current
     * model null. A toast appears only when no URI extra was given.
     */
    protected void settingOffLine()
    {
        ArrayList<ResourceModel> pResourcesList = getIntent()
                .getParcelableArrayListExtra(
                        "resources_list");
        if (pResourcesList == null) {
            pResourcesList = ((FliplearnApp) getApplication()).getBaseResourcesList();
        }
        currentPlayingIndex = getIntent().getIntExtra("resource_index", -1);
        try {
            mCurrentResourceModel = pResourcesList.get(currentPlayingIndex);
        }catch(Exception e){
            if(uri==null)
                Toast.makeText(this,getString(R.string.toast_data_not_available), Toast.LENGTH_LONG).show();
        }
    }
}
