package com.lornenex.viewbug.model;

import java.io.Serializable;

/**
 * One row of the home, discover and contest lists. The section id doubles as the row's view type,
 * so every id below is distinct. Category rows take ids from SECTION_DISCOVER_CATEGORY + 10 *
 * section + index up to, but not including, SECTION_DISCOVER_FINISH; contest category rows take
 * ids from SECTION_CONTEST_CATEGORIES up to, but not including, SECTION_CONTEST_CATEGORIES_DONE.
 */
public class HorizontalSectionApp implements Serializable {

    public static final int SECTION_DISCOVER_TOP_SPACE = 1;
    public static final int SECTION_DISCOVER_SEARCH = 2;
    public static final int SECTION_DISCOVER_WIZARD = 3;
    public static final int SECTION_DISCOVER_CONTEST = 4;
    public static final int SECTION_DISCOVER_EDITOR = 5;
    public static final int SECTION_DISCOVER_TUTORIAL = 6;
    public static final int SECTION_DISCOVER_SUGGESTED = 7;
    public static final int SECTION_DISCOVER_FORYOU = 8;
    public static final int SECTION_DISCOVER_BLOGS = 9;
    public static final int SECTION_DISCOVER_CURATED = 10;
    public static final int SECTION_DISCOVER_FOOTER = 11;

    public static final int SECTION_CONTEST_VOTE = 20;
    public static final int SECTION_CONTEST_FOR_YOU = 21;
    public static final int SECTION_CONTEST_CHALLENGE_ITEM = 22;
    public static final int SECTION_CONTEST_START_CHALLENGE = 23;
    public static final int SECTION_CONTEST_MENU_CHALLENGE = 24;
    public static final int SECTION_CONTEST_JOINED = 25;

    public static final int SECTION_CONTEST_CATEGORIES = 100;
    public static final int kHomeContestMySubmission = 101;
    public static final int kHomeContestClosingSoon = 102;
    public static final int kHomeContestCategoryLaunched = 103;
    public static final int kHomeContestCategoryNatureAnimals = 104;
    public static final int kHomeContestCategoryArchitectureCity = 105;
    public static final int kHomeContestCategoryPeopleFashion = 106;
    public static final int kHomeContestCategoryBlackAndWhite = 107;
    public static final int kHomeContestCategoryAbstractAndManipulations = 108;
    public static final int kHomeContestCategoryColorsAndMacro = 109;
    public static final int kHomeContestCategoryNight = 110;
    public static final int kHomeContestCategoryFood = 111;
    public static final int SECTION_CONTEST_CATEGORIES_DONE = 200;

    public static final int SECTION_DISCOVER_CATEGORY = 1000;
    public static final int SECTION_DISCOVER_CATEGORY_ONE = 9001;
    public static final int SECTION_DISCOVER_CATEGORY_TWO = 9002;
    public static final int SECTION_DISCOVER_FINISH = 10000;
    // Above the category range: DicoverCategoryItemScrollView treats ids from here up as following.
    public static final int SECTION_DISCOVER_FOLLOWING = 10001;

    public int sectionID;
    public String titleSection;
    public String subtitleSection;
    public Blog sectionBlog;
    public HomeCategoryItem sectionCategory;
    public PhotoCategory sectionPhotoCategory;
    public String contestCategorieFilters;

    public HorizontalSectionApp() {
    }

    public int getSectionID() {
        return sectionID;
    }

    public String getTitleSection() {
        return titleSection;
    }

    public String getSubtitleSection() {
        return subtitleSection;
    }

    public Blog getSectionBlog() {
        return sectionBlog;
    }

    public HomeCategoryItem getSectionCategory() {
        return sectionCategory;
    }

    /**
     * Comma-separated category filters sent with the contest requests; null when none is set.
     */
    public String getContestCategorieFilters() {
        return contestCategorieFilters;
    }
}
