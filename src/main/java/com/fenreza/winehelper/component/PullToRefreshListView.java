/*
 * ListView form of the pull-to-refresh layout. The base constructor calls createContentView, which
 * builds an inner list with id android.R.id.list. The inner list passes setEmptyView on to the
 * outer layout's setEmptyViewCompat, and the parent class's own setEmptyView is reached only
 * through onClick.
 */
package com.fenreza.winehelper.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListView;

import com.fenreza.winehelper.utils.ViewClickListener;

/**
 * 下拉列表控件
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase {
	
	/**
	 * 创建ListView
	 */
	@Override
	protected final View createContentView(Context context, AttributeSet attrs) {
	    // Called from the base constructor before this class's constructor body runs, so it uses
	    // only its arguments.
	    ListView view = new InternalListView(context, attrs);
	    view.setId(android.R.id.list);
	    return view;
	}
	
	// ===========================================================
	// Constructors
	// ===========================================================

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

    @Override
    public ContextMenu.ContextMenuInfo getContextMenuInfo() {
        // Context-menu info comes from the inner list, where long presses land.
        return ((InternalListView)contentView).getContextMenuInfo();
    }
    
	/**
	 * 内部ListView类
	 */
    final class InternalListView extends MyPullListView implements ViewClickListener {

        public InternalListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public final void setEmptyView(View emptyView) {
            PullToRefreshListView.this.setEmptyViewCompat(emptyView);
        }
        
        @Override
        public final void onClick(View view) {
        	// Skips the override above, so the view goes straight to the parent class's empty-view
        	// handling.
        	super.setEmptyView(view);
        }

        @Override
        public final ContextMenu.ContextMenuInfo getContextMenuInfo() {
            return super.getContextMenuInfo();
        }
    }
}
