/*
 * Contract for a screen that receives data tagged with an operation id through updateView, has an
 * onLoad hook, exposes its Context and a ContentProvider, and holds a settable SyncAgent.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.common.ui;

import android.content.Context;

import com.evvalor.educomp.smartclasspro.ajussal.spi.ContentProvider;
import com.evvalor.educomp.smartclasspro.ctsapplib.common.agent.SyncAgent;

public interface IScreenView {
    public abstract void updateView(Object data, int operationId);
    public abstract ContentProvider getContentProvider();
    public abstract void onLoad();
    public abstract Context getContext();
    public abstract void setSyncAgent(SyncAgent syncAgent);
    public abstract SyncAgent getSyncAgent();
}
