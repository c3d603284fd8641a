package com.rallabex.sdk.base.floatview;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rallabex.sdk.base.utils.ShowCompanyInfoUtils;

/**
 * The float icon over the game's screen.
 */
public class FloatManager {

    private static ImageView logoView;

    private FloatManager() {
    }

    public static void createLogoFloatView(Activity activity) {
        removeLogoFloatView();
        logoView = new ImageView(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(logoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        refreshFloatView();
    }

    public static void removeLogoFloatView() {
        if (logoView != null && logoView.getParent() != null) {
            ((ViewGroup) logoView.getParent()).removeView(logoView);
        }
        logoView = null;
    }

    public static void refreshFloatView() {
        if (logoView != null) {
            boolean left = ShowCompanyInfoUtils.getFloatPosition();
            logoView.setImageResource(left ? ShowCompanyInfoUtils.getFloatLeftIcon(true)
                    : ShowCompanyInfoUtils.getFloatRightIcon(false));
        }
    }
}
