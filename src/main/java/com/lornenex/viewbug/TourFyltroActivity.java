package com.lornenex.viewbug;

/**
 * The tour in the Fyltro style (activity_tour_fyltro), shown at start to a logged-out user when
 * the server's settings leave that style on; it works as TourActivity.
 */
public class TourFyltroActivity extends TourActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_tour_fyltro;
    }
}
