/*
 * Holds the byte counts of one download snapshot and formats them as a 0 to 100 progress value and
 * as MB or KB strings.
 */
package com.zalrelor.user.update;

import java.math.BigDecimal;

public class DownloadStatus {
    private long total;
    private long progressNum;

    public DownloadStatus(long total, long progress) {
        this.total = total;
        this.progressNum = progress;
    }

    /**
     * 获得进度 0-100
     */
    public int getProgress() {
        // Truncates toward zero, so a ratio of 0.999 gives 99.
        return (int) (getPercentage() * 100);
    }

    /**
     * 获得百分比
     */
    public float getPercentage() {
        return (float) progressNum / (float) total;
    }

    /**
     * 获得进度字符串
     */
    public String getProgressString() {
        return getPrintSize(progressNum);
    }

    /**
     * 获得总长度字符串
     */
    public String getTotalString() {
        return getPrintSize(total);
    }

    /**
     * 获得状态字符串
     */
    public String getStatusString() {
        return getProgressString() + "/" + getTotalString();
    }

    /**
     * 获得存储空间字符串
     */

    public String getPrintSize(long size) {
        String returnValue = "";
        BigDecimal filesize = new BigDecimal(size);
        BigDecimal megabyte = new BigDecimal(1024 * 1024);
        // Sizes are rounded up to two decimals in MB and shown as MB only above 1.00, so exactly
        // 1048576 bytes prints as 1024.0KB and 1536 bytes as 1.5KB.
        float returnValueFloat = (filesize.divide(megabyte, 2, BigDecimal.ROUND_UP)).floatValue();
        if (returnValueFloat > 1) {
            returnValue = returnValueFloat + "MB";
        } else {
            BigDecimal kilobyte = new BigDecimal(1024);
            returnValueFloat = (filesize.divide(kilobyte, 2, BigDecimal.ROUND_UP)).floatValue();
            returnValue = returnValueFloat + "KB";
        }
        return returnValue;
    }

}
