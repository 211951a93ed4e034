/*
 * Holds one chart entry, a name and an integer percent. It can be set directly through the
 * two-argument constructor, or filled from a JSON object at construction or later through
 * updateChartDataWithDictionary. Each JSON path logs the incoming object first.
 */
package com.lornenex.viewbug.model;

import com.lornenex.viewbug.util.LogUtils;

import org.json.JSONObject;

public class ChartData {

    public static String kStatsChartName = "name";
    public static String kStatsChartValue = "percent";

    public String chartName;
    public int chartValue;

    public ChartData(JSONObject jsonObject){
        LogUtils.showConsoleMessage("Constructor Chart data parse: " + jsonObject);
        if (jsonObject != null){
            // Each key is read only when present, so a missing key keeps the current value, which
            // here is null for the name and 0 for the value.
            if (jsonObject.has(kStatsChartName)) this.chartName = jsonObject.optString(kStatsChartName);
            if (jsonObject.has(kStatsChartValue)) this.chartValue = jsonObject.optInt(kStatsChartValue);
        }
    }

    public ChartData(String chartName, int chartValue){
        this.chartName = chartName;
        this.chartValue = chartValue;
    }

    public String getChartName() {
        return chartName;
    }

    public int getChartValue() {
        return chartValue;
    }

    public void setChartName(String chartName) {
        this.chartName = chartName;
    }

    public void setChartValue(int chartValue) {
        this.chartValue = chartValue;
    }

    public  void updateChartDataWithDictionary(JSONObject jsonObject){
        LogUtils.showConsoleMessage("Chart data parse: " + jsonObject);
        if (jsonObject != null){
            // Same rules as the JSON constructor, so an object carrying only "percent" changes the
            // value and keeps the earlier name.
            if (jsonObject.has(kStatsChartName)) this.chartName = jsonObject.optString(kStatsChartName);
            if (jsonObject.has(kStatsChartValue)) this.chartValue = jsonObject.optInt(kStatsChartValue);
        }
    }
}
