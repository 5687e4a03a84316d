/*
 * Drives the subjects row of the home list: a class spinner, a learning/practice switch, a
 * dashboard button and a horizontal list of subjects. The selected class and the "practice_mode"
 * preference together give selectedClassId, which keys classSubjectMap, a cache of subject lists
 * per class and mode. When the class or mode changes, a cached list is shown through
 * HomeScreen.showSubjectList; otherwise HomeScreen is asked to load one (onContentClassChanged or
 * getSubjectsList). The loaded list comes back through setSubjectListData and is stored under the
 * current selectedClassId. The context is cast to HomeScreen, so it must be one.
 */
package com.evvalor.educomp.home.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.content.adapter.ClassesSpinnerAdapter;
import com.evvalor.educomp.content.model.ClassListItemData;
import com.evvalor.educomp.content.model.SubjectListDataItem;
import com.evvalor.educomp.content.ui.ContentMainClassActivityNew;
import com.evvalor.educomp.content.ui.ContentSubjectFragments;
import com.evvalor.educomp.core.model.io.request.LogEventRequest;
import com.evvalor.educomp.diary.model.OnClickItems;
import com.evvalor.educomp.home.adapter.HomeSubjectAdapter;
import com.evvalor.educomp.home.adapter.HomeViewHolderFactory;
import com.evvalor.educomp.home.ui.HomeScreen;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.PreferenceUtils;
import com.evvalor.educomp.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeSubjectType implements HomeViewHolderFactory.RowType,
        AdapterView.OnItemSelectedListener {


    private Context context;
    /**
     * Cache key for the current class and mode; class id "C7" in practice mode becomes
     * "C7_practice", and "C7" in learning mode.
     */
    private String selectedClassId;
    private ArrayList<ClassListItemData> classesList;
    /**
     * When true, the next bind rebuilds the spinner adapter; the bind then clears it, so the
     * rebuild happens once.
     */
    private boolean isClassUpdated;
    private ArrayList<SubjectListDataItem> subjectList;
    /**
     * Subject lists keyed by selectedClassId, so the learning and practice lists of one class are
     * cached apart.
     */
    private HashMap<String, ArrayList<SubjectListDataItem>> classSubjectMap;
    private SubjectListDataItem subjectData;
    private String bannerIcon, bannerImage;
    /**
     * Because this is a field, a subject without a usable color opens with the color of the
     * previously tapped subject, or with this default if none had one.
     */
    private int colorCode = Color.parseColor("#186A39");


    public HomeSubjectType(Context context) {
        this.context = context;
        classSubjectMap = new HashMap<String, ArrayList<SubjectListDataItem>>();
    }

    /**
     * This method is used to handle on click Actions on  RecyclerView Items.
     *
     * @return OnClickItems
     */
    private OnClickItems getOnClickListener() {
        return new OnClickItems() {
            @Override
            public void onClickRecyclerViewItem(View view) {
                PreferenceUtils.addToSharedPreferences("content_product", "1001");
                subjectData = (SubjectListDataItem) view.getTag();
                if (subjectData != null) {
                    // Colors of six or more characters are used; "1A2B3C" gets a "#" prefix,
                    // "#1A2B3C" is used as is, and shorter values leave colorCode unchanged.
                    if (!DisplayUtils.isEmptyOrNull(subjectData.getSubjectColor())
                            && subjectData.getSubjectColor().length() >= 6) {
                        if (!subjectData.getSubjectColor().startsWith("#")) {
                            colorCode = Color.parseColor("#" + subjectData.getSubjectColor());
                        } else {
                            colorCode = Color.parseColor(subjectData.getSubjectColor());
                        }
                    }
                }

                LogEventRequest routingRequest = new LogEventRequest();
                routingRequest.subjectId = subjectData.getSubjectId();
                routingRequest.subject = subjectData.getSubjectName();
                Utils.trackEvent(context, "Subject_List", "Student_Home"
                        , "Clicked", routingRequest);
                Bundle bundle = new Bundle();
                bundle.putString("subject_id", subjectData.getSubjectId());
                bundle.putString("subject_name", subjectData.getSubjectName());
                bundle.putString("subject_icon", subjectData.getSubjectIcon());
                bundle.putString("classId", PreferenceUtils.getFromSharedPreferences("class_level_id"));
                bundle.putString("classLevelId", PreferenceUtils.getFromSharedPreferences("class_level_id"));
                bundle.putInt("colorCode", colorCode);
                bundle.putBoolean("hasChildLicense", ContentSubjectFragments.setisChildHasLicense);
                bundle.putInt("fragment_type", 50);
                // True only when the stored mode is practice (false if the preference is absent)
                // and the current key carries the "_practice" suffix.
                bundle.putBoolean("isPracticeMode", PreferenceUtils.getFromSharedPreferences("practice_mode", false)
                        && !DisplayUtils.isEmptyOrNull(selectedClassId) && selectedClassId.contains("practice"));
                Intent intent = new Intent(context, ContentMainClassActivityNew.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        };
    }

    /**
     * The dashboard activity always starts; class extras and the tracking event are added only
     * when the spinner has a selected class.
     */
    private View.OnClickListener getOnDashboardClickListener(final HomeViewHolderFactory.HomeItemViewHolder holder) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, ContentMainClassActivityNew.class);
                intent.putExtra("fragment_type", 65);
                intent.putExtra("bannerImage", bannerImage);
                intent.putExtra("bannerIcon", bannerIcon);

                if (holder.classesSpinner.getSelectedItem() != null) {
                    ClassListItemData subjectsItem = (ClassListItemData) holder.classesSpinner.getSelectedItem();
                    intent.putExtra("dashboardClassCode", subjectsItem.getClassId());
                    intent.putExtra("dashboardClassLevelId", subjectsItem.getClassLvelId());
                    intent.putExtra("dashboardClassName", subjectsItem.getClassName());

                    LogEventRequest routingRequest = new LogEventRequest();
                    routingRequest.levelId = subjectsItem.getClassLvelId();
                    routingRequest.className = subjectsItem.getClassName();

                    Utils.trackEvent(context, "Subject_List", "Student_Home"
                            , "Dashboard  Web Button Clicked", routingRequest);
                }
                context.startActivity(intent);
            }
        };
    }


    /**
     * Stored under whatever selectedClassId is when the call arrives, so the key must still match
     * the class and mode the list was requested for.
     */
    public void setSubjectListData(ArrayList<SubjectListDataItem> subjectList) {
        this.subjectList = subjectList;
        classSubjectMap.put(selectedClassId, subjectList);
    }

    /**
     * Passing isClassUpdated as true makes the next bind replace the spinner's adapter and
     * reselect the current class.
     */
    public void setContentClasses(ArrayList<ClassListItemData> classesList, boolean isClassUpdated) {
        this.classesList = classesList;
        this.isClassUpdated = isClassUpdated;
    }

    public void setHomeData(String bannerImage, String bannerIcon) {
        this.bannerIcon = bannerIcon;
        this.bannerImage = bannerImage;
    }

    /**
     * Ids match case-insensitively; with a null or empty class list nothing changes, and the new
     * state shows on the next bind.
     */
    public void setClassesPracticeStatus(String classId, boolean isEnabled) {
        if (classesList != null && classesList.size() > 0) {
            for (ClassListItemData data : classesList) {
                if (data.getClassId().equalsIgnoreCase(classId)) {
                    data.setPracticeEnabled(isEnabled);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final HomeViewHolderFactory.HomeItemViewHolder viewHolder = (HomeViewHolderFactory.HomeItemViewHolder) holder;

        LinearLayoutManager layoutManager = new LinearLayoutManager(viewHolder.itemView.getContext(), RecyclerView.HORIZONTAL, false);
        viewHolder.homeItemRecycler.setNestedScrollingEnabled(false);
        viewHolder.homeItemRecycler.setLayoutManager(layoutManager);
        HomeSubjectAdapter adapter = new HomeSubjectAdapter(subjectList, holder.itemView.getContext(),getOnClickListener());
        viewHolder.homeItemRecycler.setAdapter(adapter);

        viewHolder.itemMoreText.setVisibility(View.GONE);

        // The spinner is rebuilt only on first bind or when flagged, since a rebuild calls
        // getCurrentClass, which resets the selection to the current class and requests its
        // subjects.
        if ((classesList != null && classesList.size() > 0) && ((viewHolder.classesSpinner.getAdapter() == null) || isClassUpdated)) {
            isClassUpdated = false;
            viewHolder.classesSpinner.setVisibility(View.VISIBLE);
            ClassesSpinnerAdapter classesAdapter = new ClassesSpinnerAdapter(viewHolder.itemView.getContext(),
                    android.R.layout.simple_spinner_item, classesList);
            classesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            viewHolder.classesSpinner.setAdapter(classesAdapter);
            viewHolder.classesSpinner.setOnItemSelectedListener(this);
            getCurrentClass(viewHolder);
            viewHolder.itemTypeText.setText("Start Learning");
        }
        if (classesList != null && classesList.size() > 0) {
            viewHolder.itemParentLayout.setVisibility(View.VISIBLE);
            // The spinner's position indexes classesList directly, which holds because the spinner
            // adapter is built from the same list.
            int selectedClassPosition = viewHolder.classesSpinner.getSelectedItemPosition();
            if (classesList.get(selectedClassPosition).isPracticeEnabled()) {
                viewHolder.modeSwitchLayout.setVisibility(View.VISIBLE);
                viewHolder.dashboardLayout.setVisibility(View.VISIBLE);
                // The listener is attached before setChecked, so restoring the stored mode fires
                // it when the switch state differs, updating the texts and the subject list.
                viewHolder.dashboardLayout.setOnClickListener(getOnDashboardClickListener(viewHolder));
                setSwitcherListener(viewHolder);
                viewHolder.modeSwitch.setChecked(PreferenceUtils.getFromSharedPreferences("practice_mode", true));
            } else {
                viewHolder.modeSwitchLayout.setVisibility(View.GONE);
                viewHolder.dashboardLayout.setVisibility(View.GONE);
                viewHolder.itemTypeText.setText("Start Learning");
            }
        } else
            viewHolder.itemParentLayout.setVisibility(View.GONE);

        // Tapping the title or the mode text toggles the switch, which goes through the same
        // listener as a direct tap.
        viewHolder.itemTypeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.modeSwitch.setChecked(!viewHolder.modeSwitch.isChecked());
            }
        });

        viewHolder.modeChangeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.modeSwitch.setChecked(!viewHolder.modeSwitch.isChecked());
            }
        });
    }

    /**
     * Saves the new mode, updates the texts, then recomputes the cache key from the spinner's
     * selected class and shows or loads the subjects for it.
     */
    private void setSwitcherListener(final HomeViewHolderFactory.HomeItemViewHolder holder) {
        holder.modeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceUtils.addToSharedPreferences("practice_mode", isChecked);
                if (isChecked) {
                    holder.itemTypeText.setText("Start Practicing");
                    holder.modeChangeText.setText("Switch to learning mode");
                    Utils.trackEvent(holder.itemView.getContext(), "Switch_Mode", "Student_Home", "Switch_To_Practice", null);
                } else {
                    holder.itemTypeText.setText("Start Learning");
                    holder.modeChangeText.setText("Switch to practice mode");
                    Utils.trackEvent(holder.itemView.getContext(), "Switch_Mode", "Student_Home", "Switch_To_Learn", null);
                }

                // The "_practice" suffix needs both the class's practice flag and the switch on;
                // otherwise the plain class id is the key.
                if (((ClassListItemData)
                        holder.classesSpinner.getSelectedItem()).isPracticeEnabled() && isChecked) {
                    selectedClassId = ((ClassListItemData) holder.classesSpinner.
                            getSelectedItem()).getClassId() + "_practice";
                } else {
                    selectedClassId = ((ClassListItemData) holder.classesSpinner.
                            getSelectedItem()).getClassId();
                }

                if (classSubjectMap.get(selectedClassId) != null) {
                    subjectList = classSubjectMap.get(selectedClassId);
                    ((HomeScreen) context).showSubjectList(subjectList);

                } else {
                    ((HomeScreen) context).getSubjectsList((ClassListItemData)
                            holder.classesSpinner.getSelectedItem(), isChecked);
                }
            }
        });
    }

    /**
     * Picks the first class whose type equals "current" in any case; if none matches, the
     * selection, key and subject list are left as they were.
     */
    private void getCurrentClass(HomeViewHolderFactory.HomeItemViewHolder viewHolder) {
        for (ClassListItemData data : classesList) {
            if (!DisplayUtils.ToString(data.getClassType()).equalsIgnoreCase("current")) {
                continue;
            }
            viewHolder.classesSpinner.setSelection(classesList.indexOf(data));

            // The stored mode defaults to practice here when absent, so a practice-enabled class
            // starts with the "_practice" key.
            if (PreferenceUtils.getFromSharedPreferences("practice_mode", true)
                    && data.isPracticeEnabled()) {
                selectedClassId = data.getClassId() + "_practice";
            } else {
                selectedClassId = data.getClassId();
            }
            ((HomeScreen) context).onContentClassChanged(data);
            break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (context != null) {
            ClassListItemData classesData = (ClassListItemData) parent.getItemAtPosition(position);

            if (PreferenceUtils.getFromSharedPreferences("practice_mode", true)
                    && classesData.isPracticeEnabled()) {
                selectedClassId = classesData.getClassId() + "_practice";
            } else {
                selectedClassId = classesData.getClassId();
            }

            // The listener is removed before unchecking, so the reset neither saves a mode nor
            // triggers a load; it stays detached until the next bind calls setSwitcherListener.
            if (parent.getParent() != null) {
                SwitchCompat compat = ((ViewGroup) parent.getParent()).findViewById(R.id.mode_switch);
                 if (compat != null) {
                     compat.setOnCheckedChangeListener(null);
                     compat.setChecked(false);
                 }
            }

            // A cache hit avoids a reload; on a miss the list arrives later through
            // setSubjectListData under this same key.
            if (classSubjectMap.get(selectedClassId) != null) {
                subjectList = classSubjectMap.get(selectedClassId);
                ((HomeScreen) context).showSubjectList(subjectList);

            } else {
                ((HomeScreen) context).onContentClassChanged(classesData);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }


    @Override
    public int getViewType() {
        return SUBJECTS_ROW_TYPE;
    }
}
