/*
 * Supplies the three pages of a ViewPager2 hosted by the activity, making a new fragment each time
 * a position is requested.
 */
package app.generator.pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.elranix.functiongenerator.fragments.freqgen.FuncGenFragment;

import app.control.SweepFragment;
import app.settings.SettingsFragment;

public class TabPagerAdapter extends FragmentStateAdapter {
    public TabPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    /**
     * Page 0 is the tone generator, page 1 the sweep generator and page 2 the settings.
     */
    @NonNull
    @Override
    public Fragment createFragment(int position) {
        if (position == 0) return new FuncGenFragment();
        if (position == 1) return new SweepFragment();
        // Any position other than 0 or 1 yields the settings page; with the count fixed at 3 that
        // is only position 2.
        return new SettingsFragment();
    }

    @Override
    public int getItemCount() {
        // Must match the branches in createFragment.
        return 3;
    }
}
