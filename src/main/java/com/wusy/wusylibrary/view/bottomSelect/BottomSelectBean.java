/*
 * Describes one bottom tab for BottomSelectView: a title, drawable resource ids for the unselected
 * and selected icons, and the Fragment shown for that tab. It has no setters, and the same
 * Fragment instance is added once and then shown or hidden.
 */
package com.wusy.wusylibrary.view.bottomSelect;

import android.support.v4.app.Fragment;

/**
 * 底部导航的一项：标题、未选中与选中的图标、对应的Fragment
 */
public class BottomSelectBean {
    private String title;
    private int normalIcon;
    private int selectIcon;
    private Fragment fragment;

    public BottomSelectBean(String title, int normalIcon, int selectIcon, Fragment fragment) {
        this.title = title;
        this.normalIcon = normalIcon;
        this.selectIcon = selectIcon;
        this.fragment = fragment;
    }

    public String getTitle() {
        return title;
    }

    public int getNormalIcon() {
        return normalIcon;
    }

    public int getSelectIcon() {
        return selectIcon;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
