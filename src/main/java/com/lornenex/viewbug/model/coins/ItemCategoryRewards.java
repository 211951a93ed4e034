/*
 * Groups reward items under one category name and marks the category as news or not. The items can
 * be searched by reward_id, have their claimed counters decreased, or be flagged as trending.
 * isTrending compares category_id against a shared static value.
 */
package com.lornenex.viewbug.model.coins;

import com.lornenex.viewbug.model.rewards.ItemRewardDefault;
import com.lornenex.viewbug.util.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class ItemCategoryRewards implements Serializable {

    /**
     * category_id starts at 0 and the constructor never sets it. isTrending therefore returns true
     * only after setCategory_id is given this value, which is 9 unless the static field is
     * reassigned.
     */
    public  static int kTrendingCategory = 9;

    public int category_id = 0;
    public String category_name = "";
    public Boolean is_news = false;
    public ArrayList<ItemRewardDefault> items = new ArrayList<>();

    /**
     * Keeps the caller's list reference, so later changes made through either side are shared.
     */
    public ItemCategoryRewards(String category_name, Boolean is_news, ArrayList<ItemRewardDefault> items){
        this.category_name = category_name;
        this.is_news = is_news;
        this.items = items;
    }

    /**
     * Calls add directly, so it throws if items is null. addItemReward instead skips the add
     * silently in that case.
     */
    public void addItem(ItemRewardDefault myItem){
        items.add(myItem);
    }

    public void addItemReward(ItemRewardDefault itemRewardDefault) {
        if (items != null){items.add(itemRewardDefault);}
    }

    /**
     * Calls decreaseClaimedCounter on every item whose reward_id matches, not only on the first.
     * It logs one message even when nothing matches.
     */
    public void decreaseItem(int reward_id){
        LogUtils.showConsoleMessage("decreaseItem >> " + reward_id + "On category: " + category_name);
        for(ItemRewardDefault cell : items){
            if (cell.reward_id == reward_id){
                cell.decreaseClaimedCounter();
            }
        }
    }

    public int getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public Boolean getIs_news() {
        return is_news;
    }

    public ArrayList<ItemRewardDefault> getItems() {
        return items;
    }

    /**
     * Returns the first item with a matching reward_id, or null when none matches. Callers must
     * check the result for null.
     */
    public ItemRewardDefault getRewardWithID(int reward_id) {
        for (ItemRewardDefault tmp : this.items) {
            if (tmp.reward_id == reward_id){
                return tmp;
            }
        }
        return null;
    }

    public boolean isTrending(){
       return (category_id == kTrendingCategory);
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setIs_news(Boolean is_news) {
        this.is_news = is_news;
    }

    public void setItems(ArrayList<ItemRewardDefault> items) {
        this.items = items;
    }

    /**
     * Sets trending on every item and logs once per item, so an empty list produces no log output.
     */
    public void setupTrendingItems() {
        for(ItemRewardDefault cell : items){
            cell.setTrending(true);
            LogUtils.showConsoleMessage("Setup Trtendign Items");
        }
    }
}
