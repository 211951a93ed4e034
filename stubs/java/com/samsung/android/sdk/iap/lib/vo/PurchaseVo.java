// Stand-in for Samsung In-App Purchase: a purchase result (the app reads none of its members; none is ever made).
package com.samsung.android.sdk.iap.lib.vo;

public class PurchaseVo {
}
