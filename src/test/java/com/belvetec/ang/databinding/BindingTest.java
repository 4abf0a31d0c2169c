/*
 * Inflates each generated view binding through one themed inflater and checks that one view field
 * of each binding is non-null, as a smoke test that every binding class still matches its layout;
 * for the main menu binding it also checks which view is the root.
 */
package com.belvetec.ang.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;

import androidx.appcompat.view.ContextThemeWrapper;

import com.belvetec.ang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingTest {

    @Test
    public void everyBindingInflatesAndBindsItsLayout() {
        // The inflater sits on the application wrapped in AppTheme, so theme attributes the
        // layouts refer to resolve while they inflate.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

        ActivityMainMenuaniBinding main = ActivityMainMenuaniBinding.inflate(inflater);
        // assertSame checks identity: the layout's top-level element must be the view bound as
        // drawerlayout, not merely contain it.
        assertSame(main.getRoot(), main.drawerlayout);
        assertNotNull(main.waveFooter);
        assertNotNull(ActivityMainSplashBinding.inflate(inflater).activitySplashScreen);
        assertNotNull(ActivitySubscriptionBinding.inflate(inflater).btnMonth);
        assertNotNull(DialogAdsBinding.inflate(inflater).btn3);
        assertNotNull(DialogPaymentBinding.inflate(inflater).btn2);
        assertNotNull(ItemRegionRecyclerBinding.inflate(inflater).regionName);
        assertNotNull(MultiWaveHeaderBinding.inflate(inflater).waveFooter);
        assertNotNull(RegionListBinding.inflate(inflater).regionRecycler);
        assertNotNull(WidgetSwitchSmallBinding.inflate(inflater).appWSmallBtn);
    }
}
