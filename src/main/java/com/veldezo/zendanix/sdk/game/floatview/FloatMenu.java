/*
 * Builds one FloatMenuItemView per menu name and plays the slide-and-fade animations that show or
 * hide all items as a group. Labels and icons come from
 * FloatBoxManager.getParam(context).menuItems, matched to names by list position, so the two lists
 * must line up. A click on an item reports its name to the FloatListener given to
 * setItemClickListener. Show and hide notify their MenuAnimationListener once the last item
 * finishes, and hiding also sets every item to GONE. highlightItem and unhighlightItem swap an
 * item's icon between value 2 and value 1 of its param entry.
 */
package com.veldezo.zendanix.sdk.game.floatview;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.veldezo.zendanix.sdk.game.floatview.listener.FloatListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 悬浮菜单项的集合，负责菜单项的创建以及展开、收起动画。
 */

public class FloatMenu {

    private List<FloatMenuItemView> menuItems;

    private List<String> itemNames;

    /**
     * Items fade in only to 75% opacity and fade out from there; fill-after holds them at that
     * level between animations.
     */
    private static final float fadeAlpha = 0.75f;

    /**
     * Per-item stagger step added to show durations; being 0, every item animates for exactly 500
     * ms.
     */
    private static final int initialIndex = 0;
    private static final int ANIMATION_DURATION = 500;
    /**
     * highlighted stays true while highlightedNames holds any name, so unhighlightItem can skip
     * work when nothing is highlighted.
     */
    private boolean highlighted, reserved;
    private final Set<String> highlightedNames = new HashSet<String>();
    private FloatListener itemClickListener;
    private Context context;
    private MenuAnimationListener hideCallback = null;
    private MenuAnimationListener showCallback = null;
    private static FloatMenu instance;


    public interface MenuAnimationListener {
        void onAnimationDone();
    }

    public FloatMenu(Context context, List<String> itemNames) {
        this.context = context;
        buildItems(context, itemNames);
        this.itemNames = itemNames;
    }

    private void fireShowDone() {
        if (menuItems == null)
            return;
        if (showCallback != null) {
            showCallback.onAnimationDone();
        }
    }

    /**
     * Fill-after leaves each item at alpha 0 at its end offset, so items are set to GONE here,
     * before the hide callback runs, to take them out of the layout.
     */
    private void fireHideDone() {
        if (menuItems == null)
            return;
        for (FloatMenuItemView item : menuItems) {
            item.setVisibility(View.GONE);
        }
        if (hideCallback != null) {
            hideCallback.onAnimationDone();
        }
    }

    /**
     * Entry i of the param's menuItems supplies item i: value 0 is the label and value 1 the
     * normal icon. The param list must be at least as long as names, or get(i) throws
     * IndexOutOfBoundsException.
     */
    private void buildItems(Context context, final List<String> names) {
        menuItems = new ArrayList<FloatMenuItemView>();
        for (int i = 0; i < names.size(); i++) {
            final String itemName = names.get(i);
            FloatMenuItemView item = new FloatMenuItemView(context);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onMenuItemClicked(itemName);
                    }
                }
            });
            item.setText(FloatBoxManager.getParam(context).menuItems.get(i).getValues().get(0));
            item.setIcon(FloatBoxManager.getParam(context).menuItems.get(i).getValues().get(1));
            menuItems.add(item);
        }
    }

    /**
     * Makes the view visible before returning, then the set moves it from fromX to its layout
     * position while alpha rises from 0 to fadeAlpha.
     */
    private Animation createShowAnimation(View target, int fromX, long duration) {
        target.setVisibility(View.VISIBLE);
        AnimationSet set = new AnimationSet(true);
        TranslateAnimation translate = new TranslateAnimation(fromX, 0, 0, 0);
        translate.setInterpolator(new DecelerateInterpolator(5));
        set.addAnimation(translate);
        AlphaAnimation alpha = new AlphaAnimation(0, fadeAlpha);
        alpha.setInterpolator(new DecelerateInterpolator(5));
        set.addAnimation(alpha);
        set.setFillEnabled(true);
        set.setFillAfter(true);
        set.setDuration(duration);
        return set;
    }


    /**
     * Mirror of createShowAnimation: slides from the layout position to toX while alpha falls to
     * 0, leaving visibility to fireHideDone.
     */
    private Animation createHideAnimation(View target, int toX, long duration) {
        AnimationSet set = new AnimationSet(true);

        TranslateAnimation translate = new TranslateAnimation(0, toX, 0, 0);
        translate.setInterpolator(new DecelerateInterpolator(5));
        set.addAnimation(translate);

        AlphaAnimation alpha = new AlphaAnimation(fadeAlpha, 0);
        alpha.setInterpolator(new DecelerateInterpolator(5));
        set.addAnimation(alpha);
        set.setFillEnabled(true);
        set.setFillAfter(true);
        set.setDuration(duration);
        return set;
    }

    public void setItemClickListener(FloatListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setHideCallback(MenuAnimationListener hideCallback) {
        this.hideCallback = hideCallback;
    }

    public void setShowCallback(MenuAnimationListener showCallback) {
        this.showCallback = showCallback;
    }

    public void slideInFromLeft(int itemheight) {
        if (menuItems == null)
            return;

        for (int i = 0; i < menuItems.size(); i++) {
            FloatMenuItemView item = menuItems.get(i);
            // Item i starts (i + 1) item heights to the left, so farther items travel farther:
            // with itemheight 90 and three items, starts are -90, -180 and -270.
            Animation animation = createShowAnimation(item, -itemheight
                    * (i + 1), 500
                    + (menuItems.size() - i) * initialIndex);
            item.startAnimation(animation);
            // All items share one duration, so only the last item's animation gets a listener; its
            // end stands for the whole group.
            if (i == menuItems.size() - 1) {
                animation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        fireShowDone();
                    }
                });
            }
        }
    }

    public void slideInFromRight(int itemWidth) {
        if (menuItems == null)
            return;
        for (int i = 0; i < menuItems.size(); i++) {
            FloatMenuItemView item = menuItems.get(i);
            // Item i starts (size - i) widths to the right: with three items of width 90, starts
            // are 270, 180 and 90, so the first item travels farthest.
            Animation animation = createShowAnimation(item, (menuItems.size() - i)
                            * itemWidth,
                    500 + i * initialIndex);
            item.startAnimation(animation);
            if (i == menuItems.size() - 1) {
                animation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        fireShowDone();
                    }
                });
            }
        }
    }

    public List<FloatMenuItemView> getItems() {
        return menuItems;
    }

    public void slideOutFromRight(int itemWidth) {
        if (menuItems == null)
            return;
        for (int i = 0; i < menuItems.size(); i++) {
            FloatMenuItemView item = menuItems.get(i);
            // Reverses slideInFromRight: item i ends (size - i) widths to the right, over
            // ANIMATION_DURATION.
            Animation animation = createHideAnimation(item, (menuItems.size() - i)
                    * itemWidth, ANIMATION_DURATION);
            item.startAnimation(animation);
            if (i == menuItems.size() - 1) {
                animation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        fireHideDone();
                    }
                });
            }
        }
    }

    public void slideOutFromLeft(int itemHeight) {
        if (menuItems == null) {
            return;
        }
        for (int i = 0; i < menuItems.size(); i++) {
            FloatMenuItemView item = menuItems.get(i);
            // Reverses slideInFromLeft: item i ends (i + 1) heights to the left.
            Animation animation = createHideAnimation(item, -itemHeight
                    * (i + 1), ANIMATION_DURATION);
            item.startAnimation(animation);
            if (i == menuItems.size() - 1) {
                animation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        fireHideDone();
                    }
                });
            }
        }
    }

    public void highlightItem(String itemname) {
        try {
            // An unknown name gives index -1, so get throws; the catch block only prints the stack
            // trace.
            int i = itemNames.indexOf(itemname);
            this.highlighted = true;
            // Value 2 of the item's param entry is the icon shown while highlighted; the name is
            // recorded so unhighlightItem can tell when none remain.
            menuItems.get(i).setIcon(FloatBoxManager.getParam(context).menuItems.get(i).getValues().get(2));
            highlightedNames.add(itemname);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Restores icon value 1 only while some item is highlighted, so this acts on whichever name is
     * passed, not necessarily one that was highlighted. The flag stays set until every highlighted
     * item has been restored.
     */
    public void unhighlightItem(String itemname) {
        try {
            int i = itemNames.indexOf(itemname);
            if (highlighted) {
                highlightedNames.remove(itemname);
                this.highlighted = !highlightedNames.isEmpty();
                // Value 1 is the same icon buildItems set, so the item returns to its built look.
                menuItems.get(i).setIcon(FloatBoxManager.getParam(context).menuItems.get(i).getValues().get(1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
