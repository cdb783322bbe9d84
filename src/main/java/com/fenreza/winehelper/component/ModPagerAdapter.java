/*
 * Counts the pages needed to show the module list, fitting more modules per page on taller
 * screens.
 */
package com.fenreza.winehelper.component;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.WindowManager;

import com.fenreza.winehelper.entry.ModInfo;

import java.util.List;

/**
 * 模块的Pager适配器
 */
public class ModPagerAdapter extends PagerAdapter {
    private Context context;
    private List<ModInfo> mods;

    @Override
    public int getCount() {
        int pageCount = 0;
        if (mods == null || mods.size() == 0){
            return pageCount;
        }
        int modCount = mods.size();

        int screenHeight = ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        int pageSize = 12;
        // Heights of 960 px or more take 16 modules per page, heights below 480 take 8, and
        // anything else takes 12.
        if (screenHeight >= 960) {
            pageSize = 16;
        } else if (screenHeight < 480) {
            pageSize = 8;
        } else {
            pageSize = 12;
        }

        // Rounds up: 20 modules at 12 per page give 1 full page plus a partial one, so 2 pages.
        if (modCount % pageSize == 0){
            pageCount = modCount / pageSize;
        }else {
            pageCount = (modCount / pageSize)  +1;
        }

        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return false;
    }
}
