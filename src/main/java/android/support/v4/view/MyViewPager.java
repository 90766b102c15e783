package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.jalnetor.commons.utils.AppConfig;

/**
 * ViewPager that, on SDK versions below 14, also treats any HorizontalScrollView child as
 * scrollable so horizontal drags reach it instead of switching pages.
 */
public class MyViewPager extends android.support.v4.view.ViewPager {
    private final boolean legacyScrollEnabled;

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Evaluated once per instance; the SDK level cannot change while the process runs.
        legacyScrollEnabled = AppConfig.getSdkVersion() < 14;
    }

    public MyViewPager(Context context) {
        super(context);
        legacyScrollEnabled = AppConfig.getSdkVersion() < 14;
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // The extra check applies only when checkV is true, so the pager's own view is still not
        // counted as a scrollable child.
        return super.canScroll(v, checkV, dx, x, y) || (legacyScrollEnabled && checkV && isHorizontalScrollView(v));
    }

    protected boolean isHorizontalScrollView(View view) {
        return view instanceof HorizontalScrollView;
    }
}
