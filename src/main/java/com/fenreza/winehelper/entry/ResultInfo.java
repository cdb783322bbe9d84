/*
 * Holds a result code and its description, both as strings, and prints them in a query-like form.
 */
package com.fenreza.winehelper.entry;

/**
 * 保存客户端返回数据的对象模型
 */
public final class ResultInfo
{
    /**
     * 错误码
     */
    private String resultCode;

    /**
     * 描述
     */
    private String resultDesc;

    /**
     * 获取错误码
     * 
     * @return 返回错误码
     */
    public final String getResultCode()
    {
        return this.resultCode;
    }

    /**
     * 设置错误码
     * 
     * @param resultCode
     *            错误码
     */
    public final void setResultCode(String resultCode)
    {
        this.resultCode = resultCode;
    }

    /**
     * 获取描述
     * 
     * @return 返回描述
     */
    public final String getResultDesc()
    {
        return this.resultDesc;
    }

    /**
     * 设置描述
     * 
     * @param resultDesc
     *            描述
     */
    public final void setResultDesc(String resultDesc)
    {
        this.resultDesc = resultDesc;
    }

    @Override
    public final String toString()
    {
        StringBuilder sb = new StringBuilder();
        // Produces a string such as resultcode=0&resultdesc=ok for code 0 and description ok. A
        // null field prints as the text null, and values are appended without escaping.
        sb.append("resultcode=").append(this.resultCode);
        sb.append("&resultdesc=").append(this.resultDesc);

        return sb.toString();
    }
}
