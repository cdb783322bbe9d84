/*
 * Keeps a Context passed to the second constructor. The no-argument constructor leaves it null,
 * and nothing here reads it back.
 */
package com.fenreza.winehelper.utils;

import android.content.Context;

/**
 * This class is just used as a placeholder for Context. The object created from
 * this class does nothing else.
 */
public final class ContextHolder {
	private Context context;

	public ContextHolder() {

	}

	public ContextHolder(Context appContext) {
		this.context = appContext;
	}

}
