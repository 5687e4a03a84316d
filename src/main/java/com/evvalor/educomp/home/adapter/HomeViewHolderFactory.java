/*
 * Builds the ViewHolder for each row of a home-screen RecyclerView from its view type. create maps
 * a RowType constant to a layout and a holder class. Four types share one list-row layout and
 * three share a quiz-card layout. Guru classes and banners each have their own layout, and any
 * other value falls back to the list-row holder. The holders only look up their views and expose
 * them as public fields for the binding code to fill. RowType describes a row that reports its
 * view type and binds the holder built for it.
 */
package com.evvalor.educomp.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evvalor.educomp.R;

public class HomeViewHolderFactory {

    public static RecyclerView.ViewHolder create(ViewGroup parent, int viewType) {

        View view;
        // The inflater comes from the parent's context, so rows take the theme of the list they
        // sit in.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {

            // Subjects, notice board, popular videos and wall rows all use the same
            // header-plus-nested-list layout; they differ only in how they are bound.
            case RowType.SUBJECTS_ROW_TYPE:
            case RowType.NOTICEBOARD_ROW_TYPE:
            case RowType.POPULAR_VIDEOS_ROW_TYPE:
            case RowType.WALL_ROW_TYPE:
                // Inflated with attachToRoot false because RecyclerView adds the item view itself;
                // the parent is still passed so the layout's own layout params are applied.
                view = inflater.inflate(R.layout.home_recycler_item_layout,
                        parent, false);
                return new HomeItemViewHolder(view);

            // Quiz, services and forum rows share the card layout held by VmcQuizViewHolder.
            case RowType.QUIZ_ROW_TYPE:
            case RowType.SERVICES_ROW_TYPE:
            case RowType.FORUM_ROW_TYPE:
                view = inflater.inflate(R.layout.home_vmc_quiz_layout,
                        parent, false);
                return new VmcQuizViewHolder(view);

            case RowType.GURUCLASSES_ROW_TYPE:
                    view = inflater.inflate(R.layout.home_vmc_guru_layout,
                            parent, false);
                    return new HomeGuruClassesViewHolder(view);

            case RowType.BANNERS_ROW_TYPE:
                view = inflater.inflate(R.layout.banner_layout,
                        parent, false);
                return new BannerHolder(view);

            // Any value not listed, including VMC_ROW_TYPE (4), gets the list-row holder, so
            // create never returns null.
            default:
               return new HomeItemViewHolder(inflater.inflate(R.layout.home_recycler_item_layout,
                       parent, false));
        }
    }

    /**
     * Holds a row with three nested RecyclerViews (courses, videos, tests), each with its header
     * text and container layout, plus a title, a subtitle and two buttons. Its constructor is
     * package-private, so code outside this package gets these holders through create.
     */
    public static class HomeGuruClassesViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerCourses;
        public RecyclerView recyclerVideos;
        public RecyclerView recyclerTests;
        public TextView itemTitle;
        public TextView itemSubTitle;
        public TextView liveHeader;
        public TextView videoHeader;
        public TextView testsHeader;
        public Button btnGotoTrialCourses;
        public Button btnBuySubscription;
        public LinearLayout itemParentLayout;
        public RelativeLayout liveClassesLayout;
        public RelativeLayout videosLayout;
        public RelativeLayout testsLayout;

        HomeGuruClassesViewHolder(View itemView) {
            super(itemView);
            recyclerCourses = itemView.findViewById(R.id.recyclerCourses);
            recyclerVideos = itemView.findViewById(R.id.recyclerVideos);
            recyclerTests = itemView.findViewById(R.id.recyclertests);
            itemTitle = itemView.findViewById(R.id.item_title);
            itemSubTitle = itemView.findViewById(R.id.item_subtitle);
            liveHeader = itemView.findViewById(R.id.live_header);
            videoHeader = itemView.findViewById(R.id.videos_header);
            testsHeader = itemView.findViewById(R.id.test_header);
            btnGotoTrialCourses = itemView.findViewById(R.id.gotoTrialCourse);
            btnBuySubscription = itemView.findViewById(R.id.buySubscription);
            itemParentLayout = itemView.findViewById(R.id.item_layout);
            liveClassesLayout = itemView.findViewById(R.id.liveClasses_list_layout);
            videosLayout = itemView.findViewById(R.id.videos_list_layout);
            testsLayout = itemView.findViewById(R.id.test_list_layout);
        }
    }

    /**
     * Holds a quiz-style card: title, subtitle, icon and background image, plus faculty, duration,
     * timer and new-doubt sections. Which of these are shown is left to the code that binds the
     * card.
     */
    public static class VmcQuizViewHolder extends RecyclerView.ViewHolder {
        public TextView itemTitle;
        public TextView itemSubTitle;
        public LinearLayout facultyLayout;
        public LinearLayout durationLayout;
        public RelativeLayout itemParentLayout;
        public LinearLayout timerLayout;
        public LinearLayout new_doubt_layout;
        public TextView new_doubt_count;
        public TextView new_doubt_text;
        public ImageView itemIcon;
        public ImageView itemBg;


        VmcQuizViewHolder(View itemView) {
            super(itemView);
            itemTitle = itemView.findViewById(R.id.item_title);
            itemSubTitle = itemView.findViewById(R.id.item_subtitle);
            itemParentLayout = itemView.findViewById(R.id.item_layout);
            itemIcon = itemView.findViewById(R.id.item_image);
            facultyLayout = itemView.findViewById(R.id.faculty_details_layout);
            durationLayout = itemView.findViewById(R.id.durationDetailsLayout);
            timerLayout = itemView.findViewById(R.id.timerDetailsLayout);
            itemBg = itemView.findViewById(R.id.item_bg);
            new_doubt_layout = itemView.findViewById(R.id.new_doubt_lay);
            new_doubt_count = itemView.findViewById(R.id.new_doubt_count);
            new_doubt_text = itemView.findViewById(R.id.new_doubt_text);
        }
    }

    /**
     * Holds a list row: a header with type text and a "more" label, a nested RecyclerView, a
     * classes spinner, a mode switch with its label, and a dashboard layout.
     */
    public static class HomeItemViewHolder extends RecyclerView.ViewHolder {
        public TextView itemTypeText;
        public TextView itemMoreText;
        public TextView modeChangeText;
        public RecyclerView homeItemRecycler;
        public LinearLayout modeSwitchLayout;
        public RelativeLayout itemTypeHeader;
        public RelativeLayout itemParentLayout;
        public RelativeLayout dashboardLayout;
        public Spinner classesSpinner;
        public SwitchCompat modeSwitch;


        HomeItemViewHolder(View itemView) {
            super(itemView);

            homeItemRecycler = itemView.findViewById(R.id.recycler_home_item);
            itemTypeText = itemView.findViewById(R.id.item_type_text);
            itemMoreText = itemView.findViewById(R.id.item_more_text);
            modeChangeText = itemView.findViewById(R.id.mode_change_text);
            itemTypeHeader = itemView.findViewById(R.id.item_type_header);
            itemParentLayout = itemView.findViewById(R.id.item_complete_layout);
            classesSpinner = itemView.findViewById(R.id.classes_spinner);
            modeSwitchLayout = itemView.findViewById(R.id.mode_switch_layout);
            modeSwitch = itemView.findViewById(R.id.mode_switch);
            dashboardLayout = itemView.findViewById(R.id.practice_dashboard);
        }
    }

    /**
     * Holds a banner row: a ViewPager, a title, and the LinearLayout with id SliderDots.
     */
    public static class BannerHolder extends RecyclerView.ViewHolder {
        public ViewPager viewPager;
        public TextView bannerTitle;
        public LinearLayout SliderDots;

        BannerHolder(View itemView) {
            super(itemView);
            viewPager = itemView.findViewById(R.id.viewPager);
            bannerTitle = itemView.findViewById(R.id.banner_title);
            SliderDots = itemView.findViewById(R.id.SliderDots);
        }
    }

    /**
     * The constants are the view-type ids that create switches on, so each must stay distinct. An
     * implementation returns one of them from getViewType and, in onBindViewHolder, binds a holder
     * that create built for that type, whose class follows the mapping above.
     */
    public interface RowType {
        int SUBJECTS_ROW_TYPE = 0;
        int NOTICEBOARD_ROW_TYPE = 1;
        int WALL_ROW_TYPE = 2;
        int POPULAR_VIDEOS_ROW_TYPE = 3;
        int VMC_ROW_TYPE = 4;
        int QUIZ_ROW_TYPE = 5;
        int SERVICES_ROW_TYPE = 6;
        int FORUM_ROW_TYPE = 7;
        int GURUCLASSES_ROW_TYPE = 8;
        int BANNERS_ROW_TYPE = 9;

        int getViewType();

        void onBindViewHolder(RecyclerView.ViewHolder holder, int position);
    }
}
