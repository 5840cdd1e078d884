/*
 * Static helpers that scale an image file down to a requested size, build date strings and
 * yyyyMMdd numbers, turn a Uri into a file path, read manifest meta-data, and write or copy files.
 * The methods share no state and can be called alone. The one chain is decodeSampledBitmap: it
 * reads the image bounds, gets a power-of-two reduction from calculateInSampleSize, decodes, and
 * then passes the result to scaleBitmap. Dates use the device's default locale and time zone.
 */
package com.selsatec.medicalbaby.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FileUtils {

    /**
     * Picks the largest power of two that keeps both half-dimensions above the request, so the
     * decoded image is never smaller than needed. Example: a 4000x3000 image with a 400x300
     * request gives halves of 2000x1500. The loop passes at 1, 2 and 4 and stops at 8, because
     * 1500/8 is 187, which is not above 300. So 8 is returned and the image decodes at 500x375. An
     * image already within the request gets 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /*
          date should be like this;
          "2017-06-08"  or  "2018/08/08"
        */
    public static int dateToInt(String dateText) {
        // Returns the date as a yyyyMMdd number, so "2017-06-08" becomes 20170608. A result of 0
        // means neither pattern parsed.
        int res = 0;
        SimpleDateFormat numberFormat = new SimpleDateFormat("yyyyMMdd");
        try {
            //standard format
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date date = formatter.parse(dateText);
            res = Integer.parseInt(numberFormat.format(date));
        } catch (Exception ignored) {
        }
        // A non-zero result means the dash pattern matched, so the slash pattern is tried only
        // when it fails. Both formatters are lenient by default, so out-of-range fields roll over:
        // "2017-13-01" gives 20180101.
        if (res != 0) return res;
        try {
            //slash format
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
            Date date = formatter.parse(dateText);
            res = Integer.parseInt(numberFormat.format(date));
        } catch (Exception ignored) {
        }
        return res;
    }

    /**
     * Stretches the bitmap to exactly newWidth x newHeight without keeping its aspect ratio.
     * createScaledBitmap can return the source itself when nothing changes. Recycling the source
     * in that case would free the bitmap being returned, so the identity check comes before the
     * recycle.
     */
    private static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        Bitmap scaled = Bitmap.createScaledBitmap(origin,newWidth,newHeight,false);
        if (scaled == origin) {
            return scaled;
        }
        origin.recycle();
        return scaled;
    }

    public static Bitmap decodeSampledBitmap(String filePath, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode only fills outWidth and outHeight and returns no pixels, so the sample
        // size is chosen before memory is spent on the full image.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        Bitmap src = BitmapFactory.decodeFile(filePath, options);

        return scaleBitmap(src, reqWidth, reqHeight);
    }

    public static String getToday() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate);
    }

    /**
     * A Uri with no scheme or a file scheme gives its path part directly. A content Uri is looked
     * up through the DATA column. The result is null for a null Uri, any other scheme, a missing
     * cursor, no rows, or no such column.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        String filePath = null;
        if (uri != null) {
            String scheme = uri.getScheme();
            if (scheme == null) {
                filePath = uri.getPath();
            } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                filePath = uri.getPath();
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                        if (index > -1) {
                            filePath = cursor.getString(index);
                        }
                    }
                    cursor.close();
                }
            }
        }
        return filePath;
    }

    /* Reads a string entry from the application's manifest meta-data. */
    public static String getMetaDataString(Context context, String name) {

        // Stays null when context or name is null, the package lookup fails, there is no meta-data
        // bundle, or the entry is absent or not a string.
        String value = null;
        try {
            if (context != null && name != null) {

                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA);

                Bundle appMetaData = null;
                if (appInfo != null) {
                    appMetaData = appInfo.metaData;
                }
                if (appMetaData != null) {
                    value = appMetaData.getString(name);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            value = null;
        }
        return value;
    }

    /* Drops the first five characters of maybeStripped when its first four match those of base. */
    public static String stripSharedPrefix(String base, String maybeStripped) {

        // Both arguments must be non-null. Example: "abcd_1" and "abcd_2" share "abcd", so "2" is
        // returned. A string shorter than five characters is returned unchanged.
        String res = maybeStripped;

        int baseLength = base.length();
        int strippedLength = maybeStripped.length();

        if ((baseLength >= 5) && (strippedLength >= 5)) {
            if (base.substring(0, 4).compareTo(maybeStripped.substring(0, 4)) == 0) {
                res = maybeStripped.substring(5);
            }
        }
        return res;
    }

    /**
     * Creates or truncates fileName before writing. Failures are only printed and never thrown.
     */
    public static void writeBytesToFile(byte[] bytes, String fileName) {
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        File file = null;
        try {
            file = new File(fileName);
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies in 50 KB chunks. Returns false without copying when the source is not an existing,
     * readable regular file, or when both paths are equal ignoring case. An IOException is logged
     * and rethrown to the caller.
     */
    public static boolean copyFile(String fromFile, String toFile, boolean rewrite)
            throws IOException {

        boolean res = false;

        File source = new File(fromFile);
        File target = new File(toFile);

        if (source.exists() && source.isFile() && source.canRead()) {
            if (fromFile.compareToIgnoreCase(toFile) != 0) {
                if (target.exists() && rewrite) {
                    target.delete();
                }
                try {
                    InputStream input = new FileInputStream(source);
                    OutputStream output = new FileOutputStream(target);

                    byte buffer[] = new byte[1024 * 50];
                    int count;
                    while ((count = input.read(buffer)) != -1) {
                        output.write(buffer, 0, count);
                    }
                    output.flush();
                    output.close();
                    input.close();
                } catch (IOException e) {
                    AppLogger.logErrorWithLocation("copy file failed");
                    throw e;
                } catch (Exception e) {
                    AppLogger.logErrorWithLocation("copy file failed");
                    e.printStackTrace();
                }
                res = true;
            }
        }
        return res;
    }

    /**
     * Each of these helpers steps back from the current moment with Calendar.add and formats the
     * result as yyyy-MM-dd.
     */
    public static String getDateOneWeekAgo(){
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -7);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = c.getTime();
        return formatter.format(curDate);
    } //获取7天前的日期

    public static String getDateOneMonthAgo(){
        Calendar c = Calendar.getInstance();
        // Calendar.add keeps the day inside the shorter month, so March 31 gives the last day of
        // February.
        c.add(Calendar.MONTH, -1);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = c.getTime();
        return formatter.format(curDate);
    }//一个月前的日期

    public static String getDateThreeMonthsAgo(){
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -3);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = c.getTime();
        return formatter.format(curDate);
    }//三个月前的日期

    public static String getDateOneYearAgo(){
        Calendar c = Calendar.getInstance();
        // Starting from February 29 lands on February 28 of the previous year.
        c.add(Calendar.YEAR, -1);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = c.getTime();
        return formatter.format(curDate);
    }//一年前的日期
}
