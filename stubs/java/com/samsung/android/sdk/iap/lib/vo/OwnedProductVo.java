// Stand-in for Samsung In-App Purchase: an owned product (the app reads none of its members; none is ever owned).
package com.samsung.android.sdk.iap.lib.vo;

public class OwnedProductVo {
}
