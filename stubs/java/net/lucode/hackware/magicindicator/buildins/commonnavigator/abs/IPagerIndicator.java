// Stand-in for the MagicIndicator tab-indicator library.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {
    void onPageSelected(View title, int position);
}
