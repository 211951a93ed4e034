/*
 * Models one reward read from a JSON object. The constructor copies each known key only when it is
 * present and filters some values: "null" link text, vertical images containing "null", and coin
 * prices of one or less. The other methods answer questions about the reward from those fields:
 * whether it is free, claimed, downloadable, in a category or affordable; a few methods change the
 * claim state. canBuyIntem compares the stored price with the user's balance from BaseModel.
 * saveBitmapInstagram writes a bitmap to a file in the background and stores the resulting File
 * when the task reports success.
 */
package com.lornenex.viewbug.model.rewards;

import android.graphics.Bitmap;

import com.lornenex.viewbug.ViewBugApplication;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.SaveFileAsyncTask;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemRewardDefault implements Serializable {

    /**
     * Action type codes compared against action_type; within this class only kClaimTypeLinkNewTab
     * is read, in isOpenURlItem.
     */
    public static int kClaimTypeDownload = 1;
    public static int kClaimTypeFeatureClaim = 2;
    public static int kClaimTypeObjectClaim = 3;
    public static int kClaimTypeNTF = 4;
    public static int kClaimTypeCurator = 5;
    public static int kClaimTypeVIP = 6;
    public static int kClaimTypeLinkNewTab = 7;

    /**
     * JSON key names the constructor looks up; being instance fields, each object carries its own
     * copy.
     */
    public String kclaim_limit = "claim_limit";
    public String kclaim_limit_left = "reward_left";
    public String kclaim_action_type = "action_type";
    public String kclaimed_info = "claimed_info";
    public String kclaimed_info_email = "email";
    public String kclaimed_info_address = "address";
    public String kpage_url = "page_url";
    public String kid = "id";
    public String kurl = "url";
    public String kbtn = "btn";
    public String kimg = "img";
    public String ktitle = "title";
    public String ktext = "text";
    public String kcoins_price = "coins_price";
    public String kclaimed = "claimed";
    public String kno_actions = "no_actions";
    public String kextra_info = "extra_info";
    public String kimgs = "imgs";
    public String klink = "link";
    public String klinkText = "link_txt";
    public String ksoldout = "sold_out";
    public String kverticalimg = "img_vertical";
    public String kofferinstruction = "offer_instructions";
    public String kCategories = "categories";
    public String page_url = "";
    public String claimed_email = "";
    public String claimed_address = "";
    public boolean isfeatured;
    public String tittle = "";
    public String subttile = "";
    public String banner = "";
    public String url = "";
    public String btn = "";
    public String extra_info = "";
    public String link = "";
    public String offerinstructions = "";
    public String link_txt = "";
    public int sold_out;
    public int reward_id;
    public int coins;
    public int system_coins;
    public int claim_limit = 0;
    public int claim_limit_left = 0;
    public int action_type = 0;
    public String vertical_banner = "";
    public boolean trending;
    public boolean claimed;
    public boolean no_actions = false;
    public boolean sended_form = false;
    public File instagram_path;
    public ArrayList<Integer> categories = new ArrayList<>();
    public ArrayList<String> images = new ArrayList<>();

    public ItemRewardDefault(JSONObject data) {
        // Returning here leaves every field at its declared default.
        if (data == null)
            return;
        LogUtils.showConsoleMessage("Item Rewards Default: " + data);

        if (data.has(kclaimed_info)) {
            JSONObject object = data.optJSONObject(kclaimed_info);

            // claimed_info is used only when it is a JSON object; email and address are read from
            // inside it.
            if (object != null) {
                this.claimed_email = object.optString(kclaimed_info_email);
                this.claimed_address = object.optString(kclaimed_info_address);
            }
        }

        if (data.has(kpage_url)) {
            this.page_url = data.optString(kpage_url);
        }
        if (data.has(kclaim_action_type)) {
            this.action_type = data.optInt(kclaim_action_type);
        }
        if (data.has(kclaim_limit)) {
            this.claim_limit = data.optInt(kclaim_limit);
        }
        if (data.has(kclaim_limit_left)) {
            this.claim_limit_left = data.optInt(kclaim_limit_left);
        }

        if (data.has(kid))
            this.reward_id = data.optInt(kid);

        if (data.has(klinkText)) {
            String url = data.optString(klinkText);
            // Link text is kept only when it is non-empty and not the exact text "null", so
            // link_txt otherwise stays "" and hasLinkText reports false.
            if (!url.isEmpty() && !url.equals("null")) {
                this.link_txt = data.optString(klinkText);
            }
        }

        if (data.has(ktitle))
            this.tittle = data.optString(ktitle);
        if (data.has(ktext))
            this.subttile = data.optString(ktext);
        if (data.has(kimg))
            this.banner = data.optString(kimg);

        if (data.has(ksoldout))
            this.sold_out = data.optInt(ksoldout);

        if (data.has(kverticalimg)) {
            String url = data.optString(kverticalimg);
            // Rejects any value containing "null" in any case, so a URL whose path happens to
            // contain those letters is dropped too.
            if (!url.toLowerCase().contains("null")) {
                this.vertical_banner = url;
            }
        }

        if (data.has(kofferinstruction)) {
            this.offerinstructions = data.optString(kofferinstruction);
        }

        if (data.has(kcoins_price)) {
            int coins = data.optInt(kcoins_price);
            // Prices of 0 or 1 are ignored, leaving coins and system_coins at 0. Example:
            // coins_price 1 keeps coins at 0, so isFreeReward reports true.
            if (coins > 1) {
                this.coins = coins;
                // system_coins keeps the parsed price, and canBuyIntem compares against it, so a
                // later setCoins does not change that check.
                this.system_coins = coins;
            }
        }
        if (data.has(kurl)) {
            this.url = data.optString(kurl);
        }
        if (data.has(kbtn)) {
            this.btn = data.optString(kbtn);
        }
        if (data.has(kclaimed)) {
            this.claimed = data.optBoolean(kclaimed);
        }
        if (data.has(kno_actions)) {
            this.no_actions = data.optBoolean(kno_actions);
        }
        if (data.has(kextra_info)) {
            this.extra_info = data.optString(kextra_info);
        }

        if (data.has(kCategories)) {
            JSONObject categoriesArray = data.optJSONObject(kCategories);
            if (categoriesArray != null) {
                // categories arrives as a JSON object; only its values are collected, as ints, in
                // the object's key iteration order, and a non-numeric value becomes 0.
                Iterator<String> iter = categoriesArray.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    Integer valor = categoriesArray.optInt(key.toString());
                    this.categories.add(valor);
                }
            }
        }

        if (data.has(kimgs)) {
            JSONArray array = data.optJSONArray(kimgs);
            // The null test in the loop condition means a non-array imgs value adds nothing.
            for (int x = 0; array != null && x < array.length(); x++) {
                String url = array.optString(x);
                if (url != null) {
                    this.images.add(url);
                }
            }
        }

        if (data.has(klink)) {
            this.link = data.optString(klink);
        }

    }

    /**
     * Decrements the remaining claims but never below zero; at zero it does nothing.
     */
    public void decreaseClaimedCounter() {
        LogUtils.showConsoleMessage("Claimed limit:" + claim_limit_left);
        if (claim_limit_left > 0) {
            claim_limit_left = claim_limit_left - 1;
        }
    }

    public String getBanner() {
        return banner;
    }

    public String getBtn() {
        return btn;
    }

    public ArrayList<Integer> getCategories() {
        return categories;
    }

    public int getClaim_limit() {
        return claim_limit;
    }

    public int getClaim_limit_left() {
        return claim_limit_left;
    }

    public int getCoins() {
        return coins;
    }

    public String getExtra_info() {
        return extra_info;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public File getInstagram_path() {
        return instagram_path;
    }

    public String getLink() {
        return link;
    }

    public String getLink_txt() {
        return link_txt;
    }

    public String getOfferInstruct() {
        return offerinstructions;
    }

    public String getPage_url() {
        return page_url;
    }

    public int getReward_id() {
        return reward_id;
    }

    public int getSold_out() {
        return sold_out;
    }

    public String getSubttile() {
        return subttile;
    }

    public int getSystem_coins() {
        return system_coins;
    }

    public String getTittle() {
        return tittle;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Prefers the vertical banner when one was read, else falls back to the plain banner.
     */
    public String getValidBanner() {
        String banner_url = this.banner;
        if (!vertical_banner.isEmpty()) {
            banner_url = this.vertical_banner;
        }
        return banner_url;
    }

    public String getValidBannerPreview() {
        String banner_url = this.banner;
        if (!vertical_banner.isEmpty()) {
            banner_url = this.vertical_banner;
        }
        // Only the vertical banner is rewritten, e.g. ".../r_medium.jpg" becomes
        // ".../r_widepreview.jpg"; without "_medium" the result matches getValidBanner.
        if (vertical_banner.contains("_medium")) {
            banner_url = vertical_banner.replace("_medium", "_widepreview");
        }
        LogUtils.showConsoleMessage("Vertical banner widepreview: " + banner_url);
        return banner_url;
    }

    public boolean hasLinkText() {
        return !this.link_txt.isEmpty();
    }

    public boolean hasOffersInstruction() {
        // Unlike the link text check, the "null" comparison here ignores case.
        return !offerinstructions.isEmpty() && !offerinstructions.toLowerCase().equals("null");
    }

    public boolean hasURLWebsite() {
        return !url.isEmpty();
    }

    public boolean isClaimed() {
        return claimed;
    }

    /**
     * isCuratorAccess, isJavacript and isLuminarProduct each test url for a word, ignoring case;
     * an empty url gives false.
     */
    public boolean isCuratorAccess() {
        if (url.isEmpty())
            return false;

        return url.toLowerCase().contains("curator");
    }

    public boolean isDownloadItem() {
        // True only once the reward is claimed and its button text mentions "download", ignoring
        // case.
        return btn.toLowerCase().contains("download") && claimed;
    }

    public boolean isFreeReward() {
        // Any price of zero or less counts as free.
        if (coins > 0) {
            return false;
        } else {
            return true;
        }
    }

    public boolean isIsfeatured() {
        return isfeatured;
    }

    public boolean isJavacript() {
        if (url.isEmpty())
            return false;

        return url.toLowerCase().contains("javascript");
    }

    public boolean isLuminarProduct() {
        if (url.isEmpty())
            return false;

        return url.toLowerCase().contains("luminar");
    }

    public boolean isNoActionItem() {
        return no_actions;
    }

    /**
     * Linear scan over the parsed category ids, returning true at the first match.
     */
    public boolean isOnCategoryWith(int id) {
        for (Integer item : categories) {
            if (item == id) {
                return true;
            }
        }
        return false;
    }

    public boolean isOpenURlItem() {
        btn.toLowerCase();
        // True only when the action type equals the new-tab link code and the reward is claimed.
        if (action_type == kClaimTypeLinkNewTab && claimed) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isPremiumReward() {
        // A reward is premium when category id 10 is among its categories.
        return isOnCategoryWith(10);
    }

    public boolean isTrending() {
        return trending;
    }

    /**
     * The file is written asynchronously to the path from Utils, so instagram_path keeps its
     * earlier value (null at first) until the callback runs.
     */
    public void saveBitmapInstagram(Bitmap bitmap) {
        String path = Utils.getInstragramBaseFile();
        SaveFileAsyncTask savetask = new SaveFileAsyncTask(path, bitmap, new SaveFileAsyncTask.onResquestResponseWriteBitmap() {
            @Override
            public void onResponseSuccessWriteBitmapWithFile(File uri) {

                LogUtils.showConsoleMessage("Finish Saving Step Finish saving file on path: " + uri.getAbsolutePath());
                // instagram_path is assigned only from this success callback.
                instagram_path = uri;

            }


        }, ViewBugApplication.getAppContext());
        savetask.execute("");
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setBtn(String btn) {
        this.btn = btn;
    }

    public void setCategories(ArrayList<Integer> categories) {
        this.categories = categories;
    }

    public void setClaim_limit(int claim_limit) {
        this.claim_limit = claim_limit;
    }

    public void setClaim_limit_left(int claim_limit_left) {
        this.claim_limit_left = claim_limit_left;
    }

    public void setClaimed(boolean claimed) {
        this.claimed = claimed;
    }

    public void setClaimedItem() {
        this.claimed = true;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public void setExtra_info(String extra_info) {
        this.extra_info = extra_info;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public void setInstagram_path(File instagram_path) {
        this.instagram_path = instagram_path;
    }

    public void setIsfeatured(boolean isfeatured) {
        this.isfeatured = isfeatured;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLink_txt(String link_txt) {
        this.link_txt = link_txt;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setReward_id(int reward_id) {
        this.reward_id = reward_id;
    }

    public void setSold_out(int sold_out) {
        this.sold_out = sold_out;
    }

    public void setSubttile(String subttile) {
        this.subttile = subttile;
    }

    public void setSystem_coins(int system_coins) {
        this.system_coins = system_coins;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }

    public void setTrending(boolean trending) {
        this.trending = trending;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Compares balances only when the button text contains "not enough coins", ignoring case; for
     * any other button text it returns true. The test is strict: with price 100 a balance of 100
     * returns false and 101 returns true.
     */
    public boolean canBuyIntem() {
        int system_coins = this.system_coins;
        int user_coins = BaseModel.getRewards_coins();
        LogUtils.showConsoleMessage("Proiduct coins: " + system_coins + " -- User coins: " + user_coins);
        String text = "Not enough coins";
        String value = btn.toLowerCase();
        if (value.contains(text.toLowerCase())) {
            if (user_coins > system_coins) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

}
