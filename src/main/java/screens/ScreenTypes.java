package screens;

import gateway2.TabPagerAdapter;

/**
 * Screens that host the tab fragments outside the main navigation pager. A host reports one of
 * these from FilterHost.getSelectedCount() instead of a tab index, so no tab-only behaviour of the
 * hosted fragments (such as the third tab's connection hint) applies there.
 */
public final class ScreenTypes {

    /**
     * The rule setup screen (TelviRixActivity): the first index past the navigation tabs.
     */
    public static final int RULE_SETUP = TabPagerAdapter.TAB_COUNT;

    private ScreenTypes() {
    }
}
