package app.generator.pager;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import c.b.c.l;

public class TabPagerAdapter extends FragmentStateAdapter {
    public TabPagerAdapter(l fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public int c() {
        // The page count is fixed at three, regardless of state.
        return 3;
    }
}
