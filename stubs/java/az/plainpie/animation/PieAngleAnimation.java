// Stand-in for PlainPie: sweeps a PieView's filled angle from 0 to its percentage.
package az.plainpie.animation;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import az.plainpie.PieView;

public class PieAngleAnimation extends Animation {
    private final PieView mPieView;

    public PieAngleAnimation(PieView pieView) {
        mPieView = pieView;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        mPieView.setPieAngle(mPieView.getPercentage() * 3.6f * interpolatedTime);
    }
}
