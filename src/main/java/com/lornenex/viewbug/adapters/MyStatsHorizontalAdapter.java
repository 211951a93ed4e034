/*
 * Fills a horizontal RecyclerView with pie charts, one per ChartData entry in a Stats object,
 * reading the country list when typeAdapter equals CHART_FOR_COUNTRIES and the category list for
 * any other value. onCreateViewHolder sizes each cell from the screen width, and the ViewHolder
 * styles and sizes the pie inside it. onBindViewHolder sets the title, the percentage text and the
 * pie value and starts a half-second sweep animation, which onViewRecycled cancels. Both sizing
 * paths cast mContext to MyStatsActivity, so the adapter must be created with that activity as its
 * context.
 */
package com.lornenex.viewbug.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import az.plainpie.PieView;
import az.plainpie.animation.PieAngleAnimation;

import com.lornenex.viewbug.MyStatsActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.model.ChartData;
import com.lornenex.viewbug.model.Stats;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBTextView;

public class MyStatsHorizontalAdapter extends RecyclerView.Adapter {

    public Context mContext;
    public Stats currentStats;
    public int typeAdapter = 0;

    public static int CHART_FOR_LIKES = 1;

    public static int CHART_FOR_COUNTRIES = 0;

    @Override
    public int getItemCount() {

        // A null list counts as zero items, so onBindViewHolder is never called for that list.
        if( typeAdapter == CHART_FOR_COUNTRIES ) {

            return currentStats.getCountriesData() == null ? 0:currentStats.getCountriesData().size();

        } else {

            return currentStats.getCategoriesData() == null ? 0:currentStats.getCategoriesData().size();
        }
    }

    public MyStatsHorizontalAdapter(Context context, Stats data, int type ) {

        mContext = context;
        currentStats = data;
        typeAdapter = type;
    }

    /**
     * Inner rather than static because its constructor reads the adapter's mContext for colors and
     * screen metrics.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public VBTextView titleChart;
        public PieView dataChart;
        public VBTextView dataChartPercentage;

        public ViewHolder(View itemView) {

            super(itemView);

            titleChart = (VBTextView) itemView.findViewById(R.id.chartdataTitle);
            dataChart = (PieView) itemView.findViewById(R.id.pieChartView);
            dataChart.setPercentageBackgroundColor(mContext.getResources().getColor(R.color.my_stats_chart_stroke_blue_color));
            dataChart.setMainBackgroundColor(mContext.getResources().getColor(R.color.color_vb_gray_color_240));
            dataChart.setTextColor(mContext.getResources().getColor(R.color.gray_light));
            dataChart.setPieInnerPadding(25);
            dataChart.setPercentageTextSize(24f);
            dataChart.setInnerBackgroundColor(mContext.getResources().getColor(R.color.white));

            dataChartPercentage = (VBTextView) itemView.findViewById(R.id.chartdataPercentage);

            MyStatsActivity activityWithMetrics = (MyStatsActivity)mContext;

            int screenWidth = Utils.getScreenWidth( activityWithMetrics );

            // The pie side is the cell width minus 50dp: on a 1080-pixel screen where 50dp is 150
            // pixels, 360 + 120 - 150 = 330 pixels, fitting inside the 480-wide cell.
            int piePercentWidth = (screenWidth / 3) ;

            int foldIconHeight = com.lornenex.viewbug.widget.reactions.Utils.dpToPx(50, MyStatsHorizontalAdapter.this.mContext );

            int finalSize = (piePercentWidth) +  (piePercentWidth / 3) - foldIconHeight;

            dataChart.getLayoutParams().height = finalSize;
            dataChart.getLayoutParams().width = finalSize;

            dataChart.requestLayout();
        }

        public void recycleData() {

            LogUtils.showConsoleMessage("Cancel animations");

            dataChart.clearAnimation();

        }

    }

    // replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ChartData itemSelected = null;

        // position indexes the same list getItemCount counted; each element is cast to ChartData,
        // so the list must hold only that type.
        if( typeAdapter == CHART_FOR_COUNTRIES )
            itemSelected = (ChartData) this.currentStats.getCountriesData().get( position );
        else
            itemSelected = (ChartData) this.currentStats.getCategoriesData().get( position );

        ViewHolder viewHolderCustom = (ViewHolder) holder;

        LogUtils.showConsoleMessage("item name: " + itemSelected.getChartName());

        //Fill data

        String itemTextTitle = itemSelected.getChartName();
        viewHolderCustom.titleChart.setText( itemTextTitle );

        // The same value is shown as text with a percent sign and also drives the pie fill.
        String chartValueAsString = String.valueOf( itemSelected.getChartValue() );
        viewHolderCustom.dataChartPercentage.setText( chartValueAsString + "%"  );
        viewHolderCustom.dataChart.setPercentage( itemSelected.getChartValue() );


        // Clearing first stops any animation still running from an earlier bind of this reused
        // view before the new 500 ms sweep starts.
        viewHolderCustom.dataChart.clearAnimation();
        Animation anim = new PieAngleAnimation(viewHolderCustom.dataChart);
        anim.setDuration(500);
        viewHolderCustom.dataChart.startAnimation(anim);

    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // create a new view

        View itemView = LayoutInflater.from( parent.getContext() ).inflate( R.layout.mystats_circle_chart, parent, false );
        ViewHolder viewHolderCustom = new ViewHolder( itemView );

        //Set Layout

        MyStatsActivity activityWithMetrics = (MyStatsActivity)mContext;

        int screenWidth = Utils.getScreenWidth( activityWithMetrics );
        // A cell is a third of the screen plus a third of that, and 1.25 times as tall: a
        // 1080-pixel screen gives 360 + 120 = 480 wide and 600 tall.
        int width = screenWidth / 3;
        int finalSize = width + (width / 3);
        double scaleValueHeight = 1.25;

        final RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(finalSize, (int)(finalSize * scaleValueHeight));

        itemView.setLayoutParams(linearParams);

        return viewHolderCustom;
    }


    @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {

            super.onViewRecycled(holder);

            ViewHolder vh = (ViewHolder)holder;

            vh.recycleData();


        }

}
