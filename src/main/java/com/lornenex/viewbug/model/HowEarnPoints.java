package com.lornenex.viewbug.model;

/**
 * One row of the "how to earn points" list: the points and what earns them.
 */
public class HowEarnPoints {
    public String numberPointsToEarn;
    public String howEarnPointsDescription;

    public HowEarnPoints(String numberPointsToEarn, String howEarnPointsDescription) {
        this.numberPointsToEarn = numberPointsToEarn;
        this.howEarnPointsDescription = howEarnPointsDescription;
    }

    public String getNumberPointsToEarn() {
        return numberPointsToEarn;
    }

    public String getHowEarnPointsDescription() {
        return howEarnPointsDescription;
    }
}
