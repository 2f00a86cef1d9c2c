/*
 * Reads the server URL, certificate name and certificate-check flag from the config.properties
 * asset into static fields. loadConfig needs the application instance to exist and must run before
 * the fields are read; until then they hold their defaults.
 */
package com.quaravel.libs.common.support;

import com.quaravel.libs.common.base.app.BaseCleanApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 用于加载业务相关配置
 */
public class AppConfig {
    //接口地址
    public static String serverUrl = "";
    //证书名
    public static String certName = "";
    //是否验证证书
    public static boolean verifyCert;

    /**
     * 加载业务配置
     */
    public static void loadConfig() {
        InputStream inputStream = null;
        try {
            //获取配置文件对应的输入流
            inputStream = BaseCleanApplication.getInstance().getAssets().open("config.properties");
            Properties properties = new Properties();
            //通过输入流获取Properties文件对象
            properties.load(inputStream);

            // Missing keys fall back to an empty string or false. If the asset can't be opened or
            // parsed, the exception is printed and the fields keep their earlier values.
            serverUrl = properties.getProperty("SERVER_URL", "");
            certName = properties.getProperty("CERT_NAME", "");
            // Boolean.valueOf gives true only for "true", ignoring case; any other text gives
            // false.
            verifyCert = Boolean.valueOf(properties.getProperty("VERIFY_CERT", "false"));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
