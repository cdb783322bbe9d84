/*
 * Reads device, SIM, screen and package details through the telephony, window and package services
 * of one Context. The constructor fetches these services once and keeps them in fields, and the
 * getters read from those fields. getUniqueDeviceId takes the first value that StringUtils.isEmpty
 * accepts, in this order: the telephony device id, the ro.serialno system property, then a random
 * UUID fixed for the life of the process. It returns HashUtils.hash of that value, or null when
 * any step throws.
 */
package com.fenreza.winehelper.entry;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.fenreza.winehelper.utils.HashUtils;
import com.fenreza.winehelper.utils.StringUtils;

import java.lang.reflect.Method;
import java.util.UUID;

/**
 * 保存设备信息
 */
public final class DeviceInfo
{
    private Context context = null;
    private TelephonyManager telephonyManager = null;
    private DisplayMetrics displayMetrics = null;
    private PackageInfo packageInfo = null;
    /** Stands in for a device without device id and serial number, the same on each call. */
    private static final String fallbackId = UUID.randomUUID().toString();

    public DeviceInfo(Context context)
    {
        this.context = context;

        this.telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);

        this.displayMetrics = new DisplayMetrics();
        // The screen metrics are filled before the package lookup. A NameNotFoundException from
        // getPackageInfo therefore still leaves the screen size set.
        try
        {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(this.displayMetrics);
            this.packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // After this exception packageInfo stays null, and getVersionCode and getVersionName
            // then return null.
            e.printStackTrace();
        }
    }

    /**
     * 获取手机唯一标识
     * 
     * @return 返回手机唯一标识
     */
    public final String getUniqueDeviceId()
    {
        // Remains null if anything below throws, including the hash step, so callers must handle a
        // null id.
        String uniqueDeviceId = null;
        
        try
        {
            String deviceSn = null;
            try
            {
                // Reading the device id can throw SecurityException when the app lacks phone-state
                // permission. Only that exception is caught here, so the fallbacks below still
                // run; any other exception goes to the outer catch.
                deviceSn = this.getDeviceId();
            }
            catch (SecurityException e)
            {
                // Without the right to read it, the serial number or the UUID below stands in.
            }
            
            if (StringUtils.isEmpty(deviceSn))
            {
                deviceSn = getSystemSerialNumber();
            }
            if (StringUtils.isEmpty(deviceSn))
            {
                deviceSn = fallbackId;
            }
            
            // All three sources go through the same hash, so the returned id has the same form
            // whichever source supplied it.
            uniqueDeviceId = HashUtils.hash(deviceSn);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        return uniqueDeviceId;
    }

    /**
     * 获取设备ID
     * 
     * @return 返回设备ID
     */
    public final String getDeviceId()
    {
        return this.telephonyManager.getDeviceId();
    }

    /**
     * 获取SIM卡运营商编码
     * 
     * @return 返回SIM卡运营商编码
     */
    public final String getSimOperator()
    {
        return this.telephonyManager.getSimOperator();
    }

    /**
     * 获取SIM卡运营商名字
     * 
     * @return 返回SIM卡运营商名字
     */
    public final String getSimOperatorName()
    {
        return this.telephonyManager.getSimOperatorName();
    }

    /**
     * 获取SIM卡的序列号
     * 
     * @return 返回SIM卡的序列号
     */
    public final String getSimSerialNumber()
    {
        return this.telephonyManager.getSimSerialNumber();
    }

    /**
     * 获取订户ID
     * 
     * @return 返回订户ID
     */
    public final String getSubscriberId()
    {
        return this.telephonyManager.getSubscriberId();
    }

    /**
     * 获取网络类型
     * 
     * @return 返回网络类型
     */
    public final String getNetworkType()
    {
        // The platform returns an int constant, and it is given back here as decimal text; for
        // example, 13 becomes "13".
        return String.valueOf(this.telephonyManager.getNetworkType());
    }

    /**
     * 获取手机类型
     * 
     * @return 返回手机类型
     */
    public final String getPhoneType()
    {
        // Converted to text in the same way as getNetworkType.
        return String.valueOf(this.telephonyManager.getPhoneType());
    }

    /**
     * 获取手机序列号，通过反射读取系统属性 ro.serialno
     * 
     * @return 返回手机序列号，失败时返回null
     */
    public static String getSystemSerialNumber()
    {
        String serialNumber = null;
        try
        {
            // SystemProperties is a hidden platform class, so it is reached through reflection:
            // look up its static get(String) and invoke it with ro.serialno. For a static method,
            // the receiver argument of invoke is ignored.
            Class<?> cl = Class.forName("android.os.SystemProperties");
            Method m = cl.getMethod("get", new Class<?>[] { String.class });
            serialNumber = (String) m.invoke(cl, new Object[] { "ro.serialno" });
        }
        catch (Exception e)
        {
            // Any failure, such as the class or method not existing, is printed and the method
            // returns null.
            e.printStackTrace();
        } 
        return serialNumber;
    }

    /**
     * 获取屏幕宽度
     * 
     * @return 返回屏幕宽度
     */
    public final int getScreenWidth()
    {
        // Filled once by the constructor, so the width and height reflect the display at that
        // moment and are not refreshed later, for example after rotation.
        return this.displayMetrics.widthPixels;
    }

    /**
     * 获取屏幕高度
     * 
     * @return 返回屏幕高度
     */
    public final int getScreenHeight()
    {
        return this.displayMetrics.heightPixels;
    }

    /**
     * 获取版本码
     * 
     * @return 返回版本码
     */
    public final String getVersionCode()
    {
        String versionCode = null;

        // packageInfo is null when the constructor's package lookup failed, and the version
        // getters return null in that case.
        if (this.packageInfo != null)
        {
            // versionCode is an int in PackageInfo; for example, 12 becomes "12".
            versionCode = String.valueOf(this.packageInfo.versionCode);
        }

        return versionCode;
    }

    /**
     * 获取应用程序版本号
     * 
     * @return 返回应用程序版本号
     */
    public final String getVersionName()
    {
        String versionName = null;

        if (this.packageInfo != null)
        {
            versionName = this.packageInfo.versionName;
        }

        return versionName;
    }
}
