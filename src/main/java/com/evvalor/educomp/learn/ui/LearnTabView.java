/*
 * Declares the learn tab's screen callbacks beyond those of MasterView: showing subscription
 * results, showing tiles, showing dynamic home content, and passing a string message to
 * linkYourChild.
 */
package com.evvalor.educomp.learn.ui;

import com.evvalor.educomp.core.ui.MasterView;
import com.evvalor.educomp.home.model.DynamicHomeResponse;
import com.evvalor.educomp.learn.model.SubscriptionResponse;

import java.util.List;

public interface LearnTabView extends MasterView {

    void updateUI(List<SubscriptionResponse.SubscriptionResult> subscriptionData);

    void TilesUI(List<SubscriptionResponse.SubscriptionResultTile> tiles);

    void showDynamicHomeItems(DynamicHomeResponse body);

    void linkYourChild(String message);
}
