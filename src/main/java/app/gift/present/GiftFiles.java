/*
 * Builds the on-disk and asset paths of gift images and checks which of them are present. Each
 * gift has a folder under GIFT_DIR named by its rid, holding one named .webp animation and the
 * frames 0.png to 10.png. A lookup falls back to any .webp in that folder when the named one is
 * not valid.
 */
package app.gift.present;

import java.io.File;

import app.ui.helper.FileUtils;

public class GiftFiles {

    /**
     * Ends with a separator, so callers append the rid directly: rid 5 and name rose give GIFT_DIR
     * + 5/rose.webp.
     */
    public static final String GIFT_DIR =
            FileUtils.getRootDir() + File.separator + ".Telnorix"
                    + File.separator + "gift" + File.separator;

    public static String getNumberAssetUrl(int position) {
        return "file:///android_asset/numsdir/n_" + position + ".webp";
    }

    public static String getGiftFilePath(int rid, String giftName) {
        return GIFT_DIR + rid + File.separator + giftName + ".webp";

    }


    /**
     * 这个下面用来判断设置的礼物文件是否存在
     */
    public static File findGiftFile(int rid, String giftName) {

        String giftFilePath = getGiftFilePath(rid, giftName);
        if (giftFilePath == null) return null;

        File file = new File(giftFilePath);
        if (FileUtils.isFileValid(file)) return file;


        return findAnyWebpFile(rid);
    }

    public static File findAnyWebpFile(int rid) {

        File f = null;
        try {
            File file = new File(GIFT_DIR + rid);
            // If the folder is missing, listFiles returns null and the loop throws; the exception
            // is caught, so the result is null. With several matches, the last one listed wins.
            for (File c : file.listFiles()) {
                if (c.getName().endsWith(".webp"))
                    f = c;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return f;
    }

    public static String[] getPngPaths(int rid) {
        String[] strings = new String[11];
        for (int i = 0; i < strings.length; i++)
            strings[i] = GIFT_DIR + rid + File.separator + i + ".png";
        return strings;
    }

    public static String getPngPath(int rid, int nPosition) {
        return GIFT_DIR + rid + File.separator + nPosition + ".png";
    }


    /**
     * True only if all eleven frames exist; one missing frame marks the gift incomplete.
     */
    public static boolean isGiftComplete(int rid) {
        String[] pngPaths = getPngPaths(rid);
        for (String pngPath : pngPaths)
            if (!FileUtils.isFileExist(pngPath)) return false;

        return true;

    }

}
