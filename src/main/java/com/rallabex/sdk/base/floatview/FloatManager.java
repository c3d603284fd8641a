package com.rallabex.sdk.base.floatview;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallabex.sdk.base.bean.FloatInfo;
import com.rallabex.sdk.base.impl.LoginImpl;
import com.rallabex.sdk.base.utils.CommonUtils;
import com.rallabex.sdk.base.utils.ShowCompanyInfoUtils;
import com.rallabex.sdk.base.utils.ToastUtil;
import com.rallabex.sdk.ui.dialog.WebDialog;

/**
 * The float view over the game's screen: docked at its side it shows the logo; a tap opens the
 * menu bar (the side icons, the avatar and FloatInfo's entries), and a tap on the logo docks it.
 */
public class FloatManager {

    private static Activity activity;
    private static LinearLayout floatView;
    private static FloatInfo floatInfo;
    private static boolean open;

    private FloatManager() {
    }

    public static void createLogoFloatView(Activity context) {
        // Drops any earlier view first, so one call does not stack a second view over the first.
        removeLogoFloatView();
        activity = context;
        // Menu entries are read from the user info only here; later changes show after this is
        // called again.
        floatInfo = new FloatInfo(LoginImpl.getInstance().getUserInfo().getFloat_info());
        floatView = new LinearLayout(context);
        floatView.setGravity(Gravity.CENTER_VERTICAL);
        // Added to the activity's content frame, so it goes away with this activity and needs no
        // overlay permission.
        ViewGroup content = context.findViewById(android.R.id.content);
        content.addView(floatView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        refreshFloatView();
    }

    public static void removeLogoFloatView() {
        if (!onMainThread(new Runnable() {
            @Override
            public void run() {
                removeLogoFloatView();
            }
        })) {
            return;
        }
        if (floatView != null && floatView.getParent() != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
        // With floatView null, later refreshes do nothing until a view is created again.
        floatView = null;
        // Closed, so the next view starts docked.
        open = false;
    }

    /** Draws the view again for the current state (position, messages, real name). */
    public static void refreshFloatView() {
        if (!onMainThread(new Runnable() {
            @Override
            public void run() {
                refreshFloatView();
            }
        })) {
            return;
        }
        if (floatView == null) {
            return;
        }
        // true docks the view at the left edge; the side icons are chosen to match.
        boolean left = ShowCompanyInfoUtils.getFloatPosition();
        ((FrameLayout.LayoutParams) floatView.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL
                | (left ? Gravity.LEFT : Gravity.RIGHT);
        // Rebuilt from scratch on every refresh; no child view is kept between calls.
        floatView.removeAllViews();
        // Docked: only the side logo, whose tap opens the menu.
        if (!open) {
            icon(left ? ShowCompanyInfoUtils.getSorbLeftIcon() : ShowCompanyInfoUtils.getSorbRightIcon(), true);
            return;
        }
        // Open layout: side icon, avatar, entries, side icon. Only the icon on the screen-edge
        // side docks the menu again.
        icon(ShowCompanyInfoUtils.getFloatLeftIcon(left), left);
        ImageView avatar = new ImageView(activity);
        floatView.addView(avatar);
        CommonUtils.loadAvatarImage(avatar);
        for (final FloatMenu menu : floatInfo.getMenuList()) {
            TextView item = new TextView(activity);
            // An entry flagged with a red point shows a trailing dot after its title.
            item.setText(menu.isShowRedPoint() ? menu.getTitle() + " ●" : menu.getTitle());
            item.setTextColor(Color.WHITE);
            item.setBackgroundColor(Color.DKGRAY);
            item.setPadding(8, 8, 8, 8);
            CommonUtils.setTextViewDrawableLeft(item, menu.getIcon());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openMenu(menu);
                }
            });
            floatView.addView(item);
        }
        icon(ShowCompanyInfoUtils.getFloatRightIcon(left), !left);
    }

    /**
     * The web dialog's JS bridge calls in on its own thread: views change only on the main thread, so
     * from elsewhere the call is posted there again and this returns false.
     */
    private static boolean onMainThread(Runnable call) {
        // A false result means the caller must stop; the posted copy does the work later, so the
        // change is not visible on return.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return true;
        }
        new Handler(Looper.getMainLooper()).post(call);
        return false;
    }

    /** Adds an icon; the logo's tap opens or docks the menu. */
    private static void icon(int resId, boolean logo) {
        ImageView image = new ImageView(activity);
        image.setImageResource(resId);
        if (logo) {
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // open keeps its value across refreshes until the view is removed.
                    open = !open;
                    refreshFloatView();
                }
            });
        }
        floatView.addView(image);
    }

    private static void openMenu(FloatMenu menu) {
        // The menu docks before the entry acts, so the web dialog opens over a docked view.
        open = false;
        refreshFloatView();
        if ("menu_qqGroup".equals(menu.getType())) {
            // the entry holds the group number, which the player joins from QQ
            CommonUtils.copy(menu.getUrl());
            ToastUtil.showShort("Q群号已复制：" + menu.getUrl());
        } else {
            // Any other type opens its URL in the web dialog.
            WebDialog.getInstance(activity, menu.getUrl());
        }
    }
}
