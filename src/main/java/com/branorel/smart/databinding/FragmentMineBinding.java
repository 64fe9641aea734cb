package com.branorel.smart.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branorel.smart.ui.base.view.BatteryImage;
import com.branorel.smart.ui.base.view.QSettingItem;
import com.branorel.smart.ui.base.view.QSettingItemTitleSubTitleSystem;
import com.branorel.smart.ui.base.view.QSettingItemWithClickSystem;

/**
 * Binding for the profile and settings screen, holding every child view as a final field set once.
 */
public final class FragmentMineBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final Button button;

    public final TextView headerText;

    public final ConstraintLayout profileLayout;

    public final BatteryImage batteryImage;

    public final ImageView avatarImage;

    public final ImageView settingsIcon;

    public final ImageView shareIcon;

    public final ImageView arrowIcon;

    public final ConstraintLayout layoutTop;

    public final ConstraintLayout layoutMiddle;

    public final ConstraintLayout layoutBottom;

    public final QSettingItem settingItem1;

    public final QSettingItem settingItem2;

    public final QSettingItem settingItem3;

    public final QSettingItem settingItem4;

    public final QSettingItem settingItem5;

    public final QSettingItem settingItem6;

    public final QSettingItem settingItem7;

    public final QSettingItem settingItem8;

    public final QSettingItemWithClickSystem clickItem1;

    public final QSettingItemWithClickSystem clickItem2;

    public final QSettingItem settingItem9;

    public final QSettingItem settingItem10;

    public final QSettingItem settingItem11;

    public final QSettingItem settingItem12;

    public final QSettingItem settingItem13;

    public final QSettingItem settingItem14;

    public final QSettingItem settingItem15;

    public final QSettingItem settingItem16;

    public final QSettingItem settingItem17;

    public final QSettingItem settingItem18;

    public final QSettingItem settingItem19;

    public final QSettingItem settingItem20;

    public final QSettingItem settingItem21;

    public final QSettingItem settingItem22;

    public final QSettingItem settingItem23;

    public final QSettingItem settingItem24;

    public final QSettingItemTitleSubTitleSystem titleSubtitleItem1;

    public final QSettingItemTitleSubTitleSystem titleSubtitleItem2;

    public final ConstraintLayout footerLayout;

    public final TextView infoText1;

    public final TextView infoText2;

    public final TextView infoText3;

    public final TextView infoText4;

    public final TextView infoText5;

    public final TextView infoText6;

    public final TextView infoText7;

    public final TextView infoText8;

    public final TextView infoText9;

    public final TextView infoText10;

    public final TextView infoText11;

    /**
     * Arguments are positional and many share a type, so swapping two same-typed views compiles
     * but binds the wrong widget.
     */
    public FragmentMineBinding(ConstraintLayout rootView, Button button, TextView headerText, ConstraintLayout profileLayout, BatteryImage batteryImage, ImageView avatarImage, ImageView settingsIcon, ImageView shareIcon, ImageView arrowIcon, ConstraintLayout layoutTop, ConstraintLayout layoutMiddle, ConstraintLayout layoutBottom, QSettingItem settingItem1, QSettingItem settingItem2, QSettingItem settingItem3, QSettingItem settingItem4, QSettingItem settingItem5, QSettingItem settingItem6, QSettingItem settingItem7, QSettingItem settingItem8, QSettingItemWithClickSystem clickItem1, QSettingItemWithClickSystem clickItem2, QSettingItem settingItem9, QSettingItem settingItem10, QSettingItem settingItem11, QSettingItem settingItem12, QSettingItem settingItem13, QSettingItem settingItem14, QSettingItem settingItem15, QSettingItem settingItem16, QSettingItem settingItem17, QSettingItem settingItem18, QSettingItem settingItem19, QSettingItem settingItem20, QSettingItem settingItem21, QSettingItem settingItem22, QSettingItem settingItem23, QSettingItem settingItem24, QSettingItemTitleSubTitleSystem titleSubtitleItem1, QSettingItemTitleSubTitleSystem titleSubtitleItem2, ConstraintLayout footerLayout, TextView infoText1, TextView infoText2, TextView infoText3, TextView infoText4, TextView infoText5, TextView infoText6, TextView infoText7, TextView infoText8, TextView infoText9, TextView infoText10, TextView infoText11) {
        // Each field is assigned exactly once here, so the binding never changes which view a
        // field points to after construction.
        this.rootView = rootView;
        this.button = button;
        this.headerText = headerText;
        this.profileLayout = profileLayout;
        this.batteryImage = batteryImage;
        this.avatarImage = avatarImage;
        this.settingsIcon = settingsIcon;
        this.shareIcon = shareIcon;
        this.arrowIcon = arrowIcon;
        this.layoutTop = layoutTop;
        this.layoutMiddle = layoutMiddle;
        this.layoutBottom = layoutBottom;
        this.settingItem1 = settingItem1;
        this.settingItem2 = settingItem2;
        this.settingItem3 = settingItem3;
        this.settingItem4 = settingItem4;
        this.settingItem5 = settingItem5;
        this.settingItem6 = settingItem6;
        this.settingItem7 = settingItem7;
        this.settingItem8 = settingItem8;
        // The two click items come between settingItem8 and settingItem9, so the numbered setting
        // items are not contiguous in the argument list.
        this.clickItem1 = clickItem1;
        this.clickItem2 = clickItem2;
        this.settingItem9 = settingItem9;
        this.settingItem10 = settingItem10;
        this.settingItem11 = settingItem11;
        this.settingItem12 = settingItem12;
        this.settingItem13 = settingItem13;
        this.settingItem14 = settingItem14;
        this.settingItem15 = settingItem15;
        this.settingItem16 = settingItem16;
        this.settingItem17 = settingItem17;
        this.settingItem18 = settingItem18;
        this.settingItem19 = settingItem19;
        this.settingItem20 = settingItem20;
        this.settingItem21 = settingItem21;
        this.settingItem22 = settingItem22;
        this.settingItem23 = settingItem23;
        this.settingItem24 = settingItem24;
        // The title and subtitle items use their own view type, unlike the plain setting items
        // around them.
        this.titleSubtitleItem1 = titleSubtitleItem1;
        this.titleSubtitleItem2 = titleSubtitleItem2;
        this.footerLayout = footerLayout;
        this.infoText1 = infoText1;
        this.infoText2 = infoText2;
        this.infoText3 = infoText3;
        this.infoText4 = infoText4;
        this.infoText5 = infoText5;
        this.infoText6 = infoText6;
        this.infoText7 = infoText7;
        this.infoText8 = infoText8;
        this.infoText9 = infoText9;
        this.infoText10 = infoText10;
        this.infoText11 = infoText11;
    }

    /**
     * Returns the outer constraint layout given first to the constructor.
     */
    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
