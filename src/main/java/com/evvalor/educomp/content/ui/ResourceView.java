package com.evvalor.educomp.content.ui;

import com.evvalor.educomp.content.model.ContentResourceCdnData;
import com.evvalor.educomp.content.model.ResourceVendorItemList;
import com.evvalor.educomp.content.model.ResourceViewEyeData;
import com.evvalor.educomp.content.model.TopicResourceListData;
import com.evvalor.educomp.core.api.UsersData;
import com.evvalor.educomp.core.ui.MasterView;
import com.evvalor.educomp.home.model.GetCompletedResourcesResponse;

import java.util.ArrayList;

/**
 * Receives each kind of resource data the screen shows: topic resource lists, ResourceViewEyeData
 * entries, CDN content data, vendor item lists and completed resources. It also receives the user
 * data returned for a device limit response.
 */
public interface ResourceView extends MasterView {

    void showResourceList(ArrayList<TopicResourceListData> topicResourceListDatas);

    void showResourceViewEye(ArrayList<ResourceViewEyeData> resourceViewEyeData);

    void showResourceViewCdn(ContentResourceCdnData contentResourceCdnData);

    void onDeviceLimitResponse(UsersData usersData);

    void showResourceVendorList(ResourceVendorItemList itemList);

    void onGetCompletedResources(GetCompletedResourcesResponse completedResources);
}
