/*
 * Splits one complete list of ResourceModel entries into per-type lists and a list without heading
 * entries, and can insert lesson-plan headings into a list. setCompleteList swaps in a new master
 * list and then calls updateResourceLists. That method clears the derived lists in place and
 * refills them in one pass, so list references taken earlier from the getters see the new
 * contents. Changes made directly to the master list show up only after another call to
 * updateResourceLists.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model;

import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.ResourceType;

import java.util.ArrayList;

public class ResourceSet {

    /**
     * Master list; the derived lists are rebuilt from it only by setCompleteList or
     * updateResourceLists.
     */
    private ArrayList<ResourceModel> completeList = new ArrayList<>();

    private ArrayList<ResourceModel> topicSynopsisList = new ArrayList<>();
    private ArrayList<ResourceModel> weblinksList = new ArrayList<>();
    private ArrayList<ResourceModel> videosList = new ArrayList<>();
    private ArrayList<ResourceModel> mcqTestsList = new ArrayList<>();
    private ArrayList<ResourceModel> diagramMakersList = new ArrayList<>();
    private ArrayList<ResourceModel> completeListWithoutLessonHeadings;

    public ResourceSet() {
        setCompleteListWithoutLessonHeadings(new ArrayList<>());
    }

    public ArrayList<ResourceModel> getCompleteList() {
        return completeList;
    }

    /**
     * A null list makes updateResourceLists clear all derived lists and then throw
     * NullPointerException when it iterates.
     */
    public void setCompleteList(ArrayList<ResourceModel> completeList) {
        this.completeList = completeList;
        updateResourceLists();
    }

    public ArrayList<ResourceModel> getTopicSynopsisList() {
        return topicSynopsisList;
    }

    /**
     * The list passed in becomes the one updateResourceLists clears and refills on the next
     * rebuild, so the caller's list object loses its old contents then.
     */
    public void setTopicSynopsisList(ArrayList<ResourceModel> topicSynopsisList) {
        this.topicSynopsisList = topicSynopsisList;
    }

    public ArrayList<ResourceModel> getWeblinksList() {
        return weblinksList;
    }

    public void setWeblinksList(ArrayList<ResourceModel> weblinksList) {
        this.weblinksList = weblinksList;
    }

    public ArrayList<ResourceModel> getVideosList() {
        return videosList;
    }

    public void setVideosList(ArrayList<ResourceModel> videosList) {
        this.videosList = videosList;
    }

    public ArrayList<ResourceModel> getMcqTestsList() {
        return mcqTestsList;
    }

    public void setMcqTestsList(ArrayList<ResourceModel> mcqTestsList) {
        this.mcqTestsList = mcqTestsList;
    }

    public ArrayList<ResourceModel> getDiagramMakersList() {
        return diagramMakersList;
    }

    public void setDiagramMakersList(ArrayList<ResourceModel> diagramMakersList) {
        this.diagramMakersList = diagramMakersList;
    }

    /**
     * Each model goes into at most one type list, chosen by its int resourceType, and a type that
     * no case names goes into none. Entries keep the master list's order, and a model listed twice
     * is added twice.
     */
    public void updateResourceLists() {
        this.topicSynopsisList.clear();
        this.weblinksList.clear();
        this.videosList.clear();
        this.mcqTestsList.clear();
        this.diagramMakersList.clear();
        this.completeListWithoutLessonHeadings.clear();
        for (ResourceModel resourceModel : this.getCompleteList()) {
            switch (resourceModel.getResourceType()) {
                case ResourceType.TOPIC_SYNOPSIS: {
                    this.getTopicSynopsisList().add(resourceModel);
                    break;
                }

                case ResourceType.VIDEOS: {
                    this.getVideosList().add(resourceModel);
                    break;
                }

                case ResourceType.DIAGRAM_MAKER: {
                    this.getDiagramMakersList().add(resourceModel);
                    break;
                }

                case ResourceType.WEB_LINKS_LIST: {
                    this.getWeblinksList().add(resourceModel);
                    break;
                }

                case ResourceType.MCQ_TEST: {
                    this.getMcqTestsList().add(resourceModel);
                    break;
                }

                default:
                    break;
            }
            // Every entry except the heading entries (type 50) is appended here.
            if (resourceModel.getResourceType() != ResourceType.RES_TITLE)
                this.completeListWithoutLessonHeadings.add(resourceModel);
        }
    }

    /**
     * Inserts a heading model into the given list in place, before each entry whose group ID
     * differs from the entry before it. Example: IDs 1,1,2,5,2 become CE,1,1,QA,2,5,QA,2. The ID 5
     * matches no case, so it gets no heading, and the same QA instance is inserted twice. The loop
     * re-reads the size on each pass, so it covers the grown list.
     */
    public void addLessonPlanGroupNames(ArrayList<ResourceModel> lessonPlanResources) {
        ResourceModel concetExplanationResource = getResourceModelForTitle("Concept Explanation", "CE");
        ResourceModel qaResource = getResourceModelForTitle("Q & A", "QA");
        ResourceModel revisionResource = getResourceModelForTitle("Revision", "RV");
        ResourceModel extraResource = getResourceModelForTitle("Extra Information", "EI");

        // Starting from 0 means a leading run with group ID 0 gets no heading.
        int previousId = 0;
        for (int i = 0; i < lessonPlanResources.size(); i++) {
            ResourceModel resourceModel = lessonPlanResources.get(i);
            int currentId = resourceModel.getLessonPlanGroupID();
            if (currentId != previousId) {
                switch (currentId) {
                    case 1:
                        lessonPlanResources.add(i, concetExplanationResource);
                        break;

                    case 2:
                        lessonPlanResources.add(i, qaResource);
                        break;

                    case 3:
                        lessonPlanResources.add(i, revisionResource);
                        break;

                    case 4:
                        lessonPlanResources.add(i, extraResource);
                        break;
                }
                // When a heading was inserted, steps past it so the loop resumes at the entry after
                // the one that triggered it.
                if (lessonPlanResources.get(i) != resourceModel) i++;
            }
            // Taken from the resource, not the heading, so the next comparison sees the real group
            // ID.
            previousId = currentId;
        }
    }

    /**
     * Builds a heading entry whose RES_TITLE type makes updateResourceLists leave it out of
     * completeListWithoutLessonHeadings; titleId becomes its resource ID.
     */
    private ResourceModel getResourceModelForTitle(String title, String titleId) {
        ResourceModel resourceModel = new ResourceModel();
        resourceModel.setResourceType(ResourceType.RES_TITLE);
        resourceModel.setName(title);
        resourceModel.setType("TITLE");
        resourceModel.setResourceId(titleId);
        return resourceModel;
    }

    public ArrayList<ResourceModel> getCompleteListWithoutLessonHeadings() {
        return completeListWithoutLessonHeadings;
    }

    public void setCompleteListWithoutLessonHeadings(ArrayList<ResourceModel> completeListWithoutLessonHeadings) {
        this.completeListWithoutLessonHeadings = completeListWithoutLessonHeadings;
    }
}
