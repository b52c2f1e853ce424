/*
 * Produces lasting identifiers for the device: an ID built from the IMEI and MAC, plus the IMEI
 * and MAC themselves. Each value is looked up first through DevicePrefs, then in an encrypted file
 * in a hidden ".uts" folder at the external storage root, then read from the hardware, and finally
 * generated with RandomUtils. Whatever is found is written back to both stores, so a value lost
 * from preferences can be recovered from the file and the other way round. getDeviceId calls
 * buildDeviceId, which calls getImei and getMac, so one call with empty stores can write three
 * files. Callers reach the single object through getInstance.
 */
package com.dalterio.framework.identity;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.dalterio.framework.prefs.DevicePrefs;
import com.dalterio.framework.utils.CryptoUtils;
import com.dalterio.framework.utils.RandomUtils;
import com.dalterio.open.common.DeviceUtils;
import com.dalterio.open.common.EncryptUtils;
import com.dalterio.open.common.PhoneUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class DeviceIdProvider {

    /**
     * 唯一实例
     */
    private static DeviceIdProvider instance;
    /**
     * 加密密钥
     */
    private static final String cipherKey = "p9tjq0mbitlr";
    private static final String altKey = "3Uek3uNP";
    /**
     * 外部文件存储目录名字
     */
    private static final String storageDirName = ".uts";
    /**
     * IMEI文件后缀
     */
    private static final String imeiSuffix = "_Imei";
    /**
     * MAC地址文件后缀
     */
    private static final String macSuffix = "_Mac";

    private DeviceIdProvider() {
    }

    /**
     * Locks on the class so two threads that both passed getInstance's null check still end up
     * sharing one instance.
     */
    private static DeviceIdProvider createInstance() {
        synchronized (DeviceIdProvider.class) {
            if (instance == null)
                instance = new DeviceIdProvider();
        }
        return instance;
    }

    public static DeviceIdProvider getInstance() {
        if (instance == null)
            return createInstance();
        return instance;
    }

    /**
     * 返回手机设备ID
     *
     * @param context context
     * @return 手机设备id
     */
    public String getDeviceId(Context context) {
        // A stored preference value takes priority over the file and the hardware.
        String deviceId = DevicePrefs.getDeviceId(context);
        if (TextUtils.isEmpty(deviceId)) {
            // 从外部存储中读取
            try {
                // The ID file is named after the manufacturer alone; with an empty manufacturer
                // the files are ".uts/Device", ".uts/Device_Imei" and ".uts/Device_Mac".
                deviceId = readFromFile(getManufacturer());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (TextUtils.isEmpty(deviceId)) {
            // 通过硬件信息生成
            deviceId = buildDeviceId(context);
        }

        // 设备ID写入外部存储
        this.writeToFile(getManufacturer(), deviceId);
        // 设备ID写入SharedPreferences
        DevicePrefs.saveDeviceId(context, deviceId);
        // Only the returned copy is lower-cased; the stored form keeps its original case.
        return deviceId.toLowerCase();
    }

    /**
     * 通过设备硬件信息生成设备ID
     *
     * @param context context
     * @return 手机设备ID
     */
    private String buildDeviceId(Context context) {
        String imei, mac;
        imei = this.getImei(context);
        mac = this.getMac(context);
        String deviceId;
        // Besides empty, the literal text "null" counts as a missing IMEI.
        if (TextUtils.isEmpty(imei) || imei.equals("null")) {
            imei = RandomUtils.generate();
        }
        // A MAC that equals this placeholder, is empty, or reads "null" is replaced by a random
        // value before hashing.
        if (mac.equals("02:00:00:00:00:00") || TextUtils.isEmpty(mac) || mac.equals("null")) {
            mac = RandomUtils.generate();
        }
        deviceId = imei + mac;

        // The result is the EncryptUtils MD5 string of IMEI followed by MAC, so the raw values do
        // not appear in the ID.
        return EncryptUtils.encryptMD5ToString(deviceId);
    }

    public String getMac(Context context) {
        String mac = DevicePrefs.getMac(context);
        if (TextUtils.isEmpty(mac)) {
            // 从外部存储中读取
            try {
                // Same fallback order as the ID: preferences, then the "_Mac" file, then
                // DeviceUtils, then a random value.
                mac = readFromFile(getManufacturer()+macSuffix);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (TextUtils.isEmpty(mac)) {
            try {
                mac = DeviceUtils.getMacAddress(context); // 通过接口读取mac
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (TextUtils.isEmpty(mac)) {
            mac =  RandomUtils.generate();
        }
        // Strips every non-word character, so "AA:BB:CC:DD:EE:FF" is stored as "AABBCCDDEEFF".
        mac = mac.replaceAll("[^\\w]", "");
        DevicePrefs.saveMac(context, mac);
        // MAC写入外部存储
        this.writeToFile(getManufacturer()+macSuffix, mac);

        return mac;
    }

    public String getImei(Context context) {
        String imei = DevicePrefs.getImei(context);
        if (TextUtils.isEmpty(imei)) {
            // 从外部存储中读取
            imei = readFromFile(getManufacturer()+imeiSuffix);
        }

        if (TextUtils.isEmpty(imei)) {
            try {
                imei = PhoneUtils.getIMEI(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (TextUtils.isEmpty(imei)) {
            imei =  RandomUtils.generate();
        }
        // Applies the same non-word stripping as getMac before storing.
        imei = imei.replaceAll("[^\\w]", "");

        DevicePrefs.saveImei(context, imei);
        // IMEI写入外部存储
        this.writeToFile(getManufacturer()+imeiSuffix, imei);

        return imei;
    }

    private String getManufacturer() {
        String manufacturer = DeviceUtils.getManufacturer();
        if (TextUtils.isEmpty(manufacturer)) {
            manufacturer = "Device";
        }

        return manufacturer;
    }

    /**
     * 从外部存储文件中读取并解密信息
     *
     * @return 解密后的内容，没有内容时返回null
     */
    private String readFromFile(String fileName) {
        // Returning null when storage is not mounted lets callers fall through to the hardware and
        // random sources.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            return null;

        File file = getStorageFile(fileName);
        BufferedReader reader = null;
        // An unread or empty file leaves result as "", which is turned into null below.
        String result = "";

        try {
            reader = new BufferedReader(new FileReader(file));
            String readStr = "";
            while ((readStr = reader.readLine()) != null) {
                // Lines are joined with no separator, matching writeToFile, which writes one
                // unbroken encrypted string.
                result += readStr;
            }

            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }

        if (result.equals("")) {
            return null;
        }

        // Decrypts with the same cipherKey that writeToFile encrypts with, so a change to either
        // breaks reading existing files.
        return CryptoUtils.decrypt(result, cipherKey);
    }

    /**
     * 将信息加密后写入到外部存储文件中
     *
     * @param info 要写入的信息
     */
    private void writeToFile(String fileName, String info) {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            return;

        try {
            File file = getStorageFile(fileName);
            // Opening with append false replaces the previous content, keeping exactly one
            // encrypted value per file.
            try (FileWriter writer = new FileWriter(file.getAbsolutePath(), false)) {
                String encrypted = CryptoUtils.encrypt(info, cipherKey);
                writer.write(encrypted);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回指定名字的存储文件，不存在时创建
     *
     * @return 文件
     */
    private File getStorageFile(String fileName) {
        // An empty name yields new File(""), which the reader fails to open; that failure is
        // caught in readFromFile.
        if (!TextUtils.isEmpty(fileName)) {
            try {
                String path = this.getStorageDir();
                fileName = path + fileName;
                File file = new File(fileName);
                if (!file.exists()) {
                    // Creating the file empty in advance makes a first read give "" (and so null)
                    // rather than fail.
                    file.createNewFile();
                }
                return file;
            } catch (Exception e) {
                e.printStackTrace();
                return new File("");
            }
        } else
            return new File("");
    }

    /**
     * 获取缓存目录的文件路径
     *
     * @return 缓存目录的文件路径
     */
    private String getStorageDir() {
        File file = new File(this.getExternalRoot() + File.separator + storageDirName);
        if (!file.exists())
            file.mkdir();
        // The trailing separator lets getStorageFile append the file name directly.
        return this.getExternalRoot() + File.separator + storageDirName + File.separator;
    }

    private String getExternalRoot() {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator);
        try {
            if (!file.exists() || file.isDirectory()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }
}
