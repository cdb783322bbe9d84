/*
 * Pairs an int index with a text string; for example, index 2 and text "ab" print as "index = 2,
 * string = ab".
 */
package com.fenreza.winehelper.entry;

/**
 * 索引字符串
 *
 */
public final class IndexString
{
    /**
     * 索引
     */
    public int index = 0;

    /**
     * 字符串
     */
    public String text = "";

    @Override
    public final String toString()
    {
        return "index = " + this.index + ", string = " + this.text;
    }
}
