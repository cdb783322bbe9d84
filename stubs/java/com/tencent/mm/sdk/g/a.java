/* Stand-in for the old WeChat SDK's IWXAPI under the second name InfoDetailActivity writes (g.a); it is the
 * same API as g.a_2, so a g.a goes wherever a g.a_2 is asked for. */
package com.tencent.mm.sdk.g;

public interface a extends a_2
{
}
