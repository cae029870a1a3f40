// Stand-in for the MagicIndicator tab-indicator library.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerNavigator {
    void onPageSelected(int position);
}
