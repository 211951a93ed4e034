/*
 * Supplies wizard content for six screen types, identified by the WIZARD_TYPE_ integers 0 through
 * 5. Four getters map a type to a string-array resource for titles, texts, URLs or links, and each
 * returns null for an unknown type. getRandomWizardData calls all four with the same type, picks
 * one random index bounded by the titles and packs the entries at that index into a JSONObject.
 * The text, title and URL getters return fallback arrays when the context is null.
 */
package com.lornenex.viewbug.util;

import android.content.Context;

import com.lornenex.viewbug.R;

import java.util.Random;

import org.json.JSONObject;

public class Wizards {

    /**
     * Equals the number of WIZARD_TYPE_ values, 0 through 5.
     */
    public static int TOTAL_TYPE_CONTESTS = 6;
    public static int WIZARD_TYPE_BLOG_PAGE = 5;
    public static int WIZARD_TYPE_CATEGORY_CONTEST = 1;
    public static int WIZARD_TYPE_DISCOVERPAGE = 4;
    public static int WIZARD_TYPE_MYPOINTS = 3;
    public static int WIZARD_TYPE_MYSTATS = 2;
    public static int WIZARD_TYPE_NORMAL_CONTEST = 0;
    /**
     * JSON key names; getRandomWizardData writes the title, text, url, link and confirmation_id
     * entries.
     */
    public static String kWizardDataDisplayURL = "display_url";
    public static String kWizardDataLink = "link";
    /**
     * Used as a value, not a key: getRandomWizardData stores this literal string under
     * kWizardDataid.
     */
    public static String kWizardDataLocalId = "local_random";
    public static String kWizardDataLongUrl = "long_url";
    public static String kWizardDataText = "text";
    public static String kWizardDataTitle = "title";
    public static String kWizardDataUrl = "url";
    public static String kWizardDataid = "confirmation_id";

    /**
     * Calls context.getResources() directly, so it needs a non-null context, unlike the other
     * three getters.
     */
    public static String[] getArrayStringLink(int wizardType, Context context) {
        if (wizardType == WIZARD_TYPE_NORMAL_CONTEST) {
            return context.getResources().getStringArray(R.array.wizard_type_normal_link);
        }
        if (wizardType == WIZARD_TYPE_CATEGORY_CONTEST) {
            return context.getResources().getStringArray(R.array.wizard_type_category_contest_link);
        }
        if (wizardType == WIZARD_TYPE_MYSTATS) {
            return context.getResources().getStringArray(R.array.wizard_type_mystats_link);
        }
        if (wizardType == WIZARD_TYPE_MYPOINTS) {
            return context.getResources().getStringArray(R.array.wizard_type_mypoints_link);
        }
        if (wizardType == WIZARD_TYPE_DISCOVERPAGE) {
            return context.getResources().getStringArray(R.array.wizard_type_discover_page_link);
        }
        if (wizardType == WIZARD_TYPE_BLOG_PAGE) {
            return context.getResources().getStringArray(R.array.wizard_type_blog_page_link);
        }
        // Reached for any type outside 0 to 5.
        return null;
    }

    public static String[] getArrayStringText(int wizardType, Context context) {
        // With no context, an empty array is returned in place of the texts.
        if (context == null) {
            return new String[0];
        }
        if (wizardType == WIZARD_TYPE_NORMAL_CONTEST) {
            return context.getResources().getStringArray(R.array.wizard_type_normal_text);
        }
        if (wizardType == WIZARD_TYPE_CATEGORY_CONTEST) {
            return context.getResources().getStringArray(R.array.wizard_type_category_contest_text);
        }
        if (wizardType == WIZARD_TYPE_MYSTATS) {
            return context.getResources().getStringArray(R.array.wizard_type_mystats_text);
        }
        if (wizardType == WIZARD_TYPE_MYPOINTS) {
            return context.getResources().getStringArray(R.array.wizard_type_mypoints_text);
        }
        if (wizardType == WIZARD_TYPE_DISCOVERPAGE) {
            return context.getResources().getStringArray(R.array.wizard_type_discover_page_text);
        }
        if (wizardType == WIZARD_TYPE_BLOG_PAGE) {
            return context.getResources().getStringArray(R.array.wizard_type_blog_page_text);
        }
        return null;
    }

    public static String[] getArrayStringTitle(int wizardType, Context context) {
        if (context == null) {
            // Six empty strings, so a caller indexing up to 5 gets "" rather than an exception.
            return new String[]{"", "", "", "", "", ""};
        }
        if (wizardType == WIZARD_TYPE_NORMAL_CONTEST) {
            return context.getResources().getStringArray(R.array.wizard_type_normal_title);
        }
        if (wizardType == WIZARD_TYPE_CATEGORY_CONTEST) {
            return context.getResources().getStringArray(R.array.wizard_type_category_contest_title);
        }
        if (wizardType == WIZARD_TYPE_MYSTATS) {
            return context.getResources().getStringArray(R.array.wizard_type_mystats_title);
        }
        if (wizardType == WIZARD_TYPE_MYPOINTS) {
            return context.getResources().getStringArray(R.array.wizard_type_mypoints_title);
        }
        if (wizardType == WIZARD_TYPE_DISCOVERPAGE) {
            return context.getResources().getStringArray(R.array.wizard_type_discover_page_title);
        }
        if (wizardType == WIZARD_TYPE_BLOG_PAGE) {
            return context.getResources().getStringArray(R.array.wizard_type_blog_page_title);
        }
        return null;
    }

    public static String[] getArrayStringURL(int wizardType, Context context) {
        // Only this branch reads resources; with a null context the code below returns built-in
        // defaults instead.
        if (context != null) {
            if (wizardType == WIZARD_TYPE_NORMAL_CONTEST) {
                return context.getResources().getStringArray(R.array.wizard_type_normal_url);
            }
            if (wizardType == WIZARD_TYPE_CATEGORY_CONTEST) {
                return context.getResources().getStringArray(R.array.wizard_type_category_contest_url);
            }
            if (wizardType == WIZARD_TYPE_MYSTATS) {
                return context.getResources().getStringArray(R.array.wizard_type_mystats_url);
            }
            if (wizardType == WIZARD_TYPE_MYPOINTS) {
                return context.getResources().getStringArray(R.array.wizard_type_mypoints_url);
            }
            if (wizardType == WIZARD_TYPE_DISCOVERPAGE) {
                return context.getResources().getStringArray(R.array.wizard_type_discover_page_url);
            }
            if (wizardType == WIZARD_TYPE_BLOG_PAGE) {
                return context.getResources().getStringArray(R.array.wizard_type_blog_page_url);
            }
            return null;
        }
        // The two contest types get arrays of nulls, six and five entries long; each other type
        // gets a single relative path.
        if (wizardType == WIZARD_TYPE_NORMAL_CONTEST) {
            return new String[6];
        }
        if (wizardType == WIZARD_TYPE_CATEGORY_CONTEST) {
            return new String[5];
        }
        if (wizardType == WIZARD_TYPE_MYSTATS) {
            return new String[]{"stats/"};
        }
        if (wizardType == WIZARD_TYPE_MYPOINTS) {
            return new String[]{"mypoints/"};
        }
        if (wizardType == WIZARD_TYPE_DISCOVERPAGE) {
            return new String[]{"discoverpage/"};
        }
        if (wizardType == WIZARD_TYPE_BLOG_PAGE) {
            return new String[]{"blogspage/"};
        }
        return null;
    }

    /**
     * A null context returns an empty JSONObject. Otherwise the random index is bounded by the
     * title count, and each other array falls back to "" when it is shorter. Example: with 4
     * titles and 3 texts, if nextInt picks 3, the title is entry 3 and the text is "".
     */
    public static JSONObject getRandomWizardData(Context context, int wizardType) {
        JSONObject wizardData = new JSONObject();
        if (context != null) {
            String[] arrayStringTitle = getArrayStringTitle(wizardType, context);
            String[] arrayStringText = getArrayStringText(wizardType, context);
            String[] arrayStringURL = getArrayStringURL(wizardType, context);
            String[] arrayStringLink = getArrayStringLink(wizardType, context);
            LogUtils.showConsoleMessage("Titles : " + arrayStringTitle.length);
            int textCount = arrayStringText.length;
            int urlCount = arrayStringURL.length;
            int linkCount = arrayStringLink.length;
            try {
                // nextInt throws IllegalArgumentException when there are no titles, and the catch
                // below then returns the object still empty.
                int index = new Random().nextInt(arrayStringTitle.length);
                String fallback = "";
                String title = index < arrayStringTitle.length ? arrayStringTitle[index] : fallback;
                String text =  index < arrayStringText.length ? arrayStringText[index] : fallback;
                String url = index < arrayStringURL.length ? arrayStringURL[index] : fallback;
                String link =  index < arrayStringLink.length ? arrayStringLink[index] : fallback;
                wizardData.put(kWizardDataTitle, title);
                wizardData.put(kWizardDataText, text);
                wizardData.put(kWizardDataUrl, url);
                wizardData.put(kWizardDataLink, link);
                // Every result gets the same constant "local_random" as its id, so the id does not
                // tell one random pick from another.
                wizardData.put(kWizardDataid, kWizardDataLocalId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return wizardData;
    }

}
