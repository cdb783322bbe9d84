/* Stand-in for the Tencent QQ SDK's IUiListener under its own name, which ShareListener implements; it is the
 * same listener as tauth.b, so a ShareListener goes wherever a b is asked for. */
package com.tencent.tauth;

public interface IUiListener extends b
{
}
