/*
 * Holds public, reassignable char buffers; AppConstants turns the first two into its key and IV
 * strings.
 */
package com.fenreza.winehelper.entry;

public final class CryptoBuffers
{
    public static char[] firstBuffer = { };
    
    public static char[] secondBuffer = { };
    
    public static char[] thirdBuffer = { };
}
